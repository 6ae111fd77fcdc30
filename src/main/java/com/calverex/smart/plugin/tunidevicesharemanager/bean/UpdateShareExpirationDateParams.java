package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A user's share of a device or group, with its new mode and end time. */
public class UpdateShareExpirationDateParams {
    public Long memberId;
    public String resId;
    public int resType;
    public int shareMode;
    public long endTime;
}
