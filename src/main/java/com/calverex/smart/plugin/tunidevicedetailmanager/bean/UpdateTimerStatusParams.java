package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A timer switched on or off. */
public class UpdateTimerStatusParams {
    public String deviceId;
    public String groupId;
    public String timerId;
    public boolean status;
}
