package com.calverex.smart.sdk.api.wifibackup.api.bean;

/** The network the device is on (network 0 Wi-Fi, 1 wired) and the device's whole answer as JSON text. */
public class CurrentWifiInfoBean {
    public String ssid;
    public String hash;
    public Integer network;
    public Integer signal;
    public String originJSONString;
}
