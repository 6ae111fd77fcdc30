/*
 * Runs queued FileUploads one at a time and turns their outcomes into "onUploadProgress" device
 * events tagged with the task id. The code is 0 for success (with bucket and cloudKey), 1 for
 * progress, 2 for failure and 3 for cancel. addUpload queues files and starts execute if idle.
 * execute takes the next upload and, after it succeeds or fails, calls itself again. mUploading is
 * cleared once the queue is empty.
 */
package com.calverex.smart.rnplugin.trctfilemanager.upload;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class UploadManager {

    private final ReactContext mReactContext;

    /**
     * Holds only uploads that have not started; execute polls the running one out, so onCancel and
     * onDestroy never reach it.
     */
    private final Queue<FileUpload> mUploadQueue = new ArrayDeque<>();

    /**
     * True from the moment execute starts an upload until it finds the queue empty.
     */
    private boolean mUploading;


    public UploadManager(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public void addUpload(List<UploadFileBean> task) {
        for (UploadFileBean bean : task) {
            FileUpload upload = new FileUpload(bean);
            mUploadQueue.offer(upload);
        }
        if (!mUploading) {
            execute();
        }
    }

    /**
     * Every waiting upload whose task id matches is removed, destroyed and reported with code 3;
     * an id that matches nothing sends no event.
     */
    public void onCancel(String taskId) {
        Iterator<FileUpload> iterator = mUploadQueue.iterator();
        while (iterator.hasNext()) {
            FileUpload upload = iterator.next();
            if (upload.getFileBean().getTaskId().equals(taskId)) {
                iterator.remove();
                upload.onDestroy();
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("code", 3);
                sendEvent(upload.getFileBean(), writableMap);
            }
        }
    }

    public void onCancelAll() {
        onDestroy();
    }

    /**
     * Waiting uploads are destroyed and dropped; the one running is not in the queue and goes on.
     */
    public void onDestroy() {
        for (FileUpload upload : mUploadQueue) {
            upload.onDestroy();
        }
        mUploadQueue.clear();
    }

    private void execute() {
        FileUpload upload = mUploadQueue.poll();
        if (upload == null) {
            mUploading = false;
            return;
        }
        mUploading = true;
        upload.upload(new FileUpload.OnUploadListener() {
            @Override
            public void onSuccess(String taskId) {
                WritableMap writableMap = Arguments.createMap();
                WritableMap success = Arguments.createMap();
                WritableMap successMap = Arguments.createMap();
                successMap.putString("bucket", upload.getFileBean().getBucket());
                successMap.putString("cloudKey", upload.getFileBean().getCloudKey());
                success.putMap("extras", successMap);
                writableMap.putMap("success", success);
                writableMap.putInt("code", 0);
                sendEvent(upload.getFileBean(), writableMap);
                // Moves to the next upload after a success; a failure does the same, so one failed
                // file does not stall the queue.
                execute();
            }

            @Override
            public void onProgress(long total) {
                WritableMap writableMap = Arguments.createMap();
                // The whole-number percent from FileUpload, sent as a double.
                writableMap.putDouble("progress", total);
                writableMap.putInt("code", 1);
                sendEvent(upload.getFileBean(), writableMap);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                WritableMap writableMap = Arguments.createMap();
                WritableMap error = Arguments.createMap();
                error.putString("errorCode", errorCode);
                error.putString("errorMsg", errorMsg);
                writableMap.putInt("code", 2);
                writableMap.putMap("error", error);
                sendEvent(upload.getFileBean(), writableMap);
                execute();
            }
        });

    }

    /**
     * Adds the taskId to every event so JS can tell concurrent uploads apart.
     */
    public void sendEvent(UploadFileBean bean, WritableMap map) {
        map.putString("taskId", bean.getTaskId());
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onUploadProgress", map);
    }
}
