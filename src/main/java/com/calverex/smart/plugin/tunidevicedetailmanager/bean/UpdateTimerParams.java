package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A timer's new values, of a device or (with no device) a group. */
public class UpdateTimerParams {
    public String deviceId;
    public String groupId;
    public TimerModel timer;
}
