package com.calverex.smart.plugin.tuniroutermanager.bean;

import java.util.Map;

/** The timers page of a device (or group): its data points, task category, repeat mode and title colour. */
public class AlarmBean {
    public String deviceId;
    public String groupId;
    public Map<String, Object> data;
    public String category;
    public boolean enableFilter;
    public Integer repeat;
    public TimerConfig timerConfig;

    public static class TimerConfig {
        public String background;
    }
}
