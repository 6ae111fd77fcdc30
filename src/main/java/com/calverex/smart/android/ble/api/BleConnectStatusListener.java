package com.calverex.smart.android.ble.api;

/** Hears a device's link state: "CONNECTED" once the phone's link takes commands, "DISCONNECTED" when it is lost or dropped. */
public interface BleConnectStatusListener {
    void onConnectStatusChanged(String devId, String status);
}
