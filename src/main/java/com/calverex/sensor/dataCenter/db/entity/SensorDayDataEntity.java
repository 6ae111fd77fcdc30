package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A day's readings summed up: the lowest and highest with their times, the total and the count. */
@Entity(tableName = "SENSOR_DAY_DATA")
public class SensorDayDataEntity {
    @PrimaryKey
    public long timestamp;
    @ColumnInfo(name = "min_value")
    public float minValue = Integer.MAX_VALUE;
    @ColumnInfo(name = "min_timestamp")
    public long minTimestamp;
    @ColumnInfo(name = "max_value")
    public float maxValue = Integer.MIN_VALUE;
    @ColumnInfo(name = "max_timestamp")
    public long maxTimestamp;
    @ColumnInfo(name = "total_value")
    public float totalValue;
    @ColumnInfo(name = "total_count")
    public int totalCount;
}
