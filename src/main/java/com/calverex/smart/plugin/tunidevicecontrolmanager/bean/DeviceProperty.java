package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class DeviceProperty {
    public String deviceId;
    public String code;
    public String value;
}
