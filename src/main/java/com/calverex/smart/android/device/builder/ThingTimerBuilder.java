/*
 * Each setter stores its value and returns this, so calls can be chained and the finished builder
 * handed on; the getters read the values back. Only deviceType and status have defaults.
 */
package com.calverex.smart.android.device.builder;

import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;

/** What a timer add or update sends: the target, the task (category), the timer and its DPs. */
public class ThingTimerBuilder {
    private String taskName;
    private String devId;
    /**
     * The default is DEVICE, so a builder for a group must call setDeviceType(GROUP).
     */
    private TimerDeviceTypeEnum deviceType = TimerDeviceTypeEnum.DEVICE;
    private String timerId;
    private String time;
    /**
     * Unlike AlarmTimerBean's loops, this field has no default and stays null until it is set.
     */
    private String loops;
    private String actions;
    private String aliasName;
    private boolean appPush;
    /**
     * The status starts at 1, while a new AlarmTimerBean's status starts at 0, so the two differ
     * until a caller sets one.
     */
    private int status = 1;

    /**
     * No setter checks its argument, so null or an empty string is kept as given.
     */
    public ThingTimerBuilder setTaskName(String taskName) { this.taskName = taskName; return this; }
    public ThingTimerBuilder setDevId(String devId) { this.devId = devId; return this; }
    public ThingTimerBuilder setDeviceType(TimerDeviceTypeEnum deviceType) { this.deviceType = deviceType; return this; }
    public ThingTimerBuilder setTimerId(String timerId) { this.timerId = timerId; return this; }
    public ThingTimerBuilder setTime(String time) { this.time = time; return this; }
    public ThingTimerBuilder setLoops(String loops) { this.loops = loops; return this; }
    public ThingTimerBuilder setActions(String actions) { this.actions = actions; return this; }
    public ThingTimerBuilder setAliasName(String aliasName) { this.aliasName = aliasName; return this; }
    public ThingTimerBuilder setAppPush(boolean appPush) { this.appPush = appPush; return this; }
    public ThingTimerBuilder setStatus(int status) { this.status = status; return this; }

    public String getTaskName() { return taskName; }
    public String getDevId() { return devId; }
    public TimerDeviceTypeEnum getDeviceType() { return deviceType; }
    public String getTimerId() { return timerId; }
    public String getTime() { return time; }
    public String getLoops() { return loops; }
    public String getActions() { return actions; }
    public String getAliasName() { return aliasName; }
    public boolean isAppPush() { return appPush; }
    public int getStatus() { return status; }
}
