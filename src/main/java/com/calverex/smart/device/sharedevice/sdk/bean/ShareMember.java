/*
 * Holds one share member or contact as plain fields, each with a getter and a setter. The share
 * manager returns lists of it, built by BeanConversionUtil from the cloud's user and contact
 * beans, both for the users of one share and for the contact list. Nothing is checked or derived
 * here, so any field a conversion leaves unset keeps its default of 0 or null.
 */
package com.calverex.smart.device.sharedevice.sdk.bean;

/** A user a device or group is shared with, or a contact: the share's member id, the user, and the share's mode and end time. */
public class ShareMember {
    private long memberId;
    private String uid;
    private String iconUrl;
    private String nickName;
    private String userName;
    private int shareMode;
    private long endTime;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
