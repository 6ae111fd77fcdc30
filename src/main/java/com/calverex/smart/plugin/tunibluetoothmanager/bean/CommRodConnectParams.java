package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A generic Bluetooth device to link, with its schema and machine key. */
public class CommRodConnectParams {
    public CommRodDeviceModel deviceInfo;
    public String schema;
    public String machineKey;
}
