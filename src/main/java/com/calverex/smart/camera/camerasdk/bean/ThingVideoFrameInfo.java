package com.calverex.smart.camera.camerasdk.bean;

/** What the player tells with each decoded picture: its size, rate, whether it is a key frame, and its place in time. */
public class ThingVideoFrameInfo {
    private int width;
    private int height;
    private int frameRate;
    private int isKeyFrame;
    private long timeStamp;
    private long progress;
    private long duration;
    /** The picture's size and codec, as the player's frame header tells them. */
    public int nWidth;
    public int nHeight;
    public int codecId;
    private boolean firstFrame;

    public ThingVideoFrameInfo(int width, int height, int frameRate, int isKeyFrame, long timeStamp, long progress, long duration) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.isKeyFrame = isKeyFrame;
        this.timeStamp = timeStamp;
        this.progress = progress;
        this.duration = duration;
        this.nWidth = width;
        this.nHeight = height;
    }

    /** Whether this is the stream's first picture. */
    public boolean isFirstFrame() {
        return firstFrame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIsKeyFrame() {
        return isKeyFrame;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getProgress() {
        return progress;
    }

    public long getDuration() {
        return duration;
    }
}
