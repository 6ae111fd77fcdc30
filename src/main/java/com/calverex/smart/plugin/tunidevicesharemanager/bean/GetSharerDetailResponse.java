package com.calverex.smart.plugin.tunidevicesharemanager.bean;

import java.util.List;

/** A user who shares with this one, and the devices shared. */
public class GetSharerDetailResponse {
    public List<SharerDevice> devices;
    public Long memberId;
    public String account;
    public String name;
    public String remarkName;
}
