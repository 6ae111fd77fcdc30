package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Which opened manager to ask whether its device keeps backup networks. */
public class CheckBackupNetworkAbilityParams {
    public String contextId;
}
