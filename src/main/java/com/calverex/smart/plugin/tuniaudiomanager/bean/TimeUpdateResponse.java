package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio context's progress: the part played (0..1) and the second reached. */
public class TimeUpdateResponse {
    public String contextId;
    public float time;
    public float current;
}
