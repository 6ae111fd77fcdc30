package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The mesh device to link to or unlink from. */
public class BleMeshLowPowerConnectionParams {
    public String deviceId;
}
