package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The upload task's id. */
public class UploadFileCb {
    public String taskId;
}
