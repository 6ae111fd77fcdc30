package com.calverex.smart.device.multicontrol.bean;

/** A data point of a device, with its code and localised name. */
public class DeviceDpInfoBean {
    public String devId;
    public String devName;
    public int dpId;
    public String dpCode;
    public String dpName;
}
