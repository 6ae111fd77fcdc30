/*
 * Room row of the SENSOR_DATA table: one float reading per timestamp, tagged with an int source
 * code. Codes 3 and 4 mark points filled in for missing or invalid data, and isRealData and
 * isValidData sort rows by these codes.
 */
package com.calverex.sensor.dataCenter.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "SENSOR_DATA")
public class SensorDataEntity {

    public SensorDataEntity() {

    }

    /**
     * Ignored by Room, which builds rows through the no-argument constructor and public fields.
     */
    @Ignore
    public SensorDataEntity(float value, long timestamp, int from) {
        this.timestamp = timestamp;
        this.value = value;
        this.from = from;
    }

    /**
     * 无数据填充
     */
    public static final int FROM_SERVER_HANDLE_ADD_VALUE = 3;
    /**
     * 无效数据填充
     */
    public static final int FROM_SERVER_HANDLE_INVALID_DATA = 4;

    /**
     * The timestamp is the primary key, so the table holds at most one row per timestamp.
     */
    @PrimaryKey
    public long timestamp;
    public float value;
    public int from;

    /**
     * 字段来源
     */
    public int getFrom() {
        return from;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    /**
     * 是否有效数据，例如:缺省为无效数据
     */

    public boolean isRealData() {
        // A from of 3 gives not real but valid, 4 gives neither, and any other code gives both.
        return from != FROM_SERVER_HANDLE_ADD_VALUE && from != FROM_SERVER_HANDLE_INVALID_DATA;
    }

    public boolean isValidData() {
        return from != FROM_SERVER_HANDLE_INVALID_DATA;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SensorData{" +
                "timestamp=" + timestamp +
                ", value=" + value +
                ", from=" + from +
                '}';
    }
}
