package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Whether the device can switch to the network. */
public class CheckWhetherCanSwitchBackupNetworkResponse {
    public boolean result;
}
