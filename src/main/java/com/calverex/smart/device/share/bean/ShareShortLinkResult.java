package com.calverex.smart.device.share.bean;

/** What a share link's code stands for: the sharer, and the device or group shared. */
public class ShareShortLinkResult {
    public String nickName;
    public String resId;
    public int resType;
    public long groupId;
    public int shareSource;
    public String appId;
    public String resIcon;
    public String resName;

    public int getShareSource() {
        return shareSource;
    }
}
