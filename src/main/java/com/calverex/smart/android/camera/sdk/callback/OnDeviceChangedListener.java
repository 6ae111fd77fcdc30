package com.calverex.smart.android.camera.sdk.callback;

/** What a camera's device manager tells: each changed data point by its code, info, removal, online and network state. */
public interface OnDeviceChangedListener {
    void onDeviceDpUpdate(String dpCode);

    void onDeviceInfoUpdate();

    void onDeviceRemoved();

    void onDeviceStatusChanged(boolean online);

    void onDeviceNetworkStatusChanged(boolean status);
}
