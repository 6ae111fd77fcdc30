package com.calverex.smart.plugin.tunicommonmediamanager.bean;

/** clearVideoThumbnails' parameters: the video whose thumbnails go (all of them when empty). */
public class ClearVideoThumbnailsBean {
    public String videoName;
}
