package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** The device a call is about. */
public class Device {
    public String deviceId;
}
