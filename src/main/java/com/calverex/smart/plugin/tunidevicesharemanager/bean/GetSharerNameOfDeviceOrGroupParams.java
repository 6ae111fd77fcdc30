package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A device or group shared with this user. */
public class GetSharerNameOfDeviceOrGroupParams {
    public String resId;
    public int resType;
}
