package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A timer to add to a device (or, with no device, a group) in a category. */
public class AddTimerParams {
    public String deviceId;
    public String groupId;
    public String category;
    public TimerModel timer;
}
