package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** The backup entry made. */
public class GenerateBackupNetworkInfoResponse {
    public NetworkBackupModel info;
}
