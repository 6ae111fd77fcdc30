package com.calverex.smart.camera.middleware;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** A device as the home SDK keeps it (null when the id is unknown or empty). */
public final class DeviceBeanHelper {
    private DeviceBeanHelper() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        if (devId == null || devId.isEmpty()) return null;
        return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
    }
}
