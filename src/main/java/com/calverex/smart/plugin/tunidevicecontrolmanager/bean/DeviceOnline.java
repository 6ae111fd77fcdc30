package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class DeviceOnline {
    public String deviceId;
    public Integer onlineType;
}
