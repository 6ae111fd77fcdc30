package com.calverex.smart.plugin.tuniphonemanager.bean;

/** A stream's volume changed: its value (0..1) and the stream. */
public class VolumeResponse {
    public float value;
    public int volumeMode;
}
