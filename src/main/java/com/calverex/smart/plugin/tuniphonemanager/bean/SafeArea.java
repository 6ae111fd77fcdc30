package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The screen's area a page may use, in dp. */
public class SafeArea {
    public int top;
    public int left;
    public int right;
    public int bottom;
    public int width;
    public int height;
}
