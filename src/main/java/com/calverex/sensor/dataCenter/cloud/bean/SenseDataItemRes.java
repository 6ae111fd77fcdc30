package com.calverex.sensor.dataCenter.cloud.bean;

/** One reading of the cloud's sensor history: its time (ms) and value as text. */
public class SenseDataItemRes {
    private long timestamp;
    private String value;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
