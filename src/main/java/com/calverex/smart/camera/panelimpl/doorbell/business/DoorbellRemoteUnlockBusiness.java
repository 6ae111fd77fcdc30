package com.calverex.smart.camera.panelimpl.doorbell.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.base.business.IPCBaseBusiness;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;

import java.util.ArrayList;

/**
 * The door locks a doorbell opens remotely, on the smart cloud: those bound to it, those of its home it may be bound
 * to, binding one and unbinding (API names are this class's choice: no file of the tree names them).
 */
public class DoorbellRemoteUnlockBusiness extends IPCBaseBusiness {
    private static final String API_BOUND_LIST = "thing.m.ipc.doorbell.lock.bound.list";
    private static final String API_BINDABLE_LIST = "thing.m.ipc.doorbell.lock.list";
    private static final String API_BIND = "thing.m.ipc.doorbell.lock.bind";
    private static final String API_UNBIND = "thing.m.ipc.doorbell.lock.unbind";

    private static ApiParams params(String api, String devId) {
        ApiParams params = new ApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        return params;
    }

    public void getDoorLockBoundList(String devId, Business.ResultListener<ArrayList<DoorLockBean>> listener) {
        asyncArrayList(params(API_BOUND_LIST, devId), DoorLockBean.class, listener);
    }

    public void getDoorLockBindableList(String devId, Business.ResultListener<ArrayList<DoorLockBean>> listener) {
        asyncArrayList(params(API_BINDABLE_LIST, devId), DoorLockBean.class, listener);
    }

    public void bindDoorLock(String devId, String lockId, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_BIND, devId);
        params.putPostData("lockId", lockId);
        asyncRequestBoolean(params, listener);
    }

    /** lockIds: one lock's id, or several joined with commas. */
    public void unbindDoorLock(String devId, String lockIds, Business.ResultListener<Boolean> listener) {
        ApiParams params = params(API_UNBIND, devId);
        params.putPostData("lockIds", lockIds);
        asyncRequestBoolean(params, listener);
    }
}
