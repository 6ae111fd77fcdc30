package com.calverex.smart.rnplugin.trctfilemanager.bean;

/**
 * A file a panel uploads for its device: its local path (fileName), content type, the upload's task id and business
 * type; the cloud's bucket and key once the storage address was given.
 */
public class UploadFileBean {
    private final String devId;
    private final String fileName;
    private String contentType;
    private final String taskId;
    private final String bizType;
    private String bucket;
    private String cloudKey;

    public UploadFileBean(String devId, String fileName, String contentType, String taskId, String bizType) {
        this.devId = devId;
        this.fileName = fileName;
        this.contentType = contentType;
        this.taskId = taskId;
        this.bizType = bizType;
    }

    public String getDevId() {
        return devId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getCloudKey() {
        return cloudKey;
    }

    public void setCloudKey(String cloudKey) {
        this.cloudKey = cloudKey;
    }
}
