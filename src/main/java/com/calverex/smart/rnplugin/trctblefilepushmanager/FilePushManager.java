/*
 * Drives BLE file pushes and their cancellation per device id through one shared instance, passing
 * both to the BLE manager taken from the plugin service. A push gets one progress listener per
 * device id, kept in postListeners until it reports success or error. Progress goes out as
 * FilePushProgressModel events on the SDK event bus, while the final result goes to whatever
 * mCallback holds when it arrives, so addPostCallback should be called before postFileTransfer. A
 * cancel gets a listener bound to the Callback passed with that call, and a successful cancel also
 * drops the device's push listener.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse;
import com.calverex.sdk.ble.core.protocol.api.ActionResponse;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.HashMap;

public class FilePushManager {

    private static FilePushManager downManager;
    /**
     * Error code here for missing input or a missing BLE manager, and in the React module for file
     * read failures.
     */
    public static final int ERROR_PUSH_TYPE_UNKNOWN = -1;
    /**
     * Used by the React module when the downloaded file cannot be located for a cancel.
     */
    public static final int ERROR_PUSH_TYPE_DOWNING = -2;
    /**
     * Stays null when the plugin service is not registered; every push and cancel is then reported
     * as ERROR_PUSH_TYPE_UNKNOWN instead of reaching the device.
     */
    private IThingBleManager iThingBleManager;
    public static final String TAG = "FileDownManager";
    /**
     * One progress listener per device id; an entry lives from the first push until that push's
     * onSuccess or onError, or a successful cancel, removes it.
     */
    private HashMap<String, ActionProgressResponse<Boolean>> postListeners = new HashMap<>();
    private HashMap<String, ActionResponse<Boolean>> cancelListeners = new HashMap<>();
    /**
     * Shared by the pushes of all devices, so a newer addPostCallback also receives the results of
     * pushes already running.
     */
    private Callback mCallback;

    private FilePushManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin != null) {
            iThingBleManager = plugin.getThingBleManager();
        }
    }

    /**
     * Returns the device's stored listener if there is one, so a second push to the same device
     * before the first ends reuses it, and its progress events still carry the fileId, version and
     * identifier captured when that listener was made.
     */
    private ActionProgressResponse<Boolean> getActionProgressResponse(String devId, FileTransferInfo fileTransferInfo) {
        if (postListeners == null) {
            postListeners = new HashMap<>();
        }
        if (!postListeners.containsKey(devId)) {
            ActionProgressResponse<Boolean> response = new ActionProgressResponse<Boolean>() {
                @Override
                public void onError(int code, String msg) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("code", code);
                    writableMap.putString("msg", msg);
                    if (mCallback != null) {
                        mCallback.onError(writableMap);
                    }
                    // Removing the entry lets the next push to this device build a listener for
                    // its new file info.
                    if (postListeners != null) {
                        postListeners.remove(devId);
                    }
                    L.e(TAG, "ActionProgressResponse onError:" + msg);
                }

                @Override
                public void onProgress(int i) {
                    FilePushProgressModel model = new FilePushProgressModel();
                    model.progress = i;
                    model.devId = devId;
                    model.fileId = fileTransferInfo.getFileId();
                    // The version string is parsed as a decimal int, e.g. "3" becomes 3; a
                    // non-numeric version makes parseInt throw NumberFormatException.
                    model.fileVersion = Integer.parseInt(fileTransferInfo.getFileVersion());
                    model.fileIdentifier = fileTransferInfo.getFileIdentifier();
                    // TRCTBleFilePushManager receives this through its onEvent subscription and
                    // forwards it to JavaScript.
                    ThingSmartSdk.getEventBus().post(model);
                    L.i(TAG, "progress:" + i);
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (mCallback != null) {
                        mCallback.onSuccess(aBoolean);
                    }
                    if (postListeners != null) {
                        postListeners.remove(devId);
                    }
                }
            };

            postListeners.put(devId, response);
            return response;
        }
        return postListeners.get(devId);
    }

    /**
     * 该回调是取消推送协议的回调
     */
    private ActionResponse<Boolean> getActionResponse(String devId, Callback callback) {

        if (cancelListeners == null) {
            cancelListeners = new HashMap<>();
        }
        // Each cancel gets a listener bound to its own callback.
        cancelListeners.remove(devId);
        if (!cancelListeners.containsKey(devId)) {
            // Errors and results of this cancel go only to the callback passed with it, never to
            // mCallback.
            ActionResponse<Boolean> cancelListener = new ActionResponse<Boolean>() {
                @Override
                public void onError(int code, String msg) {
                    L.e(TAG, "onError code:" + code + ", msg: " + msg);
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("code", code);
                    writableMap.putString("msg", msg);
                    if (callback != null) {
                        callback.onError(writableMap);
                    }
                    if (cancelListeners != null) {
                        cancelListeners.remove(devId);
                    }
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    L.e(TAG, "onSuccess:" + aBoolean);
                    if (callback != null) {
                        callback.onSuccess(aBoolean);
                    }
                    if (cancelListeners != null) {
                        cancelListeners.remove(devId);
                    }

                    // A successful cancel also drops the push listener, so a later push to this
                    // device creates a new one.
                    if (postListeners != null) {
                        postListeners.remove(devId);
                    }
                }
            };
            cancelListeners.put(devId, cancelListener);
            return cancelListener;
        }
        return cancelListeners.get(devId);
    }

    /**
     * Builds the instance on first use, repeating the null check while holding the class lock.
     */
    public static FilePushManager getInstance() {
        if (downManager == null) {
            synchronized (FilePushManager.class) {
                if (downManager == null) {
                    downManager = new FilePushManager();
                }
            }
        }
        return downManager;
    }

    public void postFileTransfer(String devId, FileTransferInfo fileTransferInfo) {
        // Rejected input is reported through mCallback, so it is only logged if no callback has
        // been added.
        if (fileTransferInfo == null || TextUtils.isEmpty(devId) || iThingBleManager == null) {
            L.e(TAG, "fileTransferInfo or devId is not");
            if (mCallback != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("code", ERROR_PUSH_TYPE_UNKNOWN);
                writableMap.putString("msg", "fileTransferInfo or devId is not");
                mCallback.onError(writableMap);
            }
            return;
        }
        iThingBleManager.postFileTransfer(devId, fileTransferInfo, getActionProgressResponse(devId, fileTransferInfo));
    }

    /**
     * Stops the device's push; null info, empty devId or no BLE manager is reported as
     * ERROR_PUSH_TYPE_UNKNOWN.
     */
    public void cancelFileTransfer(String devId, FileTransferInfo fileTransferInfo, Callback callback) {
        if (fileTransferInfo == null || TextUtils.isEmpty(devId) || iThingBleManager == null) {
            L.e(TAG, "fileTransferInfo or devId is not");
            if (callback != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("code", ERROR_PUSH_TYPE_UNKNOWN);
                writableMap.putString("msg", "fileTransferInfo or devId is not");
                callback.onError(writableMap);
            }
            return;
        }
        iThingBleManager.cancelFileTransfer(devId, fileTransferInfo, getActionResponse(devId, callback));
    }

    /**
     * Clears the cancel listeners and the shared callback but keeps postListeners, so a push still
     * running keeps posting progress while its final result reaches no callback unless
     * addPostCallback is called again.
     */
    public void onDestroy() {
        if (cancelListeners != null) {
            cancelListeners.clear();
        }
        mCallback = null;
    }

    public interface Callback {
        void onSuccess(Boolean aBoolean);

        void onError(WritableMap writableMap);
    }

    /**
     * Replaces any earlier callback; one callback serves every device.
     */
    public void addPostCallback(Callback callback) {
        mCallback = callback;
    }
}
