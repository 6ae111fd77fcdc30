package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Where to move the device: a saved backup network by its hash, or a new network. */
public class SwitchBackupNetworkParams {
    public String contextId;
    public String hashValue;
    public WifiInfo wifiInfo;
}
