/*
 * Declares the queries Room generates code for over CommonData rows, which are keyed by uuid.
 * Writes replace any row with the same key. Every list read filters by device and returns the
 * newest gmt_create first.
 */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Health store: a device's reported values.
 */
@Dao
public interface CommonDao {
    /**
     * With REPLACE, inserting a row whose uuid already exists overwrites that row instead of
     * failing. The generated code inserts all the varargs in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CommonData... data);

    /**
     * Each array element is bound to its own placeholder inside the IN list.
     */
    @Query("DELETE FROM CommonData where uuid in (:uuids)")
    void deleteUUid(String[] uuids);

    @Query("DELETE FROM CommonData where userId=:userId")
    void deleteUser(String userId);

    /**
     * Returns null when no row has this uuid.
     */
    @Query("SELECT * FROM CommonData where uuid=:uuid")
    CommonData loadUUidData(String uuid);

    /**
     * Both bounds are inclusive: with startTime 100 and endTime 200, rows created at 100 and at
     * 200 are both returned.
     */
    @Query("SELECT * FROM CommonData where devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<CommonData> loadData(String devId, long startTime, long endTime);

    @Query("SELECT * FROM CommonData where devId=:devId and healthType in (:healthTypes) and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<CommonData> loadData(String devId, String[] healthTypes, long startTime, long endTime);

    /**
     * The day value is compared as an exact string, so the caller's format must match the stored
     * one.
     */
    @Query("SELECT * FROM CommonData where devId=:devId and healthCode=:healthCode and healthType=:healthType and day=:day order by gmt_create desc")
    List<CommonData> loadDayData(String devId, String healthType, String healthCode, String day);

    @Query("SELECT * FROM CommonData where devId=:devId and healthCode=:healthCode and healthType=:healthType and hour=:hour order by gmt_create desc")
    List<CommonData> loadHourData(String devId, String healthType, String healthCode, String hour);

    /**
     * For paging, offset 20 with limit 10 skips the 20 newest matching rows and returns the next
     * 10.
     */
    @Query("SELECT * FROM CommonData where devId=:devId and healthType=:healthType and healthCode in (:healthCodes) order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<CommonData> loadListData(String devId, String healthType, String[] healthCodes, int offset, int limit);
}
