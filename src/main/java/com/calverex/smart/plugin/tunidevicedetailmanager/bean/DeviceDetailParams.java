package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose detail page opens. */
public class DeviceDetailParams {
    public String deviceId;
}
