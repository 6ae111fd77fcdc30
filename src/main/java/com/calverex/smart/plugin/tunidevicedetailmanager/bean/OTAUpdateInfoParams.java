package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose firmware is checked. */
public class OTAUpdateInfoParams {
    public String deviceId;
}
