/*
 * Converts a device record into the key/value map that a React Native panel reads, and forwards
 * Bundle requests to DeviceInfoToBundleUtils. wrapRNDeviceBeanToWritableMap first builds a general
 * map from the device's own fields plus home and room ids looked up through the relation service.
 * It then overlays mesh or group fields, which overwrite keys such as name, parentId and
 * isVDevice. The online helpers decide mesh reachability from the product attribute, the main
 * vendor id and the parent device's state. Both config readers query the same
 * "middleground:rnconfig" path but differ in their default.
 */
package com.calverex.smart.panel.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.panel.reactnative.utils.TypesUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class DeviceInfoWrapUtils {

    public static final String DEMOTION_CONFIG_KEY = "demotionDeviceInfo";

    /**
     * Reads a switch from the middleground RN config, defaulting to true.
     */
    public static boolean isUseNewWrapUtils(String key) {
        TangramApiService microService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        if (microService != null) {
            // Returns true both when the service is not registered and when the key is absent, so
            // missing config keeps the switch on.
            return microService.path("middleground:rnconfig").valueBoolean(key, true);
        } else {
            return true;
        }
    }

    /**
     * Same lookup as isUseNewWrapUtils, but a missing service or key yields false, so absent
     * config keeps the feature off.
     */
    public static boolean getMiddleRNConfigByKey(String key) {
        TangramApiService microService = (TangramApiService) MicroServiceManager.getInstance().findServiceByInterface(TangramApiService.class.getName());
        if (microService != null) {
            return microService.path("middleground:rnconfig").valueBoolean(key, false);
        }
        return false;
    }

    @Deprecated
    public static Bundle warpRNDeviceBeanToBundle(
            String devId,
            boolean useActivator,
            long groupId,
            boolean isMesh) {
        // Both overloads forward their arguments unchanged to DeviceInfoToBundleUtils.
        return DeviceInfoToBundleUtils.wrapRNDeviceBeanToBundle(devId, useActivator, groupId, isMesh);
    }

    public static Bundle warpRNDeviceBeanToBundle(
            DeviceBean deviceBean,
            boolean useActivator,
            long groupId,
            boolean isMesh) {
        return DeviceInfoToBundleUtils.wrapRNDeviceBeanToBundle(deviceBean, useActivator, groupId, isMesh);
    }

    /**
     * 获取当前 homeId
     */
    private static long getHomeId() {
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (relationService != null) {
            // The lookup casts to AbsRelationService but uses it through IRelationService; without
            // the service the home id becomes 0.
            return relationService.getCurrentGid();
        }
        return 0L;
    }

    /**
     * 获取设备的房间 id
     *
     * @return roomId
     */
    private static long getRoomId(String devId) {
        long roomId = 0L;
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (relationService != null) {
            // The room is resolved within the current home's gid, and 0 is kept when there is no
            // service or no matching subspace.
            SubSpaceBean subSpaceBean = InnerDeviceCoreProxy.getSubSpaceByDevice(relationService.getCurrentGid(), devId);
            if (subSpaceBean != null) {
                roomId = subSpaceBean.getSpaceId();
            }
        }
        return roomId;
    }

    /**
     * First entry of a comma-separated category string.
     */
    private static String getDeviceMainVenderId(String category) {
        if (!TextUtils.isEmpty(category)) {
            // For example, "4100,abc" gives "4100" and a string without commas is returned whole.
            return category.split(",")[0];
        }
        return "";
    }

    /**
     * Product attribute bit 0x1000 marks a low-power device.
     */
    private static boolean isLowPowerDevice(DeviceBean deviceBean) {
        // For example, attribute 0x1001 masks to 0x1000 and gives true, while 0x0FFF masks to 0
        // and gives false.
        return deviceBean.getProductBean() != null && (deviceBean.getProductBean().getAttribute() & 0x1000L) != 0L;
    }

    /**
     * A four-character main vendor id whose last char is '0' and first char is '4'.
     */
    public static boolean isMeshLowPowerDevice(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getCategory())) {
            String mainVenderId = getDeviceMainVenderId(deviceBean.getCategory());
            // Joins the last character and the first character and compares the result with "04".
            // For example, "4100" gives "04" and is true, while "0104" gives "40" and is false.
            if (!TextUtils.isEmpty(mainVenderId) && mainVenderId.length() == 4
                    && TextUtils.equals(mainVenderId.substring(3, 4) + mainVenderId.substring(0, 1), "04")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMeshLowPowerDeviceWifiOnline(DeviceBean deviceBean) {
        // A device without a parent id is always reported offline. Otherwise the parent must
        // resolve and be online, and the device itself must be cloud online.
        boolean noParent = TextUtils.isEmpty(deviceBean.getParentId());
        boolean online = false;
        if (!noParent) {
            DeviceBean parentBean = InnerDeviceCoreProxy.getDeviceBean(deviceBean.getParentId());
            if (parentBean != null && parentBean.getIsOnline() && deviceBean.isCloudOnline()) {
                online = true;
            }
        }
        return online;
    }

    public static boolean isMeshOnline(DeviceBean deviceBean) {
        // Virtual or low-power devices count as online. For the rest, a mesh low-power vendor id
        // defers to the parent check, and any other device uses its own isOnline flag.
        return !deviceBean.isVirtual() && !isLowPowerDevice(deviceBean)
                ? isMeshLowPowerDevice(deviceBean) ? isMeshLowPowerDeviceWifiOnline(deviceBean) : deviceBean.getIsOnline().booleanValue()
                : true;
    }

    public static WritableMap wrapRNDeviceBeanToWritableMap(DeviceBean deviceBean, boolean isVDevice, long groupId,
                                                            boolean isMesh) {
        // The mesh overlay takes precedence. The group overlay is applied only when the device is
        // not mesh and groupId is positive.
        WritableMap map = wrapRNGeneralDeviceBean(deviceBean, isVDevice);
        if (isMesh) {
            wrapMeshInfo(map, deviceBean, groupId);
        } else if (groupId > 0L) {
            wrapGroupInfo(map, deviceBean, groupId);
        }
        return map;
    }

    private static WritableMap wrapRNGeneralDeviceBean(DeviceBean deviceBean, boolean isVDevice) {
        WritableMap map = Arguments.createMap();
        // A null bean gives an empty map, and both overlays also return early on null, so the
        // result stays empty.
        if (null == deviceBean) {
            return map;
        }
        wrapCommonProperty(map, deviceBean);
        map.putBoolean("isVDevice", isVDevice);
        // Both values are placeholders for non-mesh devices; wrapMeshInfo replaces them with the
        // category and the parent id.
        map.putString("pcc", "");
        map.putString("parentId", deviceBean.getMeshId());
        long homeId = getHomeId();
        long roomId = getRoomId(deviceBean.getDevId());
        map.putString("name", deviceBean.getName());
        map.putString("verSw", deviceBean.getVerSw());
        map.putBoolean("isShare", deviceBean.getIsShare());
        map.putString("bv", deviceBean.getBv());
        // Ids are written as doubles because WritableMap has no long setter, so values above 2^53
        // lose precision.
        map.putDouble("homeId", homeId);
        map.putDouble("roomId", roomId);
        return map;
    }

    private static void wrapMeshInfo(WritableMap map, DeviceBean dev, long groupId) {
        if (null == dev) {
            return;
        }
        // The mesh overlay forces isVDevice to false. parentId and meshId both take the device's
        // parent id, and sigmeshId takes its mesh id.
        map.putBoolean("isVDevice", false);

        map.putString("pcc", dev.getCategory());
        map.putString("parentId", dev.getParentId());

        map.putString("meshId", dev.getParentId());
        map.putString("sigmeshId", dev.getMeshId());
        if (groupId > 0L) {
            GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
            // When the group cannot be found, name and localId become empty strings. The group id
            // is written as a decimal string, for example 12 becomes "12".
            map.putString("name", groupBean != null ? groupBean.getName() : "");
            map.putString("localId", groupBean != null ? groupBean.getLocalId() : "");
            map.putString("groupId", String.valueOf(groupId));
        }
    }

    private static void wrapGroupInfo(WritableMap map, DeviceBean devBean, long groupId) {
        if (null == devBean) {
            return;
        }

        if (groupId > 0L) {
            // The group overlay replaces the schema with the product's standard schema, or parses
            // null when there is no product. It also forces isOnline to true, overriding the
            // common value.
            map.putMap("standSchemaModel", TRCTCommonUtil.parseToWritableMap(null == devBean.getProductBean() ? null : devBean.getProductBean().getsSchema()));
            map.putBoolean("isOnline", true);
            map.putMap("dpCodes", TRCTCommonUtil.parseToWritableMap(devBean.getDpCodes()));
            GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
            // Unlike the mesh overlay, a missing group leaves the device's own name in place.
            if (groupBean != null) {
                map.putString("name", groupBean.getName());
                map.putString("localId", groupBean.getLocalId());
            }
            map.putString("groupId", String.valueOf(groupId));
        }
    }

    private static void wrapCommonProperty(WritableMap map, DeviceBean deviceBean) {
        // Null arguments make this a no-op and leave the map unchanged.
        if (map == null || deviceBean == null) {
            return;
        }

        map.putArray("schema", TRCTCommonUtil.schemaParseToWritableArray(deviceBean.getSchemaMap()));
        map.putMap("dps", TRCTCommonUtil.parseToWritableMap
                (deviceBean.getDps()));
        map.putString("icon", deviceBean.getIconUrl());
        map.putString("devId", deviceBean.getDevId());
        // gwId carries the same value as devId.
        map.putString("gwId", deviceBean.getDevId());
        if (deviceBean.getProductBean() != null) {
            map.putInt("capability", deviceBean.getProductBean().getCapability());
            // bizAttribute is converted to a double by printing it and parsing it back.
            map.putDouble("bizAttribute", Double.parseDouble(String.valueOf(deviceBean.getProductBean().getBizAttribute())));
        }
        // dpName is omitted entirely when it is null or empty, rather than being written as an
        // empty map.
        if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
            map.putMap("dpName", TypesUtil.mapToNativeMap(deviceBean.getDpName()));
        }
        map.putDouble("attribute", Double.parseDouble(String.valueOf(deviceBean.getAttribute())));
        map.putInt("ability", deviceBean.getAbility());
        map.putString("ui", deviceBean.getUi());
        map.putMap("uiConfig", TRCTCommonUtil
                .parseToWritableMap(deviceBean.getUiConfig()));
        if (deviceBean.getUi() != null) {
            // uiId is the text before the first underscore, for example "abc_1_2" gives "abc". A
            // ui value without an underscore is used whole.
            map.putString("uiId", deviceBean.getUi().split("_")[0]);
        }
        map.putString("uiPhase", deviceBean.getUiPhase());
        map.putString("productId", deviceBean.getProductId());
        map.putMap("panelConfig", TRCTCommonUtil.panelConfigToWritableMap(deviceBean.getPanelConfig()));
        // Single-BLE devices report local reachability from their BLE channel state. All other
        // devices report their local-online flag.
        map.putBoolean("isLocalOnline", deviceBean.isSingleBle() ? deviceBean.getCommunicationOnline(CommunicationEnum.BLE) :
                deviceBean.getIsLocalOnline().booleanValue());
        map.putDouble("activeTime", deviceBean.getTime());
        map.putDouble("devAttribute", deviceBean.getDevAttribute());
        map.putString("uuid", deviceBean.getUuid());
        // A null or empty node id is written as "".
        map.putString("nodeId", TextUtils.isEmpty(deviceBean.getNodeId()) ? "" : deviceBean.getNodeId());
        map.putBoolean("isOnline", deviceBean.getIsOnline());
        map.putBoolean("isCloudOnline", deviceBean.isCloudOnline());
        map.putString("parentDevId", deviceBean.getParentDevId());
        map.putString("category", deviceBean.getCategory());
        map.putString("categoryCode", deviceBean.getCategoryCode());
        map.putString("devTimezoneId", deviceBean.getTimezoneId());
        map.putDouble("protocolAttribute", deviceBean.getProtocolAttribute());
        map.putInt("connectionStatus", deviceBean.getConnectionStatus());
        map.putString("mac", deviceBean.getMac());
        map.putMap("meta", TRCTCommonUtil.parseToWritableMap(
                deviceBean.getMeta()));
    }
}
