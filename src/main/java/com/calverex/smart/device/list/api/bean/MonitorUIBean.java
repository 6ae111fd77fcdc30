/*
 * Holds the warning data a card carries. HomeItemUIBean keeps one, writes it into its parcel as a
 * Serializable and compares it with Objects.equals. No equals is defined here, so that comparison
 * means identity, and setting a fresh copy with the same values counts as a change.
 */
package com.calverex.smart.device.list.api.bean;

import java.io.Serializable;

/** The latest warning a card shows: level (-1, 1 notification, 2 warning, 3 alert), time, id. */
public class MonitorUIBean implements Serializable {
    private int level;
    private long timeStamp;
    private Long warnId;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getWarnId() {
        return warnId;
    }

    public void setWarnId(Long warnId) {
        this.warnId = warnId;
    }
}
