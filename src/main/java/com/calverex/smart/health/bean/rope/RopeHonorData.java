/*
 * Room entity with one challenge-level row per uuid, found through userId and product_id.
 */
package com.calverex.smart.health.bean.rope;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: a jump rope user's challenge level.
 */
@Entity
public class RopeHonorData {
    /**
     * The empty default keeps the non-null primary key set before a real id is assigned.
     */
    @PrimaryKey
    @NonNull
    public String uuid = "";
    public String userId;
    public String product_id;
    public int challenge_level;
    public int challenge_size;
    public long gmt_modified;
    public long gmt_create;
    public String ext_info;
}
