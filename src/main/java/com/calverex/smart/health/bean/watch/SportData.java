/*
 * Room maps each field to a SportData column; SportDao filters on devId and healthType and sorts
 * on startTime.
 */
package com.calverex.smart.health.bean.watch;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: one workout a band recorded.
 */
@Entity
public class SportData {
    /**
     * The primary key, so inserting an existing uuid replaces that row.
     */
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String devId;
    public int type;
    public String sportType;
    public String healthType;
    /**
     * The sort key for paged reads and the match key for single-row loadData.
     */
    public long startTime;
    public long endTime;
    public int sportTime;
    public float distance;
    public float calories;
    public int stepCount;
    public int avgRate;
    public int maxRate;
    public int minRate;
}
