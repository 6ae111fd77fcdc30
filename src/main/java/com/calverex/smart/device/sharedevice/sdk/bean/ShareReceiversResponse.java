package com.calverex.smart.device.sharedevice.sdk.bean;

import java.util.List;

/** One page of the users a device or group is shared with, and how many there are. */
public class ShareReceiversResponse {
    private List<ShareMember> shareMembers;
    private int total;

    public List<ShareMember> getShareMembers() {
        return shareMembers;
    }

    public void setShareMembers(List<ShareMember> shareMembers) {
        this.shareMembers = shareMembers;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
