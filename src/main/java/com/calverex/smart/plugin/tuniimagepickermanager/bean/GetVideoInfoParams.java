package com.calverex.smart.plugin.tuniimagepickermanager.bean;

/** getVideoInfo's parameter: the video's path. */
public class GetVideoInfoParams {
    public String src;
}
