package com.calverex.smart.camera.ipccamerasdk.utils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** What the camera kit reads of a camera's configuration. */
public final class CameraConstant {
    private CameraConstant() {
    }

    /** The SDK provider of the camera: its P2P type as its configuration in the cloud says (-1 when unknown). */
    public static int getSdkProvider(DeviceBean dev) {
        return ThingIPCSdk.getCameraInstance().getP2PType(dev.getDevId());
    }

    /** A device under a gateway or base station (it has a parent). */
    public static boolean isSubDevice(DeviceBean dev) {
        return dev != null && dev.getParentId() != null && !dev.getParentId().isEmpty();
    }

    /** A camera under an NVR or DVR: a sub-device whose parent's product category is nvr or dvr. */
    public static boolean isNvrDVRSubDevice(DeviceBean dev) {
        if (!isSubDevice(dev)) return false;
        DeviceBean parent = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(dev.getParentId());
        if (parent == null || parent.getProductBean() == null) return false;
        String category = parent.getProductBean().getCategory();
        return "nvr".equals(category) || "dvr".equals(category);
    }
}
