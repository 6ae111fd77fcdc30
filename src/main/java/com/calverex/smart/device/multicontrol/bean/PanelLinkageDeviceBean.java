package com.calverex.smart.device.multicontrol.bean;

/** A device of the home that supports multi-control. */
public class PanelLinkageDeviceBean {
    public String devId;
    public String name;
}
