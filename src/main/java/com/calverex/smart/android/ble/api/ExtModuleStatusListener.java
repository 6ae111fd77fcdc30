package com.calverex.smart.android.ble.api;

/** Told when a device's extension module comes or goes. */
public interface ExtModuleStatusListener {
    void onExtModuleStatusChange(String devId, int status);
}
