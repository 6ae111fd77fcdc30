package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The phone left a beacon device's fence: the device and the notice shown. */
public class LeaveBeaconFenceEvent {
    public String deviceId;
    public String text;
}
