/*
 * Room data access for single blood pressure measurements, keyed by uuid and read per user and
 * device by exact day string, by inclusive gmt_create range, or page by page newest first.
 */
package com.calverex.smart.health.bean.bpg;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a user's blood pressure measurements.
 */
@Dao
public interface BpgDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BpgData... data);

    /**
     * Matches rows by uuid only; a measurement not yet stored is not inserted.
     */
    @Update
    void update(BpgData... data);

    @Query("SELECT COUNT(*) FROM BpgData where userId=:userId and devId=:devId")
    int count(String userId, String devId);

    /**
     * Uses the same inclusive bounds as loadTimeData, so the count equals that list's size.
     */
    @Query("SELECT COUNT(*) FROM BpgData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime")
    int count(String userId, String devId, long startTime, long endTime);

    /**
     * One placeholder is built per array element.
     */
    @Query("DELETE FROM BpgData where uuid in (:uuids)")
    void deleteUUid(String[] uuids);

    @Query("DELETE FROM BpgData where userId=:userId")
    void deleteUser(String userId);

    /**
     * Offset 20 with limit 10 returns the 21st to 30th newest measurements.
     */
    @Query("SELECT * FROM BpgData where userId=:userId and devId=:devId order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<BpgData> loadData(String userId, String devId, int offset, int limit);

    /**
     * Not filtered by user; returns null if none match, the first row if several do.
     */
    @Query("SELECT * FROM BpgData where devId=:devId and gmt_create=:time")
    BpgData loadData(String devId, long time);

    @Query("SELECT * FROM BpgData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<BpgData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit);

    @Query("SELECT * FROM BpgData where userId=:userId and devId=:devId and day=:day order by gmt_create desc")
    List<BpgData> loadDayData(String userId, String devId, String day);

    @Query("SELECT * FROM BpgData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<BpgData> loadTimeData(String userId, String devId, long startTime, long endTime);

    /**
     * Returns null when the uuid is not stored.
     */
    @Query("SELECT * FROM BpgData where uuid=:uuid")
    BpgData loadUUidData(String uuid);
}
