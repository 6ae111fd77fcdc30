package com.calverex.smart.plugin.tunirecordingmanager.bean;

import java.util.List;

/** One buffer of microphone samples told to the mini-app while it records. */
public class AudioRecordBufferBean {
    public List<Integer> buffer;
}
