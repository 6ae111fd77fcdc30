package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: an hour's statistics of one health code of a device.
 */
@Entity
public class CommonHourData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public float sum;
    public float max;
    public float min;
    public float rec;
    public int count;
    public float avg;
    public int scale;
    public String hour;
    public long gmt_create;
    public long gmt_modified;
}
