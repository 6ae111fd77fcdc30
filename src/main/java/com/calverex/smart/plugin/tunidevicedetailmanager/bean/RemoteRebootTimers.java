package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A reboot timer of the device. */
public class RemoteRebootTimers {
    public String tid;
    public String time;
    public String loops;
    public boolean status;
}
