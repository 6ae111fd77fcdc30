package com.calverex.smart.device.timer.bean;

import java.util.List;

/** The UTC forms of a Bluetooth device's timers, as the cloud answers them. */
public class BleTimerUTCBean {
    private List<String> timers;

    public List<String> getTimers() { return timers; }
    public void setTimers(List<String> timers) { this.timers = timers; }
}
