package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A generic Bluetooth device heard by the scan (not bound to the cloud). */
public class CommRodDeviceModel {
    public String deviceId;
    public String name;
    public String mac;
    public boolean isActive;
    public String pid;
    public String uuid;
}
