package com.calverex.smart.android.device.bridge.bean;

/** A device bridge's answer, passed on to the mini-app as JSON. */
public class DeviceBridgeInfo {
    private String devId;
    private String data;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
