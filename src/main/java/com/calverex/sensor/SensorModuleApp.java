/*
 * Ties sensor data cleanup to the signed-in user's home. A "global_user_event" with login true
 * registers this object as family-shift observer and as status listener on the current home, and
 * any other value of "login" unregisters both. When the home reports a removed device, that
 * device's local sensor tables are deleted on an IO thread. mRunningDevId is shared between the
 * callback thread and that IO task so a device already being deleted is not deleted again at the
 * same time.
 */
package com.calverex.sensor;

import android.content.Context;
import android.os.Bundle;

import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主module入口类，继承ModuleApp
 *
 */
public class SensorModuleApp extends ModuleApp implements IThingHomeStatusListener, OnFamilyChangeObserver {
    private static final String TAG = "SensorModuleApp";
    /**
     * Device ids whose deletion task is running; an id is added before the task is queued and
     * removed by the task itself after the database is closed.
     */
    private final List<String> mRunningDevId = new CopyOnWriteArrayList<>();

    /**
     * 监听家庭里的设备
     */
    private void registerDevListener() {
        LogUtil.d("SensorModuleApp--registerDevListener");
        // getThingHome gives the home that is current at call time, so the listener is attached
        // only to that home; onFamilyShift calls this again to follow the new home.
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        IThingHome home = null;
        if (absFamilyService != null) {
            home = absFamilyService.getThingHome();
        }
        if (home != null) {
            //先取消再注册，避免重复注册
            home.unRegisterHomeStatusListener(this);
            home.registerHomeStatusListener(this);
        }
    }

    /**
     * 监听家庭
     */
    private void registerFamilyShiftListener() {
        LogUtil.d("SensorModuleApp--registerFamilyShiftListener");
        //监听家庭切换
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.registerFamilyShiftObserver(this);
        }
        // Runs after the observer is registered so device removals in the current home are heard
        // before any family shift happens.
        registerDevListener();
    }

    /**
     * 取消家庭里的设备的监听
     */
    private void unRegisterDeviceListener() {
        LogUtil.d("SensorModuleApp--unRegisterDeviceListener");
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        IThingHome iDevListManager = null;
        if (absFamilyService != null) {
            // The family observer is dropped here too, so this method alone also detaches from
            // family shifts.
            absFamilyService.unRegisterFamilyShiftObserver(this);
            iDevListManager = absFamilyService.getThingHome();
        }

        if (iDevListManager != null) {
            iDevListManager.unRegisterHomeStatusListener(this);
        }
    }

    /**
     * 取消家庭监听
     */
    private void unregisterFamilyShiftListener() {
        LogUtil.d("SensorModuleApp--unregisterFamilyShiftListener");
        AbsFamilyService absFamilyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.unRegisterFamilyShiftObserver(this);
        }
        unRegisterDeviceListener();
    }

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int flag) {

    }

    @Override
    public void invokeEvent(String eventTag, Bundle bundle) {
        super.invokeEvent(eventTag, bundle);

        if ("global_user_event".equals(eventTag)) {
            // getBoolean returns false when the key is absent, so an event without "login" takes
            // the unregister path.
            if (bundle.getBoolean("login")) {
                registerFamilyShiftListener();
            } else {
                unregisterFamilyShiftListener();
            }
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        LogUtil.d("SensorModuleApp--onDeviceRemoved devId=" + devId);
        // A second removal callback for an id whose deletion is still running returns here; once
        // the task removes the id, a later removal event for it starts a new deletion.
        if (mRunningDevId.contains(devId)) {
            LogUtil.d("SensorModuleApp--onDeviceRemoved twice devId=" + devId);
            return;
        }
        mRunningDevId.add(devId);

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the IO thread so the synchronous table deletion does not block the
                // caller; the database is closed before the id is released.
                ThingSensorDataCenterDbManager dbManager = new ThingSensorDataCenterDbManager(MicroContext.getApplication(), devId, true);
                dbManager.syncDeleteAllTableData();
                dbManager.closeDb();
                mRunningDevId.remove(devId);
            }
        });
    }


    @Override
    public void onDeviceAdded(String devId) {

    }

    @Override
    public void onMeshAdded(String meshId) {

    }

    @Override
    public void onGroupAdded(long groupId) {

    }

    @Override
    public void onGroupRemoved(long groupId) {

    }

    @Override
    public void onFamilyShift(long newHomeId, String s) {
        LogUtil.d("SensorModuleApp--onFamilyShift " + newHomeId + " " + s);
        // Re-attaches the status listener to whichever home is current after the shift.
        registerDevListener();
    }

}
