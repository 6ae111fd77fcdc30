package com.calverex.smart.sdk.api;

/** The SDK's pairing kinds that the panels start. */
public interface IThingActivatorCore {
    IThingGwActivator newThingGwActivator();
}
