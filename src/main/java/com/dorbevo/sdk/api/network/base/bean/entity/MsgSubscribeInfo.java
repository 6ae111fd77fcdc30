/*
 * Carries one device string through a plain getter and setter; it stays null until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgSubscribeInfo {
    private String device;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
