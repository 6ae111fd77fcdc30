package com.calverex.smart.sdk.bean;

import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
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
    private com.calverex.smart.home.sdk.bean.ProductRefBean productRefBean;
    public long i18nTime;
    public String localKey;
    /** The device's second key (its secure channel's), as the cloud gives it. */
    public String secKey;

    public String getSecKey() {
        return secKey;
    }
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

    /** The product's extended properties (its config metas), when the cloud sent them with the device. */
    public com.calverex.smart.home.sdk.bean.ProductRefBean getProductRefBean() {
        return productRefBean;
    }

    public void setProductRefBean(com.calverex.smart.home.sdk.bean.ProductRefBean productRefBean) {
        this.productRefBean = productRefBean;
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

    /** The device's gateway (parent); its Bluetooth address (mac) and node id (nodeId) are below. */
    public String parentDevId;

    public String getParentDevId() {
        return parentDevId;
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
    /** The device's place among all the home's devices, and within its room. */
    public int homeDisplayOrder;
    public int displayOrder;
    /** Whether the device sits behind a Matter bridge (the bridge is listed, not each of them). */
    public boolean matterBridgeSubDevice;

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public boolean isMatterBridgeSubDevice() {
        return matterBridgeSubDevice;
    }

    /** The device's error bits (bit 0: a DP timer failed). */
    public long errorCode;

    public long getErrorCode() {
        return errorCode;
    }

    public String verSw;
    public String pv;
    public boolean supportGroup;
    public Boolean isLocalOnline;
    public String appRnVersion;
    public ThingSmartThingModel thingModel;
    /** How the device speaks: 2 is the thing model (properties, actions, events). */
    public int dataModel;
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
    public int getDataModel() { return dataModel; }
    public void setDataModel(int dataModel) { this.dataModel = dataModel; }
    public com.calverex.smart.android.hardware.bean.HgwBean getHgwBean() { return hgwBean; }
    public void setHgwBean(com.calverex.smart.android.hardware.bean.HgwBean hgwBean) { this.hgwBean = hgwBean; }
    public String getLinkType() { return linkType; }
    public void setLinkType(String linkType) { this.linkType = linkType; }
    public boolean isBluetooth() { return "ble".equals(linkType); }
    public boolean isSingleBle() { return isBluetooth(); }
    /** Whether the device can be reached over Bluetooth LE. */
    public boolean isHasBleCommunication() { return isBluetooth(); }
    public boolean isBeacon() { return "beacon".equals(linkType); }

    // What the mini-app device kit reads of a device (the cloud's device JSON).
    public int ability;
    public int baseAttribute;
    public String bv;
    public String cadv;
    public String category;
    public String communicationId;
    public int connectionStatus;
    public DeviceBizPropBean deviceBizPropBean;
    public String deviceCategory;
    public Map<String, Object> dpCodes;
    public Map<String, String> dpName;
    public Map<String, Long> dpsTime;
    public String ip;
    public String lat;
    public String lon;
    public String mac;
    public String meshId;
    public String nodeId;
    public List<Integer> otaUpgradeModes;
    /** The device's firmware can be upgraded automatically (the firmware page offers the switch). */
    private boolean supportAutoUpgrade;
    public Map<String, Object> panelConfig;
    public String parentId;
    public ProductStandardConfig productStandardConfig;
    public int protocolAttribute;
    public long time;
    public int wifiEnableState;
    public boolean is433Wifi;
    public boolean isBleMeshWifi;
    public boolean isBlueMesh;
    public boolean isBleMesh;
    public boolean isInfraredWifi;
    public boolean isMatter;
    public boolean isProxyOpen;
    public boolean isRelayOpen;
    public boolean isSigMeshWifi;
    public boolean isSupportProxyAndRelay;
    public boolean isTripartiteMatter;
    public boolean isVirtual;
    public boolean isZigBeeSubDev;
    public boolean isZigBeeWifi;

    public int getAbility() { return ability; }
    public int getBaseAttribute() { return baseAttribute; }
    public String getBv() { return bv; }
    public String getCadv() { return cadv; }
    public String getCategory() { return category; }
    /** The id the device is reached by: its gateway's for a sub-device, else its own. */
    public String getCommunicationId() { return communicationId != null ? communicationId : parentId != null ? parentId : devId; }
    public int getConnectionStatus() { return connectionStatus; }
    public long getDevAttribute() { return devAttribute; }
    public DeviceBizPropBean getDeviceBizPropBean() { return deviceBizPropBean; }
    public String getDeviceCategory() { return deviceCategory; }
    public Map<String, Object> getDpCodes() { return dpCodes; }
    public Map<String, String> getDpName() { return dpName; }
    public Map<String, Long> getDpsTime() { return dpsTime; }
    public String getIp() { return ip; }
    public String getLat() { return lat; }
    public String getLon() { return lon; }
    public String getMac() { return mac; }
    public String getMeshId() { return meshId; }
    public String getNodeId() { return nodeId; }
    public List<Integer> getOtaUpgradeModes() { return otaUpgradeModes; }
    public boolean isSupportAutoUpgrade() { return supportAutoUpgrade; }
    public void setSupportAutoUpgrade(boolean supportAutoUpgrade) { this.supportAutoUpgrade = supportAutoUpgrade; }
    /** The id of the home (relation) the device is in, as the pages hand it on. */
    public String getOwnerId() { return String.valueOf(homeId); }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(Map<String, Object> panelConfig) { this.panelConfig = panelConfig; }
    public void setIsShare(boolean isShare) { this.isShare = isShare; }
    public void setTime(long time) { this.time = time; }
    public String getParentId() { return parentId; }
    public ProductStandardConfig getProductStandardConfig() { return productStandardConfig; }
    public int getProtocolAttribute() { return protocolAttribute; }
    /** The product's data points (the schema's JSON list), null before the product is known. */
    public String getSchema() { return productBean == null ? null : productBean.getsSchema(); }
    public long getTime() { return time; }
    public int getWifiEnableState() { return wifiEnableState; }
    public boolean is433Wifi() { return is433Wifi; }
    public boolean isBleMeshWifi() { return isBleMeshWifi; }
    public boolean isBlueMesh() { return isBlueMesh; }
    /** Whether the device is a Wi-Fi gateway of a Bluetooth mesh. */
    public boolean isBlueMeshWifi;
    public boolean isBlueMeshWifi() { return isBlueMeshWifi; }
    /** Whether the device is a Bluetooth (SIG) mesh node. */
    public boolean isBleMesh() { return isBleMesh; }
    public boolean isInfraredWifi() { return isInfraredWifi; }
    public boolean isMatter() { return isMatter; }
    public boolean isProxyOpen() { return isProxyOpen; }
    public boolean isRelayOpen() { return isRelayOpen; }
    public boolean isSigMeshWifi() { return isSigMeshWifi; }
    public boolean isSupportProxyAndRelay() { return isSupportProxyAndRelay; }
    public boolean isTripartiteMatter() { return isTripartiteMatter; }
    public boolean isVirtual() { return isVirtual; }
    /** A device of the app's virtual experience (a demo device anyone may open). */
    public boolean virtualExperience;
    public boolean isVirtualExperience() { return virtualExperience; }
    public boolean isZigBeeSubDev() { return isZigBeeSubDev; }
    public boolean isZigBeeWifi() { return isZigBeeWifi; }
    /** A Thread border gateway, and a Thread sub-device (paired through one). */
    public boolean isThreadGwDev;
    public boolean isThreadSubDev;
    public boolean isThreadGwDev() { return isThreadGwDev; }
    public boolean isThreadSubDev() { return isThreadSubDev; }
    /** A Zigbee gateway (sub-devices can be paired to it). */
    public boolean hasConfigZigbee() { return isZigBeeWifi; }
    public boolean thingMatter;

    public void setParentId(String parentId) { this.parentId = parentId; }
    public void setCommunicationId(String communicationId) { this.communicationId = communicationId; }
    public void setVirtual(boolean virtual) { this.isVirtual = virtual; }
    public void setTripartiteMatter(boolean tripartiteMatter) { this.isTripartiteMatter = tripartiteMatter; }
    public boolean isThingMatter() { return thingMatter; }
    public void setThingMatter(boolean thingMatter) { this.thingMatter = thingMatter; }
    public boolean isSigMesh() { return "sigmesh".equals(linkType); }
    public String categoryCode;
    public Map<String, Object> uiConfig;

    public String getCategoryCode() { return categoryCode; }
    public Map<String, Object> getUiConfig() { return uiConfig; }
    /** The product's panel ("<uiId>_<version>") and its release phase, null before the product is known. */
    public String getUi() { return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getUi(); }
    /** The panel's UI type (e.g. RN, H5, NA for the app's own pages) and name, from the product's UI info. */
    public String getUiType() { return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getType(); }
    public String getUiName() { return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getName(); }
    public String getUiPhase() { return productBean == null || productBean.getUiInfo() == null ? null : productBean.getUiInfo().getPhase(); }

    /** The product's data points by dp id, from its schema's JSON list; empty before the product is known. */
    public Map<String, com.calverex.smart.android.device.bean.SchemaBean> getSchemaMap() {
        Map<String, com.calverex.smart.android.device.bean.SchemaBean> map = new java.util.LinkedHashMap<>();
        String schema = productBean == null ? null : productBean.getsSchema();
        if (schema != null && !schema.isEmpty()) {
            for (com.calverex.smart.android.device.bean.SchemaBean bean
                    : com.alibaba.fastjson.JSON.parseArray(schema, com.calverex.smart.android.device.bean.SchemaBean.class)) {
                map.put(bean.getId(), bean);
            }
        }
        return map;
    }
    /** The gateway type ("v" for a virtual one) and the cloud environment it runs in. */
    public String gwType;
    public String runtimeEnv;

    public void setNodeId(String nodeId) { this.nodeId = nodeId; }
    public String getGwType() { return gwType; }
    public void setGwType(String gwType) { this.gwType = gwType; }
    public String getRuntimeEnv() { return runtimeEnv; }
    public void setRuntimeEnv(String runtimeEnv) { this.runtimeEnv = runtimeEnv; }
    public void setCategory(String category) { this.category = category; }
    public void setOtaUpgradeModes(List<Integer> otaUpgradeModes) { this.otaUpgradeModes = otaUpgradeModes; }
    public void setAbility(int ability) { this.ability = ability; }

    /** Whether the device pairs 433 MHz sub-devices (its meta's "configSubpieces"). */
    public boolean hasConfigSubpieces() { return meta != null && Boolean.TRUE.equals(meta.get("configSubpieces")); }
    /** An infrared remote's sub-device (a remote learnt by an infrared hub). */
    public boolean infraredSubDev;

    public boolean isInfraredSubDev() { return infraredSubDev; }

    public void setDpCodes(Map<String, Object> dpCodes) { this.dpCodes = dpCodes; }

    /** The data point that switches the device on and off (0: none given). */
    public int switchDp;

    public int getSwitchDp() { return switchDp; }
}
