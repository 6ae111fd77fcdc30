package com.calverex.smart.home.sdk.bean;

/** A device's business properties in a home (its patch info). */
public class DeviceBizPropBean {
    public String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
