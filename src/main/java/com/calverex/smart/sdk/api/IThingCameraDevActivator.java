package com.calverex.smart.sdk.api;

/** The SDK's camera QR activator, started and stopped once. */
public interface IThingCameraDevActivator {
    void start();

    void stop();
}
