package com.calverex.sdk.os;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingActivatorPlugin;

/** The OS-level entry to the SDK's activator plugin; null while none is registered. */
public final class ThingOSActivator {
    private ThingOSActivator() {
    }

    public static IThingActivatorPlugin deviceActivator() {
        return PluginManager.service(IThingActivatorPlugin.class);
    }

    /** The SDK's activators. */
    public static com.calverex.smart.sdk.api.IThingActivator activator() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getActivator();
    }
}
