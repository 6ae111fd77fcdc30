package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** A sub-device that joined a gateway. */
public class GWActivationRespond {
    public String deviceId;
    public String gwId;
}
