/*
 * Bridges a mini-app channel to the host app's device-detail features. Each public method takes a
 * params bean and success and fail callbacks, checks the input against the device or group cache,
 * then calls a host service, the URL router or a timer manager and reports through TUNIResultUtil.
 * Timer requests each create a fresh timer manager and release it in its callback. The
 * offline-reminder and share services, the share business object and the restart listeners are
 * created lazily and kept in fields. Events flow back to the mini-app: the constructor registers
 * on the SDK event bus, the onEvent handlers turn timer, device-detail and page-close events into
 * payloads for TUNIEventBus, and onContainerDestroy unregisters; the deviceId field links a
 * location touch in dispatchSubFunctionTouchEvent to the later refresh in onActivityResult.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.bean.DeviceDetailEventModel;
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;
import com.calverex.smart.device.interceptor.IDeviceSubFunctionIntercept;
import com.calverex.smart.device.interceptor.ISubFunctionDataIntercept;
import com.calverex.smart.device.interceptor.bean.DeviceSubFunctionBean;
import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack;
import com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService;
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean;
import com.calverex.smart.device.restart.business.DeviceRestartManager;
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.ota.api.BleOtaService;
import com.calverex.smart.panel.ota.api.IFirmwareUpgrade;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.usecase.panelmore.model.ShortcutModel;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.AddDeviceToDeskParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.AddNewTimerModel;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.AddTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ConfigurationResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.Device;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.DeviceDetailParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.DirectlyDeviceExtraParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetDeviceOfflineReminderStateParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetDeviceOfflineReminderStateResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetDeviceOfflineReminderWarningTextResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetOTAUpdateInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetRemoteRebootTimersParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetRemoteRebootTimersResult;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetShareDeviceInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetShareDeviceInfoResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetSupportedThirdPartyServicesParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GetSupportedThirdPartyServicesResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GroupDetailParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.GroupTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.IsDeviceSupportOfflineReminderParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.IsDeviceSupportOfflineReminderResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OTAUpdateInfo;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OTAUpdateInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenDeviceEditParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenDeviceInfoParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenGroupEditParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.OpenShareDeviceParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.RemoteRebootTimers;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.RemoveShareDeviceParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.RemoveTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SpaceParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionExtShowData;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionShowParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionShowResponse;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SyncTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SyncTimerResult;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ThingBTModel;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ThirdPartyService;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.TimerConfig;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.TimerModel;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.TimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.ToggleDeviceOfflineReminderParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.UpdateTimerParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.UpdateTimerStatusParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.WifiNetworkParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.business.ShareDeviceBusiness;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DeviceDetailUtil;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.SubFunctionExtShowDataUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceThirdPartService;
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback;
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean;
import com.calverex.smart.timer.manager.ThingTimerBizKit;
import com.calverex.smart.timer.manager.api.IThingTimerManager;
import com.calverex.smart.timer.sdk.callback.IThingTimerCallBack;
import com.calverex.smart.timer.sdk.model.TimerManagerBuilder;
import com.calverex.stencil.event.AlarmTimerEvent;
import com.calverex.stencil.event.type.AlarmTimerEventModel;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotation lists the share and offline-reminder service types, the same two abstract
 * services that getDeviceShareService and getOfflineReminderService later fetch by interface name.
 */
@ThingRequireApi(types = {AbsDeviceShareService.class, AbsDevOfflineReminderService.class})
public class TUNIDeviceDetailManager extends ThingBaseUniPlugin implements ITUNIDeviceDetailManagerSpec, AlarmTimerEvent {
    // Log tag for the L.e calls made around each timer request, each timer callback and the alarm
    // event handler.
    private static final String TAG = "TUNIDeviceDetailManager";


    // Restart-result listeners keyed by device id; getRemoteRebootTimers swaps the entry for a
    // device on every query and passes the stored listener to DeviceRestartManager.
    Map<String, IDeviceRestartResultListener> listenerMap = new HashMap<>();

    // Created on the first getShareDeviceInfo call and then reused for every later share-info
    // request of this plugin instance.
    private ShareDeviceBusiness shareDeviceBusiness;

    // Cache for getOfflineReminderService; it stays null until a lookup succeeds, so a failed
    // lookup is retried on the next offline-reminder call.
    private AbsDevOfflineReminderService offlineReminderService;

    // Cache for getDeviceShareService with the same rule: null until a lookup succeeds, then
    // reused by openShareDevice.
    private AbsDeviceShareService deviceShareService;

    // Device id from the last location_manage touch; onActivityResult reads it to ask the location
    // service about support and status, so it stays empty until such a touch has been dispatched.
    String deviceId = "";

    // Registering on the SDK event bus here pairs with the unregister in onContainerDestroy;
    // between the two, the bus may deliver events to the onEvent handlers at any time.
    public TUNIDeviceDetailManager(TUNIContext instance) {
        super(instance);
        ThingBaseSdk.getEventBus().register(this);
    }

