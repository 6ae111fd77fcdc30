package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

/** The publish mode a mini-app names: 0 local, 1 cloud, anything else (or none) whichever is up. */
public class DeviceDpsUtils {
    public static ThingDevicePublishModeEnum getPublishMode(Integer mode) {
        if (mode == null) {
            return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
        switch (mode) {
            case 0:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeLocal;
            case 1:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt;
            default:
                return ThingDevicePublishModeEnum.ThingDevicePublishModeAuto;
        }
    }
}
