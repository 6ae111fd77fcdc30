package com.calverex.smart.plugin.tunicommonmediamanager.bean;

/** fetchVideoThumbnails' parameters: the video, the part in milliseconds, how many pictures and their size. */
public class VideoThumbnailsBean {
    public String filePath;
    public long startTime;
    public long endTime;
    public int thumbnailCount;
    public int thumbnailWidth;
    public int thumbnailHeight;
}
