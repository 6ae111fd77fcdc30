/*
 * Room data access for the daily mean rows: rows are written by uuid, and read or deleted by user,
 * device and either a day string or an inclusive range of gmt_create.
 */
package com.calverex.smart.health.bean.bpg;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a user's daily mean blood pressure.
 */
@Dao
public interface BpgAvgDao {
    /**
     * A row whose uuid already exists replaces the old one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BpgAvgData... data);

    @Update
    void update(BpgAvgData... data);

    @Query("DELETE FROM BpgAvgData where userId=:userId and devId=:devId and day=:day")
    void deleteDay(String userId, String devId, String day);

    @Query("DELETE FROM BpgAvgData where userId=:userId")
    void deleteUser(String userId);

    @Query("SELECT * FROM BpgAvgData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<BpgAvgData> loadData(String userId, String devId, long startTime, long endTime);

    /**
     * Returns null when no row matches; if several match, only the first one the cursor gives is
     * returned.
     */
    @Query("SELECT * FROM BpgAvgData where userId=:userId and devId=:devId and day=:day")
    BpgAvgData loadDayData(String userId, String devId, String day);

    /**
     * Matches any day containing the month text anywhere, not only as a prefix; a null month makes
     * the pattern NULL and matches nothing.
     */
    @Query("SELECT * FROM BpgAvgData where userId=:userId and devId=:devId and day like '%' ||:month || '%'")
    List<BpgAvgData> loadMoonData(String userId, String devId, String month);
}
