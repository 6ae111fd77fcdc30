/*
 * Hands out the SDK's device business managers from one shared instance, and each getter sets its
 * own lifetime. The offline reminder, share, double-control and multi-control managers are built
 * lazily on their first call, under the instance's lock, and then reused. The timer manager is
 * built with the instance and reused. The info and OTA getters build a new manager on every call,
 * and the interceptor getter returns null. Callers reach the instance only through getInstance,
 * since the constructor is private.
 */
package com.calverex.smart.device;

import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;

import app.deviceinfo.DeviceInfoManager;
import app.share.ShareManager;
import app.timer.TimerManager;

import device.linkage.DeviceLinkageManager;
import device.linkage.MultiControlManager;

import offline.OfflineReminderManager;

import ota.OtaManager;

/** The SDK's device business managers, one of each, made on first use. */
public final class DeviceBusinessDataManager {
    /**
     * Built eagerly when the class loads, so getInstance needs no lock and always returns this one
     * object.
     */
    private static final DeviceBusinessDataManager INSTANCE = new DeviceBusinessDataManager();

    private IDeviceOfflineReminderManager offlineReminderManager;
    private IDeviceShareManager shareManager;
    private IDeviceDoubleControlManager doubleControlManager;
    private IDeviceMultiControlManager multiControlManager;
    /**
     * Final and built with the singleton, so getDeviceTimerManager needs no lock and returns the
     * same object on every call.
     */
    private final IDeviceTimerManager deviceTimerManager = new TimerManager();

    private DeviceBusinessDataManager() {
    }

    public static DeviceBusinessDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * managers. The share, double-control and multi-control getters follow the same pattern.
     */
    public synchronized IDeviceOfflineReminderManager getDeviceOfflineReminderManager() {
        if (offlineReminderManager == null) {
            offlineReminderManager = new OfflineReminderManager();
        }
        return offlineReminderManager;
    }

    public synchronized IDeviceShareManager getDeviceShareManager() {
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    /** A new manager each call: its caller owns it and destroys it when done. */
    public IDeviceInfoManager getDeviceInfoManager() {
        return new DeviceInfoManager();
    }

    public IDeviceTimerManager getDeviceTimerManager() {
        return deviceTimerManager;
    }

    /** The device detail functions' interceptors: this program sets none, so the kit's own handling runs. */
    public IDeviceInterceptorManager getDeviceInterceptorManager() {
        // Callers get null from this getter and must check for it before use.
        return null;
    }

    /** A new manager for each caller, since each caller destroys its own. */
    public IDeviceOTAManager getDeviceOTAManager() {
        return new OtaManager();
    }

    public synchronized IDeviceDoubleControlManager getDeviceDoubleControlManager() {
        if (doubleControlManager == null) {
            doubleControlManager = new DeviceLinkageManager();
        }
        return doubleControlManager;
    }

    public synchronized IDeviceMultiControlManager getDeviceMultiControlManager() {
        if (multiControlManager == null) {
            multiControlManager = new MultiControlManager();
        }
        return multiControlManager;
    }
}
