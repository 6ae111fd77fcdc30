/*
 * Room DAO reading and writing UnitData rows, which are looked up by device and bound user,
 * optionally narrowed to one unit name.
 */
package com.calverex.smart.health.bean.unit;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a device's units per bound user.
 */
@Dao
public interface UnitDao {
    /**
     * Rows whose unitId already exists are replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUnit(UnitData... unitData);

    @Update
    void updateUnit(UnitData... unitData);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM UnitData WHERE devId=:devId and unitName=:unitName and bindUser=:bindUser")
    UnitData getUnit(String devId, String bindUser, String unitName);

    @Query("SELECT * FROM UnitData WHERE devId=:devId and bindUser=:bindUser")
    List<UnitData> getUnitList(String devId, String bindUser);
}
