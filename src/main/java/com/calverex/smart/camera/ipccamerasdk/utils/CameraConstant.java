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
}
