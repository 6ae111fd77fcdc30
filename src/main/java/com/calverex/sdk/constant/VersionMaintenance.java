package com.calverex.sdk.constant;

import com.calverex.smart.home.sdk.ThingHomeSdk;

/** Versions of the device protocols this SDK speaks. */
public final class VersionMaintenance {
    private VersionMaintenance() {
    }

    /** The SDK talks to every device it keeps (LAN and MQTT protocols of its own version); unknown ids are not supported. */
    public static boolean isLANAndMqttVersionSupport(String devId) {
        return devId != null && ThingHomeSdk.getDataInstance().getDeviceBean(devId) != null;
    }
}
