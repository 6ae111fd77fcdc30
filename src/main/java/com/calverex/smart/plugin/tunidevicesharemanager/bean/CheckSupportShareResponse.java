package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** Whether the device or group can be shared. */
public class CheckSupportShareResponse {
    public Boolean support;
}
