/*
 * Room entity holding one oximeter measurement per row, keyed by a string uuid.
 */
package com.calverex.smart.health.bean.oxi;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: one oximeter measurement.
 */
@Entity
public class OxiData {
    /**
     * The empty default keeps this non-null primary key set until the caller assigns a real id.
     */
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float spo2;
    public float pr;
    public float pi;
    public float rr;
    public String plethysmogram;
    public long measureTime;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
