package com.calverex.smart.device.share.bean;

/** One user a device or group is shared with, and how (share mode, end time). */
public class SharedUserInfoExtBean {
    public long id;
    public long gid;
    public String name;
    public String username;
    public String headPic;
    public int shareMode;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }
}
