/*
 * Lists the bridge methods as void calls. Where the bundle needs an answer, it arrives through a
 * React Native Callback parameter rather than a return value, because bridge calls run
 * asynchronously and each Callback may be invoked only once. Methods that take only a ReadableMap,
 * a String or a boolean, such as jumpTo or screenAlwaysOn, have no way to send anything back.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTPublicManager (the module's interface), and the events it is sent. */
public interface ITRCTPublicManagerSpec {

    void addMember(ReadableMap readableMap);

    void audioRecorderChange(ReadableMap readableMap);

    void back();

    void battery(Callback callback);

    /**
     * Unlike the other dialogs, the list dialog takes a single callback, so confirmCallback is the
     * only way anything from this call reaches the bundle.
     */
    void bottomListDialog(ReadableArray args, String text, Callback confirmCallback);

    void checkWebHost(String host, Callback webHostCallback);

    void deviceIsCharging(Callback callback);

    void enterBackgroundEvent(ReadableMap readableMap);

    void enterForegroundEvent(ReadableMap readableMap);

    void getAuthorizationStatus(String type, Callback callback);

    void getMobileInfo(Callback callback);

    void getNetworkType(Callback callback);

    void getRedPointVisibleForProduct(String pid, String type, Callback completion);

    void getWiFiSsid(Callback callback);

    void hideLoading();

    void is24Hour(Callback callback);

    void jumpTo(String panelUrl);

    void linkMember(ReadableMap readableMap);

    void networkStateChange(ReadableMap readableMap);

    void onRedPointRefreshEvent(ReadableMap params);

    void openInnerH5(String url, ReadableMap options);

    void openSystemSettingsPage(String action);

    void registerReceiver(String type);

    void scanResult(ReadableMap readableMap);

    void screenAlwaysOn(boolean alwaysOn);

    void setSystemBarColor(String color);

    void shareMsg(ReadableMap readableMap);

    /**
     * Confirm and cancel get separate callbacks, each usable once, so the bundle can tell which
     * way the dialog ended.
     */
    void showEditDialog(String title, String editString, Callback confirmCallback, Callback cancelCallback);

    void showLoading(ReadableMap param);

    void showPromptDialog(String title, String msg, String text, Callback confirmCallBack, Callback cancelCallback);

    void simpleConfirmDialog(String title, String msg, Callback confirmCallback, Callback cancelCallback);

    void simpleTipDialog(String msg, Callback confirmCallback);

    void unregisterReceiver(String type);
}
