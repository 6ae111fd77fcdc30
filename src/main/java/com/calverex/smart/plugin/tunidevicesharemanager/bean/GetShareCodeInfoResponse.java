package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** What a share code shares, and who shares it. */
public class GetShareCodeInfoResponse {
    public String nickName;
    public String resId;
    public int resType;
    public int spaceId;
    public int shareSource;
    public String appId;
    public String resIcon;
    public String resName;
}
