/*
 * Static helpers for a device detail screen. It loads a custom config list from a bundled JSON
 * asset and builds the feature keys whose backing services are registered. It also maps a device
 * or group to one of the menu type constants and opens a timer page through UrlRouter. getMenuType
 * and TimerType.getTimerType use the same mesh test: a non-empty mesh id plus a node id for
 * devices, or the group type rule for groups. gotoTimer combines that timer type with the device's
 * BLE capability to pick the route. All members are static and keep no state of their own.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONReader;
import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.group_ui_api.GroupManagerService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.control.plug.api.IPluginControlService;
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sim.api.AbsZalriVexFlowService;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceDetailUtil {

    /**
     * Codes returned by the two getMenuType overloads: 1, 2, 6 and 8 for devices, 3 and 7 for
     * groups, and 4 and 5 for shared devices and groups.
     */
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_GROUP = 3;
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    public static final int TYPE_MENU_MESH_GROUP = 7;

    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    public static final int TYPE_MENU_SMART_GATEWAY = 9;

    /**
     * Returns an empty list rather than null when the asset cannot be read or parsed, so callers
     * can iterate the result directly.
     */
    public static List<Object> getCustomDeviceDetailConfig() {
        List<Object> list = new ArrayList<>();
        // 从asset目录读取一段json数据
        AssetManager assetManager = MicroContext.getApplication().getAssets();
        if (null == assetManager) return list;
        // The stream and reader are closed when the block exits, whether reading succeeds or fails.
        try (InputStream inputStream = assetManager.open("customDeviceDetailConfig.json");
             JSONReader jsonReader = new JSONReader(new InputStreamReader(inputStream, "utf-8"))) {
            String json = jsonReader.readString();
            // Parsing with Object.class binds elements to no bean type, so callers must read each
            // entry's fields themselves.
            list = JSON.parseArray(json, Object.class);
        } catch (Exception e) {
            // A missing asset or malformed JSON lands here; the list stays the empty one created
            // at the top.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds feature keys in check order: eight keys are always added, and each other key is added
     * only when its service is registered or its singleton exists. A single registered service can
     * unlock several keys at once, as with the three control-link keys.
     */
    public static List<String> getHasImplFunctionList() {
        List<String> result = new ArrayList<>();
        result.add("scene_and_automation");
        result.add("help_and_feedback");
        result.add("device_from");
        result.add("recommend_products");
        result.add("third_party_control");
        result.add("off_line_warn");
        result.add("product_instruction");
        result.add("remote_reboot");
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDevTinyBusinessService.class.getName())!=null){
            result.add("add_icon_to_home_screen");
            result.add("connect_cloud_activation");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDevEditService.class.getName())!=null){
            result.add("device_edit");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceInfoService.class.getName())!=null){
            result.add("device_info");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceShareService.class.getName())!=null){
            result.add("panel_share_device");
            result.add("panel_share_group");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(GroupManagerService.class.getName())!=null) {
            result.add("group_edit_devices");
            result.add("group_create");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(NetDiagnosisService.class.getName())!=null){
            result.add("check_device_network");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsOtaCallerService.class.getName())!=null){
            result.add("check_firmware_update");
        }
        // Looked up by a string name rather than a class reference, so this check needs no
        // compile-time dependency on that interface.
        if (MicroServiceManager.getInstance().findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService")!=null){
            result.add("net_setting");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceRemoveService.class.getName())!=null){
            result.add("device_remove");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsZalriVexFlowService.class.getName())!=null){
            result.add("iot_card_recharge");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceEvaluationService.class.getName())!=null){
            result.add("device_evaluation");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(IPluginControlService.class.getName())!=null){
            result.add("bind_multi_control_link");
            result.add("sync_control");
            result.add("link_device");
        }
        /** Matter 桥接服务 */
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsMatterDeviceShareService.class.getName())!=null){
            result.add("matter_bridge_service");
        }
        /** Matter 服务 */
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceShareService.class.getName())!=null){
            result.add("matter_service");
        }
        /** 定位管理 */
        if (MicroServiceManager.getInstance().findServiceByInterface(IPluginLocationManagerService.class.getName())!=null){
            result.add("location_manage");
        }
        /** 管理配件 */
        if (MicroServiceManager.getInstance().findServiceByInterface(IPluginManageAccessoriesService.class.getName())!=null){
            result.add("accessory_manage");
        }
        /** 子设备迁移 */
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsMigrationGWService.class.getName())!=null){
            result.add("sub_device_migrate");
        }

        /** 红外转发-红外子设备展示 */
        if (InfraredSubDevDisplayManagerImpl.getInstance() != null) {
            result.add("show_infrared_gateway_sub_device");
        }
        return result;
    }

    /**
     * Checks are ordered: the share flag wins first, then the mesh test, then plain group support.
     * A shared mesh device with group support returns TYPE_MENU_SHARE (4). A BLE mesh device with
     * an empty node id skips the mesh branch and returns 2 or 1 depending on isSupportGroup.
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull DeviceBean deviceBean) {
        if (isShare(bundle)) {
            return TYPE_MENU_SHARE;
        }
        if (deviceBean.isBleMesh() && !TextUtils.isEmpty(deviceBean.getMeshId())
                && !TextUtils.isEmpty(deviceBean.getNodeId())) {
            if(deviceBean.isSupportGroup()) {
                return TYPE_MENU_MESH_SUPPORT_GROUP;
            }else {
                return TYPE_MENU_MESH_UNSUPPORT_GROUP;
            }
        }
        return deviceBean.isSupportGroup() ? TYPE_MENU_DEV_SUPPORT_GROUP : TYPE_MENU_DEV_UNSUPPORT_GROUP;
    }

    /**
     * Again the share flag wins and returns 5. A group with a non-empty mesh id returns 7 when its
     * type is 1, or when it is type 3 and not standard. For example, type 3 with isStandard true
     * and mesh id "m" returns TYPE_MENU_GROUP (3).
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull GroupBean groupBean) {
        if (isShare(bundle)) {
            return TYPE_MENU_GROUP_SHARE;
        }
        if(groupBean!=null && !TextUtils.isEmpty(groupBean.getMeshId()) && (groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean))) {
            return TYPE_MENU_MESH_GROUP;
        }
        return TYPE_MENU_GROUP;
    }

    /**
     * Route precedence is bleAlarm, then meshAlarm, then newAlarm. For groupId 0 and a mesh device
     * without the BLE timer bit, TimerType gives MESH_SMART_TIMER and the route is "meshAlarm".
     * For a positive groupId on a non-mesh group, the route is "newAlarm" unless the device under
     * gwId supports BLE timers. An empty titleColor sends color 0, and a non-empty value must be a
     * format Color.parseColor accepts, or that call throws.
     */
    public static void gotoTimer(Context context, String gwId, Long groupId, String dpIds, String taskList, int opMode, String titleColor) {
        int color = 0;
        if (!TextUtils.isEmpty(titleColor)) {
            color = Color.parseColor(titleColor);
        }
        String route = "newAlarm";
        // This call also overwrites TimerType's static mType with the value it returns.
        int timerType = TimerType.getTimerType(groupId, gwId);
        if (isSupportBleTimer(gwId)) {
            route = "bleAlarm";
        } else if (TimerType.MESH_GROUP_TIMER == timerType || TimerType.MESH_SMART_TIMER == timerType) {
            route = "meshAlarm";
        }
        Bundle bundle = new Bundle();
        // gwId is sent under both the gateway and the device id keys, so the target page can read
        // it under either name.
        bundle.putString("extra_gwid", gwId);
        bundle.putString("extra_devid", gwId);
        bundle.putString("extra_dp", dpIds);
        bundle.putString("extra_task_name", taskList);
        bundle.putInt("extra_repeat_mode", opMode);
        bundle.putLong("extra_group_id", groupId);
        bundle.putInt("extra_title_background_color", color);
        // All arguments travel in the bundle; the route string alone picks the destination page.
        UrlRouter.execute(UrlRouter.makeBuilder(context, route, bundle));
    }

    private static boolean isShare(Bundle bundle) {
        // A bundle without a "share" entry counts as not shared.
        return bundle.getBoolean("share", false);
    }

    /**
     * TimerType has the same rule; keeping both copies equal keeps menu types and timer routes in
     * agreement for the same group.
     */
    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        return (groupBean.getGroupType() == 3 && !groupBean.isStandard());
    }


    /**
     * Returns false when the device plugin service, the cached device or its business properties
     * are missing. It reads only the cached device list and never queries the device.
     */
    private static boolean isSupportBleTimer(String gwId) {
        boolean isSupport = false;
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin != null) {
            DeviceBean deviceBean = thingDevicePlugin.getDevListCacheManager().getDev(gwId);
            if (deviceBean != null) {
                DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
                if (deviceBizPropBean != null) {
                    int capacity = deviceBizPropBean.getBluetoothCapability();
                    // 蓝牙能力位 5：是否支持蓝牙定时
                    isSupport = ThingBleUtil.parseBleDeviceCapability(capacity, 5);
                }
            }
        }
        return isSupport;
    }
}
