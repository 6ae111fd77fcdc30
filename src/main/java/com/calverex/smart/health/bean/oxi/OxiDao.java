/*
 * Declares the Room queries that store, count, page through, delete and look up a user's oximeter
 * rows, mostly scoped by user and device and ordered newest first; OxiDao_Impl carries them out.
 */
package com.calverex.smart.health.bean.oxi;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Health store: a user's oximeter measurements.
 */
@Dao
public interface OxiDao {
    /**
     * A row that collides on a unique constraint replaces the stored row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OxiData... data);

    /**
     * Both time bounds are inclusive: start 100 and end 200 count rows measured at 100 and at 200.
     */
    @Query("SELECT COUNT(*) FROM OxiData where userId=:userId and devId=:devId and measureTime >= :startTime and measureTime <= :endTime")
    int count(String userId, String devId, long startTime, long endTime);

    @Query("DELETE FROM OxiData where uuid=:uuid")
    void deleteUUid(String uuid);

    @Query("DELETE FROM OxiData where userId=:userId")
    void deleteUser(String userId);

    /**
     * Offset counts skipped rows from the newest: offset 20, limit 10 returns the 21st to 30th
     * newest.
     */
    @Query("SELECT * FROM OxiData where userId=:userId order by measureTime desc LIMIT :limit OFFSET :offset")
    List<OxiData> loadData(String userId, int offset, int limit);

    @Query("SELECT * FROM OxiData where userId=:userId and devId=:devId and measureTime >= :startTime and measureTime <= :endTime order by measureTime desc")
    List<OxiData> loadData(String userId, String devId, long startTime, long endTime);

    @Query("SELECT * FROM OxiData where userId=:userId and devId=:devId and measureTime >= :startTime and measureTime <= :endTime order by measureTime desc LIMIT :limit OFFSET :offset")
    List<OxiData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit);

    /**
     * The day string must match exactly.
     */
    @Query("SELECT * FROM OxiData where userId=:userId and devId=:devId and day=:day order by measureTime desc")
    List<OxiData> loadDayData(String userId, String devId, String day);

    /**
     * Returns null when nothing matches; if several rows share the time, only the first is
     * returned.
     */
    @Query("SELECT * FROM OxiData where userId=:userId and devId=:devId and measureTime=:measureTime")
    OxiData loadTimeData(String userId, String devId, long measureTime);

    /**
     * Returns null when no row has this uuid.
     */
    @Query("SELECT * FROM OxiData where uuid=:uuid")
    OxiData loadUUidData(String uuid);
}
