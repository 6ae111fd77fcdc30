/*
 * Bridges JavaScript calls to one shared TRTSMediaPlayer for RTSP live view, recording and
 * snapshots. Most methods answer through a Promise whose value is a map with a single "code"
 * entry. Commands that need the on-screen RTSPMediaPlayerView go through runRTSPCmd, which
 * resolves the React tag on the UI thread first. Player events reach JavaScript as
 * "onDeviceDisconnect" and "onDeviceStreamStart" through the callbacks hooked up in initialize.
 * The snapshot and video folders are computed once in the constructor, and the album, snapshot and
 * record calls all build on them.
 */
package com.calverex.smart.rnplugin.trctrtspmediamanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils.TRTSMediaPlayer;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.RTSPMediaPlayerView;
import com.calverex.smart.utils.ToastUtil;

import java.io.File;

/**
 * Every method works on the one player held in trtsMediaPlayer, whatever reactTag is passed, so
 * two views on the JS side share the same stream state.
 */
public class TRCTRTSPMediaManager extends ReactContextBaseJavaModule implements ITRCTRTSPMediaManagerSpec{

    private static final String TAG = "TRCTRTSPMediaManager";
    /**
     * Sent with the storage permission request; the listener starts the snapshot only when the
     * result carries this same code.
     */
    private static final int REQUEST_PERMISSIONS_FOR_STORAGE = 180001;
    private final TRTSMediaPlayer trtsMediaPlayer;
    /**
     * Static, yet assigned by each constructor call through initPath. If initPath throws before
     * assigning them, they stay null and every path built from them starts with the text "null".
     */
    private static String RTSP_CACHE_FILE;
    private static String RTSP_CACHE_FILE_VIDEO;
    /**
     * Kept in a field so that repeated initialize calls reuse one callback;
     * onCatalystInstanceDestroy clears it so the next initialize builds a fresh one.
     */
    private TRTSMediaPlayer.DeviceDisconnectCallback disconnectCallback;

    public TRCTRTSPMediaManager(ReactApplicationContext reactContext) {
        super(reactContext);
        L.i(TAG, "TRCTRTSPMediaManager create");
        trtsMediaPlayer = new TRTSMediaPlayer();
        // Runs before any bridge call, so the folders exist by the time a snapshot, recording or
        // album request needs them.
        initPath();
    }

    /**
     * The shape every successful promise resolves to, e.g. createResult(0) gives {code: 0} on the
     * JS side.
     */
    private WritableMap  createResult(int ret) {
        WritableMap param = Arguments.createMap();
        param.putInt("code", ret);
        return param;
    }

