package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The timers asked: a device's (or, with no device, a group's) in a category. */
public class SyncTimerParams {
    public String deviceId;
    public String groupId;
    public String category;
}
