package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A generic device the scan heard. */
public class CommRodScanDeviceEvent {
    public CommRodDeviceModel deviceInfo;
}