    /** An error's code as a number; a code that is no number (e.g. the cloud's) is -1. */
    private static int errorCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 设置视频保存路径
     */
    private void initPath() {
        try {
            String documentDir ;
            // From Android 10, an app under scoped storage uses its own Downloads folder; older
            // systems, or apps still on legacy storage, use the root of shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                documentDir = MicroContext.getApplication()
                        .getApplicationContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            }else{
                documentDir =  Environment
                        .getExternalStorageDirectory().getAbsolutePath();
            }
            // With a documentDir of "/sdcard" this gives "/sdcard/Video" for recordings and
            // "/sdcard/Camera" for snapshots.
            RTSP_CACHE_FILE_VIDEO = documentDir + "/" + "Video";
            RTSP_CACHE_FILE = documentDir + "/" + "Camera";

            File file1 = new File(RTSP_CACHE_FILE_VIDEO);
            if (!file1.exists()) {
                file1.mkdirs();
            }

            File file2 = new File(RTSP_CACHE_FILE);
            if (!file2.exists()) {
                file2.mkdirs();
            }

        } catch (Exception e) {
            L.e(TAG, "initPath:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * The device's folder under path, ending in a separator, e.g. "/base/Camera" + "d1" gives
     * "/base/Camera/d1/". The path is returned even when the folder could not be created, and that
     * failure is only logged.
     */
    private static String recordPath(String path, String devId) {
        String stringBuilder = path + File.separator +
                devId + File.separator;
        File file = new File(stringBuilder);
        if (!file.exists() && !file.mkdirs()) {
            L.e("recordSnapshotPath", "recordSnapshotPath create the directory fail, videoPath is " + stringBuilder);
        }
        return stringBuilder;
    }


    private void runRTSPCmd(final int reactTag, RTSPCmd cmd) {
        // A null command returns at once, so neither run nor onFailed is called.
        if (cmd == null) {
            return;
        }
        // UI blocks run on the UI thread after the pending view operations, so a view created in
        // the same batch can already be resolved by its tag.
        getReactApplicationContext().getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // A tag with no view, or a view that is not an RTSPMediaPlayerView, fails the command.
                try {
                    View view = nativeViewHierarchyManager.resolveView(reactTag);
                    RTSPMediaPlayerView rtspView = (RTSPMediaPlayerView) view;
                    cmd.run(rtspView);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.i(TAG, "runRTSPCmd:" + e.getMessage());
                    cmd.onFailed();
                }
            }
        });
    }

    @ReactMethod
    @Override
    public void forceMirror(final int reactTag, boolean mirror, Promise promise) {
        L.i(TAG, "forceMirror reactTag:" + reactTag);
        trtsMediaPlayer.setMirror(mirror);
        promise.resolve(createResult(0));
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds this module under the name returned here, not under the class name or
        // TAG.
        return "TYRCTRTSPMediaManager";
    }

    @ReactMethod
    @Override
    public void initStream(final int reactTag, final Promise callback) {
        L.i(TAG, "initStream reactTag:" + reactTag);
        trtsMediaPlayer.initStream(new IRTSPResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.resolve(createResult(errorCode(errorCode)));
            }

            @Override
            public void onSuccess(int ret) {
                callback.resolve(createResult(ret));
            }
        });
    }

    @Override
    public void initialize() {
        super.initialize();
        L.i(TAG, "TRCTRTSPMediaManager initialize: " + getName());
        if (disconnectCallback == null) {
            disconnectCallback = new TRTSMediaPlayer.DeviceDisconnectCallback() {
                @Override
                public void run() {
                    L.i(TAG, "DeviceDisconnectCallback run");
                    WritableMap writableMap = Arguments.createMap();
                    // The event carries an empty map, so JS gets only the event name.
                    onDeviceDisconnect(writableMap);
                }
            };
        }
        trtsMediaPlayer.init(getReactApplicationContext(), disconnectCallback);
        trtsMediaPlayer.setStartStreamCallback(new TRTSMediaPlayer.StartStreamCallback() {
            @Override
            public void run() {
                onDeviceStreamStart(Arguments.createMap());
            }
        });
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // The player is destroyed after the callback is cleared; a later initialize calls init
        // again on the same player object.
        super.onCatalystInstanceDestroy();
        L.i(TAG, "TRCTRTSPMediaManager onCatalystInstanceDestroy");
        if (disconnectCallback != null) {
            disconnectCallback = null;
        }
        trtsMediaPlayer.onDestroy();
    }

    @Override
    public void onDeviceDisconnect(ReadableMap params) {
        L.i(TAG,"onDeviceDisconnect");
        // Both emitters send the given map unchanged on the device event emitter, under an event
        // name equal to the method's name.
        if(getReactApplicationContext() != null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onDeviceDisconnect",params);
        }
    }

    @Override
    public void onDeviceStreamStart(ReadableMap params) {
        L.i(TAG,"onDeviceStreamStart");
        if(getReactApplicationContext() != null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onDeviceStreamStart",params);
        }
    }

    @ReactMethod
    @Override
    public void openAlbum(Promise state) {
        String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        // Without a panel device id it rejects and returns before routing.
        if (TextUtils.isEmpty(panelDeviceID)){
            state.reject("-1", "panelDeviceID is empty");
            return;
        }
        // The snapshot folder comes first and the video folder second. recordPath creates both
        // device folders if needed, e.g. "/sdcard/Camera/d1/" and "/sdcard/Video/d1/".
        String[] paths = new String[2];
        paths[0] = recordPath(RTSP_CACHE_FILE, panelDeviceID);
        paths[1] = recordPath(RTSP_CACHE_FILE_VIDEO, panelDeviceID);
        Bundle extras = new Bundle();
        extras.putStringArray("extra_absolute_paths", paths);
        extras.putBoolean("extra_support_download", true);
        extras.putBoolean("extra_support_round", true);
        // The router key and the extra names form the contract with the album screen that handles
        // this route; changing them there or here breaks the link.
        extras.putInt("extra_album_theme", 1);
        UrlRouter.execute(new UrlBuilder(MicroContext.getApplication()
                .getApplicationContext(), "rtsp_local_round_album").putExtras(extras));
        state.resolve(createResult(0));
    }

    @ReactMethod
    @Override
    public void openStream(final int reactTag, final Promise callback) {
        // Follows the same callback pattern as initStream, with each result logged as well.
        L.i(TAG, "openStream reactTag:" + reactTag);
        trtsMediaPlayer.openStream(new IRTSPResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e(TAG,"openStream onError:" + errorMessage);
                // As with initStream, failures resolve with their code instead of rejecting.
                callback.resolve(createResult(errorCode(errorCode)));
            }

            @Override
            public void onSuccess(int ret) {
                L.i(TAG,"openStream onSuccess:" + ret);
                callback.resolve(createResult(ret));
            }


        });
    }

    @ReactMethod
    @Override
    public void setProperty(ReadableMap params) {
        if (trtsMediaPlayer != null) {
            trtsMediaPlayer.setProperty(params);
        }
    }

    @ReactMethod
    @Override
    public void snapshot(int reactTag, final Promise callback) {
        L.i(TAG, "snapshot reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                // The panel device id is read on the UI thread inside the command and names the
                // subfolder the image is saved in.
                String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                snapshot(panelDeviceID,callback);
            }

            @Override
            public void onFailed() {
                callback.reject("-1","view not found");
            }
        });
    }

    /**
     * Settles the promise on every path it handles: it rejects without an activity, asks for
     * storage permission where the system needs it, and otherwise captures into the device's
     * Camera folder at once.
     */
    private void snapshot(String panelDeviceID,final Promise callback) {
        if (getCurrentActivity() == null) {
            if (callback != null) {
                callback.reject("-1","getCurrentActivity is null");
            }
            return;
        }
        // Below Android 13, writing needs WRITE_EXTERNAL_STORAGE. From Android 13 on, the check is
        // skipped and the else branch captures directly. The cast assumes the current activity
        // implements PermissionAwareActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getCurrentActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS_FOR_STORAGE, new PermissionListener() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            // Starts true and is ANDed with each result, so one denied entry makes
                            // it false, e.g. results {granted, denied} give false. An empty result
                            // list stays true.
                            boolean permissionsGranted = true;
                            for (int i = 0; i < permissions.length; i++) {
                                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                                permissionsGranted = permissionsGranted && granted;
                            }
                            if (!permissionsGranted) {
                                L.w(TAG, "Permissions weren't granted");
                                if (getCurrentActivity() != null){
                                    // Toasts must be shown on the UI thread, and the permission
                                    // result may arrive elsewhere.
                                    getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.shortToast(getCurrentActivity(),R.string.pps_not_storage);
                                        }
                                    });
                                }
                                // On denial a toast is shown and the promise is rejected.
                                callback.reject("-1", "Permissions weren't granted");
                                return false;
                            }
                            if (requestCode == REQUEST_PERMISSIONS_FOR_STORAGE) {
                                // Takes the same capture path as the no-permission-needed branch
                                // below, now that the grant has come in.
                                trtsMediaPlayer.snapshot(recordPath(RTSP_CACHE_FILE, panelDeviceID),
                                        new TRTSMediaPlayer.SnapshotCallback() {
                                            @Override
                                            public void onFail(int code, String error) {
                                                L.i(TAG,"snapshot onFail code:" + code + ", error:" + error);
                                                callback.reject(String.valueOf(code),error);
                                            }

                                            @Override
                                            public void onSuccess(int code) {
                                                L.i(TAG,"snapshot onSuccess code:" + code);
                                                callback.resolve(createResult(code));
                                            }
                                        });
                            }
                            // Returning true tells the activity the listener is done handling this
                            // request.
                            return true;
                        }
                    });
        } else {
            trtsMediaPlayer.snapshot(recordPath(RTSP_CACHE_FILE, panelDeviceID),
                    new TRTSMediaPlayer.SnapshotCallback() {
                        @Override
                        public void onFail(int code, String error) {
                            L.i(TAG,"snapshot onFail code:" + code + ", error:" + error);
                            // When the activity is gone, this is logged as well before the
                            // promise is rejected.
                            if (getCurrentActivity() == null) {
                                L.e(TAG,"getCurrentActivity is null");
                                callback.reject(String.valueOf(code),error);
                                return;
                            }
                            callback.reject(String.valueOf(code),error);
                        }

                        @Override
                        public void onSuccess(int code) {
                            L.i(TAG,"snapshot onSuccess code:" + code);
                            callback.resolve(createResult(code));
                        }
                    });
        }
    }

    @ReactMethod
    @Override
    public void snapshotWithScale(int reactTag, float scale, final Promise callback) {
        L.i(TAG, "snapshotWithScale reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
                snapshot(panelDeviceID,callback);
            }

            @Override
            public void onFailed() {
               // The one-argument reject passes only a message, unlike snapshot, which sends code
               // "-1".
               callback.reject("view not found");
            }
        });

    }

    @ReactMethod
    @Override
    public void startPlay(int reactTag, final Promise callback) {
        L.i(TAG, "startPlay reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                // Binding the resolved view before starting tells the player which view to draw
                // into.
                trtsMediaPlayer.setMediaPlayerView(view);
                int code = trtsMediaPlayer.startPlay();
                L.w(TAG, "startPlay code: " + code);
                // Zero or more counts as success and resolves with that code; a negative code
                // rejects with its text as the code, e.g. -2 rejects with "-2".
                if (code >= 0) {
                    callback.resolve(createResult(code));
                } else {
                    callback.reject(String.valueOf(code),"startPlay error");
                }
            }

            @Override
            public void onFailed() {
                callback.reject("view not found");
            }
        });
    }

    @ReactMethod
    @Override
    public void startPlayWithGyro(int reactTag, final boolean gyro, final Promise callback) {
        L.i(TAG, "startPlayWithGyro reactTag:" + reactTag);
        runRTSPCmd(reactTag, new RTSPCmd() {
            @Override
            public void run(RTSPMediaPlayerView view) {
                trtsMediaPlayer.setMediaPlayerView(view);
                // Same as startPlay, except that the gyro flag is passed to the player's start
                // call.
                int code = trtsMediaPlayer.startPlay(gyro);
                L.w(TAG, "startPlayWithGyro code: " + code);
                if (code >= 0) {
                    callback.resolve(createResult(code));
                } else {
                    callback.reject(String.valueOf(code),"startPlayWithGyro error");
                }

            }

            @Override
            public void onFailed() {
                callback.reject("view not found");
            }
        });

    }

    @ReactMethod
    @Override
    public void startRecord(int reactTag, Promise promise) {
        L.i(TAG, "startRecord reactTag:" + reactTag);
        String panelDeviceID = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        int code = trtsMediaPlayer.startRecord(recordPath(RTSP_CACHE_FILE_VIDEO, panelDeviceID));
        if (code >=0){
            promise.resolve(createResult(code));
        }else {
            promise.reject(String.valueOf(code),"initStream error");
        }
    }

    @ReactMethod
    @Override
    public void stopPlay(int reactTag, Promise promise) {
        L.i(TAG, "stopPlay reactTag:" + reactTag);
        // Stops the shared player whatever reactTag is given; zero or more resolves, and a
        // negative code rejects with that code as text.
        int code = trtsMediaPlayer.stopPlay();
        if (code >=0){
            promise.resolve(createResult(code));
        }else {
            promise.reject(String.valueOf(code),"initStream error");
        }
    }

    @ReactMethod
    @Override
    public void stopRecord(int reactTag, Promise promise) {
        L.i(TAG, "stopRecord reactTag:" + reactTag);
        // Same sign rule as stopPlay, applied to the player's stopRecord result.
        int code = trtsMediaPlayer.stopRecord();
        if (code >=0){
            promise.resolve(createResult(code));
        }else {
            promise.reject(String.valueOf(code),"initStream error");
        }
    }

    @ReactMethod
    @Override
    public void transformPlayerWithScale(final int reactTag, float scale, Promise promise) {
        L.i(TAG, "transformPlayerWithScale reactTag:" + reactTag);
        trtsMediaPlayer.setMScale(scale);
        promise.resolve(createResult(0));
    }

    /**
     * The unit of work for runRTSPCmd. run gets the resolved view on the UI thread, and onFailed
     * is called when resolving or casting the view, or run itself, throws, so each implementation
     * settles its promise from one of the two.
     */
    public interface RTSPCmd {
        void run(RTSPMediaPlayerView view);
        void onFailed();
    }

}
