/*
 * Room maps each field to a column of the SleepData table.
 */
package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: a night's sleep a band reported.
 */
@Entity
public class SleepData {
    /**
     * The primary key, so an insert with an existing uuid replaces that row.
     */
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String devId;
    public long deepSleep;
    public long lightSleep;
    public long rem;
    public long wakeUp;
    public long totalSleep;
    public String sleepContent;
    /**
     * Every SleepDao query matches or sorts on this value.
     */
    public long gmt_create;
}
