package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Opens a manager for deviceId under contextId. */
public class GetDeviceNetworkManagerParams {
    public String contextId;
    public String deviceId;
}
