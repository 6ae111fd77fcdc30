/*
 * The composite primary key allows each start and end pair to appear as at most one row.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;

/** A time window whose history has been fetched in full. */
@Entity(tableName = "sensor_data_record", primaryKeys = {"startTime", "endTime"})
public class SensorDataRecordEntity {
    private long startTime;
    private long endTime;

    // With no setters, Room builds rows through this constructor, whose parameter names match the
    // fields.
    public SensorDataRecordEntity(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
