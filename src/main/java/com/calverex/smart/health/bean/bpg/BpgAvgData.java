package com.calverex.smart.health.bean.bpg;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: a day's mean blood pressure of a user.
 */
@Entity
public class BpgAvgData {
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int sys;
    public int dia;
    public int pulse;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
