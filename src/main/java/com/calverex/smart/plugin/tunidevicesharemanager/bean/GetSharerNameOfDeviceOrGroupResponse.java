package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The name of who shares the device or group. */
public class GetSharerNameOfDeviceOrGroupResponse {
    public String userName;
}
