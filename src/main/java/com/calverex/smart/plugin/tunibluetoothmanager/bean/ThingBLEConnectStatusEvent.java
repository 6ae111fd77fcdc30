package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device's link state as the SDK tells it. */
public class ThingBLEConnectStatusEvent {
    public String deviceId;
    public String status;
}
