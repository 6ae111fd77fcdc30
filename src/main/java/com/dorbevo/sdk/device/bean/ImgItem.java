/*
 * Holds two private ints, start and startMs, which are reached only through their getters and
 * setters.
 */
package com.dorbevo.sdk.device.bean;

public class ImgItem {
    private int start;
    private int startMs;

    public int getStart() {
        return start;
    }

    public int getStartMs() {
        return startMs;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }
}
