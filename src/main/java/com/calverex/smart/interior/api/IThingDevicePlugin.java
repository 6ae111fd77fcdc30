package com.calverex.smart.interior.api;

/** The SDK's device plugin. */
public interface IThingDevicePlugin {
    IThingSmartDeviceInstance getThingSmartDeviceInstance();
}
