package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's settings the app gives it at start: where its statistics events go. */
public interface IThingIPCBuilder {
    IThingIPCBuilder setStatEvent(ICameraStatEvent statEvent);

    ICameraStatEvent getStatEvent();

    IThingIPCBuilder setLog(ILog log);
}
