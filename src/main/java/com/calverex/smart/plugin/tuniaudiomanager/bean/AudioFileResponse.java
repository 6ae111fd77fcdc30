package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio file's duration (milliseconds; 0: not known). */
public class AudioFileResponse {
    public int duration;
}
