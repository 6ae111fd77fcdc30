package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The records a device sent over its data channel. */
public class BLEBigDataChannelDeviceToAppSuccessResponse {
    public java.util.List<BLEBigDataChannelData> data;
}
