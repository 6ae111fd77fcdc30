package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A user who shares with this one. */
public class GetSharerDetailParams {
    public Long memberId;
}
