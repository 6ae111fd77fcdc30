package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

import java.util.List;

/** The device's new backup list, in order. */
public class UpdateBackupNetworkParams {
    public String contextId;
    public List<NetworkBackupModel> networks;
}
