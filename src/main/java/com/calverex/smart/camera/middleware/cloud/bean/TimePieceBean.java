package com.calverex.smart.camera.middleware.cloud.bean;

/** One stretch of a camera's recordings: its start and end (seconds since 1970) and where playing it begins. */
public class TimePieceBean {
    private int startTime;
    private int endTime;
    private int playTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
