/*
 * Implements the abstract SensorDataDao over a Room database with three tables: raw readings in
 * sensor_data, per-day aggregates (min, max, total, count) in sensor_day_data, and time spans in
 * sensor_data_record. Inserts go through adapters that use INSERT OR REPLACE, and table-wide
 * deletes go through reusable shared statements. Each insert or delete runs in its own
 * transaction. Reads acquire a RoomSQLiteQuery, bind the time bounds, run it through DBUtil.query
 * and map the cursor by column name, always closing the cursor and releasing the query in finally.
 * Ranges differ by method: the sum, count and min/max queries use a half-open [from, to) window,
 * while syncQueryData and syncQuerySensorDataByTime use BETWEEN, which includes both ends.
 */
package com.calverex.sensor.dataCenter.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SensorDataDao_Impl extends SensorDataDao {
    /**
     * The database every statement and query here runs against and every transaction is opened on;
     * it is passed to each adapter and shared statement so they compile against the same
     * connection.
     */
    private final RoomDatabase __db;
    /**
     * The three insertion adapters each hold one INSERT OR REPLACE statement and bind an entity's
     * fields into it, one entity per execution.
     */
    private final EntityInsertionAdapter<SensorDataEntity> __insertionAdapterOfSensorDataEntity;
    private final EntityInsertionAdapter<SensorDataRecordEntity> __insertionAdapterOfSensorDataRecordEntity;
    private final EntityInsertionAdapter<SensorDayDataEntity> __insertionAdapterOfSensorDayDataEntity;
    /**
     * The three delete statements are compiled once and then borrowed with acquire and returned
     * with release on each call, so repeated deletes reuse the same compiled SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteSensorData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSensorDataRecordData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSensorDayData;

    public SensorDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSensorDataRecordEntity = new EntityInsertionAdapter<SensorDataRecordEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sensor_data_record` (`startTime`,`endTime`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SensorDataRecordEntity entity) {
                // Binding positions are 1-based and follow the order of the question marks in
                // createQuery, so 1 is startTime and 2 is endTime; adding a column means changing
                // both places together.
                stmt.bindLong(1, entity.getStartTime());
                stmt.bindLong(2, entity.getEndTime());
            }
        };
        this.__insertionAdapterOfSensorDataEntity = new EntityInsertionAdapter<SensorDataEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // With OR REPLACE, a row whose key clashes with an existing one replaces it
                // instead of failing the insert, so re-inserting the same reading overwrites it.
                return "INSERT OR REPLACE INTO `SENSOR_DATA` (`timestamp`,`value`,`from`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SensorDataEntity entity) {
                // The fields are read directly, not through getters as the record adapter does,
                // and bound in column order: timestamp, value, from.
                stmt.bindLong(1, entity.timestamp);
                stmt.bindDouble(2, entity.value);
                stmt.bindLong(3, entity.from);
            }
        };
        this.__insertionAdapterOfSensorDayDataEntity = new EntityInsertionAdapter<SensorDayDataEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SENSOR_DAY_DATA` (`timestamp`,`min_value`,`min_timestamp`,`max_value`,`max_timestamp`,`total_value`,`total_count`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SensorDayDataEntity entity) {
                // The seven bindings must stay in the column order of the INSERT: timestamp,
                // min_value, min_timestamp, max_value, max_timestamp, total_value, total_count.
                stmt.bindLong(1, entity.timestamp);
                stmt.bindDouble(2, entity.minValue);
                stmt.bindLong(3, entity.minTimestamp);
                stmt.bindDouble(4, entity.maxValue);
                stmt.bindLong(5, entity.maxTimestamp);
                stmt.bindDouble(6, entity.totalValue);
                stmt.bindLong(7, entity.totalCount);
            }
        };
        this.__preparedStmtOfDeleteSensorData = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from sensor_data";
            }
        };
        this.__preparedStmtOfDeleteSensorDayData = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from sensor_day_data";
            }
        };
        this.__preparedStmtOfDeleteSensorDataRecordData = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "delete from sensor_data_record";
            }
        };
    }

    // Maps a row of a raw query; columns the query did not return are left at their defaults.
    private SensorDataEntity convertSensorDataEntity(Cursor cursor) {
        int _cursorIndexOfTimestamp = cursor.getColumnIndex("timestamp");
        int _cursorIndexOfValue = cursor.getColumnIndex("value");
        int _cursorIndexOfFrom = cursor.getColumnIndex("from");
        // A missing column makes getColumnIndex return -1, so for a query like "select timestamp
        // from sensor_data" only timestamp is set, and value and from keep whatever the new entity
        // starts with.
        SensorDataEntity _entity = new SensorDataEntity();
        if (_cursorIndexOfTimestamp != -1) {
            _entity.timestamp = cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursorIndexOfValue != -1) {
            _entity.value = cursor.getFloat(_cursorIndexOfValue);
        }
        if (_cursorIndexOfFrom != -1) {
            _entity.from = cursor.getInt(_cursorIndexOfFrom);
        }
        return _entity;
    }

    /**
     * Returns an empty list because every mapped column here is a plain number bound and read
     * directly, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public void deleteAll() {
        // The superclass does the deleting; this wrapper makes that work one transaction, so an
        // exception skips setTransactionSuccessful and endTransaction rolls everything back.
        this.__db.beginTransaction();
        try {
            super.deleteAll();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public void deleteSensorData() {
        // Runs Room's check that this blocking call is not being made from inside a suspending
        // transaction, before the statement is borrowed.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteSensorData.acquire();
        this.__db.beginTransaction();
        try {
            // Deletes every row of sensor_data with no WHERE clause. setTransactionSuccessful is
            // reached only if this does not throw.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the shared statement even when the delete throws;
            // otherwise later calls could not reuse it.
            this.__preparedStmtOfDeleteSensorData.release(stmt);
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public void deleteSensorDataRecordData() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteSensorDataRecordData.acquire();
        this.__db.beginTransaction();
        try {
            // Clears every row of sensor_data_record. Afterwards syncQuerySensorDataRecord returns
            // null for any span until a record is inserted again.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteSensorDataRecordData.release(stmt);
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public void deleteSensorDayData() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteSensorDayData.acquire();
        this.__db.beginTransaction();
        try {
            // Clears every per-day aggregate row. sensor_data is left untouched, so raw readings
            // remain after this call.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteSensorDayData.release(stmt);
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public SensorDataResult query(long deviceId, long startTime, List<Long> campusList) {
        // All result building happens in the superclass; it runs inside one transaction here so
        // the reads it makes see a consistent state of the tables.
        this.__db.beginTransaction();
        try {
            SensorDataResult ret = super.query(deviceId, startTime, campusList);
            this.__db.setTransactionSuccessful();
            return ret;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public SumCount queryDataSumCountInternal(long from, long to) {
        // Sums and counts raw readings in a half-open window. With rows at 100, 200 and 300 and
        // from=100, to=300, the rows at 100 and 200 are included, giving count 2. count(value)
        // skips rows whose value is NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select sum(value) as sum, count(value) as count from sensor_data where timestamp >= ? and timestamp < ?", 2);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            SumCount _result = null;
            // An aggregate with no GROUP BY yields exactly one row even when nothing matches, so
            // the null result is returned only if the cursor has no row. For an empty window count
            // is 0 and the SQL sum is NULL.
            if (_cursor.moveToFirst()) {
                SumCount _result2 = new SumCount();
                _result2.sum = _cursor.getFloat(0);
                _result2.count = _cursor.getLong(1);
                _result = _result2;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public SumCount queryDayDataSumCountInternal(long from, long to) {
        // The day-table version of the sum and count. It adds up the stored totals instead of
        // counting rows, so two days with total_count 10 and 5 give count 15.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select sum(total_value) as sum, sum(total_count) as count from sensor_day_data where timestamp >= ? and timestamp < ?", 2);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            SumCount _result = null;
            if (_cursor.moveToFirst()) {
                SumCount _result2 = new SumCount();
                _result2.sum = _cursor.getFloat(0);
                _result2.count = _cursor.getLong(1);
                _result = _result2;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public Long queryLatestTimestamp() {
        // max over an empty table still returns one row, holding NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select max(timestamp) from sensor_data", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // The NULL check turns an empty sensor_data into a null Long instead of a reading
                // of the null column as a number.
                if (!_cursor.isNull(0)) {
                    Long valueOf = Long.valueOf(_cursor.getLong(0));
                    return valueOf;
                }
            }
            Long l = null;
            return l;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public long syncCountSensorDataByTime(long start, long end) {
        // Adds up total_count from the day rows whose timestamp falls in [start, end). The 0
        // default applies only if the cursor has no row at all.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sum(total_count) FROM sensor_day_data WHERE timestamp >= ? and timestamp < ?", 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            long _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<Long> syncInsertSensorData(List<SensorDataEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Insert ids come back in the same order as the entities in the list. The whole batch
            // is one transaction, so a failure part way leaves none of it stored.
            List<Long> _result = this.__insertionAdapterOfSensorDataEntity.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<Long> syncInsertSensorDataAndDayData(List<SensorDataEntity> list, List<SensorDayDataEntity> dayList) {
        this.__db.beginTransaction();
        try {
            // Wraps the superclass's combined insert in one transaction, so raw readings and day
            // aggregates are committed together or not at all.
            List<Long> _result = super.syncInsertSensorDataAndDayData(list, dayList);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public void syncInsertSensorDataRecord(SensorDataRecordEntity record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts a single start/end span. Because of OR REPLACE, inserting a span whose key
            // matches an existing one replaces that row.
            this.__insertionAdapterOfSensorDataRecordEntity.insert(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<Long> syncInsertSensorDayData(List<SensorDayDataEntity> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> _result = this.__insertionAdapterOfSensorDayDataEntity.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<SensorDataEntity> syncQueryData(long from, long to) {
        // BETWEEN includes both bounds, so from=100, to=300 returns the reading at 300 as well,
        // unlike the half-open sum and min/max queries.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from sensor_data where timestamp between ? and ?", 2);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails fast if a column is absent, because this fixed query
            // must always return all three.
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            // The list is sized from the row count up front and filled in cursor order; the query
            // has no ORDER BY, so no particular order is guaranteed.
            List<SensorDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SensorDataEntity _item = new SensorDataEntity();
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.value = _cursor.getFloat(_cursorIndexOfValue);
                _item.from = _cursor.getInt(_cursorIndexOfFrom);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<SensorDataEntity> syncQueryDataMinMaxInternal(long from, long to) {
        // Each half is an aggregate with one max() or min(), so SQLite fills the bare * columns
        // from the row holding that extreme. The result therefore has two rows: first the reading
        // with the highest value, then the one with the lowest. Even for an empty window each half
        // yields a row, so the list always has two entries.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *, max(value) as value from sensor_data where timestamp >= ? and timestamp < ? union all select *, min(value) as value from sensor_data where timestamp >= ? and timestamp < ?", 4);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        _statement.bindLong(3, from);
        _statement.bindLong(4, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            // The result has two columns named value, the stored one from * and the aggregate
            // alias. The entity's value field is assigned twice in the loop, and the second
            // assignment is the one that stays.
            int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            List<SensorDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SensorDataEntity _item = new SensorDataEntity();
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.value = _cursor.getFloat(_cursorIndexOfValue);
                _item.from = _cursor.getInt(_cursorIndexOfFrom);
                _item.value = _cursor.getFloat(_cursorIndexOfValue2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<SensorDayDataEntity> syncQueryDayDataMinMaxInternal(long from, long to) {
        // Column names of a UNION ALL come from the first SELECT, so the extra aggregate column is
        // labelled max_value in both rows. It holds the largest max_value in the first row and the
        // smallest min_value in the second. The bare columns come from the day row holding that
        // extreme.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *, max(max_value) as max_value from sensor_day_data where timestamp >= ? and timestamp < ? union all select *, min(min_value) as min_value from sensor_day_data where timestamp >= ? and timestamp < ?", 4);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        _statement.bindLong(3, from);
        _statement.bindLong(4, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "min_value");
            int _cursorIndexOfMinTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "min_timestamp");
            int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
            int _cursorIndexOfMaxTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "max_timestamp");
            int _cursorIndexOfTotalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_value");
            int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
            // This second max_value lookup feeds the later assignment in the loop, so maxValue
            // ends up holding whatever is read there rather than the earlier read.
            int _cursorIndexOfMaxValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "max_value");
            List<SensorDayDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SensorDayDataEntity _item = new SensorDayDataEntity();
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.minValue = _cursor.getFloat(_cursorIndexOfMinValue);
                _item.minTimestamp = _cursor.getLong(_cursorIndexOfMinTimestamp);
                _item.maxValue = _cursor.getFloat(_cursorIndexOfMaxValue);
                _item.maxTimestamp = _cursor.getLong(_cursorIndexOfMaxTimestamp);
                _item.totalValue = _cursor.getFloat(_cursorIndexOfTotalValue);
                // total_count is read as an int, although syncCountSensorDataByTime sums the same
                // column as a long.
                _item.totalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                _item.maxValue = _cursor.getFloat(_cursorIndexOfMaxValue2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<SensorDataEntity> syncQuerySensorDataByTime(long from, long to) {
        // Only rows whose `from` is 1 or 2 are returned. The column name is backquoted because
        // FROM is an SQL keyword, and BETWEEN keeps both time bounds inclusive.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sensor_data WHERE timestamp between ? and ? and (`from` == 1 or `from` == 2)", 2);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            List<SensorDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SensorDataEntity _item = new SensorDataEntity();
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.value = _cursor.getFloat(_cursorIndexOfValue);
                _item.from = _cursor.getInt(_cursorIndexOfFrom);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public Integer syncQuerySensorDataRecord(long start, long end) {
        // Checks whether a record with exactly this start and end exists. The query selects the
        // constant 1 and stops at the first match.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select 1 from sensor_data_record where startTime == ? and endTime == ? limit 1", 2);
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Returns 1 when the span is recorded and null when no row matches, so callers test
            // for null rather than for a count.
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    Integer valueOf = Integer.valueOf(_cursor.getInt(0));
                    return valueOf;
                }
            }
            Integer num = null;
            return num;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // com.calverex.sensor.dataCenter.db.dao.SensorDataDao
    public List<SensorDataEntity> syncQueryData(SupportSQLiteQuery sql) {
        this.__db.assertNotSuspendingTransaction();
        // The caller builds and owns this query, so only the cursor is closed here and nothing is
        // released.
        Cursor _cursor = DBUtil.query(this.__db, sql, false, null);
        try {
            List<SensorDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each row is mapped through convertSensorDataEntity, which tolerates missing
                // columns, so a caller's query may select any subset of timestamp, value and from.
                SensorDataEntity sensorDataEntity = convertSensorDataEntity(_cursor);
                _result.add(sensorDataEntity);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
