package com.calverex.smart.home.sdk.bean;

/** A device (bizId = its id) or a group (bizId = its id as text) hidden from the home's list. */
public class DeviceAndGroupInHomeBean {
    private String bizId;

    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
}
