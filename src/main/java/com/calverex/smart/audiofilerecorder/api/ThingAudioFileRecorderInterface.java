package com.calverex.smart.audiofilerecorder.api;

/** A recorder of the microphone into a file: set up from a JSON config (sample_rate, channels, bitrate, format), started on a path, stopped, torn down. */
public interface ThingAudioFileRecorderInterface {
    int initialize(String recordConfig);

    int startRecord(String filePath);

    int stopRecord();

    int deInitialize();

    int destroy();
}
