package com.calverex.smart.plugin.tunicommonmediamanager.bean;

import java.util.List;

/** fetchVideoThumbnails' answer: the pictures' files, in time order. */
public class VideoThumbnailsResult {
    public List<String> thumbnailsPath;
}
