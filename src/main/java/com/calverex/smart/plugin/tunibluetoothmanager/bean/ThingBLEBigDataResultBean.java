package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** What a finished data channel transfer answered. */
public class ThingBLEBigDataResultBean {
    public String deviceId;
    public java.util.Map<String, Object> resultParams;
}
