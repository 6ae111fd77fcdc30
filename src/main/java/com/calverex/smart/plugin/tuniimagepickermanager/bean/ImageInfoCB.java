package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** getImageInfo's answer: size in pixels, EXIF orientation name and type ("jpeg", "png"). */
public class ImageInfoCB {
    public float width;
    public float height;
    public String orientation;
    public String type;
}
