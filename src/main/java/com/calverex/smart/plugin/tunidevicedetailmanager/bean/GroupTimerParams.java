package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A group's timer page: the category, repeat mode, the data points offered and the title colour. */
public class GroupTimerParams {
    public String groupId;
    public String category;
    public Integer repeat;
    public Object data;
    public TimerConfig timerConfig;
}
