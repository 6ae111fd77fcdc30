package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** An audio context's player status: 2 playing, 0 paused, stopped or ended. */
public class PlayerStatusResponse {
    public String contextId;
    public int status;
}
