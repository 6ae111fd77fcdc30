package com.calverex.smart.plugin.tuniphonemanager.bean;

/** A volume, 0..1 of its stream's maximum. */
public class CurrentVolumeResponse {
    public float value;
}
