package com.calverex.smart.health.bean.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: a member measured by a health device, for the bound account.
 */
@Entity
public class UserInfo {
    @PrimaryKey
    @NonNull
    public String id = "";
    public String devId;
    public String bindUser;
    public String userName;
    public String avatar;
    public int sex;
    public long birthday;
    public float height;
    public String heightUnit;
    public float weight;
    public String weightUnit;
    public int userType;
    public int type;
    public int status;
    public String extInfo;
    public String timeZoneId;
    public int jumpRopeTarget;
}
