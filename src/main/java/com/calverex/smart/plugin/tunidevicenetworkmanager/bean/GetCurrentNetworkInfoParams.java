package com.calverex.smart.plugin.tunidevicenetworkmanager.bean;

/** Which opened manager's device to read the current network of. */
public class GetCurrentNetworkInfoParams {
    public String contextId;
}
