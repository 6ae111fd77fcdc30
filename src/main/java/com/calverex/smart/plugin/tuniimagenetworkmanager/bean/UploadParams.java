package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/** An image to upload: its file, the business it is for, and the uploader's ratio and count settings. */
public class UploadParams {
    public String filePath;
    public String bizType;
    public Double delayTime;
    public Integer pollMaxCount;
}
