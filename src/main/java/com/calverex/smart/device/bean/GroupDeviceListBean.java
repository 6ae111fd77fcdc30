package com.calverex.smart.device.bean;

/** A device that can be upgraded in a batch with others: its id and name. */
public class GroupDeviceListBean {
    private String devId;
    private String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
