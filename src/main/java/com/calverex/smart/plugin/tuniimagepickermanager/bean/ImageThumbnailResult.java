package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** fetchImageThumbnail's answer: the thumbnail's path. */
public class ImageThumbnailResult {
    public String thumbnailPath;
}
