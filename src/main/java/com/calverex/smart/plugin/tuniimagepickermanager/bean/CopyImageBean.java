package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** copyImage's parameter: the picture to copy into the mini-app's temp folder. */
public class CopyImageBean {
    public String imagePath;
}
