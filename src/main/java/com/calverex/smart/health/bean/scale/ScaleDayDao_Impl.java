/*
 * Stores and reads per-day scale records in the `ScaleDayData` table of a Room `RoomDatabase`.
 * Each record holds a uuid, a user id, a device id, a weight, a body_r value, a day string, a
 * status and two timestamps. The constructor builds one insert adapter, one update adapter and
 * three reusable delete statements, all tied to the same database. Writes run inside a transaction
 * on that database. Reads bind their arguments into a pooled `RoomSQLiteQuery`, walk the cursor
 * into new `ScaleDayData` objects, then close the cursor and return the query to the pool. String
 * filters use `=` or `LIKE`, so a null argument matches no rows.
 */
package com.calverex.smart.health.bean.scale;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScaleDayDao_Impl implements ScaleDayDao {
    /**
     * Every method goes through this single database, so they all share its transactions and its
     * connection handling.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused on every insert. It turns each entity into one
     * execution of the INSERT statement defined below.
     */
    private final EntityInsertionAdapter<ScaleDayData> __insertionAdapterOfScaleDayData;
    /**
     * Each delete statement is compiled lazily and cached by `SharedSQLiteStatement`. Every
     * `acquire` must be paired with a `release` so the cached statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDay;
    private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;
    /**
     * Reused on every update, one UPDATE execution per entity, with rows matched by uuid.
     */
    private final EntityDeletionOrUpdateAdapter<ScaleDayData> __updateAdapterOfScaleDayData;

    public ScaleDayDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfScaleDayData = new EntityInsertionAdapter<ScaleDayData>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScaleDayData scaleDayData) {
                // Placeholders 1 to 9 follow the column order in `createQuery`, so a column added
                // or reordered there must be changed here as well. Null strings are bound as SQL
                // NULL rather than as an empty string.
                String uuid = scaleDayData.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uuid);
                }
                String userId = scaleDayData.userId;
                if (userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userId);
                }
                String devId = scaleDayData.devId;
                if (devId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, devId);
                }
                // weight and body_r are bound as doubles, and the read methods later fetch them
                // back with `getFloat`.
                supportSQLiteStatement.bindDouble(4, scaleDayData.weight);
                supportSQLiteStatement.bindDouble(5, scaleDayData.body_r);
                String day = scaleDayData.day;
                if (day == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, day);
                }
                // status and both timestamps are bound as integers. gmt_create is the column the
                // range queries and the paging order rely on.
                supportSQLiteStatement.bindLong(7, scaleDayData.status);
                supportSQLiteStatement.bindLong(8, scaleDayData.gmt_create);
                supportSQLiteStatement.bindLong(9, scaleDayData.gmt_modified);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if a new row conflicts with an existing row on a unique or
                // primary key, the old row is deleted and the new one is written. Inserting a
                // record again therefore overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `ScaleDayData` (`uuid`,`userId`,`devId`,`weight`,`body_r`,`day`,`status`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfScaleDayData = new EntityDeletionOrUpdateAdapter<ScaleDayData>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and throw, and the
                // surrounding transaction in `update` then rolls back. An entity whose uuid
                // matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `ScaleDayData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`weight` = ?,`body_r` = ?,`day` = ?,`status` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ScaleDayData scaleDayData) {
                String uuid = scaleDayData.uuid;
                if (uuid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uuid);
                }
                String userId = scaleDayData.userId;
                if (userId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userId);
                }
                String devId = scaleDayData.devId;
                if (devId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, devId);
                }
                supportSQLiteStatement.bindDouble(4, scaleDayData.weight);
                supportSQLiteStatement.bindDouble(5, scaleDayData.body_r);
                String day = scaleDayData.day;
                if (day == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, day);
                }
                supportSQLiteStatement.bindLong(7, scaleDayData.status);
                supportSQLiteStatement.bindLong(8, scaleDayData.gmt_create);
                supportSQLiteStatement.bindLong(9, scaleDayData.gmt_modified);
                // The WHERE uuid takes the same value as the SET uuid at placeholder 1, so an
                // update never changes a row's uuid. Changing the key needs a delete plus an
                // insert. With a null uuid, `uuid = NULL` is never true, so nothing is updated.
                String whereUuid = scaleDayData.uuid;
                if (whereUuid == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, whereUuid);
                }
            }
        };
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row for one user, across all devices and days.
                return "DELETE FROM ScaleDayData where userId=?";
            }
        };
        this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes every row for one device, across all users.
                return "DELETE FROM ScaleDayData where devId=?";
            }
        };
        this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes the rows for one user, device and day. All three must match; a null in
                // any of them deletes nothing.
                return "DELETE FROM ScaleDayData where userId=? and devId=? and day=?";
            }
        };
    }

    /**
     * Returns no classes, because every column here maps straight to a string, number or long
     * without a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int count(String userId) {
        // The query is taken from Room's pool with room for one argument. It must be released in
        // the finally block below, or the pooled object is never returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ScaleDayData where userId=?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        // Room's guard against running this blocking call inside a suspending transaction. It runs
        // before the database is touched.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // COUNT(*) always yields exactly one row, so the 0 fallback is only a guard. A null
            // userId gives 0, because `userId = NULL` is never true.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteDay(String userId, String devId, String day) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction begins. That is harmless, because binding
        // does not touch table data.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteDay.acquire();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (devId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, devId);
        }
        if (day == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, day);
        }
        // The single DELETE runs in its own transaction. If this method is called inside an outer
        // transaction, the delete commits or rolls back with that outer transaction.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this call, `endTransaction` rolls the delete back. It is skipped if
            // `executeUpdateDelete` throws.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is released only after the transaction ends, so another caller cannot
            // rebind it while it is still in use.
            this.__preparedStmtOfDeleteDay.release(statement);
        }
    }

    @Override
    public void deleteDevice(String devId) {
        // Follows the same acquire, bind, transaction, release pattern as `deleteDay`, with a
        // single devId placeholder.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteDevice.acquire();
        if (devId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, devId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDevice.release(statement);
        }
    }

    @Override
    public void deleteUser(String userId) {
        // Follows the same pattern again, with a single userId placeholder.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUser.acquire();
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteUser.release(statement);
        }
    }

    @Override
    public void insert(ScaleDayData... entities) {
        // All entities in one call are written in a single transaction. If any insert throws, none
        // of them are kept. An empty array starts and commits a transaction that writes nothing.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfScaleDayData.insert(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ScaleDayData> loadData(String userId, String devId, int offset, int limit) {
        // Pages through one user and device's rows, newest gmt_create first. For example, offset
        // 20 and limit 10 return the 21st to 30th newest rows. An offset at or past the row count
        // returns an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? order by gmt_create desc LIMIT ? OFFSET ?", 4);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        // The SQL reads `LIMIT ? OFFSET ?`, so limit is bound to placeholder 3 and offset to
        // placeholder 4, the opposite of the parameter order. In SQLite, a negative limit means no
        // upper bound.
        query.bindLong(3, limit);
        query.bindLong(4, offset);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Columns are looked up by name because the query is `SELECT *`. A missing column
            // throws instead of reading the wrong position.
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            // The list is presized to the full row count, so adding rows never forces it to grow.
            ArrayList<ScaleDayData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                // Nullable text columns are copied as null when the stored value is NULL. The
                // numeric columns that follow are read directly, which gives 0 for a NULL value.
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                // weight and body_r are read as float, so a value stored as a double comes back at
                // float precision.
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
            // No matching rows give an empty list, never null.
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ScaleDayData loadDayData(String userId, String devId, String day) {
        // Looks up one user, device and day. The query has no ORDER BY or LIMIT, so if several
        // rows share those three values, SQLite decides which one comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and day=?", 3);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        if (day == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, day);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            ScaleDayData result = null;
            // Only the first row is mapped and any further rows are ignored. The column indices
            // above are resolved even when the cursor is empty.
            if (cursor.moveToFirst()) {
                ScaleDayData data = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    data.uuid = null;
                } else {
                    data.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    data.userId = null;
                } else {
                    data.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    data.devId = null;
                } else {
                    data.devId = cursor.getString(devIdIndex);
                }
                data.weight = cursor.getFloat(weightIndex);
                data.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    data.day = null;
                } else {
                    data.day = cursor.getString(dayIndex);
                }
                data.status = cursor.getInt(statusIndex);
                data.gmt_create = cursor.getLong(gmtCreateIndex);
                data.gmt_modified = cursor.getLong(gmtModifiedIndex);
                result = data;
            }
            // Returns null when nothing matches, including when any argument is null. Callers must
            // check for null before use.
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ScaleDayData> loadMoonData(String userId, String devId, String month) {
        // `'%' || ? || '%'` turns the argument into a substring match anywhere in the day string,
        // not only at its start. In SQLite, LIKE ignores ASCII case, and any `%` or `_` inside the
        // argument acts as a wildcard.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and day like '%' ||? || '%'", 3);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        // A null month makes the pattern NULL, and `LIKE NULL` is never true, so the result is an
        // empty list. An empty month gives the pattern `%%`, which matches every non-null day.
        if (month == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, month);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            // This list has no ORDER BY, so its order is whatever SQLite returns, unlike the
            // `loadData` variants.
            ArrayList<ScaleDayData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void update(ScaleDayData... entities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Runs one UPDATE per entity inside this transaction. If any update aborts, all
            // updates from this call roll back. The affected-row count is discarded.
            this.__updateAdapterOfScaleDayData.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int count(String userId, String devId, long startTime, long endTime) {
        // Both bounds are inclusive. For example, startTime 100 and endTime 200 count rows whose
        // gmt_create is 100, 200 or anything between. With startTime greater than endTime the
        // count is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ScaleDayData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ?", 4);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        // startTime and endTime are compared with gmt_create as plain integers, so they must use
        // the same unit and epoch as the stored timestamps.
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime, int offset, int limit) {
        // Combines the inclusive gmt_create range of `count(userId, devId, startTime, endTime)`
        // with the newest-first paging of `loadData(userId, devId, offset, limit)`. Passing
        // `count`'s total as the limit returns the whole range.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?", 6);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        // As in the other paged query, placeholder 5 takes limit and placeholder 6 takes offset,
        // matching `LIMIT ? OFFSET ?` and not the parameter order.
        query.bindLong(5, limit);
        query.bindLong(6, offset);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            ArrayList<ScaleDayData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ScaleDayData> loadData(String userId, String devId, long startTime, long endTime) {
        // Same inclusive range and newest-first order as the paged variant, but with no LIMIT.
        // Every matching row is loaded into memory at once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ScaleDayData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc", 4);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (devId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, devId);
        }
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int devIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "devId");
            int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
            int bodyRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body_r");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int gmtCreateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_create");
            int gmtModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gmt_modified");
            // The list is sized to the whole range, so a wide time span sizes it to every row in
            // that span.
            ArrayList<ScaleDayData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ScaleDayData scaleDayData = new ScaleDayData();
                if (cursor.isNull(uuidIndex)) {
                    scaleDayData.uuid = null;
                } else {
                    scaleDayData.uuid = cursor.getString(uuidIndex);
                }
                if (cursor.isNull(userIdIndex)) {
                    scaleDayData.userId = null;
                } else {
                    scaleDayData.userId = cursor.getString(userIdIndex);
                }
                if (cursor.isNull(devIdIndex)) {
                    scaleDayData.devId = null;
                } else {
                    scaleDayData.devId = cursor.getString(devIdIndex);
                }
                scaleDayData.weight = cursor.getFloat(weightIndex);
                scaleDayData.body_r = cursor.getFloat(bodyRIndex);
                if (cursor.isNull(dayIndex)) {
                    scaleDayData.day = null;
                } else {
                    scaleDayData.day = cursor.getString(dayIndex);
                }
                scaleDayData.status = cursor.getInt(statusIndex);
                scaleDayData.gmt_create = cursor.getLong(gmtCreateIndex);
                scaleDayData.gmt_modified = cursor.getLong(gmtModifiedIndex);
                list.add(scaleDayData);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
