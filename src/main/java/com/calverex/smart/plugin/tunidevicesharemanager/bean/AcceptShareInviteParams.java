package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** The share code the user accepts. */
public class AcceptShareInviteParams {
    public String code;
}