    @Override
    public void getSubFunctionShowState(@NonNull SubFunctionShowParams params, ITUNIChannelCallback<ThingPluginResult<SubFunctionShowResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {

    }

    // An installed sub-function interceptor gets the first say: it receives the id and data copied
    // into a DeviceSubFunctionBean, and when it returns true the call succeeds with no payload and
    // the default dispatch is skipped. Otherwise the touch goes on to DispatchSubFunctionUtils
    // together with this plugin's container context.
    @Override
    public void dispatchSubFunctionTouchEvent(@NonNull SubFunctionParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // 先走拦截逻辑
        IDeviceInterceptorManager interceptorManager = DeviceBusinessDataManager.getInstance().getDeviceInterceptorManager();
        if (interceptorManager != null && interceptorManager.getDeviceSubFunInterceptor() != null) {
            IDeviceSubFunctionIntercept deviceSubFunctionIntercept = interceptorManager.getDeviceSubFunInterceptor();
            DeviceSubFunctionBean bean = new DeviceSubFunctionBean();
            bean.id = options.id;
            bean.data = options.data;
            boolean isIntercept = deviceSubFunctionIntercept.onSubFunctionIntercept(bean);
            if (isIntercept) {
                // 如果拦截了，就不继续往下走了
                TUNIResultUtil.success(success);
                return;
            }
        }

        // A location_manage touch records its device id before dispatch, so the activity result
        // that may follow can refresh that device's location state; with a null data map the
        // previous id is kept.
        if (TextUtils.equals(options.id, "location_manage")) {
            Map<String, Object> data = options.data;
            if (data != null) {
                deviceId = (String) data.get("deviceId");
            }
        }

        DispatchSubFunctionUtils.dispatchTouchEvent(getUniContext(), options, success, fail);
    }

    // Builds the list from the device plugin's cached device list, not from a network call, and
    // returns only device ids. If the device plugin service cannot be found the call fails with
    // DEVICEKIT_DEVICE_MODEL_NULL.
    @Override
    public void getActivatedBTDevices(@NonNull SpaceParams options, ITUNIChannelCallback<ThingPluginResult<java.util.List<com.calverex.smart.plugin.tunidevicedetailmanager.bean.Device>>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin != null) {
            List<DeviceBean> deviceBeans = thingDevicePlugin.getDevListCacheManager().getDevList();
            // A null cache list is treated as empty, so the call then succeeds with an empty
            // device list.
            if (deviceBeans == null) {
                deviceBeans = new ArrayList<>();
            }
            List<Device> btDevices = new ArrayList<>();
            for (DeviceBean bean : deviceBeans) {
                // A spaceId of 0 turns the filter off. Owner ids go through stringToLong, so a
                // blank or non-numeric owner id counts as 0; with spaceId 5, a device owned by "5"
                // is kept and one owned by "abc" is skipped.
                if (options.spaceId != 0L && options.spaceId != stringToLong(bean.getOwnerId())) {
                    //如果有家庭id，如果不是同一个家庭的设备，就跳过
                    continue;
                }
                // Devices without a product reference or without config metas cannot be checked
                // and are left out of the result.
                if (bean == null || bean.getProductRefBean() == null) continue;
                Map<String, Object> configmetasObj = bean.getProductRefBean().getConfigMetas();
                if (configmetasObj == null) continue;
                try {
                    // The config meta value is turned into text and parsed as an int, and only a
                    // value of exactly 1 adds the device. A missing key becomes the text "null",
                    // which fails to parse, lands in the catch and skips just that device without
                    // failing the call.
                    int isSupportBTConnect = Integer.parseInt(String.valueOf(configmetasObj.get("tyabiku9rw")));
                    if (isSupportBTConnect == 1) {
                        Device deviceBean = new Device();
                        deviceBean.deviceId = bean.getDevId();
                        btDevices.add(deviceBean);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // The result is sent even when no device qualified, so an empty list means none
            // matched rather than an error.
            TUNIResultUtil.success(success, btDevices);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
        }
    }

    // Forwards a sub-function event to the mini-app under the name
    // TUNIDeviceDetailManager.onDispatchEvent; without a container context the event is dropped
    // silently.
    @Override
    public void onDispatchEvent(SubFunctionParams params) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceDetailManager.onDispatchEvent", params);
        }
    }

    // Common exit for sub-function data updates: dispatchDataResult, onActivityResult and the
    // DeviceDetailEventModel handler all publish through here, and the update is dropped when the
    // container context is gone.
    @Override
    public void onSubFunctionDataChange(SubFunctionParams params) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceDetailManager.onSubFunctionDataChange", params);
        }
    }

    // Carries the map built in onEvent(AlarmTimerEventModel) to the mini-app as
    // TUNIDeviceDetailManager.onTimerUpdate; like the other senders it does nothing without a
    // context.
    @Override
    public void onTimerUpdate(Map map) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceDetailManager.onTimerUpdate", map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 777 whose intent action is
        // LOCATION_ACCESS_SETTINGS_CHANGED is handled; it rebuilds the location_manage
        // sub-function state for the stored deviceId and publishes it through
        // onSubFunctionDataChange.
        if (resultCode == Activity.RESULT_OK && requestCode == 777) {
            if (TextUtils.equals(data.getAction(), "LOCATION_ACCESS_SETTINGS_CHANGED")) {
                IPluginLocationManagerService locationService = MicroContext.findServiceByInterface(IPluginLocationManagerService.class.getName());
                if (locationService != null) {
                    SubFunctionParams subFunctionParams = new SubFunctionParams();
                    subFunctionParams.id = "location_manage";
                    HashMap<String, Object> map = new HashMap<>();
                    // When the location service reports that the device does not support location
                    // management, the item is marked hidden, but the status below is still
                    // computed and sent in the same update.
                    if (!locationService.isSupportDeviceLocationManage(deviceId)) {
                        subFunctionParams.isHide = true;
                    }

                    // Status text "true" maps to 1, and any other value, null included, maps to 2,
                    // because TextUtils.equals treats null as unequal to "true".
                    boolean deviceLocationStatus = TextUtils.equals(locationService.getDeviceLocationStatus(deviceId), "true");
                    map.put("deviceLocation", deviceLocationStatus ? 1 : 2);
                    subFunctionParams.data = map;
                    onSubFunctionDataChange(subFunctionParams);
                }
            }
        }

    }

    // True only for the audio/video major class, the single Bluetooth class that
    // getConnectedBTDevices keeps.
    private boolean checkEarPhone(int majorDeviceClass) {
        return (majorDeviceClass == BluetoothClass.Device.Major.AUDIO_VIDEO);
    }

    @Override
    public void getConnectedBTDevices(ITUNIChannelCallback<ThingPluginResult<List<ThingBTModel>>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Reads the system-connected list and keeps audio/video devices whose BluetoothClass is
        // known. This method has no failure path: no connected devices, or none of that class,
        // gives a success with an empty list.
        List<BluetoothDevice> allConnectedDeviceList = ThingOSBLE.btManager().getSystemConnectDeviceList();
        List<ThingBTModel> deviceList = new ArrayList<>();
        if (allConnectedDeviceList != null && !allConnectedDeviceList.isEmpty()) {
            for (int i = 0; i < allConnectedDeviceList.size(); i++) {
                BluetoothDevice item = allConnectedDeviceList.get(i);
                if (item.getBluetoothClass() != null && checkEarPhone(item.getBluetoothClass().getMajorDeviceClass())) {
                    ThingBTModel thingBTModel = new ThingBTModel();
                    thingBTModel.mac = item.getAddress();
                    thingBTModel.name = item.getName();
                    // getType is the Android integer device type, sent to the mini-app as its
                    // decimal text, for example "1".
                    thingBTModel.type = String.valueOf(item.getType());
                    deviceList.add(thingBTModel);
                }
            }
            TUNIResultUtil.success(success, deviceList);
        } else {
            TUNIResultUtil.success(success, deviceList);
        }
    }

    @Override
    public void getDeviceDetailConfiguration(ITUNIChannelCallback<ThingPluginResult<ConfigurationResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Both parts come from DeviceDetailUtil; no input is read and the only outcome is success.
        ConfigurationResponse configurationResponse = new ConfigurationResponse();
        configurationResponse.customConfiguration = DeviceDetailUtil.getCustomDeviceDetailConfig();
        configurationResponse.hasImplFunctionList = DeviceDetailUtil.getHasImplFunctionList();
        TUNIResultUtil.success(success, configurationResponse);
    }

    @Override
    public void getSubFunctionExtShowData(@NonNull SubFunctionExtShowData options, ITUNIChannelCallback<ThingPluginResult<SubFunctionExtShowData>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Mirrors the interceptor step of dispatchSubFunctionTouchEvent, but an intercepting data
        // interceptor must also supply the data: returnSubFunctionData is called with the same
        // bean and its answer is used only when its id equals the requested id.
        IDeviceInterceptorManager interceptorManager = DeviceBusinessDataManager.getInstance().getDeviceInterceptorManager();
        if (interceptorManager != null && interceptorManager.getSubFunDataInterceptor() != null) {
            ISubFunctionDataIntercept dataIntercept = interceptorManager.getSubFunDataInterceptor();
            DeviceSubFunctionBean sfb = new DeviceSubFunctionBean();
            sfb.id = options.id;
            sfb.data = options.data;
            boolean isIntercept = dataIntercept.onSubFunctionDataIntercept(sfb);
            if (isIntercept) {
                DeviceSubFunctionBean returnSfb = dataIntercept.returnSubFunctionData(sfb);
                // A null answer, or one for another id such as a request for "a" answered with
                // "b", fails with INTERNAL_ERROR instead of falling back to the default lookup.
                if (returnSfb == null || !TextUtils.equals(returnSfb.id, options.id)) {
                    // 拦截了，但是没有返回数据
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Intercepted but not processed");
                    return;
                } else {
                    // 返回拦截器的数据
                    SubFunctionExtShowData data = new SubFunctionExtShowData();
                    data.id = options.id;
                    data.data = returnSfb.data;
                    TUNIResultUtil.success(success, data);
                    return;
                }
            }
        }
        // Without an interceptor, or when it declines, the default util builds the extra data and
        // calls the callbacks itself.
        SubFunctionExtShowDataUtils.getSubFunctionExtShowData(getUniContext(), options, success, fail);
    }

    @Override
    public void addTimer(AddTimerParams options, ITUNIChannelCallback<ThingPluginResult<AddNewTimerModel>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //some check
        if (checkTimerGroupIdAndDeviceId(options.deviceId, options.groupId, fail)) return;
        // Each request gets its own timer manager, and the callback, not this method, reports the
        // result and calls onDestroy, so the manager has to stay usable until one of its callbacks
        // runs.
        IThingTimerManager thingTimerManager = ThingTimerBizKit.getThingTimerManager();
        L.e(TAG, "invoke addTimer");
        // An empty groupId becomes 0, so a device-only timer carries group 0; options.timer is
        // read field by field, so the params must include a timer.
        TimerManagerBuilder timerManagerBuilder = new TimerManagerBuilder.Builder()
                .setDeviceId(options.deviceId)
                .setGroupId(Long.parseLong(TextUtils.isEmpty(options.groupId) ? "0" : options.groupId))
                .setCategory(options.category)
                .setTime(options.timer.time)
                .setDps(options.timer.dps)
                .setLoops(options.timer.loops)
                .isAppPush(options.timer.isAppPush)
                .setAliasName(options.timer.aliasName)
                .setCallback(new IThingTimerCallBack() {
                    @Override
                    public void successful(@Nullable List<? extends AlarmTimerBean> list) {
                        L.e(TAG, "invoke addTimer success:" + list);
                        // The new timer id is the group id of the single returned bean; the reply
                        // and the manager release happen only when exactly one bean comes back.
                        if (list != null && list.size() == 1) {
                            AddNewTimerModel model = new AddNewTimerModel();
                            L.e(TAG, "invoke addTimer success:" + list.get(0).getGroupId());
                            model.timerId = list.get(0).getGroupId();
                            TUNIResultUtil.success(success, model);
                            thingTimerManager.onDestroy();
                        }

                    }

                    @Override
                    public void fail(int code, @NonNull String errorMsg) {
                        L.e(TAG, "invoke addTimer fail:" + errorMsg);
                        // Every timer failure in this class maps to
                        // DEVICEKIT_DEVICE_NETWORK_ERROR, with the SDK code as text followed by
                        // its message.
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_NETWORK_ERROR, String.valueOf(code), errorMsg);
                        thingTimerManager.onDestroy();
                    }
                }).build();
        thingTimerManager.addTimer(timerManagerBuilder);
    }

    @Override
    public void removeTimer(RemoveTimerParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //some check
        if (checkTimerGroupIdAndDeviceId(options.deviceId, options.groupId, fail)) return;
        // Same pattern as addTimer with only the ids and timerId set; a null deviceId is passed on
        // as an empty string, and success carries no data.
        IThingTimerManager thingTimerManager = ThingTimerBizKit.getThingTimerManager();
        L.e(TAG, "invoke removeTimer");
        TimerManagerBuilder timerManagerBuilder = new TimerManagerBuilder.Builder()
                .setDeviceId(TextUtils.isEmpty(options.deviceId) ? "" : options.deviceId)
                .setGroupId(Long.parseLong(TextUtils.isEmpty(options.groupId) ? "0" : options.groupId))
                .setTimerId(options.timerId)
                .setCallback(new IThingTimerCallBack() {
                    @Override
                    public void successful(@Nullable List<? extends AlarmTimerBean> list) {
                        L.e(TAG, "invoke removeTimer success");
                        TUNIResultUtil.success(success);
                        thingTimerManager.onDestroy();
                    }

                    @Override
                    public void fail(int code, @NonNull String errorMsg) {
                        L.e(TAG, "invoke removeTimer fail:" + errorMsg);
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_NETWORK_ERROR, String.valueOf(code), errorMsg);
                        thingTimerManager.onDestroy();
                    }
                }).build();
        thingTimerManager.deleteTimer(timerManagerBuilder);
    }

    @Override
    public void syncTimerTask(SyncTimerParams options, ITUNIChannelCallback<ThingPluginResult<SyncTimerResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //some check
        if (checkTimerGroupIdAndDeviceId(options.deviceId, options.groupId, fail)) return;
        // Fetches the timer list for the device or group within one category and converts each
        // AlarmTimerBean into a TimerModel for the mini-app.
        IThingTimerManager thingTimerManager = ThingTimerBizKit.getThingTimerManager();
        L.e(TAG, "invoke syncTimerTask");
        TimerManagerBuilder timerManagerBuilder = new TimerManagerBuilder.Builder()
                .setDeviceId(TextUtils.isEmpty(options.deviceId) ? "" : options.deviceId)
                .setGroupId(Long.parseLong(TextUtils.isEmpty(options.groupId) ? "0" : options.groupId))
                .setCategory(options.category)
                .setCallback(new IThingTimerCallBack() {
                    @Override
                    public void successful(@Nullable List<? extends AlarmTimerBean> list) {
                        L.e(TAG, "invoke syncTimerTask success: " + list);
                        SyncTimerResult result = new SyncTimerResult();
                        List<TimerModel> timers = new ArrayList<>();
                        // A null list still succeeds, with an empty timers list.
                        if (list != null) {
                            for (AlarmTimerBean item : list) {
                                TimerModel model = new TimerModel();
                                // The bean's numeric id becomes the string id, while timerId comes
                                // from its group id, the same field addTimer returns as the new
                                // timer id.
                                model.id = String.valueOf(item.getId());
                                model.timerId = item.getGroupId();
                                model.time = item.getTime();
                                model.loops = item.getLoops();
                                // The bean value is JSON text parsed into the dps map; status is
                                // true for any non-zero value, so 1 gives true and 0 gives false.
                                model.dps = (Map) JSON.parse(item.getValue());
                                model.aliasName = item.getAliasName();
                                model.status = item.getStatus() != 0;
                                model.isAppPush = item.isIsAppPush();
                                timers.add(model);
                            }
                        }
                        result.timers = timers;
                        TUNIResultUtil.success(success, result);
                        thingTimerManager.onDestroy();
                    }

                    @Override
                    public void fail(int code, @NonNull String errorMsg) {
                        L.e(TAG, "invoke syncTimerTask fail:" + errorMsg);
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_NETWORK_ERROR, String.valueOf(code), errorMsg);
                        thingTimerManager.onDestroy();
                    }
                }).build();
        thingTimerManager.getTimerList(timerManagerBuilder);
    }

    /**
     * 修改定时状态
     */
    @Override
    public void updateTimerStatus(UpdateTimerStatusParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //some check
        if (checkTimerGroupIdAndDeviceId(options.deviceId, options.groupId, fail)) return;
        // The boolean status becomes the isOpen flag of the request that updateTimerStatus sends;
        // as in the other timer calls, the callback reports and releases the manager.
        IThingTimerManager thingTimerManager = ThingTimerBizKit.getThingTimerManager();
        L.e(TAG, "invoke updateTimerStatus");
        TimerManagerBuilder timerManagerBuilder = new TimerManagerBuilder.Builder()
                .setDeviceId(TextUtils.isEmpty(options.deviceId) ? "" : options.deviceId)
                .setGroupId(Long.parseLong(TextUtils.isEmpty(options.groupId) ? "0" : options.groupId))
                .setTimerId(options.timerId)
                .isOpen(options.status)
                .setCallback(new IThingTimerCallBack() {
                    @Override
                    public void successful(@Nullable List<? extends AlarmTimerBean> list) {
                        L.e(TAG, "invoke updateTimerStatus success");
                        TUNIResultUtil.success(success);
                        thingTimerManager.onDestroy();
                    }

                    @Override
                    public void fail(int code, @NonNull String errorMsg) {
                        L.e(TAG, "invoke updateTimerStatus fail:" + errorMsg);
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_NETWORK_ERROR, String.valueOf(code), errorMsg);
                        thingTimerManager.onDestroy();
                    }
                }).build();
        thingTimerManager.updateTimerStatus(timerManagerBuilder);
    }

    /**
     * 更新定时
     */
    @Override
    public void updateTimer(UpdateTimerParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        //some check
        if (checkTimerGroupIdAndDeviceId(options.deviceId, options.groupId, fail)) return;

        // Here the timer id travels inside options.timer, unlike removeTimer and
        // updateTimerStatus, which read it from the top-level params; editTimer receives the new
        // time, dps, loops, push flag and alias.
        IThingTimerManager thingTimerManager = ThingTimerBizKit.getThingTimerManager();
        L.e(TAG, "invoke updateTimer");
        TimerManagerBuilder timerManagerBuilder = new TimerManagerBuilder.Builder()
                .setDeviceId(options.deviceId)
                .setGroupId(Long.parseLong(TextUtils.isEmpty(options.groupId) ? "0" : options.groupId))
                .setTimerId(options.timer.timerId)
                .setTime(options.timer.time)
                .setDps(options.timer.dps)
                .setLoops(options.timer.loops)
                .isAppPush(options.timer.isAppPush)
                .setAliasName(options.timer.aliasName)
                .setCallback(new IThingTimerCallBack() {
                    @Override
                    public void successful(@Nullable List<? extends AlarmTimerBean> list) {
                        L.e(TAG, "invoke updateTimer success");
                        TUNIResultUtil.success(success);
                        thingTimerManager.onDestroy();
                    }

                    @Override
                    public void fail(int code, @NonNull String errorMsg) {
                        L.e(TAG, "invoke updateTimer fail:" + errorMsg);
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_NETWORK_ERROR, String.valueOf(code), errorMsg);
                        thingTimerManager.onDestroy();
                    }
                }).build();
        thingTimerManager.editTimer(timerManagerBuilder);
    }

    @Override
    public void onEvent(AlarmTimerEventModel obj) {
        // Wraps the alarm bean as bizEventData under the name onDeviceAlarmUpdate and forwards the
        // map through onTimerUpdate to the mini-app.
        L.e(TAG, "receiver onEvent");
        Map<String, Object> map = new HashMap<>();
        map.put("bizEventName", "onDeviceAlarmUpdate");
        map.put("bizEventData", obj.getAlarmTimerBean());
        onTimerUpdate(map);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Unregisters after the base cleanup, ending the event flow opened in the constructor, so
        // later bus events no longer reach the onEvent handlers of this instance.
        ThingBaseSdk.getEventBus().unregister(this);
    }

    @Override
    public void checkOTAUpdateInfo(@Nullable OTAUpdateInfoParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only starts an automatic firmware check and reports success as soon as it has been
        // started; the outcome of the check does not come back through these callbacks. Null
        // params, a device missing from the cache or a missing context each fail before any
        // service lookup.
        if (options == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        if (getUniContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        // ability 为 5 时走蓝牙 OTA 检查
        boolean isBle = deviceBean.getAbility() == 5;
        // The share flag matters only on the Bluetooth path; the other path starts the check for
        // shared devices as well.
        boolean isShare = deviceBean.getIsShare();
        if (isBle) {
            BleOtaService bleOtaService = MicroServiceManager.getInstance().findServiceByInterface(BleOtaService.class.getName());
            if (bleOtaService != null) {
                IFirmwareUpgrade firmwareUpgradeBlePresenter = (IFirmwareUpgrade) bleOtaService.getFirmwareUpgradeBlePresenter(getUniContext().getContext(), options.deviceId);
                // For shared BLE devices, or when the presenter is null, the call fails.
                if (!isShare && firmwareUpgradeBlePresenter != null) {
                    firmwareUpgradeBlePresenter.autoCheck();
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
                }
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            }
        } else {
            // All other devices go through AbsOTACheckService, using the device id taken from the
            // cached bean.
            AbsOTACheckService service = (AbsOTACheckService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsOTACheckService.class.getName());
            if (service != null) {
                service.autoCheck(getUniContext().getContext(), deviceBean.devId);
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            }
        }
    }

    @Override
    public void dispatchDataResult(@NonNull SubFunctionParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Lets the mini-app push sub-function data back to itself as an onSubFunctionDataChange
        // event; no reply is sent through success or fail.
        onSubFunctionDataChange(options);
    }

    @Override
    public void addDeviceToDesk(@NonNull AddDeviceToDeskParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Needs a live activity and a cached device; checkDeviceID has just found the bean in the
        // cache, so the repeated lookup is expected to return it and its name, icon and id are
        // read without a null check.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (checkDeviceID(options.deviceId, fail)) return;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        String name = deviceBean.getName();
        String iconUrl = deviceBean.getIconUrl();
        String devId = deviceBean.getDevId();
        ShortcutModel.generateShortcut(getActivity(), devId, name, iconUrl);
        TUNIResultUtil.success(success);
    }

    @Override
    public void openDeviceDetailPage(@NonNull DeviceDetailParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Opens the device more-page through the panelAction route with a bundle of action, device
        // id, menu type and device name.
        if (getUniContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (TextUtils.isEmpty(options.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putString("extra_panel_dev_id", options.deviceId);
        // The menu type is computed by DeviceDetailUtil from the container's extra bundle together
        // with the device bean.
        bundle.putInt("extra_panel_more_type", DeviceDetailUtil.getMenuType(getUniContext().getExtraBundle(), deviceBean));
        bundle.putString("extra_panel_name", deviceBean.getName());
        // context here is the field inherited from the plugin base class, not a local; its app id
        // is added only when non-empty, so without one the bundle simply has no extra_miniApp_id.
        if (context != null) {
            String appId = context.getAppId();
            if (!TextUtils.isEmpty(appId)) {
                bundle.putString("extra_miniApp_id", appId);
            }
        }
        UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "panelAction", bundle));
        TUNIResultUtil.success(success);
    }

    @Override
    public void openDeviceEdit(@NonNull OpenDeviceEditParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Routes to dev_base_info with extra_is_group false; openGroupEdit uses the same route
        // with true and a group id instead of intent_devid.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (checkDeviceID(options.deviceId, fail)) return;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", options.deviceId);
        bundle.putBoolean("extra_is_group", false);
        bundle.putString("extra_panel_name", deviceBean.getName());
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "dev_base_info").putExtras(bundle));
        TUNIResultUtil.success(success);
    }

    @Override
    public void openDeviceInfo(@NonNull OpenDeviceInfoParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checks the context first and then the device; only the device id is passed on to the
        // device_info route.
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(options.deviceId, fail)) return;
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "device_info").putString("intent_devid", options.deviceId));
        TUNIResultUtil.success(success);
    }

    @Override
    public void getDeviceOfflineReminderState(@NonNull GetDeviceOfflineReminderStateParams options, ITUNIChannelCallback<ThingPluginResult<GetDeviceOfflineReminderStateResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Offline-reminder calls follow one order: validate the device, obtain the cached service,
        // then let the async callback reply; a Boolean true becomes state 1 and false becomes
        // state 0.
        if (checkDeviceID(options.deviceId, fail)) return;
        // getOfflineReminderService has already reported UNDEFINED_SERVICE_ERROR when it returns
        // null, so the method just stops.
        AbsDevOfflineReminderService absOfflineService = getOfflineReminderService(fail);
        if (absOfflineService == null) {
            return;
        }
        absOfflineService.getDeviceOfflineReminderState(options.deviceId, new OfflineReminderCallBack<Boolean>() {
            @Override
            public void onReceivedData(@NonNull Boolean data) {
                GetDeviceOfflineReminderStateResponse response = new GetDeviceOfflineReminderStateResponse();
                response.state = data ? 1 : 0;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(@NonNull Exception exp) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_DEVICE_OFFLINE_REMINDER_STATE_ERROR, exp.getMessage());
            }
        });
    }

    @Override
    public void getDeviceOfflineReminderWarningText(ITUNIChannelCallback<ThingPluginResult<GetDeviceOfflineReminderWarningTextResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Needs no device id; the warning text is passed on exactly as the service delivers it.
        AbsDevOfflineReminderService absOfflineService = getOfflineReminderService(fail);
        if (absOfflineService == null) {
            return;
        }
        absOfflineService.getOffLineWarnText(new OfflineReminderCallBack<String>() {

            @Override
            public void onReceivedData(String data) {
                GetDeviceOfflineReminderWarningTextResponse response = new GetDeviceOfflineReminderWarningTextResponse();
                response.warningText = data;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(@NonNull Exception exp) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_DEVICE_OFFLINE_REMINDER_WARNING_TEXT_ERROR, exp.getMessage());
            }
        });
    }

    @Override
    public void isDeviceSupportOfflineReminder(@NonNull IsDeviceSupportOfflineReminderParams options, ITUNIChannelCallback<ThingPluginResult<IsDeviceSupportOfflineReminderResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The service's Boolean answer is copied straight into isSupport; errors carry only the
        // exception message.
        if (checkDeviceID(options.deviceId, fail)) return;
        AbsDevOfflineReminderService absOfflineService = getOfflineReminderService(fail);
        if (absOfflineService == null) {
            return;
        }
        absOfflineService.isDeviceSupportOfflineReminder(options.deviceId, new OfflineReminderCallBack<Boolean>() {
            @Override
            public void onReceivedData(@NonNull Boolean data) {
                IsDeviceSupportOfflineReminderResponse response = new IsDeviceSupportOfflineReminderResponse();
                response.isSupport = data;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(@NonNull Exception exp) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_IS_DEVICE_SUPPORT_OFFLINE_REMINDER_ERROR, exp.getMessage());
            }
        });
    }

    @Override
    public void toggleDeviceOfflineReminder(@NonNull ToggleDeviceOfflineReminderParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Rejects any state other than 0 and 1 before the device cache is touched, so state 2
        // fails with INCORRECT_PARAM; 1 switches the reminder on and 0 switches it off.
        if (options.state != 0 && options.state != 1) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "state value can only be 0 or 1");
            return;
        }
        if (checkDeviceID(options.deviceId, fail)) return;
        AbsDevOfflineReminderService absOfflineService = getOfflineReminderService(fail);
        if (absOfflineService == null) {
            return;
        }
        absOfflineService.toggleDeviceOfflineReminder(options.deviceId, options.state == 1,
                new OfflineReminderCallBack<Boolean>() {
                    @Override
                    public void onReceivedData(@NonNull Boolean data) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onError(@NonNull Exception exp) {
                        TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_TOGGLE_DEVICE_OFFLINE_REMINDER_ERROR, exp.getMessage());
                    }
                });
    }

    @Override
    public void getShareDeviceInfo(@NonNull GetShareDeviceInfoParams options, ITUNIChannelCallback<ThingPluginResult<GetShareDeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Returns the name, mobile and email from the share info fetched for the device; failures
        // pass the business response's error code and message.
        if (checkDeviceID(options.deviceId, fail)) return;
        if (shareDeviceBusiness == null) {
            shareDeviceBusiness = new ShareDeviceBusiness();
        }
        shareDeviceBusiness.getShareDevFromInfo(options.deviceId, new Business.ResultListener<ShareDeviceBusiness.ShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ShareDeviceBusiness.ShareInfoBean shareInfoBean, String apiName) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_SHARE_DEVICE_INFO_ERROR, bizResponse.errorCode, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareDeviceBusiness.ShareInfoBean result, String apiName) {
                GetShareDeviceInfoResponse res = new GetShareDeviceInfoResponse();
                res.name = result.getName();
                res.mobile = result.getMobile();
                res.email = result.getEmail();
                TUNIResultUtil.success(success, res);
            }

        });

    }

    // Lenient parse used for owner ids: null, empty or non-numeric text gives 0, so "42" gives 42
    // and "4x" gives 0, which never matches a non-zero spaceId.
    private long stringToLong(String string) {
        if (string == null || string.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(string);
        } catch (Exception ec) {
            ec.printStackTrace();
            return 0;
        }
    }

    /**
     * 打开定时页面
     */
    @Override
    public void openTimerPage(@NonNull TimerParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checks run in order — context, category, device id, then presence in the cache — and the
        // first failure is the one reported.
        if (getUniContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (TextUtils.isEmpty(options.category)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (TextUtils.isEmpty(options.deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId) == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        // A null repeat becomes 0 and device timers always use group 0; options.data is serialised
        // to JSON text before being handed to the timer page.
        int repeat = options.repeat != null ? options.repeat.intValue() : 0;
        Context context = getUniContext().getContext();
        String devId = options.deviceId;
        Long groupId = 0L;
        String data = JSON.toJSONString(options.data);
        String category = options.category;
        TimerConfig timerConfig = options.timerConfig;
        // The background colour is empty when no timerConfig is given; a config with no background
        // passes null through.
        String bkColor = "";
        if (timerConfig != null) {
            bkColor = timerConfig.background;
        }
        DeviceDetailUtil.gotoTimer(context, devId, groupId, data, category, repeat, bkColor);
        TUNIResultUtil.success(success);
    }

    /**
     * Open group timer page
     */
    @Override
    public void openGroupTimerPage(@NonNull GroupTimerParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Same as openTimerPage but keyed by a positive group id, with an empty device id passed
        // to gotoTimer.
        if (getUniContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (TextUtils.isEmpty(options.category)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        try {
            // A blank id, a non-positive id such as "0" or "-3", or unparsable text such as "x"
            // all fail with DEVICEKIT_GROUP_ID_INVALID; a valid id missing from the cache fails
            // with DEVICEKIT_GROUP_MODEL_NULL.
            if (TextUtils.isEmpty(options.groupId) || Long.parseLong(options.groupId) <= 0) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }
            GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(Long.parseLong(options.groupId));
            if (groupBean == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL);
                return;
            }
        } catch (NumberFormatException numberFormatException) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }
        int repeat = options.repeat != null ? options.repeat.intValue() : 0;
        Context context = getUniContext().getContext();
        String devId = "";
        // Parsing again here succeeds, because the checks above returned for every id that could
        // not be parsed.
        Long groupId = Long.parseLong(options.groupId);
        String data = JSON.toJSONString(options.data);
        String category = options.category;
        TimerConfig timerConfig = options.timerConfig;
        String bkColor = "";
        if (timerConfig != null) {
            bkColor = timerConfig.background;
        }
        DeviceDetailUtil.gotoTimer(context, devId, groupId, data, category, repeat, bkColor);
        TUNIResultUtil.success(success);
    }

    // Returns true after reporting an error through fail, false when the target can be used. A
    // non-empty deviceId takes precedence and only the device cache is checked; otherwise groupId
    // must parse to a positive long found in the group cache. So ("", "") gives INCORRECT_PARAM,
    // ("", "0") or ("", "x") gives DEVICEKIT_GROUP_ID_INVALID, and ("d1", anything) depends only
    // on whether d1 is cached.
    private static boolean checkTimerGroupIdAndDeviceId(String deviceId, String groupId, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(groupId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return true;
        }
        if (TextUtils.isEmpty(deviceId)) {
            try {
                if (Long.parseLong(groupId) <= 0) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                    return true;
                }
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(Long.parseLong(groupId));
                if (groupBean == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_AND_GROUP_MODEL_NULL);
                    return true;
                }
            } catch (Exception e) {
                // Any parse failure lands here, for example a group id of "12a", and is reported
                // as an invalid group id.
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return true;
            }
        } else {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
            if (deviceBean == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_AND_GROUP_MODEL_NULL);
                return true;
            }
        }
        return false;
    }

    // Same true-means-already-reported convention: an empty id fails with
    // DEVICEKIT_DEVICE_ID_INVALID and an uncached id with DEVICEKIT_DEVICE_MODEL_NULL. Callers
    // rely on a false result to read the cached bean without a null check.
    private boolean checkDeviceID(@NonNull String deviceId, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        return false;
    }

    @Nullable
    private AbsDevOfflineReminderService getOfflineReminderService(ITUNIChannelCallback<ThingPluginResult> fail) {
        if (offlineReminderService != null) {
            return offlineReminderService;
        }
        offlineReminderService = (AbsDevOfflineReminderService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevOfflineReminderService.class.getName());
        if (offlineReminderService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
        return offlineReminderService;
    }

    @Nullable
    private AbsDeviceShareService getDeviceShareService(ITUNIChannelCallback<ThingPluginResult> fail) {
        if (deviceShareService != null) {
            return deviceShareService;
        }
        deviceShareService = MicroContext.findServiceByInterface(AbsDeviceShareService.class.getName());
        if (deviceShareService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
        }
        return deviceShareService;

    }

    // Joins the version and type of each extra entry into comma-separated strings under the keys
    // versions and types. Entries with versions "1.0" and "2.0" and types "a" and "b" give
    // versions "1.0,2.0" and types "a,b"; a null or empty extra gives two empty strings. A null
    // field is skipped, and whether a comma follows an entry depends only on its position.
    private Map<String, String> getMontageMap(GetOTAUpdateInfoParams options) {
        StringBuilder versionSb = new StringBuilder();
        StringBuilder typeSb = new StringBuilder();
        if (options.extra != null) {
            for (int i = 0; i < options.extra.size(); i++) {
                DirectlyDeviceExtraParams directlyDeviceExtraParams = options.extra.get(i);
                String version = directlyDeviceExtraParams.version;
                String type = directlyDeviceExtraParams.type;
                if (version != null) {
                    versionSb.append(version);
                    if (i < options.extra.size() - 1) {
                        versionSb.append(",");
                    }
                }
                if (type != null) {
                    typeSb.append(type);
                    if (i < options.extra.size() - 1) {
                        typeSb.append(",");
                    }
                }
            }
        }
        Map<String, String> map = new HashMap<>(2);
        map.put("versions", versionSb.toString());
        map.put("types", typeSb.toString());
        return map;
    }

    /**
     * 获取ota信息
     */
    @Override
    public void getOTAUpdateInfo(@NonNull GetOTAUpdateInfoParams options, ITUNIChannelCallback<ThingPluginResult<List<OTAUpdateInfo>>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // deviceId is only checked for emptiness here, not looked up in the device cache; the
        // extra entries reach the OTA service as the joined versions and types map.
        if (options.deviceId.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        AbsOTACheckService service = (AbsOTACheckService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsOTACheckService.class.getName());
        if (service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        Map<String, String> extra = getMontageMap(options);
        service.getUpdateInfo(options.deviceId, extra, new IUpdateInfoCallBack<List<UpgradeInfoBean>>() {

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeanList) {
                // Each UpgradeInfoBean maps to one OTAUpdateInfo: a null canUpgrade counts as
                // false, and controlType is true only for the value 1.
                List<OTAUpdateInfo> otaUpdateInfoList = new ArrayList<>();
                for (UpgradeInfoBean obj : upgradeInfoBeanList) {
                    OTAUpdateInfo otaUpdateInfo = new OTAUpdateInfo();
                    otaUpdateInfo.desc = obj.getDesc();
                    otaUpdateInfo.canUpgrade = obj.getCanUpgrade() != null && obj.getCanUpgrade();
                    otaUpdateInfo.controlType = obj.getControlType() == 1;
                    otaUpdateInfo.devType = obj.getDevType();
                    otaUpdateInfo.currentVersion = obj.getCurrentVersion();
                    otaUpdateInfo.remind = obj.getRemind();
                    otaUpdateInfo.timeout = obj.getTimeout();
                    otaUpdateInfo.type = obj.getType();
                    otaUpdateInfo.typeDesc = obj.getTypeDesc();
                    otaUpdateInfo.upgradeMode = obj.getUpgradeMode().mode;
                    otaUpdateInfo.upgradeStatus = obj.getUpgradeStatus();
                    otaUpdateInfo.upgradeType = obj.getUpgradeType();
                    otaUpdateInfo.upgradingDesc = obj.getUpgradingDesc();
                    otaUpdateInfo.version = obj.getVersion();
                    otaUpdateInfo.waitingDesc = obj.getWaitingDesc();
                    otaUpdateInfoList.add(otaUpdateInfo);
                }
                TUNIResultUtil.success(success, otaUpdateInfoList);
            }

            @Override
            public void onError(String code, String error) {
                // Service errors keep their code and message but are reported under
                // INTERNAL_ERROR.
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, error);
            }
        });
    }

    @Override
    public void openDeviceQuestionsAndFeedback(@NonNull Device options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Opens the help-centre route for this device with the fixed key categorieLast and hdType
        // 2, titled with the cached device name.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (checkDeviceID(options.deviceId, fail)) return;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        Bundle bundle = new Bundle();
        bundle.putString("hdId", options.deviceId);
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title", deviceBean.getName());
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "helpCenter").putExtras(bundle));
        TUNIResultUtil.success(success);
    }

    @Override
    public void removeShareDevice(@NonNull RemoveShareDeviceParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Removes a received share of this device through the share plugin; the SDK callback
        // decides between success and DEVICEKIT_REMOVE_SHARE_DEVICE_ERROR with its code and
        // message.
        if (checkDeviceID(options.deviceId, fail)) return;
        IThingDeviceSharePlugin thingDeviceSharePlugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (thingDeviceSharePlugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        thingDeviceSharePlugin.getShareInstance().removeReceivedDevShare(options.deviceId, new com.calverex.smart.sdk.api.IResultCallback() {

            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_REMOVE_SHARE_DEVICE_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        });
    }

    @Override
    public void openGroupDetailPage(@NonNull GroupDetailParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Group counterpart of openDeviceDetailPage: the same panelAction route and gotoPanelMore
        // action, with extra_panel_group_id instead of a device id and the menu type computed from
        // the group bean.
        if (getUniContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        try {
            if (TextUtils.isEmpty(options.groupId) || Long.parseLong(options.groupId) <= 0) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }
        // This parse succeeds because the try block above returned for every id that could not be
        // parsed.
        long groupId = Long.parseLong(options.groupId);
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (groupBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoPanelMore");
        bundle.putLong("extra_panel_group_id", groupId);
        bundle.putInt("extra_panel_more_type", DeviceDetailUtil.getMenuType(getUniContext().getExtraBundle(), groupBean));
        bundle.putString("extra_panel_name", groupBean.getName());
        if (context != null) {
            String appId = context.getAppId();
            if (!TextUtils.isEmpty(appId)) {
                bundle.putString("extra_miniApp_id", appId);
            }
        }
        UrlRouter.execute(UrlRouter.makeBuilder(getUniContext().getActivity(), "panelAction", bundle));
        TUNIResultUtil.success(success);
    }

    @Override
    public void openShareDevice(@NonNull OpenShareDeviceParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Hands the activity and device id to the share service's gotoShareDevice; success means
        // the screen was requested, not that any sharing was completed.
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        if (checkDeviceID(options.deviceId, fail)) return;
        AbsDeviceShareService service = getDeviceShareService(fail);
        if (service == null) {
            return;
        }
        service.gotoShareDevice(getActivity(), options.deviceId);
        TUNIResultUtil.success(success);
    }

    @Override
    public void openGroupEdit(@NonNull OpenGroupEditParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checks the context, then a positive numeric group id present in the cache, before
        // routing to dev_base_info as a group edit.
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        try {
            if (TextUtils.isEmpty(options.groupId) || Long.parseLong(options.groupId) <= 0) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
                return;
            }
        } catch (NumberFormatException e) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return;
        }
        long groupId = Long.parseLong(options.groupId);
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (groupBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("extra_panel_group_id", Long.parseLong(options.groupId));
        bundle.putBoolean("extra_is_group", true);
        bundle.putString("extra_panel_name", groupBean.getName());
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "dev_base_info").putExtras(bundle));
        TUNIResultUtil.success(success);
    }

    @Override
    public void getSupportedThirdPartyServices(@NonNull GetSupportedThirdPartyServicesParams options, ITUNIChannelCallback<ThingPluginResult<GetSupportedThirdPartyServicesResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Converts the third-party control list of the device into ThirdPartyService entries; a
        // null list gives a success with an empty services list.
        if (checkDeviceID(options.deviceId, fail)) return;
        IPluginDeviceThirdPartService iPluginDeviceThirdPartService = (IPluginDeviceThirdPartService) MicroServiceManager.getInstance().findServiceByInterface(IPluginDeviceThirdPartService.class.getName());
        if (iPluginDeviceThirdPartService == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        iPluginDeviceThirdPartService.getThirdControlList(options.deviceId, new IResultCallback<List<ThirdControlTTTBean>>() {
            @Override
            public void onSuccess(List<ThirdControlTTTBean> result) {
                GetSupportedThirdPartyServicesResponse response = new GetSupportedThirdPartyServicesResponse();
                List<ThirdPartyService> services = new ArrayList<>();
                if (result != null) {
                    for (ThirdControlTTTBean bean : result) {
                        ThirdPartyService service = new ThirdPartyService();
                        service.serviceId = bean.getId();
                        service.name = bean.getName();
                        service.iconUrl = bean.getIconUrl();
                        service.url = bean.getUrl();
                        service.attributeKey = bean.getAttributeKey();
                        service.attributeSign = bean.getAttributeSign();
                        service.originJson = bean.getJson();
                        // A missing widget URL is sent as an empty string, so every returned entry
                        // has a non-null widgetUrl.
                        if(bean.getWidgetUrl() == null) {
                            service.widgetUrl = "";
                        }else{
                            service.widgetUrl = bean.getWidgetUrl();
                        }
                        services.add(service);
                    }
                }
                response.services = services;
                TUNIResultUtil.success(success, response);
            }

            @Override
            public void onError(String errorCode, String msg) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GET_SUPPORTED_THIRD_PARTY_SERVICES_ERROR, errorCode, msg);
            }
        });
    }

    @Override
    public void openDeviceWifiNetworkMonitorPage(@NonNull WifiNetworkParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The device must be present in the cache before the network diagnosis page is requested
        // for its id.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }
        NetDiagnosisService service = (NetDiagnosisService) MicroServiceManager.getInstance().findServiceByInterface(NetDiagnosisService.class.getName());
        // When the diagnosis service or the context is missing, nothing opens and the call fails.
        if (service != null && getUniContext()!=null) {
            service.gotoPanelNetDiagnosis(getUniContext().getContext(), options.deviceId);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
        }
    }

    @Override
    public void getRemoteRebootTimers(@NonNull GetRemoteRebootTimersParams options, ITUNIChannelCallback<ThingPluginResult<GetRemoteRebootTimersResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Queries the device's scheduled restarts through DeviceRestartManager; the answer arrives
        // later through the listener stored for this device.
        if (checkDeviceID(options.deviceId, fail)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("rebootType", "query");
        // A new listener is created for each query and replaces the previous one for that device,
        // also in DeviceRestartManager, so each query reports through its own success and fail
        // callbacks.
        IDeviceRestartResultListener previous = listenerMap.remove(options.deviceId);
        if (previous != null) {
            DeviceRestartManager.Companion.getInstance().removeDeviceRestartResultListener(options.deviceId, previous);
        }
        if (listenerMap.get(options.deviceId) == null) {
            IDeviceRestartResultListener listener = new IDeviceRestartResultListener() {
                // Only the query and error callbacks reply to the mini-app; the immediate-restart,
                // add, update and delete callbacks do nothing in this listener.
                @Override
                public void onImmediateRestartDeviceSuccess() {

                }

                @Override
                public void onAddTimersSuccess(@Nullable List<String> ids) {

                }

                @Override
                public void onUpdateTimersSuccess() {

                }

                @Override
                public void onDeleteTimersSuccess() {

                }

                @Override
                public void onQueryTimersSuccess(@Nullable List<? extends DeviceTimerWrapperBean> timerBeans) {
                    // Each DeviceTimerWrapperBean maps to loops, time, status and tid; a null or
                    // empty list gives a success with an empty timers list.
                    GetRemoteRebootTimersResult result = new GetRemoteRebootTimersResult();
                    ArrayList<RemoteRebootTimers> list = new ArrayList<>();
                    if (timerBeans != null && timerBeans.size() > 0) {
                        for (DeviceTimerWrapperBean bean : timerBeans) {
                            RemoteRebootTimers timer = new RemoteRebootTimers();
                            timer.loops = bean.getLoops();
                            timer.time = bean.getTime();
                            timer.status = bean.isStatus();
                            timer.tid = bean.getTid();
                            list.add(timer);
                        }
                    }
                    result.timers = list;
                    TUNIResultUtil.success(success, result);
                }

                @Override
                public void onError(@Nullable String s, @Nullable String s1) {
                    // Restart errors are reported as DEVICEKIT_DEVICE_NETWORK_ERROR, with the
                    // manager's two strings as code and message.
                    TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_DEVICE_NETWORK_ERROR, s, s1);
                }

            };
            // The map is keyed by device id and keeps the latest listener, so it, and the
            // callbacks it holds, stay alive for as long as this plugin instance does.
            listenerMap.put(options.deviceId, listener);
        }
        // The listener comes from the map, which holds the one just created. The "rebootType"
        // value of "query" routes the result to onQueryTimersSuccess.
        DeviceRestartManager.Companion.getInstance()
                .deviceRestart(options.deviceId, map, listenerMap.get(options.deviceId));

    }

    // Converts the event to SubFunctionParams by a JSON round trip, so values carry over only
    // through matching field names such as id and data, then publishes it through
    // onSubFunctionDataChange.
    public void onEvent(DeviceDetailEventModel event) {
        this.onSubFunctionDataChange(JSON.parseObject(JSON.toJSONString(event), SubFunctionParams.class));
    }

    // A page-close event is reported as a group_create sub-function change with groupCreateResult
    // true, reusing the DeviceDetailEventModel path above; the closed page's own event data is not
    // read.
    public void onEvent(PageCloseEventModel event) {
        //CreateGroup 通知子功能数据改变
        DeviceDetailEventModel eventModel = new DeviceDetailEventModel();
        eventModel.id = "group_create";
        HashMap<String, Object> data = new HashMap<>();
        data.put("groupCreateResult", true);
        eventModel.data = data;
        onEvent(eventModel);
    }

}
