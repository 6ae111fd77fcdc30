package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceOperator;
import com.calverex.smart.sdk.api.IThingSDKStat;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The OS-level entry to the devices the SDK keeps. */
public final class ThingOSDevice {
    private ThingOSDevice() {
    }

    /** The device the SDK keeps under devId (loaded with its home), or null. */
    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return ThingHomeSdk.newDeviceInstance(devId);
    }

    /** The SDK's device operator (low-power wake-up, sub-device replacement); this SDK has none. */
    public static IThingDeviceOperator getDeviceOperator() {
        return null;
    }

    /** The SDK's statistics events (pairing steps); this SDK writes them to the log. */
    public static IThingSDKStat getThingSDKStat() {
        return IThingSDKStat.LOG;
    }
}
