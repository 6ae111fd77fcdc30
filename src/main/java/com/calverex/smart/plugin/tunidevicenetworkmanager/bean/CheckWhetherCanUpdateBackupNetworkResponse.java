package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Whether the network can be added to the device's backup list. */
public class CheckWhetherCanUpdateBackupNetworkResponse {
    public boolean result;
}
