package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose network page opens. */
public class WifiNetworkParams {
    public String deviceId;
}
