package com.calverex.smart.ipc.panelmore.bean;

/** Who shares a device with the user: the sharer's name. */
public class ShareInfoBean {
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
