package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A user to stop sharing a device or group with. */
public class RemoveReceiverParams {
    public Long memberId;
    public String resId;
    public int resType;
}
