/*
 * Reads, writes and deletes CommonDayData rows through Room. Queries filter by device and mostly
 * by health type and code. Time ranges apply either to the day column or to gmt_create, and list
 * queries return the newest gmt_create first.
 */
package com.calverex.smart.health.bean.common;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Health store: a device's day statistics.
 */
@Dao
public interface CommonDayDao {
    /**
     * A row whose uuid already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CommonDayData... data);

    /**
     * Rows are matched by uuid; a row with no stored match changes nothing.
     */
    @Update
    void update(CommonDayData... data);

    @Query("DELETE FROM CommonDayData where devId=:devId")
    void deleteDevice(String devId);

    @Query("DELETE FROM CommonDayData where userId=:userId")
    void deleteUser(String userId);

    @Query("DELETE FROM CommonDayData where devId=:devId and healthCode=:healthCode and healthType=:healthType and day=:day")
    void deleteDay(String devId, String healthType, String healthCode, String day);

    /**
     * Returns a single row, or null when none matches.
     */
    @Query("SELECT * FROM CommonDayData where devId=:devId and healthCode=:healthCode and healthType=:healthType and day=:day")
    CommonDayData loadData(String devId, String healthType, String healthCode, String day);

    @Query("SELECT * FROM CommonDayData where devId=:devId and healthCode=:healthCode and healthType=:healthType and day >= :startTime and day <= :endTime order by gmt_create desc")
    List<CommonDayData> loadStampData(String devId, String healthType, String healthCode, long startTime, long endTime);

    /**
     * The concatenation makes both LIKE patterns substring tests, so a day string is returned only
     * when it contains both numbers' text.
     */
    @Query("SELECT * FROM CommonDayData where devId=:devId and healthCode=:healthCode and healthType=:healthType and day like '%' ||:startTime || '%' and day like '%' ||:endTime || '%' order by gmt_create desc")
    List<CommonDayData> loadMonthData(String devId, String healthType, String healthCode, long startTime, long endTime);

    @Query("SELECT * FROM CommonDayData where devId=:devId and healthCode=:healthCode and healthType=:healthType and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime);

    /**
     * Without healthCode, this returns every code of the type in the range.
     */
    @Query("SELECT * FROM CommonDayData where devId=:devId and healthType=:healthType and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc")
    List<CommonDayData> loadData(String devId, String healthType, long startTime, long endTime);

    /**
     * pos is a count of rows to skip, not a page number: pos 20 with size 10 returns the 21st to
     * 30th newest rows.
     */
    @Query("SELECT * FROM CommonDayData where devId=:devId and healthCode=:healthCode and healthType=:healthType and gmt_create >= :startTime and gmt_create <= :endTime order by gmt_create desc LIMIT :size OFFSET :pos")
    List<CommonDayData> loadData(String devId, String healthType, String healthCode, long startTime, long endTime, int pos, int size);

    @Query("SELECT day FROM CommonDayData where devId=:devId and healthType=:healthType and gmt_create >= :startTime and gmt_create <= :endTime")
    List<String> loadDayData(String devId, String healthType, long startTime, long endTime);

    /**
     * Has no DISTINCT or ORDER BY, so repeated days come back once per row, in no set order.
     */
    @Query("SELECT day FROM CommonDayData where devId=:devId and gmt_create >= :startTime and gmt_create <= :endTime")
    List<String> loadDayData(String devId, long startTime, long endTime);
}
