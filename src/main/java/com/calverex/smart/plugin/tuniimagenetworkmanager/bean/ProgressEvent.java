package com.calverex.smart.plugin.tuniimagenetworkmanager.bean;

/** An upload's progress (percent) and, once done, the file's url. */
public class ProgressEvent {
    public String filePath;
    public float progress;
}
