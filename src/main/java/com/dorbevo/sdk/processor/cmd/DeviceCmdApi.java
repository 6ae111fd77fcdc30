/*
 * Keeps a table of command parameters for each device and uses it to route commands to the camera.
 * The table is built from the login user's bound and gateway devices, which the presenter delivers
 * through showDeviceResult. Most getters first read the device's stored command results through
 * getDeviceCmdResult and hand them to a handler built for that command. Setters and one-shot
 * queries go straight to DeviceCmdService, and the cached command type picks the hub or camera
 * variant. When a parameter is missing or invalid, getParam returns null and asks the presenter to
 * reload devices, so a later call can find it. The static dispatch helpers let other classes in
 * the package, such as DeviceSettingResultListener, reach instance methods and retryCount.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.RetryException;
import com.dorbevo.sdk.bean.cmd.DetectPlanResult;
import com.dorbevo.sdk.bean.cmd.DoorbellQuickReplyMsgListResult;
import com.dorbevo.sdk.bean.cmd.PDZoneResult;
import com.dorbevo.sdk.bean.cmd.PirPlanResult;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.bean.MotionDetectLevel;
import com.dorbevo.sdk.device.bean.PirStateV2;
import com.dorbevo.sdk.device.bean.RecordFragment;
import com.dorbevo.sdk.device.bean.SoundDetectLevel;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.device.bean.hub.IRMode;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.device.bean.hub.ZoneRect;
import com.dorbevo.sdk.device.listener.OnDeviceFormatInfoListener;
import com.dorbevo.sdk.device.listener.OnICRModeListener;
import com.dorbevo.sdk.device.listener.OnIRModeListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectLevelListener;
import com.dorbevo.sdk.device.listener.OnMotionDetectPlanListener;
import com.dorbevo.sdk.device.listener.OnSoundDetectLevelListener;
import com.dorbevo.sdk.device.listener.OnSoundDetectPlanListener;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.listener.OnGetBatteryListener;
import com.dorbevo.sdk.listener.OnGetDoorbellHubInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellInfoListener;
import com.dorbevo.sdk.listener.OnGetHubInfoListener;
import com.dorbevo.sdk.listener.OnGetPirPlanListener;
import com.dorbevo.sdk.listener.OnGetPirStateListener;
import com.dorbevo.sdk.listener.OnGetPirStateV2Listener;
import com.dorbevo.sdk.listener.OnGetQuickReplyMsgListResultListener;
import com.dorbevo.sdk.listener.OnGetSdcardRecordListener;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.listener.OnGetSubCamInfoListener;
import com.dorbevo.sdk.listener.OnGetWifiSingleInfoListener;
import com.dorbevo.sdk.listener.OnGetZoneInfoListener;
import rx.Observable;
import rx.functions.Func1;
import com.dorbevo.sdk.db.dao.DeviceCmdResultService;
import com.dorbevo.sdk.api.WebApiRxHelper;
import com.dorbevo.sdk.device.bean.hub.ComboUpgradeInfo;
import com.dorbevo.sdk.device.bean.hub.PirPlan;
import android.content.Context;
import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.data.ByteUtil;
import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.api.network.base.bean.entity.DeviceUpdateStatusResult;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;
import com.dorbevo.sdk.api.network.device.DeviceService;
import com.dorbevo.sdk.base.SDKDataAPI;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.DeviceComplexResult;
import com.dorbevo.sdk.bean.DeviceComplexSetting;
import com.dorbevo.sdk.bean.IpcType;
import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;
import com.dorbevo.sdk.bean.cmd.SyncTimeResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.helper.DeviceHelper;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetMTAreaListener;
import com.dorbevo.sdk.listener.OnGetRecDatesListener;
import com.dorbevo.sdk.listener.OnGetTimeListener;
import com.dorbevo.sdk.processor.cmd.listener.OnGetDeviceSetting;
import com.dorbevo.sdk.processor.device.DeviceApi;
import com.dorbevo.sdk.security.DorbevoSecurityCreator;
import com.dorbevo.sdk.security.DorbevoSecurityRSAConfig;
import com.dorbevo.sdk.security.SecurityType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.Subscription;

/**
 * One shared instance, reached through DeviceCmdApiHolder, acts as the view side of
 * DeviceCmdApiContract and receives device lists from its presenter.
 */
public class DeviceCmdApi implements DeviceCmdApiContract.View {
    /**
     * When mode is 101, default-user mode is on: isSpecialMode becomes true and resolveUser can
     * substitute defaultUser for the caller's user.
     */
    public int mode = 0;

    public Subscription subscription;

    /**
     * Assigned only in setPresenter; while it is null, loadDevices and refreshDevices return
     * without doing anything.
     */
    public DeviceCmdApiContract.Presenter presenter;
    /**
     * Maps a device id to its DeviceCmdParam and is filled by storeParams; the map is raw, so
     * getParam casts the values it reads.
     */
    public Map cmdParamMap;

    /**
     * Replaces the caller's user in every stored-result lookup while mode is 101, provided it is
     * not empty.
     */
    public String defaultUser;

    /**
     * The constructor is private, so only DeviceCmdApiHolder creates the instance, and initialize
     * has run before any caller gets hold of it.
     */
    private DeviceCmdApi() {
        subscription = null;
        initialize();
    }

    public static DeviceCmdApi getInstance() {
        return DeviceCmdApiHolder.getInstance();
    }

    /**
     * Each static helper below only passes its arguments to the matching instance method on api,
     * or reads or changes api.retryCount.
     */
    public static void dispatchFormatInfo(DeviceCmdApi api, String user, String device, OnGetFormatInfoListener listener, int state, FormatInfo results, FormatInfo cacheResults) {
        api.fetchFormatInfo(user, device, listener, state, results, cacheResults);
    }

