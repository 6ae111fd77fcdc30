/*
 * Bridges React Native JavaScript to a BLE manager obtained from a plugin service, and to helpers
 * for phone, SMS and notification permissions. JavaScript calls the @ReactMethod entry points, and
 * the BLE ones forward to mThingBleManager; when the plugin service was not found, that field
 * stays null and those calls return without invoking any callback. Results come back either
 * through the one-shot callbacks JavaScript passes in or as events emitted through
 * RCTDeviceEventEmitter for streamed data, progress and connection status. Permission requests
 * park their callbacks in fields, and the activity's result hooks route back to them by request
 * code. RCTBleHelper caches per-device listeners so unsubscribe calls can hand the SDK the same
 * instance that subscribe registered.
 */
package com.calverex.smart.rnplugin.trctblemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.sdk.ble.core.protocol.entity.ChannelDataDps;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.api.DataChannelListener;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.ble.api.DeviceDataBean;
import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.messagepush.phonelib.PhoneHelper;
import com.calverex.smart.messagepush.utils.NotifyUtils;
import com.calverex.smart.messagepush.utils.PermissionsUtils;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ActivityEventListener registered in the constructor, so it receives the
 * notification-settings result. It is also the PermissionListener passed to requestPermissions, so
 * it receives the phone and SMS permission results.
 */
public class TRCTBLEManager extends ReactContextBaseJavaModule implements ITRCTBLEManagerSpec, ActivityEventListener, PermissionListener {

    /**
     * Request codes tell onRequestPermissionsResult and onActivityResult which pending request a
     * result belongs to, and so which stored callbacks to invoke.
     */
    private static final int    REQUEST_CALL_PHONE = 10001;
    private static final int    REQUEST_NOTIFICATION = 10002;
    private static final int    REQUEST_SMS = 10003;

    /**
     * Stays null when no IThingBlePlugin service is available. Every BLE entry point checks it
     * first and otherwise silently does nothing.
     */
    @Nullable
    private IThingBleManager mThingBleManager;

    /**
     * Holds the JavaScript callbacks from requestCallPhonePermission until
     * callPhonePermissionsResult runs. A second request before the result arrives overwrites the
     * first pair.
     */
    private Callback mCallPhoneCallback;
    private Callback mCallPhoneFail;
    /**
     * Holds the callbacks from requestSMSPermission until smsPermissionsResult runs. It follows
     * the same overwrite rule as the phone pair.
     */
    private Callback mSMSCallback;
    private Callback mSMSFail;
    /**
     * Set by openNotificationSettingPage and read by onActivityResult when the request code is
     * REQUEST_NOTIFICATION.
     */
    private Callback mNotifyCallback;

