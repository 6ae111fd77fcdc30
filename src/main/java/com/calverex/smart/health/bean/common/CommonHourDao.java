/*
 * Room queries for CommonHourData rows keyed by uuid: rows are upserted or updated, deleted per
 * user or per day, and read singly by hour or over an inclusive gmt_create range.
 */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a device's hour statistics.
 */
@Dao
public interface CommonHourDao {
    /**
     * An existing uuid is replaced whole, so this upserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CommonHourData... data);

    @Update
    void update(CommonHourData... data);

    @Query("DELETE FROM CommonHourData where userId=:userId")
    void deleteUser(String userId);

    /**
     * Matches hour by prefix, so one day string clears all its hours; a null day matches nothing.
     */
    @Query("DELETE FROM CommonHourData where devId=:devId and healthCode=:healthCode and healthType=:healthType and hour like :day || '%'")
    void deleteDay(String devId, String healthType, String healthCode, String day);

    /**
     * Returns null when nothing matches.
     */
    @Query("SELECT * FROM CommonHourData where devId=:devId and healthCode=:healthCode and healthType=:healthType and hour=:hour")
    CommonHourData loadData(String devId, String healthType, String healthCode, String hour);

    @Query("SELECT * FROM CommonHourData where devId=:devId and healthCode=:healthCode and healthType=:healthType and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<CommonHourData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime);

    /**
     * As the range loadData, but oldest first.
     */
    @Query("SELECT * FROM CommonHourData where devId=:devId and healthCode=:healthCode and healthType=:healthType and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create asc")
    List<CommonHourData> loadStampData(String devId, String healthType, String healthCode, long startTime, long endTime);
}
