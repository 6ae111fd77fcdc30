/*
 * Room DAO over per-day scale rows. It counts rows, deletes them by user, device or day, and
 * inserts with replace. It reads rows by page, by single day, by month text or by creation-time
 * window, always filtered by userId and, except for counting and deletion, by devId.
 */
package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a scale user's days.
 */
@Dao
public interface ScaleDayDao {
    @Query("SELECT COUNT(*) FROM ScaleDayData where userId=:userId")
    int count(String userId);

    /**
     * Removes only rows matching user, device and day together.
     */
    @Query("DELETE FROM ScaleDayData where userId=:userId and devId=:devId and day=:day")
    void deleteDay(String userId, String devId, String day);

    @Query("DELETE FROM ScaleDayData where devId=:devId")
    void deleteDevice(String devId);

    @Query("DELETE FROM ScaleDayData where userId=:userId")
    void deleteUser(String userId);

    /**
     * REPLACE overwrites the stored row when an inserted uuid already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ScaleDayData... entities);

    /**
     * Newest first by gmt_create; offset skips rows before limit applies, so offset 20 with limit
     * 10 returns the 21st to 30th newest.
     */
    @Query("SELECT * FROM ScaleDayData where userId=:userId and devId=:devId order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<ScaleDayData> loadData(String userId, String devId, int offset, int limit);

    /**
     * Null when no row matches all three keys.
     */
    @Query("SELECT * FROM ScaleDayData where userId=:userId and devId=:devId and day=:day")
    ScaleDayData loadDayData(String userId, String devId, String day);

    /**
     * The pattern wraps month in % on both sides, so any day whose text contains month anywhere
     * matches; no ordering is applied.
     */
    @Query("SELECT * FROM ScaleDayData where userId=:userId and devId=:devId and day like '%' ||:month || '%'")
    List<ScaleDayData> loadMoonData(String userId, String devId, String month);

    @Update
    void update(ScaleDayData... entities);

    /**
     * Both time bounds are inclusive.
     */
    @Query("SELECT COUNT(*) FROM ScaleDayData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime")
    int count(String userId, String devId, long startTime, long endTime);

    @Query("SELECT * FROM ScaleDayData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit);

    /**
     * Same inclusive window as the paged overload, but returns every match at once.
     */
    @Query("SELECT * FROM ScaleDayData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime);
}
