/*
 * Declares the methods a panel's JS calls on TRCTBLEManager: permission checks and requests,
 * settings pages, connecting to and subscribing to a device by id, sending data to it, and several
 * methods that take a ReadableMap with no callback.
 */
package com.calverex.smart.rnplugin.trctblemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTBLEManager (the module's interface). */
public interface ITRCTBLEManagerSpec {

    /**
     * Request methods take success and fail callbacks, while the is...Granted checks take a single
     * callback.
     */
    void requestCallPhonePermission(Callback success, Callback fail);

    void isCallPhoneGranted(Callback callback);

    void openAppSettingPage();

    void openNotificationSettingPage(Callback success);

    void getBLEOnlineState(String deviceId, Callback success);

    void isSMSGranted(Callback success);

    void isNotificationGranted(Callback success);

    void isPermissionPhoneSMSExist(Callback success);

    void requestSMSPermission(Callback success, Callback fail);

    void startConnectBleDevice(String deviceId);

    /**
     * Each subscribe method has a matching unsubscribe method that takes the same device id.
     */
    void subscribeBleTransparentDataReport(String deviceId);

    void unsubscribeBleTransparentDataReport(String deviceId);

    void subscribeBleTransparentPackReport(String deviceId);

    void unsubscribeBleTransparentPackReport(String deviceId);

    void publishBleTransparentData(String deviceId, String data, Callback success, Callback failed);

    void publishBleTransparentPack(String deviceId, String data, Callback success, Callback failed);

    void postBleBigDataChannel(String deviceId, ReadableMap data, Callback success, Callback failed);

    /**
     * The progress variants take the same arguments as postBleBigDataChannel; the matching on...
     * methods below take a ReadableMap and return nothing.
     */
    void postBleBigDataChannelWithProgress(String deviceId, ReadableMap data, Callback success, Callback failed);

    void onBleBigDataChannelProgress(ReadableMap data);

    void postBleBigDataChannelWithUploadCloudProgress(String deviceId, ReadableMap data, Callback success, Callback failed);

    void onBleBigDataChannelDeviceToAppSuccess(ReadableMap data);

    void onBleBigDataChannelUploadCloudProgress(ReadableMap data);

    void getLocalSupportAppList(Callback success);

    void bleConnectStatusChange(ReadableMap params);

    void bleTransparentDataReport(ReadableMap params);

    void bleTransparentPackReport(ReadableMap params);

    /**
     * Unlike startConnectBleDevice, connect and disconnect here report through success and error
     * callbacks.
     */
    void connectBleDevice(String deviceId, Callback successCallback, Callback errorCallback);

    void disconnectBleDevice(String deviceId, Callback successCallback, Callback errorCallback);

    /**
     * Has the same parameters as RCTBleHelper.getEncryptLocalKeyWithDevId, which answers through
     * its single callback.
     */
    void getEncryptLocalKeyWithDevId(String deviceId, String password, Callback callback);

    void subscribeBleConnectStatus(String deviceId);

    void unsubscribeBleConnectStatus(String deviceId);
}
