package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** One part of a file was sent (code "0") or failed. */
public class UploadFragProgressEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public String filePath;
    public String fragName;
    public String fragCloudUrl;
    public long fileSize;
    public int fragCount;
    public int fragIndex;
    public long fragSize;
    public long fragPos;
    public String code;
    public String error;
    public Object extData;
}
