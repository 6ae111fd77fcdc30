package com.calverex.smart.ipc.panelmore.bean;

/**
 * One no-disturb period of the indoor receiver: its start and end ("HH:mm", 24-hour; an end before the start is
 * the next day's) and the days it repeats on (loops: seven 0/1 flags, Sunday first; "0000000" once); the ids of its
 * start and end name it for an edit.
 */
public class CameraReceiverNotDisturbPeriodBean implements java.io.Serializable {
    private String startId;
    private String endId;
    private String aliasName;

    private String startTime;
    private String endTime;
    private String loops;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }
}
