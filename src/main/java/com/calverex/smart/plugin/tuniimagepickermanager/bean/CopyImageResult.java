package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** copyImage's answer: the copy's path. */
public class CopyImageResult {
    public String imagePath;
}
