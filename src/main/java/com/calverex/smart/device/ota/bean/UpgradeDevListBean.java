package com.calverex.smart.device.ota.bean;

import java.util.List;

/**
 * A home's devices that have firmware to upgrade. status is false while the cloud's answer is not final yet.
 */
public class UpgradeDevListBean {
    private boolean status;
    private List<UpgradeDeviceBean> list;

    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public List<UpgradeDeviceBean> getList() { return list; }
    public void setList(List<UpgradeDeviceBean> list) { this.list = list; }

    /** One device with an upgrade offered. */
    public static class UpgradeDeviceBean {
        private String devId;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
    }
}
