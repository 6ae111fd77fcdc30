package com.calverex.smart.plugin.tunirecordingmanager.utils;

/** Gets each buffer of samples the recorder reads. */
public interface IRecordListener {
    void onRecording(short[] buffer);
}
