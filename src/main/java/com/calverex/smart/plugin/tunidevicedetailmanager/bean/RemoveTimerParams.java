package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The timer to remove, of a device or (with no device) a group. */
public class RemoveTimerParams {
    public String deviceId;
    public String groupId;
    public String timerId;
}
