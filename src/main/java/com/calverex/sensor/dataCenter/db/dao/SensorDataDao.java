/*
 * Room DAO over three tables: raw readings in sensor_data, per-day summaries in sensor_day_data,
 * and fetched-range markers in sensor_data_record. Most methods are generated from their SQL, and
 * the hand-written ones compose them. query returns the raw rows matching a timestamp list,
 * together with the minimum, maximum and average over the range. For ranges of a day or longer,
 * queryDataAvg and syncQueryDataMinMax split at day boundaries, so whole days are read from
 * summary rows and only the partial edges from raw rows. Paired inserts and the three deletes run
 * inside one transaction.
 */
package com.calverex.sensor.dataCenter.db.dao;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Dao
public abstract class SensorDataDao {
    static final String TAG = "SensorDataDao";

    @Query("SELECT * FROM sensor_data WHERE timestamp between :startTime and :endTime and (`from` == 1 or `from` == 2)")
    public abstract
    List<SensorDataEntity> syncQuerySensorDataByTime(long startTime, long endTime);

    /**
     * Returns a sum over day summaries rather than a row count, over a half-open range.
     */
    @Query("SELECT sum(total_count) FROM sensor_day_data WHERE timestamp >= :startTime and timestamp < :endTime")
    public abstract long syncCountSensorDataByTime(long startTime, long endTime);

    /**
     * REPLACE overwrites a stored row that clashes on a unique key; the list holds one row id per
     * inserted entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract
    List<Long> syncInsertSensorData(List<SensorDataEntity> dataList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract
    void syncInsertSensorDataRecord(SensorDataRecordEntity entity);

    /**
     * Yields 1 when a record with exactly these bounds exists and null otherwise, so the return
     * type is the boxed Integer.
     */
    @Query("select 1 from sensor_data_record where startTime == :startTime and endTime == :endTime limit 1")
    public abstract
    Integer syncQuerySensorDataRecord(long startTime, long endTime);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract
    List<Long> syncInsertSensorDayData(List<SensorDayDataEntity> dataList);

    @Transaction
    public
    List<Long> syncInsertSensorDataAndDayData(List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        List<Long> ret = syncInsertSensorData(dataList);
        syncInsertSensorDayData(dayDataList);
        return ret;
    }

    @Query("select * from sensor_data where timestamp between :beginTime and :endTime")
    public abstract
    List<SensorDataEntity> syncQueryData(long beginTime, long endTime);

    /**
     * Takes a prebuilt statement; query uses it because the length of the IN list changes from
     * call to call.
     */
    @RawQuery
    public abstract
    List<SensorDataEntity> syncQueryData(SupportSQLiteQuery sql);

    @Nullable
    @Transaction
    public SensorDataResult query(long beginTime, long endTime, List<Long> ts) {
        // Elapsed-time nanoseconds feed only the debug timing logs; dividing by 1,000,000 turns
        // them into milliseconds.
        long timestamp = SystemClock.elapsedRealtimeNanos();
        // The list uses inclusive bounds and keeps only rows whose timestamp appears in ts; e.g.
        // begin 0, end 180000 and ts [60000, 120000] return at most the rows at those two
        // instants.
        String sql = "select * from sensor_data where timestamp between "
                + beginTime + " and " + endTime + " and timestamp in (" + TextUtils.join(",", ts) + ")";
        List<SensorDataEntity> list = syncQueryData(new SimpleSQLiteQuery(sql));
        int size = list.size();
        float cost = (SystemClock.elapsedRealtimeNanos() - timestamp) * 1.0F;
        LogUtil.d(TAG, "queryData1 size: " + size + " cost:" + cost / (TimeUnit.MILLISECONDS.toNanos(1)));
        timestamp = SystemClock.elapsedRealtimeNanos();

        // Min/max and average use a half-open range stretched by one minute (60,000 ms); e.g. end
        // 180000 becomes the limit timestamp < 240000.
        Pair<SensorDataEntity, SensorDataEntity> minMax = syncQueryDataMinMax(beginTime, endTime + TimeUnit.MINUTES.toMillis(1));
        LogUtil.d(TAG, "queryData2 min_max cost:" + (SystemClock.elapsedRealtimeNanos() - timestamp) * 1.0F / (TimeUnit.MILLISECONDS.toNanos(1)));

        // Without both extremes the whole result is null and the average is never computed, even
        // when list is non-empty.
        if (minMax != null && minMax.first != null && minMax.second != null) {
            timestamp = SystemClock.elapsedRealtimeNanos();
            float avg = queryDataAvg(beginTime, endTime + TimeUnit.MINUTES.toMillis(1));
            LogUtil.d(TAG, "queryData3 avg cost:" + (SystemClock.elapsedRealtimeNanos() - timestamp) * 1.0F / (TimeUnit.MILLISECONDS.toNanos(1)));

            SensorDataResult result = new SensorDataResult();
            result.list = list;
            result.min = minMax.first;
            result.max = minMax.second;
            result.avg = avg;
            return result;
        } else {
            return null;
        }
    }

