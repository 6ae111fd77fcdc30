package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** A Wi-Fi network's name and password. */
public class WifiInfo {
    public String ssid;
    public String password;
}
