/*
 * Declares the contract a phone-manager plugin implements: queries for charging, app
 * authorization, battery, device, system, setting, Wi-Fi and volume state, plus actions to set
 * volume, open Bluetooth settings and subscribe to volume changes. Fourteen methods take a success
 * callback and an error callback; nine of those type the success result with a response bean,
 * while the error result is always an untyped ThingPluginResult. getSystemInfoSync returns its
 * result directly. onGetWifiList and onSystemVolumeChangeEvent take a response bean, return
 * nothing and take no callbacks.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;

public interface ITUNIPhoneManagerSpec {
    void deviceIsCharging(ITUNIChannelCallback<ThingPluginResult<DeviceChargingResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getBattery(ITUNIChannelCallback<ThingPluginResult<BatteryResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The params object is annotated non-null, so callers must supply it even when its fields are
     * left unset.
     */
    void getConnectedWifi(@NonNull GetConnectedWifiParams getConnectedWifiParams, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Superseded by getCurrentVolumeByMode, which selects the volume through a CurrentVolumeParams
     * argument.
     */
    @Deprecated
    void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getCurrentVolumeByMode(@NonNull CurrentVolumeParams currentVolumeParams, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The only synchronous query; its raw ThingPluginResult carries no type for the payload.
     */
    ThingPluginResult getSystemInfoSync();

    void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Unlike the other queries, the success result is untyped here; onGetWifiList is the separate
     * entry that takes a WifiListResponse.
     */
    void getWifiList(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onGetWifiList(WifiListResponse wifiListResponse);

    void onSystemVolumeChangeEvent(VolumeResponse volumeResponse);

    void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes only callbacks; unRegisterSystemVolumeChange is its counterpart, and
     * onSystemVolumeChangeEvent takes the VolumeResponse bean.
     */
    void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Requires a non-null UpdateVolumeParams; success carries no typed payload.
     */
    void updateVolume(@NonNull UpdateVolumeParams updateVolumeParams, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
