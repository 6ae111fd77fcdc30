package com.calverex.smart.health.bean.common;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: one reported value of one health code of a device.
 */
@Entity
public class CommonData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public String healthType;
    public String healthCode;
    public String healthValue;
    public int scale;
    public String day;
    public String hour;
    public long gmt_create;
    public long gmt_modified;
}
