package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A device's timer page: the category, repeat mode, the data points offered and the title colour. */
public class TimerParams {
    public String deviceId;
    public String category;
    public Integer repeat;
    public Object data;
    public TimerConfig timerConfig;
}
