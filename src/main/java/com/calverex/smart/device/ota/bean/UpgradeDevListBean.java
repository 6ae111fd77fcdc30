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
        private String name;
        private String icon;
        private String productId;
        /** The gateway a sub-device hangs on, with its name (null for a device of its own). */
        private String gwId;
        private String gwName;
        private List<com.calverex.smart.android.device.bean.UpgradeInfoBean> upgradeList;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getProductId() { return productId; }
        public void setProductId(String productId) { this.productId = productId; }
        public String getGwId() { return gwId; }
        public void setGwId(String gwId) { this.gwId = gwId; }
        public String getGwName() { return gwName; }
        public void setGwName(String gwName) { this.gwName = gwName; }
        public List<com.calverex.smart.android.device.bean.UpgradeInfoBean> getUpgradeList() { return upgradeList; }
        public void setUpgradeList(List<com.calverex.smart.android.device.bean.UpgradeInfoBean> upgradeList) { this.upgradeList = upgradeList; }
    }
}
