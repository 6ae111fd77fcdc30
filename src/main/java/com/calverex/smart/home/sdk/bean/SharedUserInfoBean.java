package com.calverex.smart.home.sdk.bean;

/** A user of a share (who shares with this user, or is shared with): the share's member id, the account and the remark name. */
public class SharedUserInfoBean {
    private long memeberId;
    private String userName;
    private String remarkName;
    private String iconUrl;

    public long getMemeberId() {
        return memeberId;
    }

    public void setMemeberId(long memeberId) {
        this.memeberId = memeberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
