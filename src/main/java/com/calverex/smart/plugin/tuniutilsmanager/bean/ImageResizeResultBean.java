package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Where the resized image was saved. */
public class ImageResizeResultBean {
    public String path;
}
