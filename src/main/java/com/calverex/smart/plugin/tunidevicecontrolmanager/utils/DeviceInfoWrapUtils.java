/*
 * Converts device records from the shared core cache into flat DeviceInfo objects for callers of
 * this module. The single-bean converter copies fields one by one. It normalizes dps times,
 * derives gateway, link and OTA flags, and pulls config metas and an external module type from
 * plugin services looked up through PluginManager. The id-based overload and the list converter
 * both call it, then override the schema model and pcc with product data. The id overload also
 * applies the group id and dp codes from a cached group.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DeviceInfo;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ShortCutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoWrapUtils {

    /**
     * Looks up the device by id in the core cache and converts it; a device missing from the cache
     * still yields a non-null, mostly empty DeviceInfo, because the bean converter returns a fresh
     * object for null.
     */
    public static DeviceInfo deviceBean2DeviceInfo(String deviceId, long groupId) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        DeviceInfo deviceInfo = deviceBean2DeviceInfo(deviceBean);
        // Blanks pcc, replacing the category the converter copied; the list converter instead
        // fills pcc from the product's mesh category.
        deviceInfo.pcc = "";
        // standSchemaModel
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            // Replaces the product standard config already copied with the product's schema, but
            // only when product data exists.
            deviceInfo.standSchemaModel = deviceBean.getProductBean().getsSchema();
        }

        /**
         * 区别于device， group没有 standSchemaModel
         */
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        // When the group is found, its id and dp codes replace the device's dp codes; otherwise
        // groupId is not assigned and the device's dp codes stay.
        if (groupBean != null) {
            deviceInfo.groupId = String.valueOf(groupBean.getId());
            deviceInfo.dpCodes = groupBean.getDpCodes();
        }

        return deviceInfo;
    }

    /**
     * Returns a new list, empty for null or empty input, holding one converted entry per bean in
     * input order.
     */
    public static List<DeviceInfo> deviceBeanList2DeviceInfoList(List<DeviceBean> deviceList) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        if (deviceList == null || deviceList.isEmpty()) {
            return deviceInfoList;
        }

        for (DeviceBean deviceBean : deviceList) {
            DeviceInfo deviceInfo = deviceBean2DeviceInfo(deviceBean);
            // With product data, the schema model and pcc are replaced by the product's schema and
            // mesh category; without it, the converter's values stay.
            if (deviceBean.getProductBean() != null) {
                deviceInfo.standSchemaModel = deviceBean.getProductBean().getsSchema();
                deviceInfo.pcc = deviceBean.getProductBean().getMeshCategory();
            }
            deviceInfoList.add(deviceInfo);
        }

        return deviceInfoList;
    }

    /**
     * Resolves product config metas through the device plugin service and its device-list manager,
     * keyed by product id; returns null when the bean, plugin, manager or product reference is
     * missing.
     */
    private static Map<String, Object> getDeviceConfigMetas(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }

        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        ProductRefBean productRefBean = null;
        if (plugin != null) {
            IThingDeviceListManager thingSmartDeviceInstance = plugin.getThingSmartDeviceInstance();
            if (thingSmartDeviceInstance != null) {
                productRefBean = thingSmartDeviceInstance.getProductRefBean(deviceBean.getProductId());
            }
        }

        if (productRefBean != null) {
            return productRefBean.getConfigMetas();
        }
        return null;
    }

    /**
     * Copies the per-dp timestamps into a new map whose values are typed as Object; the only
     * caller passes a non-null, non-empty map.
     */
    private static Map<String, Object> getDpsTime(Map<String, Long> dpsTime) {
        Map<String, Object> map = new HashMap<>();
        for (String key : dpsTime.keySet()) {
            map.put(key, dpsTime.get(key));
        }

        return map;
    }

    /**
     * Asks the BLE plugin's manager for the device's external module type, falling back to 0 when
     * the plugin or its manager is unavailable.
     */
    private static int getExtModuleType(DeviceBean deviceBean) {
        IThingBlePlugin iThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
        if(iThingBlePlugin != null && iThingBlePlugin.getThingBleManager() != null){
            return iThingBlePlugin.getThingBleManager().getExtModuleType(deviceBean.devId);
        }
        return 0;
    }

    /**
     * Fills a new DeviceInfo from the bean; a null bean returns that object with nothing set.
     */
    public static DeviceInfo deviceBean2DeviceInfo(DeviceBean device) {
        DeviceInfo deviceInfo = new DeviceInfo();
        if (device == null) {
            return deviceInfo;
        }

        long attribute = device.getAttribute();
        deviceInfo.ability = device.getAbility();
        deviceInfo.activeTime = device.getTime();
        deviceInfo.attribute = attribute;
        // Also keeps the attribute as a binary string without leading zeros, e.g. an attribute of
        // 5 becomes "101".
        deviceInfo.attributeString = Long.toBinaryString(attribute);
        deviceInfo.baseAttribute = device.getBaseAttribute();
        deviceInfo.bv = device.getBv();
        deviceInfo.category = device.getDeviceCategory();
        deviceInfo.devAttribute = device.getDevAttribute();
        deviceInfo.devId = device.getDevId();
        deviceInfo.dpCodes = device.getDpCodes();
        deviceInfo.dpName = device.getDpName();
        deviceInfo.dps = device.getDps();
        deviceInfo.icon = device.getIconUrl();
        deviceInfo.isLocalOnline = device.getIsLocalOnline();
        deviceInfo.isOnline = device.getIsOnline();
        deviceInfo.isShare = device.getIsShare();
        deviceInfo.meshId = device.getMeshId();
        // sigmeshId receives the same mesh id as meshId.
        deviceInfo.sigmeshId = device.getMeshId();
        deviceInfo.name = device.getName();
        deviceInfo.meta = device.getMeta();
        // pcc starts as the device category; both public wrappers later overwrite it.
        deviceInfo.pcc = device.getCategory();
        deviceInfo.nodeId = device.getNodeId();
        deviceInfo.productId = device.getProductId();
        deviceInfo.productVer = device.getProductVer();
        deviceInfo.parentId = device.getParentId();
        // Schema text is parsed as a JSON array only when non-empty; otherwise schema is not
        // assigned.
        if (!TextUtils.isEmpty(device.getSchema())) {
            deviceInfo.schema = JSON.parseArray(device.getSchema());
        }
        deviceInfo.panelConfig = device.getPanelConfig();
        deviceInfo.uuid = device.getUuid();
        deviceInfo.verSw = device.getVerSw();
        // Both public wrappers may replace this standard config with the product schema.
        deviceInfo.standSchemaModel = device.getProductStandardConfig();
        deviceInfo.devTimezoneId = device.getTimezoneId();

        // A null or empty dps time map becomes a new empty map, so dpsTime is never null after
        // conversion.
        if (device.getDpsTime() == null || device.getDpsTime().isEmpty()) {
            deviceInfo.dpsTime = new HashMap<>();
        } else {
            deviceInfo.dpsTime = getDpsTime(device.getDpsTime());
        }

        deviceInfo.latitude = device.getLat();
        deviceInfo.longitude = device.getLon();
        deviceInfo.ip = device.getIp();
        deviceInfo.isVirtualDevice = device.isVirtual();
        deviceInfo.isCloudOnline = device.isCloudOnline();
        deviceInfo.protocolAttribute = device.getProtocolAttribute();
        deviceInfo.mac = device.getMac();
        deviceInfo.connectionStatus = device.getConnectionStatus();
        deviceInfo.isTripartiteMatter = device.isTripartiteMatter();
        // Marks a gateway when any of the five bridge checks holds, e.g. a ZigBee Wi-Fi device
        // counts as a gateway.
        deviceInfo.isGW = device.isBleMeshWifi() || device.isSigMeshWifi() || device.is433Wifi() || device.isZigBeeWifi() || device.isInfraredWifi();
        // Linking is allowed unless the device is a 433, ZigBee or infrared Wi-Fi type, so BLE
        // mesh and sig mesh Wi-Fi gateways still support linking.
        deviceInfo.isSupportLink = !device.is433Wifi() && !device.isZigBeeWifi() && !device.isInfraredWifi();
        deviceInfo.isSupportGroup = device.isSupportGroup();
        deviceInfo.isZigBeeSubDev = device.isZigBeeSubDev();
        deviceInfo.cadv = device.getCadv();
        deviceInfo.iconUrl = device.iconUrl;

        // 支持OTA ota升级模式不为空即是支持OTA
        if (device.getOtaUpgradeModes() != null && !device.getOtaUpgradeModes().isEmpty()) {
            deviceInfo.isSupportOTA = true;
        } else {
            deviceInfo.isSupportOTA = false;
        }

        // Without a product bean, capability, Wi-Fi, biz attribute and switch dp fields are left
        // unassigned; the switch dps also require a shortcut.
        if (device.getProductBean() != null) {
            deviceInfo.capability = device.getProductBean().getCapability();
            deviceInfo.hasWifi = device.getProductBean().hasWifi();
            deviceInfo.bizAttribute = device.getProductBean().getBizAttribute();
            ShortCutBean shortCutBean = device.getProductBean().getShortcut();
            if (shortCutBean != null) {
                deviceInfo.switchDp = shortCutBean.getSwitchDp();
                deviceInfo.switchDps = shortCutBean.getSwitchDps();
            }
        }

        DeviceBizPropBean deviceBizProp = device.getDeviceBizPropBean();
        // Without biz props the install code flag is set to false explicitly, while bluetooth
        // capability and yu net state are left unassigned.
        if (deviceBizProp == null) {
            deviceInfo.isZigbeeInstallCode = Boolean.FALSE;
        } else {
            deviceInfo.isZigbeeInstallCode = deviceBizProp.isZigbeeInstallCode();
            deviceInfo.bluetoothCapability = deviceBizProp.getBluetoothCapability();
            deviceInfo.yuNetState = deviceBizProp.getYuNetState();
        }

        deviceInfo.wifiEnableState = device.getWifiEnableState();
        // configMetas is null whenever the plugin lookup finds no product reference.
        deviceInfo.configMetas = getDeviceConfigMetas(device);

        deviceInfo.isMatter = device.isMatter();

        // Returns 0 when no BLE plugin or manager is available.
        deviceInfo.extModuleType = getExtModuleType(device);

        deviceInfo.isSupportProxyAndRelay = device.isSupportProxyAndRelay();
        deviceInfo.isProxyOpen = device.isProxyOpen();
        deviceInfo.isRelayOpen = device.isRelayOpen();

        return deviceInfo;
    }
}
