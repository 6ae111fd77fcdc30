package com.calverex.smart.sdk.bean;

import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;

/** A group of devices of one product, driven together. */
public class GroupBean {
    public long id;
    public String name;
    public String productId;
    public String iconUrl;
    public boolean isOnline;
    public List<String> devIds;
    /** The group's names for its DPs, by DP id. */
    public java.util.Map<String, String> dpName;
    /** The group's place among all the home's devices, and within its room. */
    public int homeDisplayOrder;
    public int displayOrder;

    public java.util.Map<String, String> getDpName() {
        return dpName;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public boolean getIsOnline() {
        return isOnline;
    }

    public int groupType;
    public boolean isShare;
    public boolean standard;
    public String meshId;

    /** 0 Wi-Fi, 1 mesh, 2 Zigbee, 3 SIG mesh, 4 beacon, ... */
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public boolean isShare() { return isShare; }
    public void setShare(boolean share) { isShare = share; }
    public boolean isStandard() { return standard; }
    public void setStandard(boolean standard) { this.standard = standard; }
    public String getMeshId() { return meshId; }
    public void setMeshId(String meshId) { this.meshId = meshId; }
    public boolean isBeaconGroup() { return groupType == 4; }
    public int getDeviceNum() { return devIds == null ? 0 : devIds.size(); }

    /** The data point codes of the group's product, by dp id. */
    public java.util.Map<String, Object> dpCodes;
    public java.util.Map<String, Object> getDpCodes() { return dpCodes; }
    /** The kind of group (0, 2 and 4 stand for a product's device group); same as groupType. */
    public int getType() { return groupType; }

    /** The group's devices the home data holds, in devIds order. */
    public List<DeviceBean> getDeviceBeans() {
        List<DeviceBean> beans = new ArrayList<>();
        if (devIds != null) {
            for (String devId : devIds) {
                DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (bean != null) beans.add(bean);
            }
        }
        return beans;
    }
    /** The group's id on its mesh (mesh groups), null for a cloud group. */
    public String localId;
    public String getLocalId() { return localId; }
    /** The group's data point values, by dp id. */
    public java.util.Map<String, Object> dps;
    public java.util.Map<String, Object> getDps() { return dps; }
    public void setDps(java.util.Map<String, Object> dps) { this.dps = dps; }
    public String localKey;
    public String getLocalKey() { return localKey; }
    public long time;
    public long getTime() { return time; }
    public String pv;
    public String getPv() { return pv; }
    public String productVer;
    public String getProductVer() { return productVer; }
}
