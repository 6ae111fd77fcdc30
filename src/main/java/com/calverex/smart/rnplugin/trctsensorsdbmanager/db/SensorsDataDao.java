/*
 * Room DAO over the SensorsData table, returning RxJava types. Single completes once with the row
 * ids or counts, while Flowable queries emit again whenever the table changes.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface SensorsDataDao {

    /**
     * Uses Room's default ABORT strategy, so a timeStamp already stored fails the Single instead
     * of overwriting the row.
     */
    @Insert
    Single<List<Long>> insertAll(SensorsData... sensorsData);

    /**
     * REPLACE overwrites any row with the same timeStamp, so re-inserting a sample updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insertSensorsData(List<SensorsData> sensorsData);

    /**
     * Matches the row by its primary key timeStamp and emits the number of rows removed, 0 if none
     * matched.
     */
    @Delete
    Single<Integer> delete(SensorsData sensorsData);

    @Query("DELETE FROM sensorsData")
    Single<Integer> deleteAll();

    @Query("SELECT * FROM sensorsData")
    Flowable<List<SensorsData>> getAll();

    /**
     * SQL BETWEEN includes both ends, so from=100 and to=200 returns the samples at 100 and at
     * 200.
     */
    @Query("SELECT * FROM  sensorsData where timeStamp between :from and :to")
    Flowable<List<SensorsData>> findByTime(long from, long to);
}
