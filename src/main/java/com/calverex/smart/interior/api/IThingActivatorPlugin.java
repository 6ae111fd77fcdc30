package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.builder.ThingDirectlyConnectedActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingDirectlyDeviceActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDirectlyDeviceActivator;
import com.calverex.smart.sdk.api.IThingSelfActivator;

/** The SDK's activator plugin. */
public interface IThingActivatorPlugin {
    IThingSelfActivator newThingSelfActivator();

    /** Activates a device that connects to the cloud by itself. */
    IThingActivator newDirectlyConnectedDeviceActivator(ThingDirectlyConnectedActivatorBuilder builder);

    /** Looks for a device that connects to the cloud by itself. */
    IThingDirectlyDeviceActivator newDirectlyDeviceActivator(ThingDirectlyDeviceActivatorBuilder builder);
}
