package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The device or group asked about. */
public class CheckSupportShareParams {
    public String resId;
    public int resType;
}
