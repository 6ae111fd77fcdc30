package com.calverex.smart.family.bean;

/** A device a member's page lists: its id, name, icon, the room it is in and whether it is bound to the member (relation 1). */
public class MemberDeviceBean {
    public String devId;
    public String deviceName;
    public String icon;
    public String room;
    public int relation;
}
