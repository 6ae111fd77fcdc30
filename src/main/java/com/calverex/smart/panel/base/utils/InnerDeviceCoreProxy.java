package com.calverex.smart.panel.base.utils;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The SDK's caches as the panel reads them: a device or group by its id (null for one the app does
 * not know), the room a device is in.
 */
public final class InnerDeviceCoreProxy {

    private InnerDeviceCoreProxy() {
    }

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    /** The room of the home gid that holds the device; null when none does. */
    public static SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(gid);
        if (home == null || home.getRooms() == null || devId == null) {
            return null;
        }
        for (RoomBean room : home.getRooms()) {
            if (room.deviceList == null) continue;
            for (DeviceBean device : room.deviceList) {
                if (device != null && devId.equals(device.getDevId())) {
                    return new SubSpaceBean(room.getRoomId(), room.getName());
                }
            }
        }
        return null;
    }
}
