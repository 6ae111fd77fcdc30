package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** takePhoto's answer: the photo's path. */
public class TakePhotoCB {
    public String imagePath;
}
