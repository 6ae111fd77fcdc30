package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** One record of data points a device sent over its data channel, with its time. */
public class BLEBigDataChannelData {
    public String dpsTime;
    public java.util.Map<String, Object> dps;
}
