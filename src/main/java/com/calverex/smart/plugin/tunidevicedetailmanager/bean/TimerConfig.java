package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The timer page's look: its title background colour (#RRGGBB). */
public class TimerConfig {
    public String background;
}
