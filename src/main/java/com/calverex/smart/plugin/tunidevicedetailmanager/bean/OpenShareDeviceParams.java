package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose share page opens. */
public class OpenShareDeviceParams {
    public String deviceId;
}
