package com.calverex.smart.plugin.tunirecordingmanager.bean;

/** How loud the recording is now, and how long it has run. */
public class RecordingAmplitudeEventModel {
    public int timeMillis;
    public float amplitude;
}
