package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** One picked file: its temp copy, type ("image", "video"), size in bytes, pixels, duration in seconds and a video's thumbnail and original. */
public class TempMediaFileCB {
    public String tempFilePath;
    public String fileType;
    public long size;
    public int width;
    public int height;
    public long duration;
    public String thumbTempFilePath;
    public String originalVideoPath;
}
