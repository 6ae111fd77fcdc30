/*
 * Room DAO over individual scale weighings. The generated implementation runs each insert, update
 * and delete in its own transaction. Single-row reads come back null when nothing matches, and
 * counts come back 0.
 */
package com.calverex.smart.health.bean.scale;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a scale user's weighings.
 */
@Dao
public interface ScaleTrendDao {
    /**
     * REPLACE overwrites rows with an existing uuid, and all the given rows go in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ScaleTrendData... data);

    /**
     * Rows are matched by uuid, so an entity whose uuid is not stored changes nothing.
     */
    @Update
    void update(ScaleTrendData... data);

    @Query("SELECT COUNT(*) FROM ScaleTrendData where userId=:userId and devId=:devId")
    int count(String userId, String devId);

    /**
     * Both time bounds are inclusive.
     */
    @Query("SELECT COUNT(*) FROM ScaleTrendData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime")
    int count(String userId, String devId, long startTime, long endTime);

    /**
     * Binds one placeholder per array element and deletes every row whose uuid is listed.
     */
    @Query("DELETE FROM ScaleTrendData where uuid in (:uuids)")
    void deleteUUid(String[] uuids);

    @Query("DELETE FROM ScaleTrendData where userId=:userId")
    void deleteUser(String userId);

    /**
     * Returns a single row ranked across all of the user's devices: offset 0 is the latest
     * weighing and offset 1 the one before; null past the end.
     */
    @Query("SELECT * FROM ScaleTrendData where userId=:userId order by gmt_create desc LIMIT 1 OFFSET :offset")
    ScaleTrendData loadData(String userId, int offset);

    @Query("SELECT * FROM ScaleTrendData where userId=:userId and devId=:devId order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<ScaleTrendData> loadData(String userId, String devId, int offset, int limit);

    @Query("SELECT * FROM ScaleTrendData where userId=:userId and devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<ScaleTrendData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit);

    /**
     * Every weighing on that day, newest first.
     */
    @Query("SELECT * FROM ScaleTrendData where userId=:userId and devId=:devId and day=:day order by gmt_create desc")
    List<ScaleTrendData> loadDayData(String userId, String devId, String day);

    /**
     * Needs an exact gmt_create match; null when none.
     */
    @Query("SELECT * FROM ScaleTrendData where devId=:devId and gmt_create=:time")
    ScaleTrendData loadTimeData(String devId, long time);

    @Query("SELECT * FROM ScaleTrendData where uuid=:uuid")
    ScaleTrendData loadUUidData(String uuid);
}