    /**
     * Adds up sum and count over every segment and divides once, so the result is a mean weighted
     * by reading count, not a mean of segment averages; e.g. a raw edge with sum 50 over 2
     * readings plus day rows with 300 over 12 give 350 / 14 = 25. Returns 0 when nothing was
     * counted.
     */
    public float queryDataAvg(long beginTime, long endTime) {
        float sum = 0;
        long count = 0;

        long oneDay = TimeUnit.DAYS.toMillis(1);
        // Ranges shorter than a day read raw rows only, as one half-open segment.
        if (endTime - beginTime < oneDay) {
            LogUtil.d(TAG, "query avg:" + beginTime + " ~ " + endTime);
            SumCount sumCount = queryDataSumCountInternal(beginTime, endTime);
            sum += sumCount.sum;
            count += sumCount.count;
        } else {
            // 取一天的整数倍的时间段时间戳
            long beginTimeAlign;
            // Rounds beginTime up and endTime down to multiples of 86,400,000 ms counted from
            // timestamp 0; e.g. begin 90,000,000 and end 300,000,000 align to 172,800,000 and
            // 259,200,000, giving raw [90,000,000, 172,800,000), day rows [172,800,000,
            // 259,200,000) and raw [259,200,000, 300,000,000).
            long diff = beginTime % oneDay;
            if (diff != 0) {
                beginTimeAlign = beginTime - diff + oneDay;
            } else {
                beginTimeAlign = beginTime;
            }

            long endTimeAlign;
            diff = endTime % oneDay;
            if (diff != 0) {
                endTimeAlign = endTime - diff;
            } else {
                endTimeAlign = endTime;
            }

            // beginTime ~ beginTimeAlign
            if (beginTime < beginTimeAlign) {
                LogUtil.d(TAG, "query avg 1:" + beginTime + " ~ " + beginTimeAlign);
                SumCount sumCount = queryDataSumCountInternal(beginTime, beginTimeAlign);
                sum += sumCount.sum;
                count += sumCount.count;
            }

            // beginTimeAlign ~ endTimeAlign
            if (beginTimeAlign < endTimeAlign) {
                LogUtil.d(TAG, "query avg 2:" + beginTimeAlign + " ~ " + endTimeAlign);
                SumCount sumCount = queryDayDataSumCountInternal(beginTimeAlign, endTimeAlign);
                sum += sumCount.sum;
                count += sumCount.count;
            }

            // endTimeAlign ~ endTime
            if (endTimeAlign < endTime) {
                LogUtil.d(TAG, "query avg 3:" + endTimeAlign + " ~ " + endTime);
                SumCount sumCount = queryDataSumCountInternal(endTimeAlign, endTime);
                sum += sumCount.sum;
                count += sumCount.count;
            }
        }

        float avg = 0.0F;
        if (count > 0) {
            avg = sum / count;
        }

        LogUtil.d(TAG, "query avg:" + avg);
        return avg;
    }

    /**
     * Raw segment: counts only non-null values with timestamp in [beginTime, endTime).
     */
    @Query("select sum(value) as sum, count(value) as count from sensor_data where timestamp >= :beginTime and timestamp < :endTime")
    public abstract
    SumCount queryDataSumCountInternal(long beginTime, long endTime);

    /**
     * Day segment: each summary row adds its stored total and count, so no raw rows are scanned
     * for whole days.
     */
    @Query("select sum(total_value) as sum, sum(total_count) as count from sensor_day_data where timestamp >= :beginTime and timestamp < :endTime")
    public abstract
    SumCount queryDayDataSumCountInternal(long beginTime, long endTime);