    public TRCTBLEManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Without this registration, onActivityResult would never fire, and the notification
        // settings callback would never be called.
        reactContext.addActivityEventListener(this);
        // The BLE manager is looked up once, here. An early return leaves mThingBleManager null
        // for the module's whole lifetime.
        IThingBlePlugin bleService = PluginManager.service(IThingBlePlugin.class);
        if (bleService == null) {
            return;
        }
        mThingBleManager =  bleService.getThingBleManager();
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript looks the module up under this string, not under the Java class name.
        return "TYRCTBLEManager";
    }

    /**
     *  请求拨打电话的权限
     */
    @Override
    @ReactMethod
    public void requestCallPhonePermission(Callback success, Callback fail) {
        L.d("MessagePush_TAG", "requestCallPhonePermission");
        // With no current activity, the method returns and neither success nor fail is ever
        // invoked.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The callbacks are stored before the request is issued, because the permission result
        // arrives later through onRequestPermissionsResult.
        this.mCallPhoneCallback = success;
        this.mCallPhoneFail = fail;
        int androidVersion = Build.VERSION.SDK_INT;
        // 判断是否支持判断拨打电话权限
        if (PermissionsUtils.isPermissionPhone()) {
            // Only a PermissionAwareActivity can route permission results back to this listener.
            if (activity instanceof PermissionAwareActivity) {
                // The permission set depends on API level. At 31 or above it comes from
                // getPermissionsList. From 28 to 30, ANSWER_PHONE_CALLS is added to the base
                // three. Below 28, only READ_CALL_LOG, CALL_PHONE and READ_CONTACTS are requested,
                // so an API 29 device asks for four permissions.
                if (androidVersion >= 31) { // Android API 31
                    ((PermissionAwareActivity) activity).requestPermissions(
                            getPermissionsList(),
                            REQUEST_CALL_PHONE, this);
                } else if (androidVersion >= Build.VERSION_CODES.P) { // Android API 28
                    ((PermissionAwareActivity) activity).requestPermissions(new String[]{
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.ANSWER_PHONE_CALLS,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CONTACTS
                    }, REQUEST_CALL_PHONE, this);
                } else {
                    ((PermissionAwareActivity) activity).requestPermissions(new String[]{
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_CONTACTS}, REQUEST_CALL_PHONE, this);
                }
                // Control returns here, and the outcome is reported later in
                // callPhonePermissionsResult under REQUEST_CALL_PHONE.
                return;
            } else {
                // An activity that cannot deliver permission results makes the call fail loudly
                // instead of waiting forever.
                throw new UnsupportedOperationException(activity.getClass()
                        .getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            // When the phone permission check does not apply on this device, success gets true at
            // once. The stored pair is then cleared, since no result will follow.
            success.invoke(true);
            this.mCallPhoneCallback = null;
            this.mCallPhoneFail = null;
        }
    }

    /**
     * The annotation covers ANSWER_PHONE_CALLS, which the platform added at API 26; the only
     * caller reaches this method at API 31 or above. READ_PHONE_STATE is included only when
     * PermissionsUtils reports it exists, giving five permissions instead of four.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String[] getPermissionsList() {
        if (PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)) {
            L.i("MessagePush_TAG", "getPermissionsList add READ_PHONE_STATE");
            return new String[]{
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.CALL_PHONE
            };
        } else {
            L.i("MessagePush_TAG", "getPermissionsList not READ_PHONE_STATE");
            return new String[]{
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.CALL_PHONE
            };
        }
    }

    /**
     *  判断拨打电话权限是否授权
     */
    @Override
    @ReactMethod
    public void isCallPhoneGranted(Callback callback) {
        // Without an activity the callback is not invoked. Otherwise it receives true or false
        // from one of three paths, chosen by which permissions apply.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        L.d("MessagePush_TAG", "isCallPhoneGranted");
        boolean existPhone = PermissionsUtils.isPermissionPhone();
        // 判断是否支持判断联系人权限
        boolean existContracts = PermissionsUtils.isPermissionExist(Manifest.permission.READ_CONTACTS);
        // 全盘支持
        if (existPhone && existContracts) {
            // When both phone and contacts checks apply, PhoneHelper decides over the full set
            // rather than a single permission.
            boolean granted = PhoneHelper.Companion.get().isGranted(getCurrentActivity());
            L.d("MessagePush_TAG", "isGranted:" + granted);
            callback.invoke(granted);
            return;
        }
        // 只支持判断拨打电话权限
        if (existPhone) {
            // When only the phone check applies, the answer rests on CALL_PHONE alone.
            boolean contractsPermission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
            callback.invoke(contractsPermission);
            return;
        }
        // When no phone check applies, the permission is treated as granted.
        callback.invoke(true);
    }

    /**
     *  跳转应用详情页面
     */
    @Override
    @ReactMethod
    public void openAppSettingPage() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Opens the app's settings page. Nothing is reported back to JavaScript.
        PhoneHelper.Companion.get().openAppSettingPage(getCurrentActivity());
    }

    /**
     *  跳转通知授权页
     */
    @Override
    @ReactMethod
    public void openNotificationSettingPage(Callback success) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The callback is answered later in onActivityResult under REQUEST_NOTIFICATION, with the
        // notification-listener state read at that moment.
        this.mNotifyCallback = success;
        NotifyUtils.openNotificationSettingPage(getCurrentActivity(), REQUEST_NOTIFICATION);
    }

    /**
     *  蓝牙设备是否可达
     */
    @Override
    @ReactMethod
    public void getBLEOnlineState(String deviceId, Callback success) {
        // The callback receives the manager's local-online flag for deviceId. If the manager is
        // null, the callback is not invoked.
        if (mThingBleManager != null) {
            boolean localOnline = mThingBleManager.isBleLocalOnline(deviceId);
            success.invoke(localOnline);
        }
    }

    /**
     * 判断短信权限是否授权
     */
    @Override
    @ReactMethod
    public void isSMSGranted(Callback success) {
        L.d("MessagePush_TAG", "isSMSGranted");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // 判断是否支持判断短信权限
        if (PermissionsUtils.isPermissionSMS()) {
            // RECEIVE_SMS alone stands for SMS access, matching the single permission requested in
            // requestSMSPermission.
            boolean contractsPermission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
            success.invoke(contractsPermission);
            return;
        }
        success.invoke(true);
    }

    /**
     *  是否有通知权限
     */
    @Override
    @ReactMethod
    public void isNotificationGranted(Callback success) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Reports whether the notification listener is enabled. The activity is only checked for
        // presence.
        boolean isNotificationEnabled = NotifyUtils.isNotificationListenerEnabled();
        success.invoke(isNotificationEnabled);
    }

    /**
     * 是否有拨打电话/联系人、短信权限
     */
    @Override
    @ReactMethod
    public void isPermissionPhoneSMSExist(Callback success) {
        L.d("MessagePush_TAG", "isPermissionPhoneSMSExist");
        // The result is true only when both the phone and the SMS checks apply. A null callback is
        // tolerated here.
        boolean existPhone = PermissionsUtils.isPermissionPhone() && PermissionsUtils.isPermissionSMS();
        if (success != null) {
            success.invoke(existPhone);
        }
    }

    /**
     *  请求短信权限
     */
    @Override
    @ReactMethod
    public void requestSMSPermission(Callback success, Callback fail) {
        L.d("MessagePush_TAG", "requestSMSPermission");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The callbacks are stored before the request, so smsPermissionsResult can reach them
        // under REQUEST_SMS.
        this.mSMSCallback = success;
        this.mSMSFail = fail;
        // 判断是否支持判断短信权限
        if (PermissionsUtils.isPermissionSMS()) {
            if (activity instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) activity).requestPermissions(new String[]{
                        Manifest.permission.RECEIVE_SMS}, REQUEST_SMS, this);
                return;
            } else {
                throw new UnsupportedOperationException(activity.getClass()
                        .getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            // When the SMS check does not apply, success gets true immediately and the stored pair
            // is cleared.
            success.invoke(true);
            this.mSMSCallback = null;
            this.mSMSFail = null;
        }
    }

    /**
     *  开始尝试连接蓝牙
     */
    @Override
    @ReactMethod
    public void startConnectBleDevice(String deviceId) {
        if (mThingBleManager != null) {
            List<BleConnectBuilder> builderList = new ArrayList<>();
            // A single builder asks for a direct, forced connection to this device. Completion is
            // not reported to the caller; connectBleDevice adds that on top.
            builderList.add(new BleConnectBuilder().setDirectConnect(true)
                    .setLevel(BleConnectBuilder.Level.FORCE)
                    .setDevId(deviceId));
            this.mThingBleManager.connectBleDevice(builderList);
        }
    }

    /**
     *  订阅蓝牙Transfer 数据回调
     */
    @Override
    @ReactMethod
    public void subscribeBleTransparentDataReport(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (mThingBleManager != null) {
            // Each received byte array becomes {devId, data} with data as a hex string, emitted as
            // bleTransparentDataReport. The devId is the one captured at subscribe time.
            OnBleDataTransferListener transferListener = new OnBleDataTransferListener() {
                @Override
                public void onReceive(byte[] bytes) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("devId", deviceId);
                    writableMap.putString("data", RCTBleHelper.getInstance().bytesToHexString(bytes));
                    bleTransparentDataReport(writableMap);
                }
            };
            // The listener is cached under deviceId so that unsubscribe can pass the SDK this same
            // instance.
            RCTBleHelper.getInstance().cacheDevDataTransferListener(deviceId, transferListener);
            mThingBleManager.registerTransferListener(deviceId, transferListener);
        }
    }

    /**
     *  取消订阅蓝牙Transfer 数据回调
     */
    @Override
    @ReactMethod
    public void unsubscribeBleTransparentDataReport(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (mThingBleManager != null) {
            // Nothing is unregistered unless a cached listener exists for deviceId. Unsubscribing
            // twice, or without subscribing first, does nothing.
            OnBleDataTransferListener transferListener = RCTBleHelper.getInstance().getDevDataTransferListener(deviceId);
            if (transferListener != null) {
                // remove cache listener
                RCTBleHelper.getInstance().removeCacheDevDataTransferListener(deviceId);
                // remove SDK listener
                mThingBleManager.unregisterTransferListener(deviceId, transferListener);
            }
        }
    }

    /**
     *  订阅蓝牙Transparent 数据回调
     *  <br />
     *  当前APP 会收到蓝牙信号 的回传
     *
     * @param deviceId 设备id
     */
    @Override
    @ReactMethod
    public void subscribeBleTransparentPackReport(String deviceId) {
        L.i(getName(), "subscribeBleTransparentPackReport:" + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (mThingBleManager != null) {
            // The SDK listener is registered without a device id. Packets whose SDK device id
            // differs from the one captured at subscribe time are skipped.
            OnBleToDeviceListener transparentPackListener = new OnBleToDeviceListener() {
                @Override
                public void onReceive(String s, DeviceDataBean deviceDataBean) {
                    if (!TextUtils.equals(deviceId, s)) {
                        return;
                    }
                    // The payload is hex-encoded once for the log line and again for the emitted
                    // map.
                    L.i(getName(), "bleTransparentPackReport:" + RCTBleHelper.getInstance().bytesToHexString(deviceDataBean.getData()));
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("devId", deviceId);
                    writableMap.putString("data", RCTBleHelper.getInstance().bytesToHexString(deviceDataBean.getData()));
                    bleTransparentPackReport(writableMap);
                }
            };
            // The SDK registration is keyed only by listener instance, so the per-device cache is
            // the only way unsubscribe can find it.
            RCTBleHelper.getInstance().cacheDevPackTransferListener(deviceId, transparentPackListener);
            mThingBleManager.registerBleRespListener(transparentPackListener);
        }
    }

    /**
     *  取消订阅蓝牙Transparent 数据回调
     * @param deviceId 设备id
     */
    @Override
    @ReactMethod
    public void unsubscribeBleTransparentPackReport(String deviceId) {
        L.i(getName(), "unsubscribeBleTransparentPackReport:" + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (mThingBleManager != null) {
            // The cache entry and the SDK registration are removed together, so a later subscribe
            // starts from an empty state.
            OnBleToDeviceListener transparentPackListener = RCTBleHelper.getInstance().getDevPackTransferListener(deviceId);
            if (transparentPackListener != null) {
                // remove cache listener
                RCTBleHelper.getInstance().removeCacheDevPackTransferListener(deviceId);
                // remove SDK listener
                mThingBleManager.unRegisterBleRespListener(transparentPackListener);
            }
        }
    }

    /**
     *  主动发送数据 到蓝牙端
     */
    @Override
    @ReactMethod
    public void publishBleTransparentData(String deviceId, String data, Callback success, Callback failed) {
        // Empty data fails at once with a fixed message, even before the manager is checked.
        if (TextUtils.isEmpty(data)) {
            failed.invoke("data is empty");
            return;
        }
        if (mThingBleManager != null) {
            // The hex string is turned into bytes by RCTBleHelper. Success gets an empty string,
            // and failure gets only the error text; the code is dropped.
            mThingBleManager.publishTransferData(deviceId, RCTBleHelper.getInstance().hexStringToBytes(data), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    failed.invoke(error);
                }
                @Override
                public void onSuccess() {
                    success.invoke("");
                }
            });
        }
    }

    /**
     *  主动发送Transparent 数据 到蓝牙端
     */
    @Override
    @ReactMethod
    public void publishBleTransparentPack(String deviceId, String data, Callback success, Callback failed) {
        L.i(getName(), "publishBleTransparentPack:" + data);
        if (TextUtils.isEmpty(data)) {
            failed.invoke("data is empty");
            return;
        }
        if (mThingBleManager != null) {
            // This path differs from publishBleTransparentData: it uses publishTransparentData and
            // its send listener, and it null-checks both callbacks before use.
            mThingBleManager.publishTransparentData(deviceId, RCTBleHelper.getInstance().hexStringToBytes(data), new OnBleSendChannelListener() {
                @Override
                public void onSuccess() {
                    L.i(getName(), "publishBleTransparentPack onSuccess");
                    if (success != null) {
                        success.invoke("");
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    L.e(getName(), "publishBleTransparentPack onFailure:" + error);
                    if (failed != null) {
                        failed.invoke(error);
                    }
                }
            });
        }
    }

    /**
     * 主动发送数据(大数据协议) 到蓝牙端
     */
    @Override
    @ReactMethod
    public void postBleBigDataChannel(String deviceId, ReadableMap data, Callback success, Callback failed) {
        if (mThingBleManager != null) {
            // The SDK request is built from data's "command" string and "type" int plus devId, so
            // the ReadableMap must carry both keys.
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("command", data.getString("command"));
            requestData.put("type", data.getInt("type"));
            requestData.put("devId", deviceId);
            mThingBleManager.postDataChannel(requestData, new DataChannelListener() {
                @Override
                public void onSuccess(String requestData) {
                    success.invoke(requestData);
                }

                @Override
                public void onFail(int i, String data) {
                    failed.invoke(data);
                }
            });
        }
    }

    /**
     *  主动发送数据(大数据协议) 到蓝牙端,带进度
     */
    @Override
    @ReactMethod
    public void postBleBigDataChannelWithProgress(String deviceId, ReadableMap data, Callback success, Callback failed) {
        if (mThingBleManager != null) {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("command", data.getString("command"));
            requestData.put("type", data.getInt("type"));
            requestData.put("devId", deviceId);
            // Progress values go out as onBleBigDataChannelProgress events while the transfer
            // runs. Success is reported only at finish, with an empty map; the SDK's result map is
            // not passed on.
            mThingBleManager.postDataChannel(requestData, new DataCustomChannelListener() {
                @Override
                public void onDataFinish(Map<String, Object> map) {
                    success.invoke(Arguments.createMap());
                }

                @Override
                public void onProgress(int i) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("progress", i);
                    writableMap.putString("devId", deviceId);
                    onBleBigDataChannelProgress(writableMap);
                }

                @Override
                public void onFail(int i, String data) {
                    failed.invoke(data);
                }
            });
        }
    }

    /**
     * Shared emitter for both progress-reporting posts. Each event carries the progress value and
     * the devId.
     */
    @Override
    public void onBleBigDataChannelProgress(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onBleBigDataChannelProgress", data);
        }
    }

    /**
     * 主动发送数据(大数据协议) 到蓝牙端,带进度、上传云端进度
     */
    @Override
    @ReactMethod
    public void postBleBigDataChannelWithUploadCloudProgress(String deviceId, ReadableMap data, Callback success, Callback failed) {
        if (mThingBleManager != null) {
            Map<String, Object> requestData = new HashMap<>();
            requestData.put("command", data.getString("command"));
            requestData.put("type", data.getInt("type"));
            requestData.put("devId", deviceId);
            mThingBleManager.postDataChannel(requestData, new DataCustom2ChannelListener() {
                @Override
                public void onDpsReceived(List<ChannelDataDps> list) {
                    // Each ChannelDataDps becomes {dpsTime, dps}, with dps converted by
                    // TRCTCommonUtil. A null or empty list still emits {data: []}; two records
                    // give a two-element array.
                    WritableArray writableArray = Arguments.createArray();
                    if (list != null && list.size() > 0) {
                        for (ChannelDataDps item : list) {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("dpsTime", item.getDpsTime());
                            WritableMap tempDps = TRCTCommonUtil.parseToWritableMap(item.getDps());
                            writableMap.putMap("dps", tempDps);
                            writableArray.pushMap(writableMap);
                        }
                    }
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putArray("data", writableArray);
                    onBleBigDataChannelDeviceToAppSuccess(writableMap);
                }

                @Override
                public void onProgress(int i) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("progress", i);
                    writableMap.putString("devId", deviceId);
                    onBleBigDataChannelProgress(writableMap);
                }

                @Override
                public void onDataFinish(Map<String, Object> map) {
                    // Unlike the plain progress variant, the SDK's final map is converted with
                    // makeNativeMap and passed to success.
                    success.invoke(Arguments.makeNativeMap(map));
                }

                @Override
                public void onFail(int i, String data) {
                    failed.invoke(data);
                }

                // Cloud-upload progress is a separate event, so JavaScript can tell it apart from
                // device-transfer progress.
                @Override
                public void onUploadProgress(int i) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("progress", i);
                    writableMap.putString("devId", deviceId);
                    onBleBigDataChannelUploadCloudProgress(writableMap);
                }
            });
        }
    }

    /**
     * Emits the parsed dps records built in onDpsReceived.
     */
    @Override
    public void onBleBigDataChannelDeviceToAppSuccess(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onBleBigDataChannelDeviceToAppSuccess", data);
        }
    }

    /**
     * Emits the upload progress built in onUploadProgress.
     */
    @Override
    public void onBleBigDataChannelUploadCloudProgress(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onBleBigDataChannelUploadCloudProgress", data);
        }
    }

    /**
     *  获取本地支持的应用列表
     */
    @Override
    @ReactMethod
    public void getLocalSupportAppList(Callback success) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // NotifyUtils returns integers, which are copied in order into a JavaScript array.
        List<Integer> list = NotifyUtils.getLocalSupportAppList(getCurrentActivity());
        WritableArray writableArray = Arguments.createArray();
        for (Integer item : list) {
            writableArray.pushInt(item);
        }
        success.invoke(writableArray);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The passed-in activity is ignored; only the presence of a current activity is checked.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // 通知权限
        if (requestCode == REQUEST_NOTIFICATION) {
            if (this.mNotifyCallback != null) {
                this.mNotifyCallback.invoke(NotifyUtils.isNotificationListenerEnabled());
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 全部权限处理的回调在onRequestPermissionsResult
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Under React Native's PermissionListener contract, returning true lets the activity drop
        // this listener. The permission methods therefore pass it again on every request.
        if (permissions == null || grantResults == null) {
            return true;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return true;
        }
        // Results with any other request code are accepted but do nothing.
        if (requestCode == REQUEST_CALL_PHONE) {
            callPhonePermissionsResult(activity, grantResults);
        } else if (requestCode == REQUEST_SMS) {
            smsPermissionsResult(activity, grantResults);
        }
        return true;
    }

    /**
     * 拨打电话权限请求结果通知
     */
    private void callPhonePermissionsResult(Activity activity, int[] grantResults) {
        // Granted only when every result is PERMISSION_GRANTED. An empty result array, as when the
        // request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0;
        // A single non-granted entry makes the whole request count as denied, even if the others
        // were granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // With no stored success callback, the result is discarded, including the fail path.
        if (mCallPhoneCallback != null) {
            if (granted) {
                // The phone service starts before JavaScript is told, so it is running by the time
                // success fires.
                PhoneHelper.Companion.get().startPhoneService(activity);
                mCallPhoneCallback.invoke(true);
            } else {
                // shouldShowRequestPermissionRationale is true when the user denied but may still
                // be asked again. Only when all three are true does success get false, meaning
                // "re-askable". If any one is false, for example CALL_PHONE marked
                // don't-ask-again, fail gets false instead.
                boolean b1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE);
                boolean b2 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALL_LOG);
                boolean b3 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS);
                if (b1 && b2 && b3) {
                    mCallPhoneCallback.invoke(false);
                    mCallPhoneCallback = null;
                } else {
                    if (mCallPhoneFail != null) {
                        mCallPhoneFail.invoke(false);
                        mCallPhoneFail = null;
                    }
                }
            }
        }
    }

    /**
     * 短信权限请求结果通知
     */
    private void smsPermissionsResult(Activity activity, int[] grantResults) {
        // Same all-granted rule as the phone flow. An empty array, as when the request is
        // cancelled, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (this.mSMSCallback != null) {
            if (granted) {
                this.mSMSCallback.invoke(true);
            } else {
                // If RECEIVE_SMS can no longer be requested, fail gets false. In that case success
                // is kept and not invoked.
                boolean b1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECEIVE_SMS);
                if (!b1) {
                    if (mSMSFail != null) {
                        mSMSFail.invoke(false);
                        mSMSFail = null;
                    }
                    return;
                }
                // A re-askable denial is reported through success as false.
                this.mSMSCallback.invoke(false);
                this.mSMSCallback = null;
            }
        }
    }

    @Override
    @ReactMethod
    public void bleConnectStatusChange(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("bleConnectStatusChange", params);
        }
    }

    @Override
    @ReactMethod
    public void bleTransparentDataReport(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("bleTransparentDataReport", params);
        }
    }

    @Override
    @ReactMethod
    public void bleTransparentPackReport(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("bleTransparentPackReport", params);
        }
    }


    @Override
    @ReactMethod
    public void connectBleDevice(String deviceId, Callback successCallback, Callback errorCallback) {
        // The device must be known to the core device cache; otherwise the error callback fires
        // before any connect attempt.
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId) == null) {
            errorCallback.invoke("error");
            return;
        }
        startConnectBleDevice(deviceId);
        // The connect request is issued first. checkoutLocalOnline, given 40000L and the device
        // id, then reports whether the device is locally online, and that boolean picks success or
        // error.
        ThingAutoCheckHelper.getInstance().checkoutLocalOnline(40000L, deviceId, new ThingBluetoothDeviceOnlineCheck.OnlineCheckCallback() {
            @Override
            public void onResult(boolean isOnline) {
                if (isOnline) {
                    successCallback.invoke("");
                } else {
                    errorCallback.invoke("error");
                }
            }
        });

    }

    @Override
    @ReactMethod
    public void disconnectBleDevice(String deviceId, Callback successCallback, Callback errorCallback) {
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId) == null) {
            errorCallback.invoke("error");
            return;
        }
        if (mThingBleManager != null) {
            // The builder carries only the device id. Success fires right after the disconnect
            // request is handed over, not on confirmation; if the manager is null, neither
            // callback fires.
            List<BleConnectBuilder> builders = new ArrayList<>(1);
            builders.add(new BleConnectBuilder().setDevId(deviceId));
            mThingBleManager.disconnectBleDevice(builders);
            successCallback.invoke("");
        }
    }

    @Override
    @ReactMethod
    public void getEncryptLocalKeyWithDevId(String deviceId, String password, Callback callback) {
        // Key derivation and the callback reply are left entirely to RCTBleHelper.
        RCTBleHelper.getInstance().getEncryptLocalKeyWithDevId(deviceId, password, callback);
    }

    @Override
    @ReactMethod
    public void subscribeBleConnectStatus (String deviceId) {
        if (mThingBleManager != null) {
            // Every change emits a map with a single entry, whose key is s and whose value is s1.
            // Each call registers a new listener.
            mThingBleManager.registerDeviceConnectStatus(deviceId, new BleConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(String s, String s1) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString(s, s1);
                    bleConnectStatusChange(writableMap);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void unsubscribeBleConnectStatus(String deviceId) {
        if (mThingBleManager != null) {
            // Removal is by device id alone, so no listener instance needs to be cached for
            // connection status.
            mThingBleManager.unregisterDevcieConnectStatus(deviceId);
        }
    }

}
