package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose edit page opens. */
public class OpenDeviceEditParams {
    public String deviceId;
}
