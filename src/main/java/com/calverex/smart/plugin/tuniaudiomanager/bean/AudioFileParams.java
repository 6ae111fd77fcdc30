package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio file asked about. */
public class AudioFileParams {
    public String path;
}
