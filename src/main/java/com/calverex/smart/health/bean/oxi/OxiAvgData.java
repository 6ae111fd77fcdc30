package com.calverex.smart.health.bean.oxi;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: a day's mean oximeter values of a user.
 */
@Entity
public class OxiAvgData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float spo2;
    public float pr;
    public float pi;
    public float rr;
    public long measureTime;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
