package com.calverex.smart.plugin.tunirecordingmanager.utils;

/** A microphone listener that starts (resume), pauses and is released. */
public interface ITYRecorder {
    void resume();

    void pause();

    void release();
}
