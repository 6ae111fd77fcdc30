package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device and the bit of its Bluetooth capabilities asked about. */
public class ThingBLECapabilitySupportParams {
    public String deviceId;
    public int capability;
}