    /**
     * Scans the segments in time order and keeps the first reading whose value is strictly below
     * the current minimum or above the current maximum, with its timestamp. Returns null when
     * either timestamp stays 0.
     */
    public Pair<SensorDataEntity, SensorDataEntity> syncQueryDataMinMax(long beginTime, long endTime) {
        float min = Integer.MAX_VALUE;
        float max = Integer.MIN_VALUE;
        long minTs = 0;
        long maxTs = 0;

        long oneDay = TimeUnit.DAYS.toMillis(1);
        if (endTime - beginTime < oneDay) {
            LogUtil.d(TAG, "query min max:" + beginTime + " ~ " + endTime);
            List<SensorDataEntity> list = syncQueryDataMinMaxInternal(beginTime, endTime);
            for (SensorDataEntity entity : list) {
                // Rows with timestamp 0 are skipped and never become an extreme; an aggregate
                // select over an empty range still returns one row.
                if (entity.timestamp == 0) {
                    continue;
                }
                if (min > entity.value) {
                    minTs = entity.timestamp;
                    min = entity.value;
                }

                if (max < entity.value) {
                    maxTs = entity.timestamp;
                    max = entity.value;
                }
            }
        } else {
            // 取一天的整数倍的时间段时间戳
            long beginTimeAlign;
            // Same day-boundary split as queryDataAvg, so both statistics cover the same segments.
            long diff = beginTime % oneDay;
            if (diff != 0) {
                beginTimeAlign = beginTime - diff + oneDay;
            } else {
                beginTimeAlign = beginTime;
            }

            long endTimeAlign;
            diff = endTime % oneDay;
            if (diff != 0) {
                endTimeAlign = endTime - diff;
            } else {
                endTimeAlign = endTime;
            }

            // beginTime ~ beginTimeAlign
            if (beginTime < beginTimeAlign) {
                LogUtil.d(TAG, "query min max 1:" + beginTime + " ~ " + beginTimeAlign);
                List<SensorDataEntity> list = syncQueryDataMinMaxInternal(beginTime, beginTimeAlign);
                for (SensorDataEntity entity : list) {
                    if (entity.timestamp == 0) {
                        continue;
                    }
                    if (min > entity.value) {
                        minTs = entity.timestamp;
                        min = entity.value;
                    }

                    if (max < entity.value) {
                        maxTs = entity.timestamp;
                        max = entity.value;
                    }
                }
            }

            // beginTimeAlign ~ endTimeAlign
            if (beginTimeAlign < endTimeAlign) {
                LogUtil.d(TAG, "query min max 2:" + beginTimeAlign + " ~ " + endTimeAlign);
                List<SensorDayDataEntity> list = syncQueryDayDataMinMaxInternal(beginTimeAlign, endTimeAlign);
                for (SensorDayDataEntity entity : list) {
                    if (entity.timestamp == 0) {
                        continue;
                    }
                    // Day rows carry their own extreme timestamps, so minTs and maxTs point at the
                    // reading instants, not at the start of the day.
                    if (min > entity.minValue) {
                        minTs = entity.minTimestamp;
                        min = entity.minValue;
                    }

                    if (max < entity.maxValue) {
                        maxTs = entity.maxTimestamp;
                        max = entity.maxValue;
                    }
                }
            }

            // endTimeAlign ~ endTime
            if (endTimeAlign < endTime) {
                LogUtil.d(TAG, "query min max 3:" + endTimeAlign + " ~ " + endTime);
                List<SensorDataEntity> list = syncQueryDataMinMaxInternal(endTimeAlign, endTime);
                for (SensorDataEntity entity : list) {
                    if (entity.timestamp == 0) {
                        continue;
                    }
                    if (min > entity.value) {
                        minTs = entity.timestamp;
                        min = entity.value;
                    }

                    if (max < entity.value) {
                        maxTs = entity.timestamp;
                        max = entity.value;
                    }
                }
            }
        }

        // Each extreme is returned as a new entity built from the value, its timestamp and 1, not
        // as the stored row.
        if (minTs != 0 && maxTs != 0) {
            SensorDataEntity minEntity = new SensorDataEntity(min, minTs, 1);
            SensorDataEntity maxEntity = new SensorDataEntity(max, maxTs, 1);
            LogUtil.d(TAG, "query min max min:" + min + " max:" + max);
            return new Pair<>(minEntity, maxEntity);
        }

        LogUtil.d(TAG, "query min max null");
        return null;
    }

    /**
     * SQLite fills the plain columns of a min or max aggregate from the row holding that extreme,
     * so each half yields the extreme value with its own timestamp; union all puts the max row
     * first, then the min row.
     */
    @Query("select *, max(value) as value from sensor_data where timestamp >= :beginTime and timestamp < :endTime union all select *, min(value) as value from sensor_data where timestamp >= :beginTime and timestamp < :endTime")
    public abstract
    List<SensorDataEntity> syncQueryDataMinMaxInternal(long beginTime, long endTime);

    @Query("select *, max(max_value) as max_value from sensor_day_data where timestamp >= :beginTime and timestamp < :endTime union all select *, min(min_value) as min_value from sensor_day_data where timestamp >= :beginTime and timestamp < :endTime")
    public abstract
    List<SensorDayDataEntity> syncQueryDayDataMinMaxInternal(long beginTime, long endTime);

    @Query("delete from sensor_data")
    public abstract void deleteSensorData();

    @Query("delete from sensor_day_data")
    public abstract void deleteSensorDayData();

    @Query("delete from sensor_data_record")
    public abstract void deleteSensorDataRecordData();

    /**
     * Empties all three tables in one transaction, so a failure leaves none of them partly
     * cleared.
     */
    @Transaction
    public void deleteAll() {
        deleteSensorData();
        deleteSensorDayData();
        deleteSensorDataRecordData();
    }

    /**
     * 查询最新一条数据的时间戳
     */
    @Query("select max(timestamp) from sensor_data")
    public abstract Long queryLatestTimestamp();


}
