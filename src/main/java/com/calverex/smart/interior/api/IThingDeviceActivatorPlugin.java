package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingActivatorCore;

/** The SDK's device activator plugin: the activators' hand-out. */
public interface IThingDeviceActivatorPlugin {
    IThingActivatorCore getActivatorInstance();
}
