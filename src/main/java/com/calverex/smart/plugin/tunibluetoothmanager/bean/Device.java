package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device a mini-app names. */
public class Device {
    public String deviceId;
}
