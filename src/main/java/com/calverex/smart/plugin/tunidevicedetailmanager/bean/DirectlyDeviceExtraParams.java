package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A directly connected device's firmware version and type. */
public class DirectlyDeviceExtraParams {
    public String version;
    public String type;
}
