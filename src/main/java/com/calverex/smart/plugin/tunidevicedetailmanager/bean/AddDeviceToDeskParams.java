package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose icon goes on the home screen. */
public class AddDeviceToDeskParams {
    public String deviceId;
}
