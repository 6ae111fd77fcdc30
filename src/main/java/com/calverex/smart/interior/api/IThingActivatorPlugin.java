package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingSelfActivator;

/** The SDK's activator plugin. */
public interface IThingActivatorPlugin {
    IThingSelfActivator newThingSelfActivator();
}
