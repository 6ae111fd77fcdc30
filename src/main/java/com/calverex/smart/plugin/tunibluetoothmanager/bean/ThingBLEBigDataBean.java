package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A transfer over a device's data channel and its parameters. */
public class ThingBLEBigDataBean {
    public String deviceId;
    public java.util.Map<String, Object> requestParams = new java.util.HashMap<>();
}
