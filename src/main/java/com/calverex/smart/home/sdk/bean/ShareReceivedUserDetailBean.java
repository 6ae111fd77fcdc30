/*
 * Plain holder of a sharing user's details, with a getter and setter for each field. The remark
 * name and the name without a remark are kept apart, and the bean never picks between them.
 * devices is held by reference and stays null until set.
 */
package com.calverex.smart.home.sdk.bean;

import java.util.List;

/** A user who shares with this one: the account, names and the devices shared. */
public class ShareReceivedUserDetailBean {
    private String mobile;
    private String nameWithoutRemark;
    private String remarkName;
    private List<DeviceShareBean> devices;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNameWithoutRemark() {
        return nameWithoutRemark;
    }

    public void setNameWithoutRemark(String nameWithoutRemark) {
        this.nameWithoutRemark = nameWithoutRemark;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public List<DeviceShareBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }
}
