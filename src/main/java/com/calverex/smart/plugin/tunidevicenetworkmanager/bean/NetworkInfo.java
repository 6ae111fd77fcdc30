package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** A network as the device reports it: network 0 Wi-Fi, 1 wired; flags as the device gives them. */
public class NetworkInfo {
    public String ssid;
    public String hashValue;
    public Integer network;
    public Integer signal;
    public Integer flags;
}
