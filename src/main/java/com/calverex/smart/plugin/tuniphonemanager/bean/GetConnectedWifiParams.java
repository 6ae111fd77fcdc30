package com.calverex.smart.plugin.tuniphonemanager.bean;

/** Only the SSID (partialInfo) or the whole connected network. */
public class GetConnectedWifiParams {
    public boolean partialInfo;
}
