package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** A Wi-Fi network to turn into a backup entry for the device of the opened manager. */
public class GenerateBackupNetworkInfoParams {
    public String contextId;
    public WifiInfo wifiInfo;
}