    public static void dispatchRecDates(DeviceCmdApi api, String user, String device, OnGetRecDatesListener listener, int state, SDCardRecDayResult result, SDCardRecDayResult cacheResult) {
        api.fetchRecDates(user, device, listener, state, result, cacheResult);
    }

    public static void dispatchMTArea(DeviceCmdApi api, String user, String device, OnGetMTAreaListener listener, int state, MTAreaInfo results, MTAreaInfo cacheResults) {
        api.fetchMTArea(user, device, listener, state, results, cacheResults);
    }

    public static void dispatchActionResult(DeviceCmdApi api, int state, OnActionResultListener listener) {
        api.notifyResultDirect(state, listener);
    }

    public static void dispatchUpdateStatus(DeviceCmdApi api, String device, int state, OnActionResultListener listener) {
        api.fetchUpdateStatus(device, state, listener);
    }

    /**
     * Reads the shared countdown that decreaseRetryCount lowers.
     */
    public static int getRetryCount(DeviceCmdApi api) {
        return api.retryCount;
    }

    /**
     * Uses post-decrement, so it returns the count from before the decrement: with retryCount at 3
     * the call returns 3 and leaves 2 behind.
     */
    public static int decreaseRetryCount(DeviceCmdApi api) {
        return api.retryCount--;
    }

    /**
     * Returns null when the device has no valid cached parameter, and that miss also starts a
     * device reload inside getParam.
     */
    public static DeviceCmdParam getCachedParam(DeviceCmdApi api, String device) {
        return api.getParam(device);
    }

    /**
     * Logs the reply before the listener gets it, through notifyDeviceSetting.
     */
    public static void dispatchDeviceSetting(DeviceCmdApi api, DeviceCmdParam param, int state, DeviceComplexSetting deviceComplexSetting, OnGetDeviceSetting listener) {
        api.notifyDeviceSetting(param, state, deviceComplexSetting, listener);
    }

    public static String getLoginUser(DeviceCmdApi api) {
        return api.getLoginUserId();
    }

    public static Context getAppContext(DeviceCmdApi api) {
        return api.getContext();
    }

    public static void dispatchState(DeviceCmdApi api, int state, boolean isOpen, OnSwitchStateListener listener) {
        api.notifyState(state, isOpen, listener);
    }

    /**
     * The instance method stores the value through sendLedOn on success.
     */
    public static void dispatchSwitchState(DeviceCmdApi api, String user, String device, OnSwitchStateListener listener, int state, boolean open, boolean isCache) {
        api.setSwitchState(user, device, listener, state, open, isCache);
    }

    /**
     * The instance method stores the value through sendRotate on success.
     */
    public static void dispatchRotateState(DeviceCmdApi api, String user, String device, OnSwitchStateListener listener, int state, boolean open, boolean isCache) {
        api.setSwitchStateRemote(user, device, listener, state, open, isCache);
    }

    /**
     * Here mode is the caller's time mode; it shadows the field of the same name and does not
     * change it.
     */
    public static void dispatchTime(DeviceCmdApi api, String user, String device, OnGetTimeListener listener, int state, int mode, float timeZone, int timeOffset, SyncTimeResult cacheTimeResult) {
        api.notifyTime(user, device, listener, state, mode, timeZone, timeOffset, cacheTimeResult);
    }

    /**
     * Merges into the table without clearing it, so entries for devices missing from the list
     * stay. An entry whose device id is already present replaces the old one, and the last one in
     * the list wins.
     */
    public void storeParams(List deviceCmdParamList) {
        if (CollectionUtil.isEmpty(deviceCmdParamList)) {
            return;
        }

        // The field is public and may have been set to null, so the map is rebuilt before any
        // entry is put.
        if (cmdParamMap == null) {
            cmdParamMap = new HashMap();
        }

        List<DeviceCmdParam> nonNullValueList = CollectionUtil.nullToEmptyList(deviceCmdParamList);

        for (DeviceCmdParam cmdParam : nonNullValueList) {
            if (cmdParam == null) {
                continue;
            }

            // These entries are skipped because without an id there is no key, and isValidParam
            // would reject an entry with no model anyway.
            if(TextUtils.isEmpty(cmdParam.getDeviceId()) || TextUtils.isEmpty(cmdParam.getModel())) {
                continue;
            }

            cmdParamMap.put(cmdParam.getDeviceId(), cmdParam);
        }
    }

    /**
     * In default-user mode every device is looked up under defaultUser. Otherwise the caller's
     * user comes back unchanged, even when it is empty.
     */
    public String resolveUser(String user, String deviceId) {
        return hasDefaultUser(deviceId) ? defaultUser : user;
    }

    public boolean isSpecialMode() {
        return mode == 101;
    }

    /**
     * True only when mode is 101 and defaultUser is not empty.
     */
    public boolean hasDefaultUser(String deviceId) {
        return isSpecialMode() && !TextUtils.isEmpty(defaultUser);
    }

    /**
     * Asks the presenter to load settings for the given user, whereas loadDevices always uses the
     * login user and calls refreshDeviceSettings.
     */
    public void refreshDevices(String user) {
        if (presenter != null) {
            presenter.loadDeviceSettings(user);
        }
    }

    /**
     * Maps a model string to a command family. The EC810, W0 and IPC_300 cameras give 2 and their
     * hubs give 3. EC810PRO, HC320, EC810_PLUS, W1 and W2 give 6, IPC_UNKNOWN gives 100, and any
     * other type gives 1. For example, an IPC_300_HUB model returns 3.
     */
    public int getCmdType(String type) {
        if (IpcType.getIpcType(type) == IpcType.EC810_CAM || IpcType.getIpcType(type) == IpcType.W0_CAM || IpcType.getIpcType(type) == IpcType.IPC_300_CAM) {
            return 2;
        } else if (IpcType.getIpcType(type) == IpcType.EC810_HUB || IpcType.getIpcType(type) == IpcType.W0_HUB || IpcType.getIpcType(type) == IpcType.IPC_300_HUB) {
            return 3;
        } else if (IpcType.getIpcType(type) == IpcType.EC810PRO || IpcType.getIpcType(type) == IpcType.HC320 || IpcType.getIpcType(type) == IpcType.EC810_PLUS || IpcType.getIpcType(type) == IpcType.W1 || IpcType.getIpcType(type) == IpcType.W2) {
            return 6;
        } else if (IpcType.getIpcType(type) == IpcType.IPC_UNKNOWN) {
            return 100;
        } else {
            return 1;
        }
    }

