package com.calverex.smart.sdk.bean;

import com.calverex.smart.interior.device.bean.CommunicationEnum;

import java.util.List;
import java.util.Map;

/** A device as the SDK keeps it: its product, its data points (dps, by dp id) and its meta. */
public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public String uuid;
    public String iconUrl;
    public Boolean isOnline;
    public boolean isShare;
    public Map<String, Object> dps;
    public Map<String, Object> meta;
    public ProductBean productBean;
    public long i18nTime;
    public String localKey;
    public String ssid;
    public List<String> onlineLinks;
    public long homeId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public List<String> getOnlineLinks() {
        return onlineLinks;
    }

    public void setOnlineLinks(List<String> onlineLinks) {
        this.onlineLinks = onlineLinks;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public Boolean getIsOnline() {
        return isOnline != null && isOnline;
    }

    /** Whether the device is reachable over the given link (named in onlineLinks). */
    public boolean getCommunicationOnline(CommunicationEnum communication) {
        return onlineLinks != null && onlineLinks.contains(communication.name());
    }

    /** Whether the device is online through the cloud (its MQTT link). */
    public boolean isCloudOnline() {
        return getCommunicationOnline(CommunicationEnum.MQTT);
    }

    public String productVer;
    /** The device's time zone id; empty when the cloud names none. */
    public String timezoneId = "";

    public String getTimezoneId() {
        return timezoneId;
    }

    public int accessType;
    public long attribute;
    public long devAttribute;
    public String verSw;
    public String pv;
    public boolean supportGroup;
    public Boolean isLocalOnline;
    public String appRnVersion;
    public ThingSmartThingModel thingModel;
    public com.calverex.smart.android.hardware.bean.HgwBean hgwBean;
    /** Kinds of link: "wifi" (the default), "ble", "beacon". */
    public String linkType;

    public String getProductVer() {
        return productVer != null ? productVer : (productBean == null ? null : productBean.getProductVer());
    }

    public void setProductVer(String productVer) { this.productVer = productVer; }
    public int getAccessType() { return accessType; }
    public void setAccessType(int accessType) { this.accessType = accessType; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public String getVerSw() { return verSw; }
    public void setVerSw(String verSw) { this.verSw = verSw; }
    public String getPv() { return pv; }
    public void setPv(String pv) { this.pv = pv; }
    public boolean isSupportGroup() { return supportGroup; }
    public void setSupportGroup(boolean supportGroup) { this.supportGroup = supportGroup; }
    public boolean getIsShare() { return isShare; }
    public Boolean getIsLocalOnline() { return isLocalOnline != null && isLocalOnline; }
    public void setIsLocalOnline(Boolean isLocalOnline) { this.isLocalOnline = isLocalOnline; }
    public String getAppRnVersion() { return appRnVersion; }
    public void setAppRnVersion(String appRnVersion) { this.appRnVersion = appRnVersion; }
    public ThingSmartThingModel getThingModel() { return thingModel; }
    public void setThingModel(ThingSmartThingModel thingModel) { this.thingModel = thingModel; }
    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }
    public void setHgwBean(com.calverex.smart.android.hardware.bean.HgwBean hgwBean) { this.hgwBean = hgwBean; }
    public String getLinkType() { return linkType; }
    public void setLinkType(String linkType) { this.linkType = linkType; }
    public boolean isBluetooth() { return "ble".equals(linkType); }
    public boolean isSingleBle() { return isBluetooth(); }
    public boolean isBeacon() { return "beacon".equals(linkType); }
    public boolean isBlueMesh() { return "blueMesh".equals(linkType); }
    public boolean isSigMesh() { return "sigMesh".equals(linkType); }
    /** A sig mesh device that also has Wi-Fi. */
    public boolean isSigMeshWifi() { return isSigMesh() && productBean != null && productBean.hasWifi(); }

    /** A sub-device's node id under its gateway, and the gateway's device id. */
    public String nodeId;
    public String parentId;
    /** The gateway type ("v" for a virtual one), the cloud environment it runs in, its category and ability. */
    public String gwType;
    public String runtimeEnv;
    public String category;
    public String communicationId;
    public int ability;

    public String getNodeId() { return nodeId; }
    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getParentDevId() { return parentId; }
    public String getGwType() { return gwType; }
    public void setGwType(String gwType) { this.gwType = gwType; }
    public String getRuntimeEnv() { return runtimeEnv; }
    public void setRuntimeEnv(String runtimeEnv) { this.runtimeEnv = runtimeEnv; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getCommunicationId() { return communicationId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }
    public int getAbility() { return ability; }
    /** How the device's firmware can be upgraded; empty or null when it cannot be. */
    public List<Integer> otaUpgradeModes;

    public List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
    public void setOtaUpgradeModes(List<Integer> otaUpgradeModes) { this.otaUpgradeModes = otaUpgradeModes; }
    public void setAbility(int ability) { this.ability = ability; }
}
