/*
 * Persists device command results, settings and device removals into local stores, and fetches
 * bound and gateway device lists with a cache fallback. Each sender packs a user, a device id and
 * one value into a DeviceCmdResultParam and hands it to saveCmdResult, which writes through
 * DeviceCmdResultService. The async flag chooses between a deferred Observable that emits true or
 * false and an immediate write that returns null. The fetch methods wrap DeviceService calls so
 * that request errors become a BaseResponse carrying a cache or error code instead of reaching
 * onError. One instance is kept by DeviceApiHolder, and it builds its presenter with itself during
 * construction.
 */
package com.dorbevo.sdk.processor.device;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDeviceResult;
import com.dorbevo.sdk.api.network.base.bean.entity.GatewayDevice;
import com.dorbevo.sdk.api.network.device.DeviceService;
import com.dorbevo.sdk.bean.DeviceCmdResultParam;
import com.dorbevo.sdk.bean.cmd.DetectPlanResult;
import com.dorbevo.sdk.bean.cmd.DoorbellQuickReplyMsgListResult;
import com.dorbevo.sdk.bean.cmd.PDZoneResult;
import com.dorbevo.sdk.bean.cmd.PirPlanResult;
import com.dorbevo.sdk.bean.cmd.SDCardRecDayResult;
import com.dorbevo.sdk.bean.cmd.SyncTimeResult;
import com.dorbevo.sdk.db.dao.DeviceCacheService;
import com.dorbevo.sdk.db.dao.DeviceCmdResultService;
import com.dorbevo.sdk.db.dao.GatewayDeviceService;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.device.bean.DevAllSettingsV2;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.device.bean.hub.CameraInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;
import com.dorbevo.sdk.device.bean.hub.HubInfo;
import com.dorbevo.sdk.device.bean.hub.PirState;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements the View role of DeviceApiContract, so the presenter it creates is given this
 * instance.
 */
public class DeviceApi implements DeviceApiContract.View {

    /**
     * Public and mutable: the constructor sets it through setPresenter, but any caller can replace
     * it by calling setPresenter again or by assigning the field directly.
     */
    public DeviceApiContract.Presenter presenter;

    /**
     * Returns the instance held by DeviceApiHolder, which Java class initialisation creates once,
     * on the holder's first use.
     */
    public static DeviceApi getInstance() {
        return DeviceApiHolder.getInstance();
    }

    /**
     * Private, so instances come only from DeviceApiHolder; the presenter is wired before
     * getInstance first returns.
     */
    private DeviceApi() {
        initPresenter();
    }

    /**
     * Being final, it cannot be overridden, which matters because the constructor calls it; the
     * presenter receives this before the constructor has returned.
     */
    public final void initPresenter() {
        setPresenter(new DeviceApiPresenter(this));
    }

    @Override
    public void setPresenter(DeviceApiContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Checks only that the param exists and carries a non-empty user and device id; payload fields
     * are not inspected, so a param with no value set still passes. Example: user "u1" with device
     * id "" gives false, because TextUtils.isEmpty treats both null and "" as empty.
     */
    public final boolean isValidParam(DeviceCmdResultParam param) {
        if(param == null) {
            return false;
        }
        if(TextUtils.isEmpty(param.getUser()) || TextUtils.isEmpty(param.getDeviceId())) {
            return false;
        }
        return true;
    }

    /**
     * With async true, the result is an Observable that performs the write each time it is
     * subscribed and then emits true; nothing is written until subscription. With async false, the
     * write happens on the calling thread and null is returned. An invalid param gives
     * Observable.just(false) or null respectively, so a synchronous caller sees null both for
     * success and for rejection.
     */
    public final Observable saveCmdResult(boolean async, DeviceCmdResultParam param) {
        if(!isValidParam(param)) {
            return async ? Observable.just(false) : null;
        }
        if(async) {
            // No scheduler is applied here, so the write runs on whichever thread subscribes
            // unless the caller adds subscribeOn; an exception from the save reaches the
            // subscriber as onError, not as a false emission.
            return Observable.just(param)
                    .flatMap(new Func1<DeviceCmdResultParam, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(DeviceCmdResultParam param) {
                            DeviceCmdResultService.getInstance().saveCmdResult(param);
                            return Observable.just(true);
                        }
                    });
        }
        // Synchronous path: an exception thrown by the save propagates straight to the caller.
        DeviceCmdResultService.getInstance().saveCmdResult(param);
        return null;
    }

