package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** A network the device of the opened manager may add to its backup list. */
public class CheckWhetherCanUpdateBackupNetworkParams {
    public String contextId;
    public NetworkInfo info;
}
