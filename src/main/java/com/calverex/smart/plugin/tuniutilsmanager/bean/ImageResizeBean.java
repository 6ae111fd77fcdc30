package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** An image to fit into a box (pixels) and a file size (bytes). */
public class ImageResizeBean {
    public String path;
    public int aspectFitWidth;
    public int aspectFitHeight;
    public int maxFileSize;
}
