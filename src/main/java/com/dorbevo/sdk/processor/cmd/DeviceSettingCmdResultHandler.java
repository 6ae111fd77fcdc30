/*
 * Answers a cached command result by calling the device-setting listener twice: first with the
 * stored entity under the cache code, then with the result of a live device query. The command
 * parameter cached for this device picks the part that is read. Type 1 reads all settings. Types 2
 * and 6 read doorbell info for sub type 4 and camera info otherwise. Type 3 reads doorbell hub
 * info for sub type 5 and hub info otherwise. On live success the fresh value replaces the cached
 * one and is also sent upward through DeviceApi. cmdApi and deviceId must be set before
 * onCmdResult runs.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.DeviceComplexSetting;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetAllSettingsV2Listener;
import com.dorbevo.sdk.listener.OnGetDoorbellHubInfoListener;
import com.dorbevo.sdk.listener.OnGetDoorbellInfoListener;
import com.dorbevo.sdk.listener.OnGetHubInfoListener;
import com.dorbevo.sdk.listener.OnGetSubCamInfoListener;
import com.dorbevo.sdk.processor.cmd.listener.OnGetDeviceSetting;
import com.dorbevo.sdk.processor.device.DeviceApi;

class DeviceSettingCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    /**
     * Owner API, used here for the cached parameter, app context, login user and every dispatch.
     */
    public DeviceCmdApi cmdApi;
    /**
     * Device whose cached parameter is looked up and whose live data is queried and sent upward.
     */
    public String deviceId;
    /**
     * Receives both dispatches of a branch; it is null-checked only on the missing-parameter path.
     */
    public OnGetDeviceSetting deviceSettingListener;

    DeviceSettingCmdResultHandler() {
    }

    /**
     * The entity may be null: each branch then caches a null part, yet still dispatches it and
     * starts the live query.
     */
    public void onCmdResult(DeviceCmdResultEntity deviceCmdResultEntity) {
        // The parameter is final so that the anonymous callbacks can reuse it for the second, live
        // dispatch.
        final DeviceCmdParam cachedParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_DEVICE_SETTING", cachedParam);
        // With no cached parameter, -1 and a null setting go straight to the listener, and no live
        // query starts.
        if (cachedParam == null) {
            OnGetDeviceSetting onGetDeviceSetting = this.deviceSettingListener;
            if (onGetDeviceSetting != null) {
                onGetDeviceSetting.onDeviceSetting(-1, (DeviceComplexSetting) null);
                return;
            }
            return;
        }
        // One instance is shared by the cache dispatch and the live callback, which writes the
        // fresh value into it before dispatching again.
        final DeviceComplexSetting deviceComplexSetting = new DeviceComplexSetting();
        // Type 1 covers the whole settings set.
        if (cachedParam.getCmdType() == 1) {
            deviceComplexSetting.setDevAllSettings(deviceCmdResultEntity != null ? deviceCmdResultEntity.getDevAllSettingsV2() : null);
            // The cached value is dispatched with CODE_CACHE before the live query is even
            // started, so listeners see cache first.
            DeviceCmdApi.dispatchDeviceSetting(this.cmdApi, cachedParam, SDKConstant.CODE_CACHE, deviceComplexSetting, this.deviceSettingListener);
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getCamAllSettingsV2(this.deviceId, new OnGetAllSettingsV2Listener() {
                public void onGetAllSettingsV2(int i, DevAllSettingsV2 devAllSettingsV2) {
                    // Only code 0 counts as success. On any other code, for example -1, the cached
                    // settings stay in place and are dispatched with that code.
                    if (i == 0 && deviceComplexSetting != null) {
                        // The fresh settings are sent upward with the first argument true; the
                        // observable is handed to RxUtil.subscribe and its outcome is not checked
                        // before dispatching.
                        RxUtil.subscribe("", DeviceApi.getInstance().sendAllSettings(true, DeviceCmdApi.getLoginUser(DeviceSettingCmdResultHandler.this.cmdApi), DeviceSettingCmdResultHandler.this.deviceId, devAllSettingsV2));
                        deviceComplexSetting.setDevAllSettings(devAllSettingsV2);
                    }
                    // The second dispatch carries the live code: 0 with fresh settings, or a
                    // nonzero code with the cached ones.
                    DeviceCmdApi.dispatchDeviceSetting(DeviceSettingCmdResultHandler.this.cmdApi, cachedParam, i, deviceComplexSetting, DeviceSettingCmdResultHandler.this.deviceSettingListener);
                }
            });
        } else if (cachedParam.getCmdType() == 2 || cachedParam.getCmdType() == 6) {
            // Types 2 and 6 share camera handling. Sub type 4 selects doorbell info, and any other
            // sub type, for example 1, selects plain camera info.
            if (cachedParam.getSubCmdType() == 4) {
                DoorbellInfo doorbellInfo = null;
                if (deviceCmdResultEntity != null) {
                    doorbellInfo = deviceCmdResultEntity.getDoorbellInfo();
                }
                deviceComplexSetting.setDoorbellInfo(doorbellInfo);
                DeviceCmdApi.dispatchDeviceSetting(this.cmdApi, cachedParam, SDKConstant.CODE_CACHE, deviceComplexSetting, this.deviceSettingListener);
                // The doorbell query uses the V2 call; success updates the shared object, sends
                // the info upward, then dispatches the live code.
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).camGetDoorbellInfoV2(this.deviceId, new OnGetDoorbellInfoListener() {
                    public void onInfo(int i, DoorbellInfo doorbellInfo) {
                        if (i == 0 && deviceComplexSetting != null) {
                            deviceComplexSetting.setDoorbellInfo(doorbellInfo);
                            RxUtil.subscribe("", DeviceApi.getInstance().sendDoorbellInfo(true, DeviceCmdApi.getLoginUser(DeviceSettingCmdResultHandler.this.cmdApi), DeviceSettingCmdResultHandler.this.deviceId, doorbellInfo));
                        }
                        DeviceCmdApi.dispatchDeviceSetting(DeviceSettingCmdResultHandler.this.cmdApi, cachedParam, i, deviceComplexSetting, DeviceSettingCmdResultHandler.this.deviceSettingListener);
                    }
                });
            } else {
                // For any sub type other than 4, only camera info is cached and refreshed.
                CameraInfo cameraInfo = null;
                if (deviceCmdResultEntity != null) {
                    cameraInfo = deviceCmdResultEntity.getCameraInfo();
                }
                deviceComplexSetting.setCameraInfo(cameraInfo);
                DeviceCmdApi.dispatchDeviceSetting(this.cmdApi, cachedParam, SDKConstant.CODE_CACHE, deviceComplexSetting, this.deviceSettingListener);
                // On failure the cached camera info is still dispatched, tagged with the failing
                // code.
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).camGetInfo(this.deviceId, new OnGetSubCamInfoListener() {
                    public void onSubCamInfo(int i, CameraInfo cameraInfo) {
                        if (i == 0 && deviceComplexSetting != null) {
                            deviceComplexSetting.setCameraInfo(cameraInfo);
                            RxUtil.subscribe("", DeviceApi.getInstance().sendCameraInfo(true, DeviceCmdApi.getLoginUser(DeviceSettingCmdResultHandler.this.cmdApi), DeviceSettingCmdResultHandler.this.deviceId, cameraInfo));
                        }
                        DeviceCmdApi.dispatchDeviceSetting(DeviceSettingCmdResultHandler.this.cmdApi, cachedParam, i, deviceComplexSetting, DeviceSettingCmdResultHandler.this.deviceSettingListener);
                    }
                });
            }
        } else if (cachedParam.getCmdType() == 3) {
            // Type 3 is a hub. Sub type 5 selects doorbell hub info, and any other sub type
            // selects plain hub info.
            if (cachedParam.getSubCmdType() == 5) {
                DoorbellHubInfo doorbellHubInfo2 = null;
                if (deviceCmdResultEntity != null) {
                    doorbellHubInfo2 = deviceCmdResultEntity.getDoorbellHubInfo();
                }
                deviceComplexSetting.setDoorbellHubInfo(doorbellHubInfo2);
                DeviceCmdApi.dispatchDeviceSetting(this.cmdApi, cachedParam, SDKConstant.CODE_CACHE, deviceComplexSetting, this.deviceSettingListener);
                // The live doorbell hub result replaces the cached value only when its code is 0.
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).hubGetDoorbellHubInfoV2(this.deviceId, new OnGetDoorbellHubInfoListener() {
                    public void onInfo(final int i, DoorbellHubInfo doorbellHubInfo) {
                        if (i == 0 && deviceComplexSetting != null) {
                            deviceComplexSetting.setDoorbellHubInfo(doorbellHubInfo);
                            RxUtil.subscribe("", DeviceApi.getInstance().sendDoorbellHubInfo(true, DeviceCmdApi.getLoginUser(DeviceSettingCmdResultHandler.this.cmdApi), DeviceSettingCmdResultHandler.this.deviceId, doorbellHubInfo));
                        }
                        DeviceCmdApi.dispatchDeviceSetting(DeviceSettingCmdResultHandler.this.cmdApi, cachedParam, i, deviceComplexSetting, DeviceSettingCmdResultHandler.this.deviceSettingListener);
                    }
                });
            } else {
                HubInfo hubInfo2 = null;
                if (deviceCmdResultEntity != null) {
                    hubInfo2 = deviceCmdResultEntity.getHubInfo();
                }
                deviceComplexSetting.setHubInfo(hubInfo2);
                DeviceCmdApi.dispatchDeviceSetting(this.cmdApi, cachedParam, SDKConstant.CODE_CACHE, deviceComplexSetting, this.deviceSettingListener);
                // Same two-step flow for plain hub info: cache dispatch first, then the live
                // dispatch with the query's code.
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).hubGetInfo(this.deviceId, new OnGetHubInfoListener() {
                    public void onGetHubInfo(final int i, HubInfo hubInfo) {
                        if (i == 0 && deviceComplexSetting != null) {
                            deviceComplexSetting.setHubInfo(hubInfo);
                            RxUtil.subscribe("", DeviceApi.getInstance().sendHubInfo(true, DeviceCmdApi.getLoginUser(DeviceSettingCmdResultHandler.this.cmdApi), DeviceSettingCmdResultHandler.this.deviceId, hubInfo));
                        }
                        DeviceCmdApi.dispatchDeviceSetting(DeviceSettingCmdResultHandler.this.cmdApi, cachedParam, i, deviceComplexSetting, DeviceSettingCmdResultHandler.this.deviceSettingListener);
                    }
                });
            }
        } else {
            // Any other type, for example 0 or 4, dispatches -1 with no setting and starts no live
            // query. Unlike the missing-parameter case, this path still goes through
            // dispatchDeviceSetting with the parameter.
            DeviceCmdApi.dispatchDeviceSetting(this.cmdApi, cachedParam, -1, (DeviceComplexSetting) null, this.deviceSettingListener);
        }
    }
}
