package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device to link, with the link's source, timeout (ms) and kind. */
public class BluetoothConnectReq {
    public String devId;
    public Integer souceType;
    public Long timeoutMillis;
    public Integer connectType;
}
