package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/** chooseMedia's parameters: count, sources, the media type ("image", "video", "mix") and the camera's and the cutter's time limits in seconds. */
public class ChooseMediaBean {
    public Integer count;
    public List<String> sourceType;
    public String mediaType;
    public Integer maxDuration;
    public Integer maxClipDuration;
}
