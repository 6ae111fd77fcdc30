package com.calverex.smart.home.sdk.bean;

/** A device a home's online device found for pairing at once ("lightning"). */
public class LightningSearchBean {
    public String uuid;
    public String pid;
    public String mac;

    public String getUuid() { return uuid; }
    public String getPid() { return pid; }
    public String getMac() { return mac; }
}
