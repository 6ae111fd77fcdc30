package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One sensor sample a panel keeps: its time (the key), value and data point. */
@Entity
public class SensorsData {
    @PrimaryKey
    public long timeStamp;

    public float value;

    public int dpId;
}
