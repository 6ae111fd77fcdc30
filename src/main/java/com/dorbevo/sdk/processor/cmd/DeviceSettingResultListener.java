/*
 * Answers a device-settings request in two steps once getDeviceCmdResult has supplied the stored
 * results. It first reports the cached part of the settings with SDKConstant.CODE_CACHE, then asks
 * the device for fresh values and reports again with the device's state. The cached command type
 * and sub type decide which request is sent and which part of DeviceComplexSetting is filled: all
 * settings for type 1, doorbell or camera info for types 2 and 6, and doorbell hub or hub info for
 * type 3. Fresh values are stored through DeviceApi before the second report.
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

/**
 * Reaches the api only through DeviceCmdApi's static helpers.
 */
class DeviceSettingResultListener implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnGetDeviceSetting deviceSettingListener;
    public DeviceCmdApi api;

    public DeviceSettingResultListener(DeviceCmdApi api, String deviceId, OnGetDeviceSetting deviceSettingListener) {
        this.api = api;
        this.deviceId = deviceId;
        this.deviceSettingListener = deviceSettingListener;
    }

    @Override
    public void onCmdResult(final DeviceCmdResultEntity cmdResultEntity) {
        // A null here also makes getParam start a device reload, so a later request can find the
        // device.
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(api, deviceId);
        // The request is logged even when no parameter was found.
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_DEVICE_SETTING", param);
        // Without a cached parameter the command family is unknown. In that case a single reply of
        // -1 with no settings is sent, and the device is not asked.
        if (param == null) {
            DeviceComplexSetting deviceComplexSetting = null;
            if (deviceSettingListener != null) {
                deviceSettingListener.onDeviceSetting(-1, deviceComplexSetting);
            }

            return;
        }

        // One object serves both replies: the second reply changes it and sends it again, so a
        // listener that kept the cached one sees that object change.
        final DeviceComplexSetting complexSetting = new DeviceComplexSetting();

        // State 101 reports the cached values first; the device's reply follows.
        if (param.getCmdType() == 1) {
            // With no stored entity the cached report carries a null part, and the device query
            // still follows.
            complexSetting.setDevAllSettings(cmdResultEntity != null ? cmdResultEntity.getDevAllSettingsV2() : null);
            DeviceCmdApi.dispatchDeviceSetting(api, param, SDKConstant.CODE_CACHE, complexSetting, deviceSettingListener);
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(api)).getCamAllSettingsV2(deviceId, new
                    OnGetAllSettingsV2Listener() {
                        @Override
                        public void onGetAllSettingsV2(int state, DevAllSettingsV2 results) {
                            // On success the fresh settings are stored under the login user and
                            // replace the cached part. On failure the cached part is sent again
                            // with the failure state.
                            if (state == 0 && complexSetting != null) {
                                RxUtil.subscribeSilently("", DeviceApi.getInstance().sendAllSettings(true,
                                        DeviceCmdApi.getLoginUser(api),
                                        deviceId, results));
                                complexSetting.setDevAllSettings(results);
                            }
                            DeviceCmdApi.dispatchDeviceSetting(api, param, state, complexSetting, deviceSettingListener);
                        }
                    });
        } else if (param.getCmdType() == 2 || param.getCmdType() == 6) {
            // Sub type 4 comes from an IPC_300_CAM model with command type 2. It gets the doorbell
            // info request instead of the camera info one.
            if (param.getSubCmdType() == 4) {
                complexSetting.setDoorbellInfo(cmdResultEntity != null ? cmdResultEntity.getDoorbellInfo() : null);
                DeviceCmdApi.dispatchDeviceSetting(api, param, SDKConstant.CODE_CACHE, complexSetting, deviceSettingListener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(api)).camGetDoorbellInfoV2(deviceId, new OnGetDoorbellInfoListener() {
                    @Override
                    public void onInfo(int state, DoorbellInfo info) {
                        // As in the other branches, only state 0 replaces and stores the part, and
                        // the reply always follows.
                        if (state == 0) {
                            if (complexSetting != null) {
                                complexSetting.setDoorbellInfo(info);
                                RxUtil.subscribeSilently("", DeviceApi.getInstance().sendDoorbellInfo(true, DeviceCmdApi.getLoginUser(api), deviceId, info));
                            }
                        }
                        DeviceCmdApi.dispatchDeviceSetting(api, param, state, complexSetting, deviceSettingListener);
                    }
                });
            } else {
                complexSetting.setCameraInfo(cmdResultEntity != null ? cmdResultEntity.getCameraInfo() : null);
                DeviceCmdApi.dispatchDeviceSetting(api, param, SDKConstant.CODE_CACHE, complexSetting, deviceSettingListener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(api)).camGetInfo(deviceId, new OnGetSubCamInfoListener() {
                    @Override
                    public void onSubCamInfo(int state, CameraInfo results) {
                        if (state == 0) {
                            if (complexSetting != null) {
                                complexSetting.setCameraInfo(results);
                                RxUtil.subscribeSilently("", DeviceApi.getInstance().sendCameraInfo(true, DeviceCmdApi.getLoginUser(api), deviceId, results));
                            }
                        }
                        DeviceCmdApi.dispatchDeviceSetting(api, param, state, complexSetting, deviceSettingListener);
                    }
                });
            }
        } else if (param.getCmdType() == 3) {
            // Sub type 5 comes from an IPC_300_HUB model, which gets the doorbell hub request
            // instead of the plain hub one.
            if (param.getSubCmdType() == 5) {
                complexSetting.setDoorbellHubInfo(cmdResultEntity != null ? cmdResultEntity.getDoorbellHubInfo() : null);
                DeviceCmdApi.dispatchDeviceSetting(api, param, SDKConstant.CODE_CACHE, complexSetting, deviceSettingListener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(api)).hubGetDoorbellHubInfoV2(deviceId, new OnGetDoorbellHubInfoListener() {
                    @Override
                    public void onInfo(int state, DoorbellHubInfo info) {
                        if (state == 0) {
                            if (complexSetting != null) {
                                complexSetting.setDoorbellHubInfo(info);
                                RxUtil.subscribeSilently("", DeviceApi.getInstance().sendDoorbellHubInfo(true, DeviceCmdApi.getLoginUser(api), deviceId, info));
                            }
                        }
                        DeviceCmdApi.dispatchDeviceSetting(api, param, state, complexSetting, deviceSettingListener);
                    }
                });
            } else {
                complexSetting.setHubInfo(cmdResultEntity != null ? cmdResultEntity.getHubInfo() : null);
                DeviceCmdApi.dispatchDeviceSetting(api, param, SDKConstant.CODE_CACHE, complexSetting, deviceSettingListener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(api)).hubGetInfo(deviceId, new OnGetHubInfoListener() {
                    @Override
                    public void onGetHubInfo(int state, HubInfo info) {
                        if (state == 0) {
                            if (complexSetting != null) {
                                complexSetting.setHubInfo(info);
                                RxUtil.subscribeSilently("", DeviceApi.getInstance().sendHubInfo(true, DeviceCmdApi.getLoginUser(api), deviceId, info));
                            }
                        }
                        DeviceCmdApi.dispatchDeviceSetting(api, param, state, complexSetting, deviceSettingListener);
                    }
                });
            }
        } else {
            // Any other command type gets a single -1 reply with no settings and no cached report.
            DeviceCmdApi.dispatchDeviceSetting(api, param, -1, null, deviceSettingListener);
        }
    }
}
