package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device and the device whose keys encrypt its local key. */
public class ThingBLEEncryptDeviceBean {
    public String deviceId;
    public String keyDeviceId;
}
