package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A user who shares with this one. */
public class Sharer {
    public int memberId;
    public String nickName;
    public String userName;
}
