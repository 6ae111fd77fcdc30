package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A device or group shared with this user, to give back. */
public class RemoveReceivedDeviceOrGroupParams {
    public String resId;
    public int resType;
}
