package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** A network the device of the opened manager may switch to. */
public class CheckWhetherCanSwitchBackupNetworkParams {
    public String contextId;
    public NetworkInfo info;
}
