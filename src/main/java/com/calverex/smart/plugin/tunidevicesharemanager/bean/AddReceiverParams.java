package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** Sharing a device or group (resId, resType) of a home (spaceId) with an account. */
public class AddReceiverParams {
    public String resId;
    public int resType;
    public Long spaceId;
    public String userAccount;
}
