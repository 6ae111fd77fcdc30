/*
 * Room queries for OxiAvgData rows keyed by uuid: rows are upserted or updated, deleted per day or
 * per user, and read by day or over an inclusive measureTime range, newest first.
 */
package com.calverex.smart.health.bean.oxi;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a user's daily mean oximeter values.
 */
@Dao
public interface OxiAvgDao {
    /**
     * An existing uuid is replaced whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OxiAvgData... data);

    @Update
    void update(OxiAvgData... data);

    @Query("DELETE FROM OxiAvgData where userId=:userId and devId=:devId and day=:day")
    void deleteDay(String userId, String devId, String day);

    @Query("DELETE FROM OxiAvgData where userId=:userId")
    void deleteUser(String userId);

    @Query("SELECT * FROM OxiAvgData where userId=:userId and devId=:devId and measureTime >= :startTime and measureTime <= :endTime order by measureTime desc")
    List<OxiAvgData> loadData(String userId, String devId, long startTime, long endTime);

    /**
     * Returns null when no row matches, and only the first row if several share the day.
     */
    @Query("SELECT * FROM OxiAvgData where userId=:userId and devId=:devId and day=:day")
    OxiAvgData loadDayData(String userId, String devId, String day);
}
