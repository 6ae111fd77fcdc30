package com.calverex.smart.android.camera.sdk.callback;

/** Told when the camera reports one of its data points (by code) to the PTZ manager. */
public interface IThingIPCPTZListener {
    void onPTZDeviceDpUpdate(String dpCode);
}
