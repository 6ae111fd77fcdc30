package com.calverex.smart.home.sdk.bean;

/** What a device sent on the transfer channel: its id and the message's bytes. */
public class TransferDataBean {
    private String devId;
    private byte[] data;

    public TransferDataBean(String devId, byte[] data) {
        this.devId = devId;
        this.data = data;
    }

    public String getDevId() {
        return devId;
    }

    public byte[] getData() {
        return data;
    }
}
