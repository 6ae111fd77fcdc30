package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A user a device or group is shared with. */
public class Receiver {
    public int endTime;
    public String iconUrl;
    public String uid;
    public int shareMode;
    public int memberId;
    public String nickName;
    public String userName;
}
