package com.calverex.smart.plugin.tunicommonmediamanager.bean;

/** clipVideo's answer: the clip's file. */
public class VideoClipResult {
    public String videoClipPath;
}
