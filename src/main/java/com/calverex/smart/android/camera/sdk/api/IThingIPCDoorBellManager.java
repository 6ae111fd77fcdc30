package com.calverex.smart.android.camera.sdk.api;

/** The doorbell calls the phone is told of, by their message id. */
public interface IThingIPCDoorBellManager {
    /** The user turned the call down on this phone. */
    void refuseDoorBellCall(String messageId);
}
