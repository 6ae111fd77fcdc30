package com.dorbevo.sdk.bean.cmd;

/**
 * Result bean with mode, timeZone and timeOffset. timeZone is a float, so it can hold fractional
 * values such as 5.5, while mode and timeOffset are ints. Fields never set read as zero.
 */
public class SyncTimeResult {
    
    private int mode;
    private float timeZone;
    private int timeOffset;

    public int getMode() {
        return mode;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public float getTimeZone() {
        return timeZone;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setTimeZone(float timeZone) {
        this.timeZone = timeZone;
    }
}
