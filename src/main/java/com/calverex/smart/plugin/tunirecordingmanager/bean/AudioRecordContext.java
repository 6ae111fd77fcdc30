package com.calverex.smart.plugin.tunirecordingmanager.bean;

/** The recording a call is about, by the mini-app's context id. */
public class AudioRecordContext {
    public String contextId;
}
