/*
 * Construction makes one SDK device handle for the config's device id and registers a listener
 * that forwards its dp, online, network and info reports to the RNPanelEventManager. Those reports
 * reach the bundle only after setReactContext. Reads and writes of dps and properties go straight
 * to that handle. registerGateWay adds a global listener that filters events down to one gateway's
 * sub-devices. Alarm, timer and "more" pages open through UrlRouter with bundles built from the
 * config. onDestroy undoes the registrations and the context.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.IGotoAlarm;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.sdk.api.IDevExtendListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The RN panel module's presenter: the panel's device (or group's) info for the bundle, its data points sent
 * (through whichever channel, the cloud or the local network) and read, its properties, the device's reports
 * told to the bundle while the panel is open, and the panel's timer and "more" pages.
 */
public class RNPanelPresenter implements IGotoAlarm {
    private final Activity mActivity;
    private final PanelConfig mConfig;
    private final IThingDevice mDevice;
    /**
     * Lives as long as the presenter. The device listener and the gateway listener both write into
     * it, and callers reach it through getRNPanelEventManager to set a device-change callback.
     */
    private final RNPanelEventManager mEventManager = new RNPanelEventManager();
    /**
     * Non-null only between registerGateWay and unregisterGateway. Keeping the instance lets that
     * same listener be removed from the global event center.
     */
    private IDevExtendListener mGatewayListener;

    public RNPanelPresenter(Activity activity, PanelConfig config) {
        mActivity = activity;
        mConfig = config;
        // The handle stays in use until onDestroy, which unregisters its listener and destroys it.
        mDevice = InnerDeviceCoreProxy.newDeviceInstance(config.getDeviceID());
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                mEventManager.dpUpdate(devId, dpStr);
            }

            // Removal of the panel's device reaches the bundle as an info change
            // ("deviceChanged"), not as an event of its own.
            @Override
            public void onRemoved(String devId) {
                mEventManager.infoChange(devId);
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                mEventManager.stateChange(devId, online);
            }

