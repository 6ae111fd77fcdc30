package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio the mini-app plays in one of its audio contexts: its source and how (loop, volume, start second, speed). */
public class InnerAudioBean {
    public String contextId;
    public String src;
    public boolean loop;
    public Double volume;
    public int startTime;
    public float playbackRate;
}
