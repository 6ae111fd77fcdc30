package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** cropImage's parameters: the picture, the crop's size and its type (1 PNG, else JPEG). */
public class CropImageBean {
    public String path;
    public int width;
    public int height;
    public int type;
}
