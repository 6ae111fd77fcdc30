package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** A gateway to open to its sub-devices and for how long, in seconds. */
public class ActivationInfoBean {
    public Gateway gateway;
    public Integer timeout;
}
