package com.calverex.smart.device.restart.bean;

import java.io.Serializable;

/**
 * A device's reboot timer: its id on the device (tid), the time ("HH:mm"), the days it repeats (loops, one flag a
 * day, Sunday first), whether it is on (status); mode 1 edits a timer the device has, 2 adds a new one.
 */
public class DeviceTimerWrapperBean implements Serializable {
    private String tid;
    private String time;
    private String loops = "0000000";
    private boolean status = true;
    private int mode;

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
