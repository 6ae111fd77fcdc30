package com.calverex.smart.health.bean.unit;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Health store row: the unit a device shows a value in, per bound user.
 */
@Entity
public class UnitData {
    @PrimaryKey
    @NonNull
    public String unitId = "";
    public String devId;
    public String bindUser;
    public String unitName;
    public String unitValue;
}
