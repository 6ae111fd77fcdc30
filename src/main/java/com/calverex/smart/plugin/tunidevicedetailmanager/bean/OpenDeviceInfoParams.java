package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose information page opens. */
public class OpenDeviceInfoParams {
    public String deviceId;
}
