package com.calverex.smart.device.multicontrol.bean;

/** A device of a double-control group (or one that may join it): its id, name and main device. */
public class DevLinkBean {
    public String devId;
    public String name;
    public String parentId;
}
