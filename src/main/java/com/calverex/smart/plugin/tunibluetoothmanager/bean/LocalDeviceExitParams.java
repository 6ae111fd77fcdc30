package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The device or group whose local link the page leaves. */
public class LocalDeviceExitParams {
    public String deviceId;
    public String groupId;
}
