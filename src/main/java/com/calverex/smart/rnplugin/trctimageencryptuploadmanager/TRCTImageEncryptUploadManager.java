/*
 * Bridges React Native JavaScript to native upload work for one device, with two routes. The first
 * route sends image batches through UploadImageV1 or UploadImageV2 and videos through
 * UploadVideoManager. The second is a peer-to-peer route: P2PWorkManager opens the connection and
 * P2PUploadManager sends files and keeps the upload history. Each entry point checks its
 * arguments, wraps the JavaScript values in ImageOldBean or VideoBean, makes a task id, hands the
 * beans to a helper and returns the id or a summary through the callback. The P2P helper exists
 * only after initP2PSDK succeeds, so P2P calls made before that start nothing. Progress maps from
 * the native side are re-emitted to JavaScript as device events, and onCatalystInstanceDestroy
 * releases every helper that was created.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image.AbsUploadImage;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image.UploadImageV1;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.image.UploadImageV2;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PUploadManager;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PUploadUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EncryptUtils;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.Utils;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.VideoUtil;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.calverex.smart.transferpeertopeer.callback.P2PConnectCallBack;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class TRCTImageEncryptUploadManager extends ReactContextBaseJavaModule implements ITRCTImageEncryptUploadManagerSpec {

    /**
     * Holds only the latest image batch uploader. Each batchUploadToDevice or
     * batchUploadToDeviceWithTitle call assigns a new one, so cancelBatchUpload and
     * onCatalystInstanceDestroy reach only the most recent batch's helper.
     */
    private AbsUploadImage mUploadImage;
    /**
     * Created once in the constructor and shared by every startVideoUploadWithTitle call, which
     * queues beans on it through addWork.
     */
    private UploadVideoManager mUploadVideo;

    /**
     * Stays null until initP2PSDK passes its login, uid and panel checks. Every p2p_ method tests
     * it and falls back to doing nothing, or to an empty or false result.
     */
    private P2PUploadManager mP2pUpload;

    /**
     * Builds the video manager eagerly; the image and P2P helpers are created later, on demand.
     */
    public TRCTImageEncryptUploadManager(ReactApplicationContext context) {
        super(context);
        ThingLogUtil.i(getName(), "TRCTImageEncryptUploadManager");
        mUploadVideo = new UploadVideoManager(context);
    }

    /**
     * Re-emits the map unchanged to JavaScript as the "batchUploadProgress" event. The log line
     * reads "progress" as an int first, so the map must carry that key.
     */
    @Override
    public void batchUploadProgress(ReadableMap progressInfo) {
        ThingLogUtil.i(getName(), "batchUploadProgress:" + progressInfo.getInt("progress"));
        // Emitting needs a live React context; without one the progress update is dropped.
        if(getReactApplicationContext() != null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("batchUploadProgress", progressInfo);
        }
    }

    /**
     * Takes plain URI strings. When the device id is missing, the array is empty or the callback
     * is null, it returns without invoking anything, so JavaScript gets no answer in those cases.
     */
    @ReactMethod
    @Override
    public void batchUploadToDevice(String devId, ReadableArray uriArray, Callback successCallback) {
        ThingLogUtil.i(getName(), "batchUploadToDevice");
        if(devId == null || devId.isEmpty()){
            return;
        }
        if(uriArray == null || uriArray.size() <= 0){
            return;
        }
        if(successCallback == null){
            return;
        }
        // Each string becomes a bean with only its image set; title stays at the bean's default.
        ArrayList<ImageOldBean> list = new ArrayList<>();
        for (int i = 0; i < uriArray.size(); i++) {
            ImageOldBean bean = new ImageOldBean();
            bean.image = uriArray.getString(i);
            list.add(bean);
        }
        // A fresh random UUID per batch. This is the id JavaScript later passes to
        // cancelBatchUpload.
        String taskId = UUID.randomUUID().toString();
        // Creating the uploader is the only step taken here. The callback below fires right after
        // it, before any upload result is known.
        mUploadImage = new UploadImageV1(getReactApplicationContext(), taskId, devId, list);
        successCallback.invoke(taskId);
    }

    @ReactMethod
    @Override
    public void batchUploadToDeviceWithTitle(String devId, ReadableArray uriArray, Callback successCallback) {
        ThingLogUtil.i(getName(), "batchUploadToDeviceWithTitle");
        if(devId == null || devId.isEmpty()){
            return;
        }
        if(uriArray == null || uriArray.size() <= 0){
            return;
        }
        if(successCallback == null){
            return;
        }
        ArrayList<ImageOldBean> list = new ArrayList<>();
        for (int i = 0; i < uriArray.size(); i++) {
            ImageOldBean bean = new ImageOldBean();
            // asMap expects every element to be a map; a string element here does not fit this
            // path.
            ReadableMap map = uriArray.getDynamic(i).asMap();
            // A missing key leaves that bean field unset rather than failing the batch.
            if(map.hasKey("image")){
                bean.image = map.getString("image");
            }
            if(map.hasKey("title")){
                bean.title = map.getString("title");
            }
            list.add(bean);
        }
        String taskId = UUID.randomUUID().toString();
        mUploadImage = new UploadImageV2(getReactApplicationContext(), taskId, devId, list);
        successCallback.invoke(taskId);
    }

    @ReactMethod
    @Override
    public void cancelBatchUpload(String taskId) {
        ThingLogUtil.i(getName(), "cancelBatchUpload");
        if(taskId == null || taskId.isEmpty()){
            return;
        }
        if(mUploadImage != null){
            mUploadImage.cancelTask(taskId);
        }
    }

    @ReactMethod
    @Override
    public void cancelVideoUpload(String taskId) {
        ThingLogUtil.i(getName(), "cancelVideoUpload");
        if(taskId == null || taskId.isEmpty()){
            return;
        }
        if(mUploadVideo != null){
            mUploadVideo.cancelTask(taskId);
        }
    }

    @ReactMethod
    @Override
    public void connectDevice(String deviceId, Callback complete) {
        P2PWorkManager.INSTANCE.setP2PConnectCallBack(new P2PConnectCallBack() {
            @Override
            public void failure(@NotNull String s, int i) {
                // The error text and code are dropped; JavaScript sees only false.
                complete.invoke(false);
                // Clearing the listener after either outcome makes it one-shot, so later
                // connection events on the singleton do not reach this spent callback.
                P2PWorkManager.INSTANCE.setP2PConnectCallBack(null);
            }

            @Override
            public void success() {
                complete.invoke(true);
                P2PWorkManager.INSTANCE.setP2PConnectCallBack(null);
            }

            // Reconnect events are ignored and leave the listener installed.
            @Override
            public void reconnect() {

            }
        });
        // Called only after the listener is installed, so a result that arrives at once still
        // finds it.
        P2PWorkManager.INSTANCE.connectDevice(deviceId);
    }

    @ReactMethod
    @Override
    public void connectDeviceWithDeviceId(String deviceId, Callback complete) {
        ThingLogUtil.i(getName(), "connectDeviceWithDeviceId");
        P2PWorkManager.INSTANCE.setP2PConnectCallBack(new P2PConnectCallBack() {
            @Override
            public void failure(@NotNull String errorMsg, int errorCode) {
                complete.invoke(errorCode, errorMsg);
                P2PWorkManager.INSTANCE.setP2PConnectCallBack(null);
            }

            @Override
            public void success() {
                complete.invoke(0, "connect success");
                P2PWorkManager.INSTANCE.setP2PConnectCallBack(null);
            }

            @Override
            public void reconnect() {

            }
        });
        P2PWorkManager.INSTANCE.connectDevice(deviceId);
    }

    @ReactMethod
    @Override
    public void encryptImagesWithEncryptKey(String encryptKey, ReadableArray uriArray, Callback complete) {
        ThingLogUtil.i(getName(), "encryptImagesWithEncryptKey");
        if(uriArray != null){
            // The output folder sits under the external cache directory. mkdir creates only this
            // last level, relying on the cache directory already existing.
            File saveDir = new File(ThingSdk.getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "temp");
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
            WritableArray resultList = Arguments.createArray();
            Uri uri;
            // Reading the size once fixes the loop bound; the index i also becomes part of each
            // output file name.
            int length = uriArray.size();
            for (int i = 0; i < length; i++) {
                try {
                    WritableMap resultMap = Arguments.createMap();
                    // imagePath echoes the input string exactly, so JavaScript can match results
                    // to its own list.
                    resultMap.putString("imagePath", uriArray.getString(i));
                    // java.net.URI plus File(URI) requires an absolute "file:" URI. Output names
                    // are index, "_temp_", current millis and ".jpg", so the second image at a
                    // millis value of 12345 becomes "1_temp_12345.jpg".
                    File encryptPath = EncryptUtils.encryptFile(encryptKey, new File(new URI(uriArray.getString(i))),
                            saveDir.getAbsolutePath() + File.separator + i + "_temp_" + System.currentTimeMillis() + ".jpg");
                    uri = Uri.fromFile(encryptPath);
                    resultMap.putString("encryptPath", uri.toString());
                    resultList.pushMap(resultMap);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
            complete.invoke(resultList);
        }
    }

    @ReactMethod
    @Override
    public void getLocalFileInfo(String filePath, Promise promise) {
        ThingLogUtil.i(getName(), "getLocalFileInfo");
        String fileAbsolutePath = Uri.parse(filePath).getPath();
        if (TextUtils.isEmpty(fileAbsolutePath)) {
            promise.reject("-1", "file not found");
            return;
        }
        File thumbFile = new File(fileAbsolutePath);
        if (thumbFile.exists()) {
            WritableMap writableMap = Arguments.createMap();
            // The long byte count is stored as a double because JavaScript numbers are doubles.
            writableMap.putDouble("size", thumbFile.length());
            promise.resolve(writableMap);
        } else {
            promise.reject("-1", "file not found");
        }
    }

    @Override
    public String getName() {
        return "TYRCTImageEncryptUploadManager";
    }

    @ReactMethod
    @Override
    public void initP2PSDK() {
        ThingLogUtil.i(getName(), "initP2PSDK");
        IBaseUser user = PluginManager.service(IBaseUser.class);
        if(user == null || !user.isLogin()){
            return;
        }
        String uid = user.getUid();
        if(uid == null || uid.isEmpty()){
            return;
        }
        // The panel device id is only checked for presence; initSDK receives the user's uid, not
        // this id.
        String panelDeviceId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
        if(panelDeviceId == null || panelDeviceId.isEmpty()){
            return;
        }
        ThingLogUtil.i(getName(), "INSTANCE initSDK");
        P2PWorkManager.INSTANCE.initSDK(uid);
        // A repeated successful call assigns a new P2PUploadManager in place of the earlier one.
        mP2pUpload = new P2PUploadManager(getReactApplicationContext());
    }

    @Override
    public void initialize() {
        ThingLogUtil.i(getName(), "initialize");
    }

    @Override
    public void onCatalystInstanceDestroy() {
        ThingLogUtil.i(getName(), "onCatalystInstanceDestroy");
        super.onCatalystInstanceDestroy();
        if(mUploadImage != null){
            mUploadImage.onDestroy();
        }
        if(mUploadVideo != null){
            mUploadVideo.onDestroy();
        }
        if(mP2pUpload != null){
            mP2pUpload.destroy();
        }
    }

    @Override
    public void p2p_UploadProgress(ReadableMap progressInfo) {
        ThingLogUtil.i(getName(), "p2p_UploadProgress");
        if(getReactApplicationContext() != null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("p2p_UploadProgress", progressInfo);
        }
    }

    @ReactMethod
    @Override
    public void p2p_batchUploadToDeviceWithConfig(String devId, ReadableMap config,  ReadableArray uriArray, Callback successCallback) {
        ThingLogUtil.i(getName(), "p2p_batchUploadToDeviceWithConfig");
        if(TextUtils.isEmpty(devId)){
            return;
        }
        if(uriArray == null || uriArray.size() <= 0){
            return;
        }
        if(successCallback == null){
            return;
        }
        // Defaults to false when config is null or lacks the key.
        boolean saveErrorInfo = false;
        if(config != null && config.hasKey("saveErrorInfo")){
            saveErrorInfo = config.getBoolean("saveErrorInfo");
        }
        ArrayList<ImageOldBean> list = new ArrayList<>();
        for (int i = 0; i < uriArray.size(); i++) {
            ImageOldBean bean = new ImageOldBean();
            bean.saveErrorInfo = saveErrorInfo;
            ReadableMap map = uriArray.getDynamic(i).asMap();
            if(map.hasKey("image")){
                bean.image = map.getString("image");
            }
            if(map.hasKey("title")){
                bean.title = map.getString("title");
            }
            // Each image gets its own unique id, separate from the batch id shared by the whole
            // list.
            bean.uniqueId = P2PUploadUtil.getUniqueId();
            list.add(bean);
        }
        // Batch ids here come from Utils.generateTitleId, unlike the UUIDs of the non-P2P image
        // path.
        String batchTaskId = Utils.generateTitleId();
        WritableMap resultMap = Arguments.createMap();
        resultMap.putString("batchTaskId", batchTaskId);
        if(mP2pUpload != null){
            mP2pUpload.uploadImage(list, batchTaskId, devId);
        }
        successCallback.invoke(resultMap);
    }

    @ReactMethod
    @Override
    public void p2p_batchUploadToDeviceWithTitle(String devId, ReadableArray uriArray, Callback successCallback) {
        ThingLogUtil.i(getName(), "p2p_batchUploadToDeviceWithTitle");
        if(TextUtils.isEmpty(devId)){
            return;
        }
        if(uriArray == null || uriArray.size() <= 0){
            return;
        }
        if(successCallback == null){
            return;
        }
        ArrayList<ImageOldBean> list = new ArrayList<>();
        for (int i = 0; i < uriArray.size(); i++) {
            ImageOldBean bean = new ImageOldBean();
            ReadableMap map = uriArray.getDynamic(i).asMap();
            if(map.hasKey("image")){
                bean.image = map.getString("image");
            }
            if(map.hasKey("title")){
                bean.title = map.getString("title");
            }
            bean.uniqueId = P2PUploadUtil.getUniqueId();
            list.add(bean);
        }
        String batchTaskId = Utils.generateTitleId();
        WritableMap resultMap = Arguments.createMap();
        resultMap.putString("batchTaskId", batchTaskId);
        if(mP2pUpload != null){
            mP2pUpload.uploadImage(list, batchTaskId, devId);
        }
        successCallback.invoke(resultMap);
    }

    @ReactMethod
    @Override
    public void p2p_cancelUpload(String taskId) {
        ThingLogUtil.i(getName(), "p2p_cancelUpload");
        if(mP2pUpload != null){
            mP2pUpload.cancelTask(taskId);
        }
    }

    @ReactMethod
    @Override
    public void p2p_deleteFile(String deviceId, String fileId, Promise promise) {
        ThingLogUtil.i(getName(), "p2p_deleteFile fileId:" + fileId);
        if(mP2pUpload != null){
            int deleteRowCount = mP2pUpload.deleteHistoryById(deviceId, fileId);
            if(deleteRowCount >= 0){
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    @Override
    public void p2p_getFile(String deviceId, String fileId, Promise promise) {
        ThingLogUtil.i(getName(), "p2p_getFile fileId:" + fileId);
        if(mP2pUpload == null){
            promise.resolve(Arguments.createMap());
            return;
        }
        P2PHistoryInfo p2PHistoryInfo = mP2pUpload.getHistoryById(deviceId, fileId);
        WritableMap map = Arguments.createMap();
        if(p2PHistoryInfo != null){
            // The numeric id is sent as a string, matching the ids used by the history list and
            // p2p_deleteFile.
            map.putString("id", String.valueOf(p2PHistoryInfo.getId()));
            map.putString("devId", p2PHistoryInfo.getDeviceId());
            map.putInt("duration", p2PHistoryInfo.getDuration());
            // fileUrl carries the thumbnail path, while originalFile carries the uploaded file's
            // own path.
            map.putString("fileUrl", p2PHistoryInfo.getThumbPath());
            map.putString("originalFile", p2PHistoryInfo.getPath());
            map.putString("title", p2PHistoryInfo.getTitle());
            // Width and height are nested under "videoRange" for every file type, not only videos.
            WritableMap range = Arguments.createMap();
            range.putInt("width", p2PHistoryInfo.getWidth());
            range.putInt("height", p2PHistoryInfo.getHeight());
            map.putMap("videoRange", range);
            map.putString("fileType", p2PHistoryInfo.getType());
        }
        promise.resolve(map);
    }

    @Override
    public void p2p_getFilesInfo(String deviceId, Promise promise) {
        ThingLogUtil.i(getName(), "p2p_getFilesInfo");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("size", 1024);
        promise.resolve(writableMap);
    }

    @ReactMethod
    @Override
    public void p2p_getUploadHistoryList(String deviceId, Promise promise) {
        ThingLogUtil.i(getName(), "p2p_getUploadHistoryList");
        if(mP2pUpload == null){
            promise.resolve(Arguments.createArray());
            return;
        }
        mP2pUpload.getUploadHistoryList(deviceId, new P2PUploadManager.DataCallback() {
            @Override
            public void onSuccess(ArrayList<P2PHistoryInfo> historyInfos) {
                WritableArray writableArray = Arguments.createArray();
                if(historyInfos != null){
                    // Group entries sharing the same day and title under the first remaining entry
                    while (historyInfos.size()>0) {
                        // Worked case: given [A(day 1, "x"), B(day 2, "y"), C(day 1, "x")], the
                        // first pass takes A, skips B and moves C into A's group, giving {date A,
                        // title "x", list [A, C]}. The second pass leaves B alone in its own
                        // group.
                        P2PHistoryInfo historyInfo = historyInfos.get(0);
                        WritableMap map = Arguments.createMap();
                        // The group's date and title come from its first entry, and the timestamp
                        // is sent as a double.
                        map.putDouble("date", historyInfo.getTimestamp());
                        map.putString("title", historyInfo.getTitle());
                        WritableArray array = Arguments.createArray();
                        WritableMap mapFirst = Arguments.createMap();
                        mapFirst.putString("id", String.valueOf(historyInfo.getId()));
                        mapFirst.putString("devId", historyInfo.getDeviceId());
                        mapFirst.putInt("duration", historyInfo.getDuration());
                        mapFirst.putString("fileUrl", historyInfo.getThumbPath());
                        mapFirst.putString("originalFile", historyInfo.getPath());
                        mapFirst.putString("title", historyInfo.getTitle());
                        mapFirst.putDouble("date", historyInfo.getTimestamp());
                        mapFirst.putString("errorCode", historyInfo.getErrorCode());
                        WritableMap range = Arguments.createMap();
                        range.putInt("width", historyInfo.getWidth());
                        range.putInt("height", historyInfo.getHeight());
                        mapFirst.putMap("videoRange", range);
                        mapFirst.putString("fileType", historyInfo.getType());
                        // The head entry always comes first in its group's list; matches follow in
                        // their original order.
                        array.pushMap(mapFirst);
                        for (int i = 1; i < historyInfos.size(); i++) {
                            P2PHistoryInfo historyInfoTemp = historyInfos.get(i);
                            WritableMap mapTemp = Arguments.createMap();
                            if(P2PUploadUtil.isSameDayAndTitle(historyInfo, historyInfoTemp)){
                                mapTemp.putString("id", String.valueOf(historyInfoTemp.getId()));
                                mapTemp.putString("devId", historyInfoTemp.getDeviceId());
                                mapTemp.putDouble("date", historyInfoTemp.getTimestamp());
                                mapTemp.putInt("duration", historyInfoTemp.getDuration());
                                mapTemp.putString("fileUrl", historyInfoTemp.getThumbPath());
                                mapTemp.putString("originalFile", historyInfoTemp.getPath());
                                mapTemp.putString("title", historyInfoTemp.getTitle());
                                mapTemp.putString("errorCode", historyInfoTemp.getErrorCode());
                                WritableMap range1 = Arguments.createMap();
                                range1.putInt("width", historyInfoTemp.getWidth());
                                range1.putInt("height", historyInfoTemp.getHeight());
                                mapTemp.putMap("videoRange", range1);
                                mapTemp.putString("fileType", historyInfoTemp.getType());
                                array.pushMap(mapTemp);
                                // Matches are removed from the shared list so that no later pass
                                // places them in a second group.
                                historyInfos.remove(historyInfoTemp);
                                // Stepping back keeps the element that shifted into slot i from
                                // being skipped on the next iteration.
                                i -= 1;
                            }
                        }
                        map.putArray("list", array);
                        writableArray.pushMap(map);
                        // Removing the head after its scan shrinks the list by at least one per
                        // pass, which ends the while loop. This empties the list the manager
                        // handed over.
                        historyInfos.remove(historyInfo);
                    }
                }
                promise.resolve(writableArray);
            }
        });
    }

    @ReactMethod
    @Override
    public void p2p_startVideoUploadWithConfig(String deviceId, ReadableMap config, ReadableMap videoInfo, Callback complete) {
        ThingLogUtil.i(getName(), "p2p_startVideoUploadWithConfig");
        if(deviceId == null || deviceId.isEmpty()){
            return;
        }
        if(videoInfo == null){
            return;
        }
        if(complete == null){
            return;
        }
        // Without "videoUri" the method only logs an error and never invokes the callback.
        if(!videoInfo.hasKey("videoUri")){
            ThingLogUtil.e("TRCTImageEncryptUploadManager", "p2p_startVideoUploadWithConfig is null videoUri");
            return;
        }
        String videoUri = videoInfo.getString("videoUri");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // The retriever is opened before the bean is built because both the frame below and
        // VideoUtil read from it.
        mediaMetadataRetriever.setDataSource(getReactApplicationContext(), Uri.parse(videoUri));
        VideoBean bean = new VideoBean(getReactApplicationContext());
        // One id serves as the task id, the thumbnail's task id and the batchTaskId returned to
        // JavaScript.
        String taskTitleId = Utils.generateTitleId();
        bean.setTaskId(taskTitleId);
        bean.getVideoThumb().setTaskId(taskTitleId);
        if(videoInfo.hasKey("name")){
            bean.setName(videoInfo.getString("name"));
        }
        if(videoInfo.hasKey("path")){
            bean.getVideoThumb().setImageUri(videoInfo.getString("path"));
        }
        if(videoInfo.hasKey("videoUri")){
            bean.setVideoUri(videoUri);
            // getFrameAtTime() with no argument picks a frame chosen by the platform; only its
            // pixel width and height are kept as the video's dimensions.
            Bitmap thumb = mediaMetadataRetriever.getFrameAtTime();
            bean.setVideoWidth(thumb.getWidth());
            bean.setVideoHeight(thumb.getHeight());
        }
        if(videoInfo.hasKey("duration")){
            bean.setDuration(videoInfo.getInt("duration"));
        }
        if(videoInfo.hasKey("size")){
            bean.setSize(videoInfo.getInt("size"));
        }
        // Unlike the image path, saveErrorInfo is set only when present, leaving the bean's own
        // default otherwise.
        if(config != null && config.hasKey("saveErrorInfo")){
            bean.setSaveErrorInfo(config.getBoolean("saveErrorInfo"));
        }
        // Runs after the JavaScript-supplied fields are set, while the retriever is still open.
        VideoUtil.putNecessaryProperty(getReactApplicationContext(), mediaMetadataRetriever, bean);
        // The callback is stored on the bean before the upload is handed off and is also invoked
        // below with the summary.
        bean.setCallBack(complete);
        if(mP2pUpload != null){
            mP2pUpload.uploadVideo(bean, taskTitleId, deviceId);
        }
        WritableMap map = Arguments.createMap();
        map.putString("batchTaskId", taskTitleId);
        map.putString("videoUri", bean.getVideoUri());
        map.putString("videoThumbUri", bean.getVideoThumb().getImageUri());
        // Duration and size are reported from the bean as it stands after VideoUtil's step, not
        // straight from the input map.
        map.putInt("duration", bean.getDuration());
        map.putInt("size", bean.getSize());
        complete.invoke(map);
    }

    @ReactMethod
    @Override
    public void p2p_startVideoUploadWithTitle(String deviceId, ReadableMap info, Callback complete) {
        ThingLogUtil.i(getName(), "p2p_startVideoUploadWithTitle:" + deviceId);
        if(deviceId == null || deviceId.isEmpty()){
            return;
        }
        if(info == null){
            return;
        }
        if(complete == null){
            return;
        }
        if(!info.hasKey("videoUri")){
            // A missing "videoUri" is logged at info level and the callback is never invoked.
            ThingLogUtil.i(getName(), "p2p_startVideoUploadWithTitle is null videoUri");
            return;
        }
        String videoUri = info.getString("videoUri");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(getReactApplicationContext(), Uri.parse(videoUri));
        ThingLogUtil.i(getName(), "p2p_startVideoUploadWithTitle videoUri:" + videoUri);
        VideoBean bean = new VideoBean(getReactApplicationContext());
        String taskTitleId = Utils.generateTitleId();
        bean.setTaskId(taskTitleId);
        bean.getVideoThumb().setTaskId(taskTitleId);
        if(info.hasKey("name")){
            bean.setName(info.getString("name"));
        }
        if(info.hasKey("path")){
            bean.getVideoThumb().setImageUri(info.getString("path"));
        }
        if(info.hasKey("videoUri")){
            bean.setVideoUri(videoUri);
            Bitmap thumb = mediaMetadataRetriever.getFrameAtTime();
            bean.setVideoWidth(thumb.getWidth());
            bean.setVideoHeight(thumb.getHeight());
        }
        if(info.hasKey("duration")){
            bean.setDuration(info.getInt("duration"));
        }
        if(info.hasKey("size")){
            bean.setSize(info.getInt("size"));
        }
        VideoUtil.putNecessaryProperty(getReactApplicationContext(), mediaMetadataRetriever, bean);
        bean.setCallBack(complete);
        if(mP2pUpload != null){
            mP2pUpload.uploadVideo(bean, taskTitleId, deviceId);
        }
        WritableMap map = Arguments.createMap();
        map.putString("batchTaskId", taskTitleId);
        map.putString("videoUri", bean.getVideoUri());
        map.putString("videoThumbUri", bean.getVideoThumb().getImageUri());
        map.putInt("duration", bean.getDuration());
        map.putInt("size", bean.getSize());
        complete.invoke(map);
    }

    @ReactMethod
    @Override
    public void startVideoUploadWithTitle(String devId, ReadableMap info, Callback complete) {
        ThingLogUtil.i(getName(), "startVideoUploadWithTitle");
        if(devId == null || devId.isEmpty()){
            return;
        }
        if(info == null){
            return;
        }
        if(complete == null){
            return;
        }
        VideoBean bean = new VideoBean(getReactApplicationContext());
        String videoInfoId = UUID.randomUUID().toString();
        bean.setTaskId(videoInfoId);
        bean.getVideoThumb().setTaskId(videoInfoId);
        if(info.hasKey("name")){
            bean.setName(info.getString("name"));
        }
        if(info.hasKey("path")){
            bean.getVideoThumb().setImageUri(info.getString("path"));
        }
        // Without "videoUri" the bean keeps its default video uri, width and height.
        if(info.hasKey("videoUri")){
            String videoUri = info.getString("videoUri");
            bean.setVideoUri(videoUri);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(getReactApplicationContext(), Uri.parse(videoUri));
                Bitmap thumb = mediaMetadataRetriever.getFrameAtTime();
                bean.setVideoWidth(thumb.getWidth());
                bean.setVideoHeight(thumb.getHeight());
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(info.hasKey("duration")){
            bean.setDuration(info.getInt("duration"));
        }
        if(info.hasKey("size")){
            bean.setSize(info.getInt("size"));
        }
        // The callback is stored on the bean and handed to the video manager instead of being
        // invoked here, so any answer to JavaScript comes from that manager.
        bean.setCallBack(complete);
        // mUploadVideo is set in the constructor, so this check passes unless the field has been
        // cleared.
        if(mUploadVideo != null){
            mUploadVideo.addWork(devId, bean);
        }
    }

    @Override
    public void videoUploadProgress(ReadableMap infoMap) {
        ThingLogUtil.i(getName(), "videoUploadProgress:" + infoMap.getInt("progress"));
        if(getReactApplicationContext() != null){
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("videoUploadProgress", infoMap);
        }
    }
}
