package com.calverex.smart.plugin.tunirecordingmanager.bean;

/** A recording to start for a context: its format (aac, mp3, wav, PCM), longest duration in ms, sample rate, channels and bit rate. */
public class AudioStart {
    public String contextId;
    public String format = "aac";
    public int duration = 60000;
    public int sampleRate = 8000;
    public int numberOfChannels = 2;
    public int encodeBitRate = 48000;
}
