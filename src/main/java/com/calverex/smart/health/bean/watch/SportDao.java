/*
 * Room stores SportData rows per devId, returning them newest first by startTime; counts and pages
 * can be narrowed to a set of healthType values.
 */
package com.calverex.smart.health.bean.watch;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Health store: a band's workouts.
 */
@Dao
public interface SportDao {
    /**
     * An existing row with the same uuid is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SportData... data);

    @Query("SELECT COUNT(*) FROM SportData where devId=:devId")
    int count(String devId);

    /**
     * Each array element gets its own placeholder, and a row is counted if its healthType equals
     * any element.
     */
    @Query("SELECT COUNT(*) FROM SportData where devId=:devId and healthType in (:healthTypes)")
    int count(String devId, String[] healthTypes);

    /**
     * Returns null when nothing matches.
     */
    @Query("SELECT * FROM SportData where devId=:devId and startTime=:startTime")
    SportData loadData(String devId, long startTime);

    /**
     * For example, offset 0 and limit 20 return the 20 latest workouts.
     */
    @Query("SELECT * FROM SportData where devId=:devId order by startTime desc LIMIT :limit OFFSET :offset")
    List<SportData> loadAllData(String devId, int offset, int limit);

    /**
     * Uses the same filter as count(devId, healthTypes), so that count gives the total rows to
     * page through.
     */
    @Query("SELECT * FROM SportData where devId=:devId and healthType in (:healthTypes) order by startTime desc LIMIT :limit OFFSET :offset")
    List<SportData> loadData(String devId, String[] healthTypes, int offset, int limit);
}
