package com.calverex.smart.health.bean.model;

/**
 * One stage of a night's sleep: its type and when it started and ended.
 */
public class SleepContent {
    public String type;
    public long startTime;
    public long endTime;
}
