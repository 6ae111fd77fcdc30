package com.calverex.smart.android.camera.sdk.api;

/** The doorbell side of the camera SDK. */
public interface IThingIPCDoorbell {
    IThingIPCDoorBellManager getIPCDoorBellManagerInstance();
}
