package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** A reboot timer: its id on the device, time ("HH:mm"), the days it repeats (one flag a day, Sunday first), on or off. */
public class Timer {
    public String tid;
    public String time;
    public String loops;
    public boolean status;
}
