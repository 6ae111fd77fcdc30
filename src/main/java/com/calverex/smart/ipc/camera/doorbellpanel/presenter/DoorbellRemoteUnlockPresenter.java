/*
 * Serves the remote unlock page with two cloud calls made through the unlock business object: the
 * bound lock list and an unbind. Each success is passed to the page, and each failure is shown as
 * a toast. The device name comes from the local device data instead. onDestroy releases the
 * business object before the base presenter.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.bean.DoorLockBean;
import com.calverex.smart.camera.panelimpl.doorbell.business.DoorbellRemoteUnlockBusiness;
import com.calverex.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/** The remote unlock page's presenter: the doorbell's bound locks from the cloud, unbinding them there. */
public class DoorbellRemoteUnlockPresenter extends BasePresenter {
    private final DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view;
    private final DoorbellRemoteUnlockBusiness business = new DoorbellRemoteUnlockBusiness();

    public DoorbellRemoteUnlockPresenter(Context context, String devId, DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view) {
        super(context);
        this.view = view;
    }

    public String getDeviceName(String devId) {
        // Reads the home's device data; an unknown id gives an empty name instead of null.
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return bean == null ? "" : bean.getName();
    }

    /** A list the cloud refuses is told as a failure; the page keeps its button off. */
    public void queryBoundList(String devId) {
        business.getDoorLockBoundList(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DoorLockBean> data, String errMsg) {
                // Only a generic failure text is shown; the cloud's errMsg is not used.
                CameraToastUtil.showToast(mContext, mContext.getString(R.string.fail));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DoorLockBean> data, String errMsg) {
                // The cloud's list goes to the page unchanged.
                view.showBindList(data);
            }
        });
    }

    public void unBind(String devId, String lockIds) {
        // lockIds is sent as the single string given.
        business.unbindDoorLock(devId, lockIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errMsg) {
                CameraToastUtil.showToast(mContext, mContext.getString(R.string.fail));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errMsg) {
                // This presenter does not query the list again after an unbind.
                view.showUnBindSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The business object is released before the base presenter's teardown.
        business.onDestroy();
        super.onDestroy();
    }
}
