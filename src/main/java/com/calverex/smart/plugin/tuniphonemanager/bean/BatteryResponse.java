package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The battery level, percent. */
public class BatteryResponse {
    public int battery;
}
