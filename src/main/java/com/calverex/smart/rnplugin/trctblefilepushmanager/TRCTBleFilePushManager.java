/*
 * Exposes BLE file pushing and cancelling to JavaScript as a React Native module. A push first
 * emits a zero-progress event, then gets the file bytes, reading a file: URI directly or
 * downloading the URL through FileDownService and reading the saved path, and hands them in a
 * FileTransferInfo to FilePushManager after installing this call's callbacks with addPostCallback.
 * Progress from FilePushManager comes back over the SDK event bus into onEvent and is emitted to
 * JavaScript as postFileProgress events. A cancel picks its action from the file's download
 * status, cancelling the download or re-reading the file to cancel the BLE transfer.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.ble.core.bean.FileTransferInfo;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.download.FileDownService;

import java.util.HashMap;

public class TRCTBleFilePushManager extends ReactContextBaseJavaModule implements ITRCTBleFilePushManagerSpec, FilePushProgressEvent {

    private static final String MODULE_NAME = "TYRCTBleFilePushManager";
    private static final String TAG = "FileDownManager";
    /**
     * Stays null if the service is not registered; the push and cancel methods then return at once
     * without invoking either JS callback.
     */
    private final FileDownService downService;
    /**
     * Per device id: set to true once the file bytes have been read and the push begun, removed
     * when the push result arrives; a download failure reported while it is true is ignored.
     */
    private final HashMap<String, Boolean> isDownOk = new HashMap<>();

    public TRCTBleFilePushManager(ReactApplicationContext reactContext) {
        super(reactContext);
        L.i(TAG, "TRCTBleFilePushManager");
        downService = (FileDownService) MicroContext.getServiceManager()
                .findServiceByInterface(FileDownService.class.getName());
        // Registration lets onEvent receive FilePushProgressModel posts from FilePushManager; it
        // is undone in onCatalystInstanceDestroy.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    @Override
    public void cancelFileTransfer(final String devId, final int fileId, final String fileIdentifier,
                                   final int fileVersion, String fileUrl, final Callback onSuccess, final Callback onFailure) {
        if (downService == null) {
            return;
        }
        downService.fileStatus(fileIdentifier, new FileDownService.FileStatusListener() {
            @Override
            public void run(Integer status) {
                // 1 cancels the download item, 0 cancels the transfer of the existing file
                if (status.intValue() == 1) {
                    downService.cancelItem(fileIdentifier);
                } else if (status.intValue() == 0) {
                    // Cancelling the transfer needs the file bytes, so the downloaded file is
                    // located and read again and a FileTransferInfo is rebuilt from the JS
                    // arguments before the cancel.
                    downService.fileExist(fileIdentifier, new FileDownService.PathCallBackListener() {
                        @Override
                        public void onSuccess(String path) {
                            byte[] bytes = new byte[0];
                            try {
                                bytes = FileUtils.inputStream2ByteArray(getCurrentActivity(), path);
                            } catch (Exception e) {
                                e.printStackTrace();
                                WritableMap writableMap = Arguments.createMap();
                                writableMap.putInt("code", 205150);
                                writableMap.putString("msg", e.getMessage());
                                if (onFailure != null) {
                                    onFailure.invoke(writableMap);
                                }
                                return;
                            }

                            FileTransferInfo uploadFileTransInfo = new FileTransferInfo.Builder().
                                    setFileId(fileId).setFileIdentifier(fileIdentifier).
                                    setFileVersion(fileVersion).setData(bytes).build();
                            // This cancel's own Callback forwards success or the error map to the
                            // JS callbacks, apart from the shared push callback.
                            FilePushManager.getInstance().cancelFileTransfer(devId, uploadFileTransInfo, new FilePushManager.Callback() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    if (onSuccess != null) {
                                        onSuccess.invoke(aBoolean);
                                    }
                                }

                                @Override
                                public void onError(WritableMap writableMap) {
                                    if (onFailure != null) {
                                        onFailure.invoke(writableMap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s) {
                            WritableMap writableMap = Arguments.createMap();
                            // Failure to locate the file is reported with ERROR_PUSH_TYPE_DOWNING
                            // and the service's message.
                            writableMap.putInt("code", FilePushManager.ERROR_PUSH_TYPE_DOWNING);
                            writableMap.putString("msg", s);
                            if (onFailure != null) {
                                onFailure.invoke(writableMap);
                            }
                        }
                    });
                } else {
                    // Any status other than 1 or 0, e.g. 2, is treated as nothing to cancel and
                    // reported as success with true.
                    if (onSuccess != null) {
                        onSuccess.invoke(true);
                    }
                }
            }
        });
    }

    /**
     * A React Native Callback may be invoked only once and throws on a second call; such
     * exceptions, and any others from the invocation, are logged here instead of propagating.
     */
    private void callbackDoubleCheck(Callback callback, Object... args) {
        if (callback != null) {
            try {
                callback.invoke(args);
            } catch (Exception e) {
                e.printStackTrace();
                L.w(TAG, "callbackDoubleCheck Exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Drops FilePushManager's shared callback and cancel listeners, destroys the download
        // service and unregisters from the event bus so onEvent stops receiving progress.
        super.onCatalystInstanceDestroy();
        L.i(TAG, "onCatalystInstanceDestroy");
        FilePushManager.getInstance().onDestroy();
        if (downService != null) {
            downService.onDestroy();
        }
        ThingSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Copies the five fields of the progress model into a map and emits it as a postFileProgress
     * event.
     */
    @Override
    public void onEvent(FilePushProgressModel progressModel) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("progress", progressModel.progress);
        writableMap.putInt("fileId", progressModel.fileId);
        writableMap.putString("fileIdentifier", progressModel.fileIdentifier);
        writableMap.putInt("fileVersion", progressModel.fileVersion);
        writableMap.putString("devId", progressModel.devId);
        postFileProgress(writableMap);
    }

    /**
     * 进度回调
     */
    @Override
    public void postFileProgress(ReadableMap readableMap) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("postFileProgress", readableMap);
        } else {
            L.e(TAG, "getReactApplicationContext() is null");
        }
    }

    @ReactMethod
    @Override
    public void postFileTransfer(final String devId, final int fileId, final String fileIdentifier,
                                 final int fileVersion, String fileUrl, Callback onSuccess, Callback onFailure) {
        // Forwards to postFileTransferV2 with fileType 0.
        postFileTransferV2(devId, fileId, fileIdentifier, fileVersion, fileUrl, 0, onSuccess, onFailure);
    }

    /**
     * isDown true means fileUrl is a filesystem path from the downloader, read directly; false
     * means a URI, opened through the current activity's ContentResolver.
     */
    private void blePushFile(final String fileUrl, final String devId, final int fileId, final String fileIdentifier,
                             final int fileVersion, int fileType, Callback onSuccess, Callback onFailure, boolean isDown) {
        L.d(TAG, "onSuccess: " + fileUrl);
        byte[] bytes = null;
        try {
            if(isDown) {
                bytes = FileUtils.inputStream2ByteArray(fileUrl);
            }else {
                bytes = FileUtils.inputStream2ByteArray(getCurrentActivity(), fileUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("file_download", "path to bytearray error:"+e.getMessage());
            WritableMap writableMap = Arguments.createMap();
            // Read failures go to onFailure with ERROR_PUSH_TYPE_UNKNOWN and the exception
            // message, and no push is started.
            writableMap.putInt("code", FilePushManager.ERROR_PUSH_TYPE_UNKNOWN);
            writableMap.putString("msg", e.getMessage());
            callbackDoubleCheck(onFailure, writableMap);
            return;
        }
        // Marked before the push starts, so a download failure reported afterwards for this device
        // is ignored.
        isDownOk.put(devId, true);
        L.i(TAG, "download is ok data size:" + bytes.length);
        FileTransferInfo uploadFileTransInfo = new FileTransferInfo.Builder().
                setFileId(fileId)
                .setFileIdentifier(fileIdentifier).
                        setFileVersion(fileVersion).setFileType(fileType).setData(bytes).build();
        // Installed just before the push so its result reaches this call's JS callbacks; since
        // FilePushManager keeps one callback, a later push to any device replaces it and takes
        // over results still pending.
        FilePushManager.getInstance().addPostCallback(new FilePushManager.Callback() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callbackDoubleCheck(onSuccess, aBoolean);
                // The flag is cleared once the push finishes, whether it succeeds or fails.
                isDownOk.remove(devId);
            }

            @Override
            public void onError(WritableMap writableMap) {
                callbackDoubleCheck(onFailure, writableMap);
                isDownOk.remove(devId);
            }
        });
        FilePushManager.getInstance().postFileTransfer(devId, uploadFileTransInfo);
    }

    @ReactMethod
    @Override
    public void postFileTransferV2(final String devId, final int fileId, final String fileIdentifier,
                                   final int fileVersion, String fileUrl, final int fileType, Callback onSuccess, final Callback onFailure) {
        if (downService == null) {
            return;
        }
        L.i(TAG, "postFileTransfer: " + devId + ", fileId: " + fileId + ", fileIdentifier:" + fileIdentifier
                + ", fileVersion: " + fileVersion + ", filePath: " + fileUrl + ", fileType: " + fileType);
        // A zero-progress event goes out before any read or download, so JS sees the push start
        // even if the next step fails.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("progress", 0);
        writableMap.putInt("fileId", fileId);
        writableMap.putString("fileIdentifier", fileIdentifier);
        writableMap.putInt("fileVersion", fileVersion);
        writableMap.putString("devId", devId);
        postFileProgress(writableMap);
        // A URL starting with file: is read locally through the content resolver; anything else,
        // such as an http URL, is downloaded first.
        if(fileUrl.startsWith("file:")) {
            L.i("file_download", "postFileTransferV2 local");
            blePushFile(fileUrl, devId, fileId, fileIdentifier, fileVersion, fileType, onSuccess, onFailure, false);
            return;
        }
        L.i("file_download", "postFileTransferV2 remote");
        downService.download(fileUrl, fileIdentifier, -1, new FileDownService.DownCallBackListener() {
            @Override
            public void onSuccess(final String s) {
               // On success the downloader supplies a local path, which blePushFile reads as a
               // plain file.
               blePushFile(s, devId, fileId, fileIdentifier, fileVersion, fileType, onSuccess, onFailure, true);
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onFailure(String s) {
                L.e(TAG, "download: " + s);
                // A failure arriving after this device's bytes were read, while its push is still
                // running, is ignored; isDownOk is per device, so this covers any download for the
                // same device.
                Boolean isdown = isDownOk.get(devId);
                if(isdown != null && isdown) {
                    return;
                }
                // onFailure is invoked with no arguments here, unlike the error maps passed
                // elsewhere.
                callbackDoubleCheck(onFailure);
            }
        });
    }

}
