package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** getImageInfo's parameter: a path, a file or content URI, or a web address. */
public class GetImageInfoParams {
    public String src;
}
