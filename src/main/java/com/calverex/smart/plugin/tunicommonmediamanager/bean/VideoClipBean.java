package com.calverex.smart.plugin.tunicommonmediamanager.bean;

/** clipVideo's parameters: the video, the clip's start and end in milliseconds and its level (1 to 4). */
public class VideoClipBean {
    public String filePath;
    public double startTime;
    public double endTime;
    public int level;
}
