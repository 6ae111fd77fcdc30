/*
 * Room entity storing one weighing per row, keyed by uuid.
 */
package com.calverex.smart.health.bean.scale;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: one weighing of a scale user.
 */
@Entity
public class ScaleTrendData {
    /**
     * Primary key, so it must be unique per row and never null.
     */
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String devId;
    public float weight;
    public float body_r;
    public float heart;
    public int scale;
    public String day;
    public int status;
    public long gmt_create;
    public long gmt_modified;
}
