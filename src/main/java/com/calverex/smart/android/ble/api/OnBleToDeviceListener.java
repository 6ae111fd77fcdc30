package com.calverex.smart.android.ble.api;

/** Hears the data any linked device sends the phone on its own, with the device's id. */
public interface OnBleToDeviceListener {
    void onReceive(String devId, DeviceDataBean data);
}
