/*
 * Room stores each instance as one row of the BpgData table, with the public fields as its columns
 * and uuid as the key.
 */
package com.calverex.smart.health.bean.bpg;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: one blood pressure measurement.
 */
@Entity
public class BpgData {
    /**
     * Room requires a non-null primary key, so uuid starts out non-null.
     */
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public int sys;
    public int dia;
    public int pulse;
    public int arr;
    public int bpLevel;
    public String remark;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
