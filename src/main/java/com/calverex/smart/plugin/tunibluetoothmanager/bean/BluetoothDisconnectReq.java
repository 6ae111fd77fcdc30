package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device whose link to drop, and the link's kind. */
public class BluetoothDisconnectReq {
    public String devId;
    public Integer connectType;
}
