package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A device shared with this user. */
public class SharerDevice {
    public String devId;
    public String iconUrl;
    public String name;
    public String homeName;
    public String roomName;
}
