package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** chooseCropImage's answer: the cropped picture in the mini-app's temp folder. */
public class ChooseCropImageCB {
    public String path;
}
