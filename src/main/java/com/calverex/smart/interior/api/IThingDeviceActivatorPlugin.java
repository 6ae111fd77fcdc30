package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingActivatorCore;

/** The SDK's device activator plugin: the activators' hand-out. */
public interface IThingDeviceActivatorPlugin {
    IThingActivatorCore getActivatorInstance();

    /** The SDK's activators (Wi-Fi, Bluetooth, multi-mode, ...). */
    default com.calverex.smart.sdk.api.IThingActivator getActivator() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getActivator();
    }
}
