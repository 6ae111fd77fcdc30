/*
 * Room reads and writes SleepData rows; each query is scoped to one devId, and list queries return
 * the newest rows first by gmt_create.
 */
package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Health store: a band's nights.
 */
@Dao
public interface SleepDao {
    /**
     * A row whose uuid already exists is replaced, so sending the same night again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SleepData... data);

    /**
     * Returns null when no row matches; if several rows share the time, only the first is
     * returned.
     */
    @Query("SELECT * FROM SleepData where devId=:devId and gmt_create=:time")
    SleepData loadData(String devId, long time);

    /**
     * For example, offset 20 and limit 10 give the 21st to 30th newest rows.
     */
    @Query("SELECT * FROM SleepData where devId=:devId order by gmt_create desc LIMIT :limit OFFSET :offset")
    List<SleepData> loadData(String devId, int offset, int limit);

    /**
     * Both bounds are inclusive.
     */
    @Query("SELECT * FROM SleepData where devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<SleepData> loadData(String devId, long startTime, long endTime);

    /**
     * Selects the same rows as the range loadData but returns only their timestamps.
     */
    @Query("SELECT gmt_create FROM SleepData where devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<Long> loadTimeList(String devId, long startTime, long endTime);
}