    /**
     * Removes this user's device from the device cache and from the gateway device store, with the
     * same async and null-return contract as saveCmdResult.
     */
    public Observable clearDevice(boolean async, String user, String deviceId) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        if(async) {
            // The emitted 1 is only a trigger; its value is ignored, and both deletes repeat on
            // every subscription.
            return Observable.just(1)
                    .flatMap(new Func1<Integer, Observable<Boolean>>() {

                        @Override
                        public Observable<Boolean> call(Integer integer) {
                            // The deletes run in this order, so if the cache delete throws, the
                            // gateway entry is left in place.
                            DeviceCacheService.getInstance().deleteDevice(user, deviceId);
                            GatewayDeviceService.getInstance().deleteByUserAndDeviceId(user, deviceId);
                            return Observable.just(true);
                        }
                    });
        }
        // Same two deletes in the same order, done immediately on the calling thread.
        DeviceCacheService.getInstance().deleteDevice(user, deviceId);
        GatewayDeviceService.getInstance().deleteByUserAndDeviceId(user, deviceId);
        return null;
    }

    /**
     * Stores a full settings snapshot. Unlike the single-value senders, it also rejects a null
     * settings object, and it performs the write itself instead of going through saveCmdResult,
     * with the same async and null-return behaviour.
     */
    public Observable sendAllSettings(boolean async, String user, String deviceId,
                                      DevAllSettingsV2 devAllSettingsV2) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId) || devAllSettingsV2 == null) {
            return async ? Observable.just(false) : null;
        }
        // The param carries only the user, the device id and the settings; how these combine with
        // earlier saved results is left to DeviceCmdResultService.
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setDevAllSettingsV2(devAllSettingsV2);
        if(async) {
            return Observable.just(param)
                    .flatMap(new Func1<DeviceCmdResultParam, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(DeviceCmdResultParam param) {
                            DeviceCmdResultService.getInstance().saveCmdResult(param);
                            return Observable.just(true);
                        }
                    });
        }
        DeviceCmdResultService.getInstance().saveCmdResult(param);
        return null;
    }

    /**
     * Pattern shared by every sender from here down: reject an empty user or device id, put the
     * one value into a fresh DeviceCmdResultParam, and delegate to saveCmdResult, which checks the
     * ids again. Object values are not null-checked and are passed through as given. Example:
     * sendBatteryInfo(true, "u1", "d1", info) returns an Observable that saves on subscription and
     * emits true, while sendBatteryInfo(false, "", "d1", info) returns null and writes nothing.
     */
    public Observable sendBatteryInfo(boolean async, String user, String deviceId, BatteryInfo batteryInfo) {
        // Mirrors isValidParam, so rejected calls return before any param object is built.
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setBatteryInfo(batteryInfo);
        return saveCmdResult(async, param);
    }

    /**
     * A null cameraInfo is not rejected; the param is saved with that field unset by this call.
     */
    public Observable sendCameraInfo(boolean async, String user, String deviceId, CameraInfo cameraInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setCameraInfo(cameraInfo);
        return saveCmdResult(async, param);
    }

    public Observable sendDoorbellHubInfo(boolean async, String user, String deviceId, DoorbellHubInfo doorbellHubInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setDoorbellHubInfo(doorbellHubInfo);
        return saveCmdResult(async, param);
    }

    public Observable sendDoorbellInfo(boolean async, String user, String deviceId, DoorbellInfo doorbellInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setDoorbellInfo(doorbellInfo);
        return saveCmdResult(async, param);
    }

    public Observable sendFormatInfo(boolean async, String user, String deviceId, FormatInfo formatInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setFormatInfo(formatInfo);
        return saveCmdResult(async, param);
    }

    /**
     * Same flow for hub info; only the hubInfo field of the param is set by this call.
     */
    public Observable sendHubInfo(boolean async, String user, String deviceId, HubInfo hubInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setHubInfo(hubInfo);
        return saveCmdResult(async, param);
    }

    public Observable sendMtAreaInfo(boolean async, String user, String deviceId, MTAreaInfo mtAreaInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setMtAreaInfo(mtAreaInfo);
        return saveCmdResult(async, param);
    }

    public Observable sendSpeakerInfo(boolean async, String user, String deviceId, SpeakerInfo speakerInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setSpeakerInfo(speakerInfo);
        return saveCmdResult(async, param);
    }

    public Observable sendWifiSingleInfo(boolean async, String user, String deviceId, WifiSingleInfo wifiSingleInfo) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setWifiSingleInfo(wifiSingleInfo);
        return saveCmdResult(async, param);
    }

    /**
     * Primitive arguments such as this flag cannot be null, so the only rejection path is an empty
     * user or device id.
     */
    public Observable sendDoorbellPressAudio(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setDoorbellPressAudioOn(isOn);
        return saveCmdResult(async, param);
    }

    public Observable sendDoorbellQuickReply(boolean async, String user, String deviceId, DoorbellQuickReplyMsgListResult result) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setDoorbellQuickReplyMsgListResult(result);
        return saveCmdResult(async, param);
    }

    /**
     * The int is stored as given; no range check is made here, so a negative or out-of-range mode
     * reaches the store unchanged.
     */
    public Observable sendIcrMode(boolean async, String user, String deviceId, int icrMode) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setIcrMode(icrMode);
        return saveCmdResult(async, param);
    }

    public Observable sendLoopRecord(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setLoopRecordOn(isOn);
        return saveCmdResult(async, param);
    }

    public Observable sendLedOn(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setLedOn(isOn);
        return saveCmdResult(async, param);
    }

    public Observable sendMotionTrack(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setMotionTrack(isOn);
        return saveCmdResult(async, param);
    }

    public Observable sendTamper(boolean async, String user, String deviceId, boolean motionTamperOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setTamperOn(motionTamperOn);
        return saveCmdResult(async, param);
    }

    /**
     * Same boolean flow; the flag is passed to setSleep exactly as received.
     */
    public Observable sendSleep(boolean async, String user, String deviceId, boolean isSleep) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setSleep(isSleep);
        return saveCmdResult(async, param);
    }

    public Observable sendRotate(boolean async, String user, String deviceId, boolean isRotate) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setRotate(isRotate);
        return saveCmdResult(async, param);
    }

    public Observable sendPowerOnAudioPlay(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setIsPowerOnAudioPlayOn(isOn);
        return saveCmdResult(async, param);
    }

    /**
     * No bounds are applied to the index here; a value of 0 or less is forwarded like any other.
     */
    public Observable sendRingtoneIndex(boolean async, String user, String deviceId, int ringtoneIndex) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setRingtoneIndex(ringtoneIndex);
        return saveCmdResult(async, param);
    }

    /**
     * As with the ringtone index, the volume is forwarded without clamping.
     */
    public Observable sendRingtoneVolume(boolean async, String user, String deviceId, int ringtoneVolume) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setRingtoneVolume(ringtoneVolume);
        return saveCmdResult(async, param);
    }

    public Observable sendPowerFreq(boolean async, String user, String deviceId, int powerFreq) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setPowerFreq(powerFreq);
        return saveCmdResult(async, param);
    }

    /**
     * The sync time result object is stored as received, including null.
     */
    public Observable sendSyncTime(boolean async, String user, String deviceId, SyncTimeResult syncTimeResult) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setSyncTimeResult(syncTimeResult);
        return saveCmdResult(async, param);
    }

    public Observable sendPirAi(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setPirAiOn(isOn);
        return saveCmdResult(async, param);
    }

    public Observable sendPirDistance(boolean async, String user, String deviceId, int distance) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setPirDistance(distance);
        return saveCmdResult(async, param);
    }

    public Observable sendPirState(boolean async, String user, String deviceId, PirState pirState) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setPirState(pirState);
        return saveCmdResult(async, param);
    }

    /**
     * Takes the same DetectPlanResult type as sendMotionDetectPlan but stores it in the
     * sound-detect plan field, so the two plans are kept apart in one param type.
     */
    public Observable sendSoundDetectPlan(boolean async, String user, String deviceId, DetectPlanResult result) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setSoundDetectPlanResult(result);
        return saveCmdResult(async, param);
    }

    public Observable sendRecordAudio(boolean async, String user, String deviceId, boolean isOn) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setRecordAudioOn(isOn);
        return saveCmdResult(async, param);
    }

    public Observable sendPirPlan(boolean async, String user, String deviceId, PirPlanResult result) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setPirPlanResult(result);
        return saveCmdResult(async, param);
    }

    public Observable sendSoundDetectLevel(boolean async, String user, String deviceId, int level) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setSoundDetectLevel(level);
        return saveCmdResult(async, param);
    }

    public Observable sendMotionDetectLevel(boolean async, String user, String deviceId, int level) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setMotionDetectLevel(level);
        return saveCmdResult(async, param);
    }

    /**
     * Counterpart of sendSoundDetectPlan; the plan goes to the motion-detect field instead.
     */
    public Observable sendMotionDetectPlan(boolean async, String user, String deviceId, DetectPlanResult result) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setMotionDetectPlanResult(result);
        return saveCmdResult(async, param);
    }

    /**
     * The zone result goes through setPdZone; a null result is forwarded like the other object
     * values.
     */
    public Observable sendPdZone(boolean async, String user, String deviceId, PDZoneResult result) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setPdZone(result);
        return saveCmdResult(async, param);
    }

    /**
     * Last sender of the shared pattern; the SD card recording-day result is stored as received.
     */
    public Observable sendSdCardRecDay(boolean async, String user, String deviceId, SDCardRecDayResult result) {
        if(TextUtils.isEmpty(user) || TextUtils.isEmpty(deviceId)) {
            return async ? Observable.just(false) : null;
        }
        DeviceCmdResultParam param = new DeviceCmdResultParam();
        param.setUser(user);
        param.setDeviceId(deviceId);
        param.setSdCardRecDayResult(result);
        return saveCmdResult(async, param);
    }

    /**
     * Copies a gateway device into a Bundle under fixed string keys, so readers must use the same
     * keys and types: local IP, WAN IP, time and heartbeat server as longs, online, heartbeat
     * port, open status, sort and MQTT online as ints, zone as a float. A null device yields null,
     * not an empty bundle.
     */
    public final Bundle toBundle(GatewayDevice device) {
        if(device == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_NAME", device.getName());
        // The device id key is filled from the uuid.
        bundle.putString("KEY_DEVICE_ID", device.getUuid());
        bundle.putString("KEY_SN", device.getSn());
        bundle.putString("KEY_MAC", device.getMac());
        bundle.putString("KEY_VERSION", device.getVersion());
        bundle.putLong("KEY_LOCAL_IP", device.getLocal_ip());
        bundle.putLong("KEY_WAN_IP", device.getWanip());
        bundle.putString("KEY_TYPE", device.getType());
        bundle.putInt("KEY_ONLINE", device.getOnline());
        bundle.putLong("KEY_TIME", device.getTime());
        bundle.putString("KEY_HB_DOMAIN", device.getHb_domain());
        bundle.putLong("KEY_HB_SERVER", device.getHb_server());
        bundle.putInt("KEY_HB_PORT", device.getHb_port());
        bundle.putInt("KEY_OPEN_STATUS", device.getOpen_status());
        bundle.putFloat("KEY_ZONE", device.getZone());
        bundle.putString("KEY_REGION", device.getRegion());
        bundle.putString("KEY_P_VERSION", device.getVersion());
        bundle.putInt("KEY_SORT", device.getSort());
        bundle.putString("KEY_SECRET", device.getSecret());
        bundle.putInt("KEY_MQTT_ONLINE", device.getMqtt_online());
        return bundle;
    }

    // On a request error, mode 1 falls back to the locally cached device list
    public Observable fetchBindDevices(final String user, final int mode, int page) {
        // Successful responses pass through untouched. onErrorReturn replaces any request error
        // with one synthetic response and completes, so subscribers get no onError from the
        // request itself. Any mode other than 1 gets SERVER_ERROR with no data. The fallback
        // ignores page, so it returns the user's cached list whatever page was requested.
        return DeviceService.getInstance().getBindDevices(mode, page)
                .onErrorReturn(new Func1<Throwable, BaseResponse<BindDeviceResult>>() {
                    @Override
                    public BaseResponse<BindDeviceResult> call(Throwable throwable) {
                        BaseResponse<BindDeviceResult> response = new BaseResponse<>();
                        // Callers can tell cached data from a fresh reply only by the DATA_CACHE
                        // code; if the cache read itself throws, that exception does reach the
                        // subscriber's onError.
                        if(mode == 1) {
                            List bindDeviceList = DeviceCacheService.getInstance().getBindDeviceList(user);
                            BindDeviceResult result = new BindDeviceResult();
                            result.setData(bindDeviceList);
                            response.setCode(StateCode.DATA_CACHE.code);
                            response.setData(result);
                        } else {
                            response.setCode(StateCode.SERVER_ERROR.code);
                        }
                        return response;
                    }
                });
    }

    // On a request error, falls back to the locally cached gateway devices
    public Observable fetchGatewayDevices(final String user) {
        // Unlike fetchBindDevices, there is no mode switch: every request error yields DATA_CACHE
        // with whatever the gateway store returns for the user, even an empty list, so only the
        // code separates a fallback from a real reply.
        return DeviceService.getInstance().getGatewayDevices()
                .onErrorReturn(new Func1<Throwable, BaseResponse<List<GatewayDevice>>>() {
                    @Override
                    public BaseResponse<List<GatewayDevice>> call(Throwable throwable) {
                        BaseResponse<List<GatewayDevice>> response = new BaseResponse<>();
                        List<GatewayDevice> gatewayDeviceList = GatewayDeviceService.getInstance().getGatewayDevices(user);
                        response.setCode(StateCode.DATA_CACHE.code);
                        response.setData(gatewayDeviceList);
                        return response;
                    }
                });
    }

    /**
     * Static helper that delegates to the given instance's toBundle; a null deviceApi throws
     * NullPointerException.
     */
    public static Bundle getBundle(DeviceApi deviceApi, GatewayDevice gatewayDevice) {
        return deviceApi.toBundle(gatewayDevice);
    }

    /**
     * Holds the single DeviceApi; INSTANCE is public, so it can be read directly as well as
     * through getInstance.
     */
    public static class DeviceApiHolder {
        public static final DeviceApi INSTANCE = new DeviceApi();

        public static DeviceApi getInstance() {
            return INSTANCE;
        }
    }

}
