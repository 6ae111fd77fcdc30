package com.calverex.smart.sdk.api;

/** The search for a directly connected device. */
public interface IThingDirectlyDeviceActivator {
    void startSearchDevice();

    void stopSearchDevice();
}
