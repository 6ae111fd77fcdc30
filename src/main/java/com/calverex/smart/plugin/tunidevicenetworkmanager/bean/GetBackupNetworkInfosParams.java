package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Which opened manager's device to read the backup networks of. */
public class GetBackupNetworkInfosParams {
    public String contextId;
}
