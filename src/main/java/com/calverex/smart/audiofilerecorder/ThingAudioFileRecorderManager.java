package com.calverex.smart.audiofilerecorder;

import android.content.Context;

import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;

/** Makes the audio file recorders (wav and mp3 files of the microphone) over the recorder's native side. */
public final class ThingAudioFileRecorderManager {
    private ThingAudioFileRecorderManager() {
    }

    /** Readies the recorders' native side; its stand-in (ThingAudioFileRecorderJni) needs nothing loaded. */
    public static void init(Context context) {
    }

    public static ThingAudioFileRecorderInterface createAudioFileRecorder() {
        return new AudioFileRecorder();
    }
}