            // Network status changes go out as the same "deviceStateChange" event as online
            // changes, so the bundle sees no difference between them.
            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                mEventManager.stateChange(devId, status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                mEventManager.infoChange(devId);
            }
        });
    }

    /** Whether this presenter is the one of that panel (same device and group). */
    public boolean isFor(PanelConfig config) {
        // Group ids are compared as long values. Device ids are compared with TextUtils.equals, so
        // two null ids count as equal.
        return TextUtils.equals(mConfig.getDeviceID(), config.getDeviceID()) && mConfig.getGroupID() == config.getGroupID();
    }

    public void setReactContext(ReactContext reactContext) {
        mEventManager.setReactContext(reactContext);
    }

    public RNPanelEventManager getRNPanelEventManager() {
        return mEventManager;
    }

    /** The panel's device as the bundle reads it (with its group's when the panel is a group's). */
    public WritableMap getDevInfo() {
        // The bean is looked up on each call. A null bean gives isMesh false and is passed on to
        // the wrapper as it is.
        DeviceBean device = InnerDeviceCoreProxy.getDeviceBean(mConfig.getDeviceID());
        boolean isMesh = device != null && device.isBleMesh();
        return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(device, mConfig.isVDevice(), mConfig.getGroupID(), isMesh);
    }

    public WritableMap getDevInfo(DeviceBean deviceBean) {
        // Wraps any given bean as a plain device: no virtual flag and group -1.
        return DeviceInfoWrapUtils.wrapRNDeviceBeanToWritableMap(deviceBean, false, -1L, deviceBean != null && deviceBean.isBleMesh());
    }

    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        mDevice.getDeviceProperty(callback);
    }

    public void saveDeviceProperty(String key, String value, IResultCallback callback) {
        mDevice.saveDeviceProperty(key, value, callback);
    }

    /** Asks the device for one data point; it comes back as a report ("dpDataChange"). */
    public void getDp(String dpId, IResultCallback callback) {
        mDevice.getDpList(java.util.Collections.singletonList(dpId), callback);
    }

    public void getDpsInfo(List<Integer> dpIds, IResultCallback callback) {
        mDevice.getInitiativeQueryDpsInfoWithDpsArray(dpIds, callback);
    }

    /**
     * Auto leaves the channel to the SDK. sendByInternet forces MQTT through the cloud, and
     * sendByIntranet forces the local network.
     */
    public void send(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, callback);
    }

    public void sendByInternet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeMqtt, callback);
    }

    public void sendByIntranet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeLocal, callback);
    }

    /** Sends the data points in the order the keys give (those not named follow in their own order). */
    public void sendCustomOrderDpData(String dps, String keys, IResultCallback callback) {
        // Example: dps {"1":true,"2":30,"3":"a"} with keys [2,"3"] gives 2→30, then 3→"a", then
        // the remaining 1→true, so {"2":30,"3":"a","1":true} is sent. If dps does not parse to an
        // object, command is null, ordered stays empty and "{}" is sent.
        JSONObject command = JSON.parseObject(dps);
        JSONArray order = JSON.parseArray(keys);
        Map<String, Object> ordered = new LinkedHashMap<>();
        if (order != null && command != null) {
            for (Object key : order) {
                // Numeric keys are cut to int, so 2 and 2.0 both become "2". Ids the command does
                // not contain are skipped.
                String id = key instanceof Number ? String.valueOf(((Number) key).intValue()) : String.valueOf(key);
                if (command.containsKey(id)) ordered.put(id, command.get(id));
            }
        }
        if (command != null) {
            // putIfAbsent keeps the positions already set by the order and appends the unnamed dps
            // in the command's own iteration order.
            for (Map.Entry<String, Object> dp : command.entrySet()) ordered.putIfAbsent(dp.getKey(), dp.getValue());
        }
        // WriteMapNullValue keeps dps whose value is null in the JSON, and the result goes out in
        // Auto mode.
        send(JSON.toJSONString(ordered, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue), callback);
    }

    /** Tells the bundle of the gateway's sub-devices: their reports, info and their coming and going. */
    public void registerGateWay(String gatewayId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        // Nothing happens without the device plugin or with an empty id. Otherwise any earlier
        // gateway listener is removed first, so at most one stays registered.
        if (plugin == null || TextUtils.isEmpty(gatewayId)) return;
        unregisterGateway();
        mGatewayListener = new IDevExtendListener() {
            // A device counts only when its bean exists, it is not the gateway itself, and its
            // parent id or mesh id equals gatewayId. For example, a light whose parentId is
            // gatewayId passes, while the gateway's own events do not.
            private boolean ofGateway(String devId) {
                DeviceBean device = InnerDeviceCoreProxy.getDeviceBean(devId);
                return device != null && !gatewayId.equals(devId)
                        && (gatewayId.equals(device.getParentId()) || gatewayId.equals(device.getMeshId()));
            }

            @Override
            public void onAdded(String devId) {
                if (ofGateway(devId)) mEventManager.subDevAddOrRemove(devId);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (ofGateway(devId)) mEventManager.subDevInfoUpdate(devId);
            }

            @Override
            public void onDpUpdate(String devId, String dps, Map<String, Long> dpsTime, int src) {
                if (ofGateway(devId)) mEventManager.subDevDpUpdate(devId, dps);
            }

            // Removal is sent without the ofGateway check, so each removed device id reaches the
            // bundle as "subDevAddOrRemove".
            @Override
            public void onRemoved(String devId) {
                mEventManager.subDevAddOrRemove(devId);
            }

            @Override
            public void onStatusChanged(String devId, boolean online, int src) {
                // A sub-device's online change is told to the bundle as an info update, not as a
                // state change.
                if (ofGateway(devId)) mEventManager.subDevInfoUpdate(devId);
            }
        };
        plugin.getEventCenter().registerGlobalDevListener(mGatewayListener);
    }

    private void unregisterGateway() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null && mGatewayListener != null) {
            plugin.getEventCenter().unRegisterGlobalDevListener(mGatewayListener);
        }
        // Cleared even when the plugin is missing, so a later registerGateWay starts with no
        // listener held.
        mGatewayListener = null;
    }

    /** The device's alarms page (route "alarm") for the data points given. */
    public void gotoAlarmActivity(String dpData) {
        Bundle bundle = alarmBundle(dpData);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "alarm", bundle));
    }

    public void gotoBleAlarmActivity(String dpData, String category, int repeat, int titleColor) {
        gotoBleAlarmActivityWithFilter(dpData, category, repeat, false, titleColor);
    }

    public void gotoDpAlarmActivity(String dpData, String category, int repeat, int titleColor) {
        gotoDpAlarmActivityWithFilter(dpData, category, repeat, false, titleColor);
    }

    @Override
    public void gotoBleAlarmActivityWithFilter(String dpData, String category, int repeat, boolean enableFilter, int titleColor) {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "bleAlarm", timerBundle(dpData, category, repeat, enableFilter, titleColor)));
    }

    @Override
    public void gotoDpAlarmActivityWithFilter(String dpData, String category, int repeat, boolean enableFilter, int titleColor) {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "newAlarm", timerBundle(dpData, category, repeat, enableFilter, titleColor)));
    }

    private Bundle alarmBundle(String dpData) {
        Bundle bundle = new Bundle();
        // The gateway and device extras both carry the panel's device id. The group id is added
        // only when it is not -1, the value used for no group.
        bundle.putString("extra_gwid", mConfig.getDeviceID());
        bundle.putString("extra_devid", mConfig.getDeviceID());
        if (mConfig.getGroupID() != -1L) bundle.putLong("extra_group_id", mConfig.getGroupID());
        bundle.putString("extra_dp", dpData);
        return bundle;
    }

    private Bundle timerBundle(String dpData, String category, int repeat, boolean enableFilter, int titleColor) {
        // Builds on the alarm bundle, so timer pages get the same device, group and dp extras plus
        // task name, repeat mode, filter flag and title color.
        Bundle bundle = alarmBundle(dpData);
        bundle.putString("extra_task_name", category);
        bundle.putInt("extra_repeat_mode", repeat);
        bundle.putBoolean("enableFilter", enableFilter);
        bundle.putInt("extra_title_background_color", titleColor);
        return bundle;
    }

    /** The panel's "more" page, as its top bar opens it. */
    public void gotoMoreActivity() {
        Bundle bundle = new Bundle();
        // Same rule as the alarm bundle: the group extra is left out for -1.
        if (mConfig.getGroupID() != -1L) bundle.putLong("extra_panel_group_id", mConfig.getGroupID());
        bundle.putString("extra_panel_dev_id", mConfig.getDeviceID());
        bundle.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "panelMore").putExtras(bundle));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // The device handle stops reporting before it is destroyed. The gateway listener is then
        // removed, and clearing the context turns any late event into a no-op in send.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        unregisterGateway();
        mEventManager.setReactContext(null);
    }
}
