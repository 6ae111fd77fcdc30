package com.calverex.smart.activator.ui.kit.bean;

/** A gateway of the home a sub-device can be paired through. */
public class DeviceGatewayBean {
    public String devId;
    public String devName;
    public boolean online;

    public String getDevId() { return devId; }
    public String getDevName() { return devName; }
    public boolean isOnline() { return online; }
}
