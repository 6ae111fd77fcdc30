/*
 * Lets JavaScript pick a local file and start file uploads. For picking, openLocal looks up a
 * file-path service, creates a selector manager and registers this module as its path listener,
 * then checks storage permissions before opening the picker. The picked URI comes back through
 * onActivityResult, and the manager resolves it to a path. The path is then delivered to
 * getFilePath, which answers the JS callback held in mPathCallback. For uploads, uploadFile queues
 * one file on a new UploadManager and replies at once with a task id; progress and results then
 * arrive as "onUploadProgress" device events.
 */
package com.calverex.smart.rnplugin.trctfilemanager;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.fileselectormanager.api.AbsFilePathService;
import com.calverex.smart.fileselectormanager.api.FileTypeEnum;
import com.calverex.smart.fileselectormanager.api.IFilePathListener;
import com.calverex.smart.fileselectormanager.api.IFileSelectorListenerManager;
import com.calverex.smart.rnplugin.trctfilemanager.Utils.PermissionUtils;
import com.calverex.smart.rnplugin.trctfilemanager.Utils.Utils;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;
import com.calverex.smart.rnplugin.trctfilemanager.upload.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TRCTFileManager extends ReactContextBaseJavaModule implements ITRCTFileManagerSpec, LifecycleEventListener, ActivityEventListener, IFilePathListener {

    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private final int OPEN_FILE_REQUEST_CODE = 101;

    /**
     * Replaced on each uploadFile call, so cancelUploadFile and onHostDestroy only reach the
     * manager created by the most recent upload.
     */
    private UploadManager mUploadManager;
    /**
     * Set by each openLocal call; both the empty-path case in onActivityResult and getFilePath
     * invoke it.
     */
    private Callback mPathCallback;

    /**
     * Looked up on the first openLocal call and reused afterwards.
     */
    private AbsFilePathService mService;
    /**
     * Created once from mService and kept for later picks; requestPermission and onActivityResult
     * both use it.
     */
    private IFileSelectorListenerManager mFileSelectorListenerManager;
    /**
     * The permission listener ignores results that carry any other request code.
     */
    private final int REQUEST_READ_EXTERNAL_STORAGE = 100;

    /**
     * requestPermission reads these by index, so index 0 must stay READ and index 1 must stay
     * WRITE.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Registration is needed so that onHostDestroy and onActivityResult are called on this module.
     */
    public TRCTFileManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
        reactContext.addActivityEventListener(this);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript looks up the module under this name, not under the class name.
        return "TYRCTFileManager";
    }

    @Override
    @ReactMethod
    public void cancelUploadFile(String taskId) {
        // Does nothing before the first uploadFile call.
        if (mUploadManager != null) {
            mUploadManager.onCancel(taskId);
        }
    }

    @Override
    public void onUploadProgress(ReadableMap params) {
        // Uses the same event name as UploadManager.sendEvent, so JS gets both kinds of event on
        // one channel.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onUploadProgress", params);
    }

    /**
     * The callback is stored first and the listener is set before requestPermission runs, because
     * the picker result reaches getFilePath, which needs both.
     */
    public void openLocal(int fileType, boolean multi, Callback callback) {
        mPathCallback = callback;
        if (mService == null) {
            mService = (AbsFilePathService) MicroContext.findServiceByInterface(AbsFilePathService.class.getName());
        }
        if (mFileSelectorListenerManager == null) {
            mFileSelectorListenerManager = mService.create(getReactApplicationContext());
        }
        mFileSelectorListenerManager.setListener(this);
        requestPermission(fileType, multi, callback);
    }

    @ReactMethod
    @RequiresPermission(allOf = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @Override
    public void openLocalFileWithTypes(int fileType, boolean multi, Callback callback) {
        openLocal(fileType, multi,callback);
    }

    @ReactMethod
    @RequiresPermission(allOf = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @Override
    public void openLocalFile(Callback callback) {
        // Offers every file type with multi-select on.
        openLocal(FileTypeEnum.ALL.getFileTypeKey(), true, callback);
    }

    @ReactMethod
    @Override
    public void uploadFile(ReadableMap readableMap, Callback callback) {
        String devId = readableMap.getString("devId");
        String fileName = readableMap.getString("fileName");
        String type = readableMap.getString("contentType");
        String bizType = readableMap.getString("bizType");
        // Each call gets its own manager with an empty queue and mUploading false, so addUpload
        // starts at once; uploads from separate calls run side by side rather than queueing.
        mUploadManager = new UploadManager(getReactApplicationContext());
        List<UploadFileBean> files = new ArrayList<>();
        // Every event for this upload carries this id, and JS passes the same id to
        // cancelUploadFile.
        String taskId = UUID.randomUUID().toString();
        UploadFileBean file = new UploadFileBean(devId, fileName, type, taskId, bizType);
        files.add(file);
        mUploadManager.addUpload(files);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("taskId", taskId);
        writableMap.putString("fileName", fileName);
        writableMap.putString("msg", "");
        // Answers before the upload has run, with an empty msg; the final result only arrives as a
        // code 0 or 2 event.
        callback.invoke(writableMap);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Stops uploads still waiting in the queue when the host activity is destroyed.
        if (mUploadManager != null) {
            mUploadManager.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled picks and results that carry other request codes fall through without invoking
        // mPathCallback.
        if (requestCode == OPEN_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            WritableMap map = Arguments.createMap();
            if (data == null) {
                map.putString("path", "");
                mPathCallback.invoke(map);
                return;
            }

            // A single pick comes back as the intent data. Otherwise only the first ClipData item
            // is resolved, even when multi-select returned several.
            Uri uri = data.getData();
            if (uri != null) {
                IFileSelectorListenerManager manager = mFileSelectorListenerManager;
                if (manager != null) {
                    // The path is not returned here; the manager reports it later through
                    // getFilePath.
                    manager.getFilePath(uri);
                }
            } else {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    Uri rawUri = item.getUri();
                    if (rawUri != null) {
                        IFileSelectorListenerManager manager = mFileSelectorListenerManager;
                        if (manager != null) {
                            manager.getFilePath(rawUri);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getFilePath(String absolutePath) {
        WritableMap map = Arguments.createMap();
        // A null or empty path is sent to JS as the literal "error" and not as an empty string.
        if (absolutePath == null || absolutePath.isEmpty()) {
            map.putString("path", "error");
        } else {
            map.putString("path", absolutePath);
            // If reading the size fails, the map still carries the path but has no fileSize key.
            try {
                double fileSize = Utils.getFileSize(absolutePath);
                map.putDouble("fileSize", fileSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPathCallback.invoke(map);
    }

    private void requestPermission(
            int fileType, boolean multi, Callback callback) {
        // With no current activity nothing happens and the callback is never invoked.
        if (getCurrentActivity() != null) {
            // Both permissions already held: the picker opens with no prompt.
            if (PermissionUtils.isHoldSinglePermission(getReactApplicationContext(), PERMISSIONS[0])
                    && PermissionUtils.isHoldSinglePermission(getReactApplicationContext(), PERMISSIONS[1])) {
                mFileSelectorListenerManager.openLocalFileManager(fileType, multi, getCurrentActivity());
            } else {
                if (getCurrentActivity() instanceof PermissionAwareActivity) {
                    PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                    activity.requestPermissions(PERMISSIONS, REQUEST_READ_EXTERNAL_STORAGE, new PermissionListener() {
                        @Override
                        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                                if (permissions != null && grantResults != null) {
                                    // Rechecks the live permission state rather than reading
                                    // grantResults, so the picker opens only if both permissions
                                    // are now granted.
                                    if ((ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                                            ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                                        mFileSelectorListenerManager.openLocalFileManager(fileType, multi, getCurrentActivity());
                                    } else {
                                        // A denial is reported by passing the bare number 99, not
                                        // a map, to the same callback that normally gets a path
                                        // map.
                                        callback.invoke(99);
                                    }
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    // An activity that cannot request permissions is a hard error here rather than
                    // a callback result.
                    if (getCurrentActivity() != null) {
                        throw new UnsupportedOperationException(getCurrentActivity().getClass().getSimpleName()
                                + " must implement " + PermissionAwareActivity.class.getSimpleName());
                    }
                }
            }
        }
    }

}
