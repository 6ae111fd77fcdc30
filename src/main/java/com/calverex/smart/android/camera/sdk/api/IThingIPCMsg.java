package com.calverex.smart.android.camera.sdk.api;

/** The camera SDK's message side: makes the object that asks the cloud of a camera's messages. */
public interface IThingIPCMsg {
    IThingCameraMessage createCameraMessage();
}
