package com.calverex.smart.health.bean.model;

/**
 * A week between two days: its first and last day.
 */
public class WeekItem {
    public String startTime;
    public String endTime;
}