    /**
     * Returns the same families as getCmdType, except that IPC_300 devices get their own codes: 4
     * for the camera and 5 for the hub. DeviceSettingResultListener uses these codes to choose the
     * doorbell requests; for example, IPC_300_CAM gets command type 2 and sub type 4.
     */
    public int getSubCmdType(String type) {
        if (IpcType.getIpcType(type) == IpcType.EC810_CAM || IpcType.getIpcType(type) == IpcType.W0_CAM) {
            return 2;
        } else if (IpcType.getIpcType(type) == IpcType.EC810_HUB || IpcType.getIpcType(type) == IpcType.W0_HUB) {
            return 3;
        } else if (IpcType.getIpcType(type) == IpcType.IPC_300_CAM) {
            return 4;
        } else if (IpcType.getIpcType(type) == IpcType.IPC_300_HUB) {
            return 5;
        } else if (IpcType.getIpcType(type) == IpcType.EC810PRO || IpcType.getIpcType(type) == IpcType.HC320 || IpcType.getIpcType(type) == IpcType.EC810_PLUS || IpcType.getIpcType(type) == IpcType.W1 || IpcType.getIpcType(type) == IpcType.W2) {
            return 6;
        } else if (IpcType.getIpcType(type) == IpcType.IPC_UNKNOWN) {
            return 100;
        } else {
            return 1;
        }
    }

    public static class DeviceCmdApiHolder {
        /**
         * Built once, when the JVM first initializes this holder class, which happens the first
         * time getInstance or this field is used.
         */
        public static final DeviceCmdApi instance = new DeviceCmdApi();

        public static DeviceCmdApi getInstance() {
            return instance;
        }
    }

    /**
     * The order matters: the map exists before the presenter is built, and loadDevices runs last.
     * loadDevices reaches the presenter only if setPresenter has already been called by then.
     */
    public final void initialize() {
        cmdParamMap = new HashMap();
        new DeviceCmdApiPresenter(this);
        loadDevices();
    }

    public final boolean hasCachedParam(String device) {
        // False for a null map, for an unknown id and for an id that maps to null.
        if (cmdParamMap == null || !cmdParamMap.containsKey(device) || cmdParamMap.get(device) == null) {
            return false;
        }

        return true;
    }

    /**
     * A miss does more than return null: it also asks the presenter to reload the login user's
     * devices. Once showDeviceResult has stored them, the same call can succeed later.
     */
    public final DeviceCmdParam getParam(String device) {
        if (hasCachedParam(device) && isValidParam((DeviceCmdParam) cmdParamMap.get(device))) {
            return (DeviceCmdParam) cmdParamMap.get(device);
        } else {
            loadDevices();
            return null;
        }
    }

    /**
     * Requires a user, a device id and a model, and rejects 100 as either command type, which is
     * the code getCmdType and getSubCmdType give an IPC_UNKNOWN model.
     */
    public boolean isValidParam(DeviceCmdParam param) {
        return param != null && !TextUtils.isEmpty(param.getUser()) && !TextUtils.isEmpty(param.getDeviceId()) && !TextUtils.isEmpty(param.getModel()) && param.getCmdType() != 100 && param.getSubCmdType() != 100;
    }

    /**
     * Receives the stored command results of one device; each get* method below supplies its own
     * implementation.
     */
    public interface GetDeviceCmdResultListener {
        void onCmdResult(DeviceCmdResultEntity cmdResultEntity);
    }

    public final void notifyState(int state, boolean isOpen, OnSwitchStateListener listener) {
        if (listener != null) {
            listener.onStateInfo(state, isOpen);
        }
    }

