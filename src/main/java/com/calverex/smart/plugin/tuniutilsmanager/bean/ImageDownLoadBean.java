/*
 * A plain holder whose setters store values as given, with no checks or copies, so each field
 * stays null (or 0 for orientation) until it is set.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

/** One encrypted image download and the mini-app's callbacks for it. */
public class ImageDownLoadBean {
    /**
     * Names the download, but nothing here makes it unique or checks it.
     */
    private String taskId;
    private String imagePath;
    private String encryptKey;
    private int orientation;
    /**
     * Both callbacks travel with the task data, so whoever runs the download has what it needs to
     * answer either way.
     */
    private ITUNIChannelCallback<ThingPluginResult> success;
    private ITUNIChannelCallback<ThingPluginResult> fail;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public ITUNIChannelCallback<ThingPluginResult> getSuccess() {
        return success;
    }

    public void setSuccess(ITUNIChannelCallback<ThingPluginResult> success) {
        this.success = success;
    }

    public ITUNIChannelCallback<ThingPluginResult> getFail() {
        return fail;
    }

    public void setFail(ITUNIChannelCallback<ThingPluginResult> fail) {
        this.fail = fail;
    }
}
