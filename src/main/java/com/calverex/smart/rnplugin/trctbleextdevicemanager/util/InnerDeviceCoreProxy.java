package com.calverex.smart.rnplugin.trctbleextdevicemanager.util;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The device cache as this module reads it: a device by its id, null for one the app does not know. */
public final class InnerDeviceCoreProxy {
    private InnerDeviceCoreProxy() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }
}
