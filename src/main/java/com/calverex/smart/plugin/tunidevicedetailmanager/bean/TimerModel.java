package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.Map;

/** A timer: when, on which days (loops, Sunday first), the data points it sets, its name, and whether it is on and notifies. */
public class TimerModel {
    public String id;
    public String timerId;
    public String time;
    public String loops;
    public Map<String, Object> dps;
    public String aliasName;
    public boolean status;
    public boolean isAppPush;
}
