package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** A position (seconds) to seek an audio context's player to. */
public class InnerAudioSeekBean {
    public String contextId;
    public double position;
}
