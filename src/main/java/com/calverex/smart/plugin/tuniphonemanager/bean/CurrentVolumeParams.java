package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The volume of one stream (AudioManager.STREAM_*). */
public class CurrentVolumeParams {
    public int volumeMode;
}