    /**
     * Used to confirm an upgrade-type command. A state of 0 is passed on at once. Any other state
     * makes the method query the cloud's update status after a 3000 ms delay, and the listener
     * then gets 0 only if that status reports success.
     */
    public final void fetchUpdateStatus(final String device, final int state, final OnActionResultListener listener) {
        if (state == 0) {
            notifyResultDirect(state, listener);
            return;
        }

        RxUtil.subscribe(
                "",
                DeviceService.getInstance().getDeviceUpdateStatus(device).delay(3000, TimeUnit.MILLISECONDS),
                new Observer<BaseResponse<DeviceUpdateStatusResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed status request counts as a failed update.
                        notifyResultDirect(-1, listener);
                    }

                    @Override
                    public void onNext(BaseResponse<DeviceUpdateStatusResult> result) {
                        boolean isSuccess = false;
                        // A non-success code or missing data leaves isSuccess false, so the
                        // listener gets -1.
                        if (result != null && result.getCode() == StateCode.SUCCESS.code && result.getData() != null) {
                            DeviceUpdateStatusResult data = result.getData();
                            // The outcome rests only on the type field of the status, as judged by
                            // DeviceHelper.isUpdateSuccess.
                            isSuccess = DeviceHelper.isUpdateSuccess(data.getType());
                        }
                        notifyResultDirect(isSuccess ? 0 : -1, listener);
                    }
                }
        );
    }

    public final void notifyResultDirect(int state, OnActionResultListener listener) {
        if (listener != null) {
            listener.onResult(state);
        }
    }

    public final String getLoginUserId() {
        return SDKGlobalData.getInstance().getAccount();
    }

    public final Context getContext() {
        return SDKDataAPI.getInstance().getContext();
    }

    public final boolean isLoginUser(String user) {
        // Compares case-insensitively with the signed-in account, and is false when either side is
        // empty, so nothing is cached while no one is signed in.
        return !TextUtils.isEmpty(user) && !TextUtils.isEmpty(SDKGlobalData.getInstance().getAccount()) && user.equalsIgnoreCase(SDKGlobalData.getInstance().getAccount());
    }

    public void loadDevices() {
        // Needs both a presenter and a signed-in account; without either it returns and the table
        // stays as it is.
        if (presenter == null) {
            return;
        }

        if (TextUtils.isEmpty(getLoginUserId())) {
            return;
        }

        presenter.refreshDeviceSettings(getLoginUserId());
    }

    @Override
    public void showDeviceResult(int state, String user, DeviceComplexResult result) {
        // Results for any user other than the login user are dropped, so device lists for another
        // account never reach the table.
        if (result == null || TextUtils.isEmpty(user) || !user.equalsIgnoreCase(getLoginUserId())) {
            return;
        }

        // Bind devices are stored before gateway devices, so a gateway entry with the same uuid
        // replaces the bind entry, including its parent id.
        cacheBindDevices(user, result.getBindDevices());

        cacheGatewayDevices(user, result.getGatewayDevices());
    }

    public void cacheBindDevices(String user, List bindDeviceList) {
        // This login check also applies to callers other than showDeviceResult.
        if (!isLoginUser(user)) {
            return;
        }

        if (CollectionUtil.isEmpty(bindDeviceList)) {
            return;
        }

        List list = new ArrayList();
        List<BindDevice> nonNullValueList = CollectionUtil.nullToEmptyList(bindDeviceList);

        for (BindDevice bindDevice : nonNullValueList) {
            if(bindDevice == null) {
                continue;
            }

            // Each bound device becomes a parameter whose command types come from its model and
            // whose PDeviceId is its parent uuid.
            DeviceCmdParam cmdParam = new DeviceCmdParam();
            cmdParam.setUser(user);
            cmdParam.setDeviceId(bindDevice.getUuid());
            cmdParam.setModel(bindDevice.getType());
            cmdParam.setCmdType(getCmdType(bindDevice.getType()));
            cmdParam.setSubCmdType(getSubCmdType(bindDevice.getType()));
            cmdParam.setPDeviceId(bindDevice.getPuuid());
            list.add(cmdParam);
        }

        storeParams(list);
    }

    /**
     * Works like cacheBindDevices, except that gateway devices get no parent id.
     */
    public void cacheGatewayDevices(String user, List gatewayDeviceList) {
        if (!isLoginUser(user)) {
            return;
        }

        if (CollectionUtil.isEmpty(gatewayDeviceList)) {
            return;
        }

        List list = new ArrayList();
        List<GatewayDevice> nonNullValueList = CollectionUtil.nullToEmptyList(gatewayDeviceList);

        for (GatewayDevice gatewayDevice : nonNullValueList) {
            if(gatewayDevice == null) {
                continue;
            }

            DeviceCmdParam cmdParam = new DeviceCmdParam();
            cmdParam.setUser(user);
            cmdParam.setDeviceId(gatewayDevice.getUuid());
            cmdParam.setModel(gatewayDevice.getType());
            cmdParam.setCmdType(getCmdType(gatewayDevice.getType()));
            cmdParam.setSubCmdType(getSubCmdType(gatewayDevice.getType()));
            list.add(cmdParam);
        }

        storeParams(list);
    }

    @Override
    public void setPresenter(DeviceCmdApiContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Receives the device's answer. On state 0 the fresh info is stored through DeviceApi and then
     * reported; that store is neither waited for nor checked. On any other state the cached info
     * is reported together with the failure state.
     */
    public final void fetchFormatInfo(final String user, final String device, final OnGetFormatInfoListener listener, final int state, final FormatInfo results, final FormatInfo cacheResults) {
        if (state == 0) {
            RxUtil.subscribeSilently("", DeviceApi.getInstance().sendFormatInfo(true, user, device, results));
            if (listener != null) {
                listener.onGetFormatInfo(state, results);
            }
        } else {
            if (listener != null) {
                listener.onGetFormatInfo(state, cacheResults);
            }
        }
    }

    /**
     * Follows the same pattern as fetchFormatInfo, for motion area info.
     */
    public final void fetchMTArea(final String user, final String device, final OnGetMTAreaListener listener, final int state, final MTAreaInfo results, final MTAreaInfo cacheResults) {
        if (state == 0) {
            RxUtil.subscribeSilently("", DeviceApi.getInstance().sendMtAreaInfo(true, user, device, results));
            if (listener != null) {
                listener.onGetAreaInfoResult(state, results);
            }
        } else {
            if (listener != null) {
                listener.onGetAreaInfoResult(state, cacheResults);
            }
        }
    }

    /**
     * Follows the same pattern, and unpacks the record days for the listener.
     */
    public final void fetchRecDates(final String user, final String device, final OnGetRecDatesListener listener, final int state, final SDCardRecDayResult result, final SDCardRecDayResult cacheResult) {
        if (state == 0) {
            RxUtil.subscribeSilently("", DeviceApi.getInstance().sendSdCardRecDay(true, user, device, result));
            if (listener != null) {
                int[] recDates = null;
                int today = 0;
                // A null result gives the listener a null list and a today value of 0, and the
                // cached branch below does the same.
                if (result != null) {
                    recDates = result.getList();
                    today = result.getToday();
                }
                listener.onRecDates(state, recDates, today);
            }
        } else {
            if (listener != null) {
                int[] recDates = null;
                int today = 0;
                if (cacheResult != null) {
                    recDates = cacheResult.getList();
                    today = cacheResult.getToday();
                }
                listener.onRecDates(state, recDates, today);
            }
        }
    }

    /**
     * On success the new value is stored through sendLedOn and open is reported. On failure the
     * cached value isCache is reported with the failure state, and nothing is stored.
     */
    public final void setSwitchState(final String user, final String device, final OnSwitchStateListener listener, final int state, final boolean open, final boolean isCache) {
        boolean newState = open;
        if (state == 0) {
            RxUtil.subscribeSilently("", DeviceApi.getInstance().sendLedOn(true, user, device, open));
        } else {
            newState = isCache;
        }
        notifyState(state, newState, listener);
    }

    /**
     * Works like setSwitchState, except that the new value is stored through sendRotate.
     */
    public final void setSwitchStateRemote(final String user, final String device, final OnSwitchStateListener listener, final int state, final boolean open, final boolean isCache) {
        boolean newState = open;
        if (state == 0) {
            RxUtil.subscribeSilently("", DeviceApi.getInstance().sendRotate(true, user, device, open));
        } else {
            newState = isCache;
        }
        notifyState(state, newState, listener);
    }

    /**
     * On success the passed values are stored as a SyncTimeResult and echoed to the listener. On
     * failure the cached time is reported instead, or 0, 0 and 0 when nothing is cached.
     */
    public final void notifyTime(String user, String device, OnGetTimeListener listener, int state, int mode, float timeZone, int timeOffset, SyncTimeResult cacheTimeResult) {
        int newMode = mode;
        float newTimeZone = timeZone;
        int newTimeOffset = timeOffset;
        if (state == 0) {
            SyncTimeResult result = new SyncTimeResult();
            result.setMode(mode);
            result.setTimeZone(timeZone);
            result.setTimeOffset(timeOffset);
            RxUtil.subscribeSilently("", DeviceApi.getInstance().sendSyncTime(true, user, device, result));
        } else {
            newMode = cacheTimeResult != null ? cacheTimeResult.getMode() : 0;
            newTimeZone = cacheTimeResult != null ? cacheTimeResult.getTimeZone() : 0;
            newTimeOffset = cacheTimeResult != null ? cacheTimeResult.getTimeOffset() : 0;
        }
        if (listener != null) {
            listener.onGetTime(state, newMode, newTimeZone, newTimeOffset);
        }
    }

    /**
     * Every reply is logged before the listener gets it, including the one sent with the cache
     * code.
     */
    public final void notifyDeviceSetting(DeviceCmdParam param, int state, DeviceComplexSetting deviceComplexSetting, OnGetDeviceSetting listener) {
        DeviceCmdDebugHelper.logResponse("CMD_API_GET_DEVICE_SETTING", param, state);
        if (listener != null) {
            listener.onDeviceSetting(state, deviceComplexSetting);
        }
    }

    /**
     * Starts at 3 and is lowered only through decreaseRetryCount; nothing in this class restores
     * it. Because it lives on the single instance, every caller shares the same countdown.
     */
    public int retryCount = 3;

    public String encryptWithRsaBase64(String content) {
        // Base64 text of the RSA ciphertext produced by encryptWithRsa.
        return ByteUtil.toBase64String(encryptWithRsa(content));
    }

    /**
     * Encrypts with the RSA public key read from a PEM file in the app's files directory; any
     * exception is logged and null is returned.
     */
    public byte[] encryptWithRsa(String content) {
        byte[] signatureData = null;
        try {
            DorbevoSecurityRSAConfig rsaConfig = new DorbevoSecurityRSAConfig(FileUtil.getFilesDirPath(getContext()) + File.separator + "rsa_victure_public.pem");
            DorbevoSecurityCreator securityCreator = new DorbevoSecurityCreator(getContext(), SecurityType.SECURITY_TYPE_RSA, rsaConfig);
            signatureData = securityCreator.encrypt(content);
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
        return signatureData;
    }

    // ---- Device commands: cached result first (state 101), then the camera's answer ----

    /**
     * Loads the stored command results of this device for the user on the io thread and hands
     * them (null when none are stored) to resultListener.
     */
    public final void getDeviceCmdResult(final String user, final String device, GetDeviceCmdResultListener resultListener) {
        // The owner is resolved first so that default-user mode reads the rows stored under
        // defaultUser. defer delays the database query until subscription, whereas Observable.just
        // alone would run it on the calling thread while the chain is built.
        DeviceCmdResultObserver observer = new DeviceCmdResultObserver();
        observer.resultListener = resultListener;
        final String owner = resolveUser(user, device);
        RxUtil.subscribe("", Observable.defer(() -> Observable.just(DeviceCmdResultService.getInstance().findCmdResult(owner, device))), observer);
    }

    private DeviceCmdService cmdService() {
        // Looks up DeviceCmdService with the current application context on each call.
        return DeviceCmdService.getInstance(getContext());
    }

    public void getSdcardRecordList(String user, String device, long recordDate, OnGetSdcardRecordListener listener) {
        DeviceCmdParam param = getParam(device);
        // Types 2 and 6 use the camera record query, which takes an int, so recordDate is narrowed
        // to its low 32 bits. Other types, and devices missing from the table (null param), take
        // the general query.
        if (param != null && (param.getCmdType() == 2 || param.getCmdType() == 6)) {
            CamSdcardRecordListForwarder wrapper = new CamSdcardRecordListForwarder();
            wrapper.listener = listener;
            cmdService().camGetRecList(device, (int) recordDate, wrapper);
            return;
        }
        SdcardRecordListForwarder wrapper = new SdcardRecordListForwarder();
        wrapper.listener = listener;
        cmdService().getSDcardRecordList(device, recordDate, wrapper);
    }

    /**
     * Always uses the camera query, whatever the device's cached type.
     */
    public void getCamRecordList(String device, int time, OnGetSdcardRecordListener listener) {
        CamRecordListForwarder wrapper = new CamRecordListForwarder();
        wrapper.listener = listener;
        cmdService().camGetRecList(device, time, wrapper);
    }

    /** The stored record list of the device, answered with requestId as its state. */
    public void getCachedSdcardRecordList(String user, final String device, int requestId, OnGetSdcardRecordListener listener) {
        CachedSdcardRecordListObserver observer = new CachedSdcardRecordListObserver();
        observer.listener = listener;
        observer.requestId = requestId;
        final String owner = resolveUser(user, device);
        RxUtil.subscribe("", Observable.defer(() -> Observable.just(DeviceCmdResultService.getInstance().findCmdResult(owner, device))), observer);
    }

    /**
     * Goes straight to the camera and adapts the all-settings answer to OnGetDeviceSetting,
     * without reading stored results.
     */
    public void getAllSettingsV2(String device, OnGetDeviceSetting listener) {
        AllSettingsV2ToDeviceSettingAdapter wrapper = new AllSettingsV2ToDeviceSettingAdapter();
        wrapper.deviceSettingListener = listener;
        cmdService().getCamAllSettingsV2(device, wrapper);
    }

    /**
     * Like the get* methods below, this builds a handler that holds this api, the device and the
     * listener, and getDeviceCmdResult then hands it the stored results.
     */
    public void getDeviceSetting(String user, String device, OnGetDeviceSetting listener) {
        DeviceSettingCmdResultHandler handler = new DeviceSettingCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.deviceSettingListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    /**
     * Queries the camera info directly and adapts it to OnGetDeviceSetting, without reading stored
     * results.
     */
    public void getSubCamSetting(String device, OnGetDeviceSetting listener) {
        SubCamInfoToDeviceSettingAdapter wrapper = new SubCamInfoToDeviceSettingAdapter();
        wrapper.deviceSettingListener = listener;
        cmdService().camGetInfo(device, wrapper);
    }

    /** The camera's settings without the stored ones first. */
    public void refreshDeviceSetting(String device, OnGetDeviceSetting listener) {
        RefreshedAllSettingsV2ToDeviceSettingAdapter wrapper = new RefreshedAllSettingsV2ToDeviceSettingAdapter();
        wrapper.deviceSettingListener = listener;
        cmdService().getCamAllSettingsV2(device, wrapper);
    }

    public void getRecordAudio(String user, String device, OnSwitchStateListener listener) {
        RecordAudioCmdResultHandler handler = new RecordAudioCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getLed(String user, String device, OnSwitchStateListener listener) {
        LedCmdResultHandler handler = new LedCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getRotate(String user, String device, OnSwitchStateListener listener) {
        RotateCmdResultHandler handler = new RotateCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getLoopRecord(String user, String device, OnSwitchStateListener listener) {
        LoopRecordCmdResultHandler handler = new LoopRecordCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getSleep(String user, String device, OnSwitchStateListener listener) {
        SleepCmdResultHandler handler = new SleepCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    /** The camera's ICR mode as an IR mode, without the stored one first. */
    public void getIcrDirect(String device, OnIRModeListener listener) {
        IcrToIrModeAdapter wrapper = new IcrToIrModeAdapter();
        wrapper.listener = listener;
        cmdService().getIcr(device, wrapper);
    }

    /**
     * This path, unlike getIcrDirect, starts from the stored results.
     */
    public void getIRMode(String user, String device, OnIRModeListener listener) {
        IrModeCmdResultHandler handler = new IrModeCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getTime(String user, String device, OnGetTimeListener listener) {
        TimeCmdResultHandler handler = new TimeCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getMotionTrack(String user, String device, OnSwitchStateListener listener) {
        MotionTrackCmdResultHandler handler = new MotionTrackCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    /**
     * From here on the handlers name their fields deviceCmdApi and deviceUid or deviceId rather
     * than cmdApi, so check each class when wiring a new one.
     */
    public void getMotionDetectLevel(String user, String device, OnMotionDetectLevelListener listener) {
        MotionDetectLevelCmdResultHandler handler = new MotionDetectLevelCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getSoundDetectLevel(String user, String device, OnSoundDetectLevelListener listener) {
        SoundDetectLevelCmdResultHandler handler = new SoundDetectLevelCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getMotionDetectPlan(String user, String device, OnMotionDetectPlanListener listener) {
        MotionDetectPlanCmdResultHandler handler = new MotionDetectPlanCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getSoundDetectPlan(String user, String device, OnSoundDetectPlanListener listener) {
        SoundDetectPlanCmdResultHandler handler = new SoundDetectPlanCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getSpeakerInfo(String user, String device, OnGetSpeakerInfoListener listener) {
        SpeakerInfoCmdResultHandler handler = new SpeakerInfoCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    /** In the default-user mode the camera is asked whatever its cached type; else by type. */
    public void getFormatInfo(String user, String device, OnGetFormatInfoListener listener) {
        // In default-user mode getDeviceCmdResult also looks up under defaultUser, so both the
        // stored lookup and the handler choice follow that mode.
        if (hasDefaultUser(device)) {
            DefaultUserFormatInfoCmdResultHandler handler = new DefaultUserFormatInfoCmdResultHandler();
            handler.deviceCmdApi = this;
            handler.deviceUid = device;
            handler.listener = listener;
            getDeviceCmdResult(user, device, handler);
            return;
        }
        FormatInfoCmdResultHandler handler = new FormatInfoCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getWifiSingleInfo(String user, String device, OnGetWifiSingleInfoListener listener) {
        WifiSingleInfoCmdResultHandler handler = new WifiSingleInfoCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceUid = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    /**
     * The two handlers are wired through different field names: deviceCmdApi and listener here,
     * cmdApi and recDatesListener below.
     */
    public void getSdCardRecDay(String user, String device, OnGetRecDatesListener listener) {
        if (hasDefaultUser(device)) {
            DefaultUserSdCardRecDayCmdResultHandler handler = new DefaultUserSdCardRecDayCmdResultHandler();
            handler.deviceCmdApi = this;
            handler.deviceUid = device;
            handler.listener = listener;
            getDeviceCmdResult(user, device, handler);
            return;
        }
        SdCardRecDayCmdResultHandler handler = new SdCardRecDayCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.recDatesListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getMTAreaInfo(String user, String device, OnGetMTAreaListener listener) {
        MTAreaInfoCmdResultHandler handler = new MTAreaInfoCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.areaInfoListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void formatSdCard(String device, OnActionResultListener listener) {
        FormatSdCardResultForwarder wrapper = new FormatSdCardResultForwarder();
        wrapper.cmdApi = this;
        wrapper.resultListener = listener;
        // Hubs (type 3) use the hub format command. Every other type, and any device not yet in
        // the table, uses the camera format command.
        DeviceCmdParam param = getParam(device);
        if (param != null && param.getCmdType() == 3) {
            cmdService().hubSDcardFmt(device, wrapper);
        } else {
            cmdService().formatSdCard(device, wrapper);
        }
    }

    /** The upgrades below report a failed command only after the cloud's upgrade status says so. */
    public void camUpgrade(String device, String mode, String version, String pkt, String md5, OnActionResultListener listener) {
        // Each upgrade wrapper holds this api and the device id next to the listener.
        CamUpgradeResultForwarder wrapper = new CamUpgradeResultForwarder();
        wrapper.cmdApi = this;
        wrapper.deviceUid = device;
        wrapper.resultListener = listener;
        cmdService().camUpgrade(device, mode, version, pkt, md5, wrapper);
    }

    public void hubUpgrade(String device, String mode, String version, String pkt, String md5, OnActionResultListener listener) {
        HubUpgradeResultForwarder wrapper = new HubUpgradeResultForwarder();
        wrapper.cmdApi = this;
        wrapper.deviceUid = device;
        wrapper.resultListener = listener;
        cmdService().hubUpgrade(device, mode, version, pkt, md5, wrapper);
    }

    public void hubComboUpgrade(String device, ComboUpgradeInfo info, OnActionResultListener listener) {
        HubComboUpgradeResultForwarder wrapper = new HubComboUpgradeResultForwarder();
        wrapper.cmdApi = this;
        wrapper.deviceUid = device;
        wrapper.resultListener = listener;
        cmdService().hubComboUpgrade(device, info, wrapper);
    }

    /**
     * Here the package is given as a file path together with an alias, unlike the camera and hub
     * upgrades, which take a mode, a packet and an md5.
     */
    public void upgrade(String device, String alias, String version, String versionFilePath, OnActionResultListener listener) {
        UpgradeResultForwarder wrapper = new UpgradeResultForwarder();
        wrapper.cmdApi = this;
        wrapper.deviceUid = device;
        wrapper.resultListener = listener;
        cmdService().upgrade(device, alias, version, versionFilePath, wrapper);
    }

    public void getRingtoneIndex(String user, String device, OnGetStateListener listener) {
        RingtoneIndexCmdResultHandler handler = new RingtoneIndexCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.stateListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getRingtoneVolume(String user, String device, OnGetStateListener listener) {
        RingtoneVolumeCmdResultHandler handler = new RingtoneVolumeCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.stateListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getPirState(String user, String device, OnGetPirStateListener listener) {
        PirStateCmdResultHandler handler = new PirStateCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.pirStateListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getPirPlan(String user, String device, OnGetPirPlanListener listener) {
        PirPlanCmdResultHandler handler = new PirPlanCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.pirPlanListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getPirAi(String user, String device, OnSwitchStateListener listener) {
        PirAiCmdResultHandler handler = new PirAiCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.switchListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getDoorbellPressAudio(String user, String device, OnSwitchStateListener listener) {
        DoorbellPressAudioCmdResultHandler handler = new DoorbellPressAudioCmdResultHandler();
        handler.cmdApi = this;
        handler.deviceUid = device;
        handler.switchListener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getQuickReplyMsgList(String user, String device, OnGetQuickReplyMsgListResultListener listener) {
        QuickReplyMsgListCmdResultHandler handler = new QuickReplyMsgListCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getPirDistance(String user, String device, OnGetStateListener listener) {
        PirDistanceCmdResultHandler handler = new PirDistanceCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getTamper(String user, String device, OnSwitchStateListener listener) {
        TamperCmdResultHandler handler = new TamperCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getPdZone(String user, String device, OnGetZoneInfoListener listener) {
        PdZoneCmdResultHandler handler = new PdZoneCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getPowerFreq(String user, String device, OnGetStateListener listener) {
        PowerFreqCmdResultHandler handler = new PowerFreqCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void reboot(String device, OnActionResultListener listener) {
        RebootResultForwarder wrapper = new RebootResultForwarder();
        wrapper.listener = listener;
        // Hubs restart with the hub command; everything else, unknown devices included, uses the
        // camera command.
        DeviceCmdParam param = getParam(device);
        if (param != null && param.getCmdType() == 3) {
            cmdService().hubReboot(device, wrapper);
        } else {
            cmdService().camReboot(device, wrapper);
        }
    }

    public void getPowerOnAudioPlay(String user, String device, OnSwitchStateListener listener) {
        PowerOnAudioPlayCmdResultHandler handler = new PowerOnAudioPlayCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    public void getBatteryLevel(String user, String device, OnGetBatteryListener listener) {
        BatteryLevelCmdResultHandler handler = new BatteryLevelCmdResultHandler();
        handler.deviceCmdApi = this;
        handler.deviceId = device;
        handler.listener = listener;
        getDeviceCmdResult(user, device, handler);
    }

    /**
     * Image days and recording days come straight from the device, without a stored copy being
     * read first.
     */
    public void getImgsDates(String device, OnGetRecDatesListener listener) {
        ImgsDatesForwarder wrapper = new ImgsDatesForwarder();
        wrapper.listener = listener;
        cmdService().getImgsDates(device, wrapper);
    }

    public void getCamRecDates(String device, OnGetRecDatesListener listener) {
        CamRecDatesForwarder wrapper = new CamRecDatesForwarder();
        wrapper.listener = listener;
        cmdService().camGetRecDates(device, wrapper);
    }

    public void getPirStateV2(String device, OnGetPirStateV2Listener listener) {
        // The PIR mode read is adapted to the V2 listener, and no stored result is read.
        PirStateToV2Adapter wrapper = new PirStateToV2Adapter();
        wrapper.listener = listener;
        cmdService().camGetPIRMode(device, wrapper);
    }

    /**
     * Asks the cloud to wake the device; with shouldRetry a failed answer is asked again while
     * retries are left. The listener gets 0 when the device is awake, else -1.
     */
    public void wakeDevice(String device, boolean shouldRetry, OnActionResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The cloud request carries the device id under the key uuid.
        params.put("uuid", device);
        WakeDeviceErrorToResponse onError = new WakeDeviceErrorToResponse();
        onError.deviceId = device;
        WakeDeviceResponseToAwake toState = new WakeDeviceResponseToAwake();
        toState.deviceId = device;
        toState.shouldRetry = shouldRetry;
        WakeDeviceRetryPolicy retry = new WakeDeviceRetryPolicy();
        retry.deviceId = device;
        retry.deviceCmdApi = this;
        WakeDeviceObserver observer = new WakeDeviceObserver();
        observer.deviceId = device;
        observer.listener = listener;
        Observable wake = WebApiRxHelper.INSTANCE.requestGetSecret("device/wake", params, new HashMap<String, String>(), null, null);
        // The order matters: onErrorReturn turns a failed request into a response before flatMap
        // checks it. As a result, only errors raised after that point, by toState, reach the
        // retryWhen policy.
        RxUtil.subscribe("", wake.onErrorReturn(onError).flatMap(toState).retryWhen(retry), observer);
    }

    // ---- Settings: each command goes to the camera as DeviceCmdService builds it ----

    public void setMotionDetectLevel(String device, MotionDetectLevel level, OnActionResultListener listener) {
        // Setters without routing send the command as DeviceCmdService builds it and pass the
        // caller's listener through unchanged.
        cmdService().setMotionDetectLevel(device, level, listener);
    }

    public void setSoundDetectLevel(String device, SoundDetectLevel level, OnActionResultListener listener) {
        cmdService().setSoundDetectLevel(device, level, listener);
    }

    public void setMotionDetectPlan(String device, List<AlertPlanItem> plans, OnActionResultListener listener) {
        cmdService().setMotionAlertPlanV2(device, plans, listener);
    }

    public void setSoundDetectPlan(String device, List<AlertPlanItem> plans, OnActionResultListener listener) {
        cmdService().setSoundAlertPlanV2(device, plans, listener);
    }

    public void setLed(String device, boolean isOn, OnActionResultListener listener) {
        DeviceCmdParam param = getParam(device);
        // Hubs (3) and type 6 devices get the hub LED command; cameras and devices missing from
        // the table get setLED. For example, an HC320 maps to 6 and so goes to hubSetLed, whereas
        // getSdcardRecordList treats 6 like a camera.
        if (param != null && (param.getCmdType() == 3 || param.getCmdType() == 6)) {
            cmdService().hubSetLed(device, isOn, listener);
        } else {
            cmdService().setLED(device, isOn, listener);
        }
    }

    public void setIcr(String device, ICRMode mode, OnActionResultListener listener) {
        cmdService().setIcr(device, mode, listener);
    }

    public void setIRMode(String device, IRMode mode, OnActionResultListener listener) {
        cmdService().camSetIR(device, mode, listener);
    }

    public void setTime(String device, int mode, float timeZone, int timeOffset, OnActionResultListener listener) {
        DeviceCmdParam param = getParam(device);
        // Uses the same routing as setLed for the time setting.
        if (param != null && (param.getCmdType() == 3 || param.getCmdType() == 6)) {
            cmdService().hubSetTime(device, mode, timeZone, timeOffset, listener);
        } else {
            cmdService().setTime(device, mode, timeZone, timeOffset, listener);
        }
    }

    public void setPirState(String device, PirState pirState, OnActionResultListener listener) {
        // The PIR mode and plan setters always use the camera commands.
        cmdService().camSetPIRMode(device, pirState, listener);
    }

    public void setPirPlan(String device, PirPlan pirPlan, OnActionResultListener listener) {
        cmdService().camSetPIRPlan(device, pirPlan, listener);
    }

    public void setRecordAudio(String device, boolean isOn, OnActionResultListener listener) {
        cmdService().setCamRecordWithAudio(device, isOn, listener);
    }

    public void setLoopRecord(String device, boolean isOn, OnActionResultListener listener) {
        DeviceCmdParam param = getParam(device);
        // Uses the same routing as setLed for loop recording.
        if (param != null && (param.getCmdType() == 3 || param.getCmdType() == 6)) {
            cmdService().hubSetLoopRec(device, isOn, listener);
        } else {
            cmdService().setLoopRecord(device, isOn, listener);
        }
    }

    public void setSleep(String device, boolean isSleep, OnActionResultListener listener) {
        cmdService().setSleep(device, isSleep, listener);
    }

    public void setMotionTrack(String device, boolean isOn, OnActionResultListener listener) {
        cmdService().setMotionTrack(device, isOn, listener);
    }

    public void setRotate(String device, boolean isRotate, OnActionResultListener listener) {
        cmdService().setRotateImg(device, isRotate, listener);
    }
}
