package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device's link event to record: its source and activity id. */
public class RecordBleConnectEventParams {
    public String deviceId;
    public String src;
    public String actId;
}
