package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Whether the device keeps backup networks. */
public class CheckBackupNetworkAbilityResponse {
    public boolean result;
}
