package com.calverex.smart.health.bean.scale;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: a scale user's day: the day's mean weight and impedance.
 */
@Entity
public class ScaleDayData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float weight;
    public float body_r;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
