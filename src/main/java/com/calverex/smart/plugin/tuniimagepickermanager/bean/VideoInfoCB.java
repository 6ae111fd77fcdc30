package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** getVideoInfo's answer: size, orientation, type, duration (s), file size (KB), frame rate and bit rate (kbit/s). */
public class VideoInfoCB {
    public float width;
    public float height;
    public String orientation;
    public String type;
    public float duration;
    public long size;
    public float fps;
    public float bitrate;
}
