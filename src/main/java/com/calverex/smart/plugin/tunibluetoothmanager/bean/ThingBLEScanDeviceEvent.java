package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A bound device the scan heard near the phone. */
public class ThingBLEScanDeviceEvent {
    public String deviceId;
}
