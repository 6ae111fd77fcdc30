/*
 * Public mutable network configuration fields; each string starts empty, and encrypt starts as
 * WPA.
 */
package com.dorbevo.sdk.device.bean;

public class APNetCfg {
    public String uid = new String();
    public String ssid = new String();
    public String psd = new String();
    public String region = new String();
    public String zone = new String();
    public String encrypt = "WPA";
}
