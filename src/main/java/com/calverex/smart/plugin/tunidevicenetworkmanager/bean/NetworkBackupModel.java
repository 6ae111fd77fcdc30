package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** One backup network: its name, password and the hash the device knows it by. */
public class NetworkBackupModel {
    public String ssid;
    public String password;
    public String hashValue;
}
