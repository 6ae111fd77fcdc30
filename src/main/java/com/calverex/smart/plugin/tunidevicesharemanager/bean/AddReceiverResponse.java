package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The user shared with. */
public class AddReceiverResponse {
    public String nickName;
    public int memberId;
    public String userName;
}
