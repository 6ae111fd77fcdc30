package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** An image to turn in place by the given degrees. */
public class ImageRotateBean {
    public String path;
    public int orientation;
}
