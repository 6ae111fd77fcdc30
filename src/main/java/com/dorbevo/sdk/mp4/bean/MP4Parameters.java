/*
 * Mutable holder of audio and video encoding settings: audio bitrate, channel count, sample rate,
 * channel config and format, frame width and height, a video path, an audio flag, and two
 * H264EncodeWorker enums for bitrate quality and frame rate. Each setter stores its value as
 * given, with no validation and no checks across fields. Until set, the int fields are 0, the flag
 * is false and the object fields are null.
 */
package com.dorbevo.sdk.mp4.bean;

import com.dorbevo.sdk.mp4.encode.H264EncodeWorker;

public class MP4Parameters {
    private int audioBitrate;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    private int audioChannelCount;

    public int getAudioChannelCount() {
        return audioChannelCount;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        this.audioChannelCount = audioChannelCount;
    }

    private int audioSampleRate;

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    /**
     * Enum from H264EncodeWorker; stays null until set, and a null passed to the setter is stored
     * as is.
     */
    private H264EncodeWorker.Quality bitRateQuality;

    public H264EncodeWorker.Quality getBitRateQuality() {
        return bitRateQuality;
    }

    public void setBitRateQuality(H264EncodeWorker.Quality bitRateQuality) {
        this.bitRateQuality = bitRateQuality;
    }

    private int frameHeight;

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    /**
     * Also an H264EncodeWorker enum, with the same null behaviour as bitRateQuality.
     */
    private H264EncodeWorker.FrameRate frameRateDegree;

    public H264EncodeWorker.FrameRate getFrameRateDegree() {
        return frameRateDegree;
    }

    public void setFrameRateDegree(H264EncodeWorker.FrameRate frameRateDegree) {
        this.frameRateDegree = frameRateDegree;
    }

    private int frameWidth;

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Nothing here links this flag to the audio fields, which keep their values whatever it says.
     */
    private boolean haveAudio;

    public boolean isHaveAudio() {
        return haveAudio;
    }

    public void setHaveAudio(boolean haveAudio) {
        this.haveAudio = haveAudio;
    }

    /**
     * Stored as a raw int with no range check; the same holds for audioFormat below.
     */
    private int audioChannelConfig;

    public int getAudioChannelConfig() {
        return audioChannelConfig;
    }

    public void setAudioChannelConfig(int audioChannelConfig) {
        this.audioChannelConfig = audioChannelConfig;
    }

    private int audioFormat;

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }
}
