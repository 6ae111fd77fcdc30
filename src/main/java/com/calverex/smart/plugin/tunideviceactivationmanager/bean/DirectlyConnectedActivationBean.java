package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** A directly connected device to activate or look for, and for how long, in seconds. */
public class DirectlyConnectedActivationBean {
    public Device device;
    public Integer timeout;
}
