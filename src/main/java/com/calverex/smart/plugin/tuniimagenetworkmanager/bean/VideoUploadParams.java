package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/** A video to upload: its file and the business it is for. */
public class VideoUploadParams {
    public String filePath;
    public String bizType;
}
