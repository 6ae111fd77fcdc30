package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The phone's radios and orientation. */
public class SystemSetting {
    public boolean locationEnabled;
    public boolean bluetoothEnabled;
    public boolean wifiEnabled;
    public String deviceOrientation;
}
