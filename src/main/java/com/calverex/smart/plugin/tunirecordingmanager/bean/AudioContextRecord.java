package com.calverex.smart.plugin.tunirecordingmanager.bean;

import android.media.MediaRecorder;

import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;

/** A recording of one mini-app context: its file and the recorder writing it (a MediaRecorder, or the file recorder for wav and mp3). */
public class AudioContextRecord {
    public String contextId;
    public String filePath;
    public MediaRecorder recorder;
    private ThingAudioFileRecorderInterface recorderInterface;

    public AudioContextRecord(String contextId, MediaRecorder recorder, String filePath) {
        this.contextId = contextId;
        this.recorder = recorder;
        this.filePath = filePath;
    }

    public AudioContextRecord(String contextId, String filePath, ThingAudioFileRecorderInterface recorderInterface) {
        this.contextId = contextId;
        this.filePath = filePath;
        this.recorderInterface = recorderInterface;
    }

    public ThingAudioFileRecorderInterface getRecorderInterface() {
        return recorderInterface;
    }
}
