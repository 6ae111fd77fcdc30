/*
 * Declares what the image encrypt-upload module answers: batch image and video uploads to a
 * device, their cancel calls, device connection, image encryption with a key, and a p2p_ set that
 * also reads, lists and deletes files on the device. Results come back three ways: Callbacks for
 * uploads and connection, Promises for file queries, and progress methods that take a ReadableMap.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTImageEncryptUploadManager (the module's interface), and the events it sends. */
public interface ITRCTImageEncryptUploadManagerSpec {

    /**
     * Each upload path has its own progress method taking a ReadableMap: batch, video and p2p_.
     */
    void batchUploadProgress(ReadableMap progressInfo);

    void batchUploadToDevice(String devId, ReadableArray uriArray, Callback successCallback);

    void batchUploadToDeviceWithTitle(String devId, ReadableArray uriArray, Callback successCallback);

    /**
     * Cancels take only a task id and return nothing, so the script learns of nothing through this
     * call.
     */
    void cancelBatchUpload(String taskId);

    void cancelVideoUpload(String taskId);

    void connectDevice(String deviceId, Callback complete);

    void connectDeviceWithDeviceId(String deviceId, Callback complete);

    void encryptImagesWithEncryptKey(String encryptKey, ReadableArray uriArray, Callback complete);

    /**
     * Promise-based like the p2p_ file queries, unlike the callback-based upload calls.
     */
    void getLocalFileInfo(String filePath, Promise promise);

    void initP2PSDK();

    void p2p_UploadProgress(ReadableMap progressInfo);

    /**
     * Batch uploads take a device id and an array of URIs; this p2p_ form also takes a config map,
     * the others a title.
     */
    void p2p_batchUploadToDeviceWithConfig(String devId, ReadableMap config, ReadableArray uriArray, Callback successCallback);

    void p2p_batchUploadToDeviceWithTitle(String devId, ReadableArray uriArray, Callback successCallback);

    void p2p_cancelUpload(String taskId);

    void p2p_deleteFile(String deviceId, String fileId, Promise promise);

    void p2p_getFile(String deviceId, String fileId, Promise promise);

    void p2p_getFilesInfo(String deviceId, Promise promise);

    void p2p_getUploadHistoryList(String deviceId, Promise promise);

    void p2p_startVideoUploadWithConfig(String deviceId, ReadableMap config, ReadableMap videoInfo, Callback complete);

    void p2p_startVideoUploadWithTitle(String deviceId, ReadableMap info, Callback complete);

    void startVideoUploadWithTitle(String devId, ReadableMap info, Callback complete);

    void videoUploadProgress(ReadableMap infoMap);
}
