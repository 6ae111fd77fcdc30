package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** Where the screenshot was saved. */
public class ScreenShotResultBean {
    public String path;
}
