package com.calverex.smart.device.bean;

import java.util.ArrayList;
import java.util.List;

/** Whether a device's firmware can be upgraded together with other devices', and those devices. */
public class FirmwareCheckResult {
    private boolean supportGroup;
    private List<GroupDeviceListBean> deviceList = new ArrayList<>();

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public List<GroupDeviceListBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<GroupDeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }
}
