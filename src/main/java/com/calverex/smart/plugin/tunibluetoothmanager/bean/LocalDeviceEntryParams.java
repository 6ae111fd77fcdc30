package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The device or group whose local link the page opens. */
public class LocalDeviceEntryParams {
    public String deviceId;
    public String groupId;
}
