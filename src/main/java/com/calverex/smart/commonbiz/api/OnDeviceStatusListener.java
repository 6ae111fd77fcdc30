package com.calverex.smart.commonbiz.api;

/** Told when a device's state changes: online, info, DPs. */
public interface OnDeviceStatusListener {
    void onStatusChanged(String devId, boolean online);

    void onDevInfoUpdate(String devId);

    void onDpUpdate(String devId, String dps);
}
