package com.calverex.smart.plugin.tuniroutermanager.bean;

/** The device (or group) whose detail page opens. */
public class DeviceDetailBean {
    public String deviceId;
    public String groupId;
}
