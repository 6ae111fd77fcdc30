/*
 * Holds the state of one video upload, with a separate ImageBean for its thumbnail built from the
 * same React context. Its fields are plain get and set pairs with no checks. Callers set the uri,
 * keys and sizes before an upload, then fill in progress, fileId, videoUrl or error as it goes.
 * EventHelper reads taskId, fileId, the thumbnail's imageUrl, videoUrl, progress and error from it
 * to build its events.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean;

import android.net.Uri;

import com.calverex.smart.android.network.http.BusinessResponse;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;

/** A video sent to a device with its thumbnail (videoThumb): its file, size, what its upload came to and who waits. */
public class VideoBean {
    /**
     * Final and made once in the constructor, so every getVideoThumb call returns the same
     * ImageBean, shared with whoever changed it.
     */
    private final ImageBean videoThumb;
    /**
     * The String fields start as empty strings rather than null, so their getters return null only
     * after a setter stores null.
     */
    private String taskId = "";
    private String name = "";
    private String videoUri = "";
    private String videoUrl = "";
    private String localKey = "";
    private String cloudKey = "";
    private int videoWidth;
    private int videoHeight;
    /** Seconds. */
    private int duration;
    /** Bytes. */
    private int size;
    private boolean saveErrorInfo;
    private boolean cancel;
    /**
     * Starts at -1 until setProgress is called; EventHelper sends whatever value it holds with
     * code 1.
     */
    private int progress = -1;
    /**
     * A long that EventHelper sends as its decimal string under success.fileId.
     */
    private long fileId;
    private File destFile;
    /**
     * A React Native Callback may be invoked only once, so the caller waiting on it must be
     * answered through it a single time.
     */
    private Callback callBack;
    /**
     * Starts as a fresh BusinessResponse, so EventHelper can read its errorCode and errorMsg for
     * code 2 even when no failure was recorded.
     */
    private BusinessResponse error = new BusinessResponse();

    public VideoBean(ReactApplicationContext context) {
        videoThumb = new ImageBean(context);
    }

    public ImageBean getVideoThumb() {
        return videoThumb;
    }

    /** The video's file (from its uri's path); null when the uri has none. */
    public File getVideoFile() {
        String path = Uri.parse(videoUri).getPath();
        return path == null || path.isEmpty() ? null : new File(path);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean getSaveErrorInfo() {
        return saveErrorInfo;
    }

    public void setSaveErrorInfo(boolean saveErrorInfo) {
        this.saveErrorInfo = saveErrorInfo;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * The flag is only stored; nothing in this class acts on it.
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public File getDestFile() {
        return destFile;
    }

    public void setDestFile(File destFile) {
        this.destFile = destFile;
    }

    public Callback getCallBack() {
        return callBack;
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    public BusinessResponse getError() {
        return error;
    }

    public void setError(BusinessResponse error) {
        this.error = error;
    }
}
