package com.calverex.smart.plugin.tunirecordingmanager.bean;

/** Listens to the microphone for a context, a buffer every period milliseconds. */
public class AudioRecordingRequest {
    public String contextId;
    public Long period;
}
