/*
 * Carries the inputs for downloading one cloud file: a presigned URL, the owning device and user,
 * a start time, file type and prefix, an expiration and bind type, and where to write the result.
 * getSaveFilePath joins the save directory and file name, and toLog builds a one-line summary for
 * logging.
 */
package com.dorbevo.sdk.bean;

import java.io.File;

public class DownloadCloudFileParam {
    private String preSignUrl;
    private String deviceId;
    private long startTime;
    private String userId;
    private String fileType;
    private String filePrefix;
    private String savePath;
    private String saveFileName;
    private int expiration;
    private int bindType;

    public int getBindType() {
        return bindType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getExpiration() {
        return expiration;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPreSignUrl() {
        return preSignUrl;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    /**
     * Joins the two parts with File.separator. For example, savePath "/data/dl" and saveFileName
     * "a.mp4" give "/data/dl/a.mp4" on Android. A null part appears as the text "null" through
     * string concatenation, and a savePath that already ends in a separator yields a doubled
     * separator.
     */
    public String getSaveFilePath() {
        return getSavePath() + File.separator + getSaveFileName();
    }

    public String getSavePath() {
        return savePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public void setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPreSignUrl(String preSignUrl) {
        this.preSignUrl = preSignUrl;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Includes every field except preSignUrl. String concatenation prints null fields as "null"
     * rather than failing, so this can be called before all setters have run.
     */
    public String toLog() {
        return "deviceId:" + deviceId + " userId:" + userId + " startTime:" + startTime + " fileType:" + fileType + " expiration:" + expiration + " bindType:" + bindType + " filePrefix:" + filePrefix + " savePath:" + savePath + " saveFileName:" + saveFileName;
    }
}
