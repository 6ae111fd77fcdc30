/*
 * Stores RopeHonorData rows in SQLite through Room. The constructor builds an insert adapter and
 * an update adapter once, and each binds an entity's eight columns to statement slots. insert and
 * update run those adapters inside a transaction on the shared RoomDatabase. loadData runs its own
 * pooled query and maps the first row that matches a user id and product id back into a new
 * entity.
 */
package com.calverex.smart.health.bean.rope;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RopeHonorDao_Impl implements RopeHonorDao {
    private final RoomDatabase __db;

    /**
     * Built once and reused for every insert call; it compiles its SQL from createQuery.
     */
    private final EntityInsertionAdapter<RopeHonorData> __insertionAdapterOfRopeHonorData;

    private final EntityDeletionOrUpdateAdapter<RopeHonorData> __updateAdapterOfRopeHonorData;

    public RopeHonorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRopeHonorData = new EntityInsertionAdapter<RopeHonorData>(__db) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict, OR REPLACE replaces the existing row instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `RopeHonorData` (`uuid`,`userId`,`product_id`,`challenge_level`,`challenge_size`,`gmt_modified`,`gmt_create`,`ext_info`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RopeHonorData value) {
                // bindString does not take null, so each nullable string field is bound as SQL
                // NULL instead.
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.product_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.product_id);
                }
                // These fields are primitives, so they are bound directly with no null check.
                stmt.bindLong(4, value.challenge_level);
                stmt.bindLong(5, value.challenge_size);
                stmt.bindLong(6, value.gmt_modified);
                stmt.bindLong(7, value.gmt_create);
                if (value.ext_info == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.ext_info);
                }
            }
        };
        this.__updateAdapterOfRopeHonorData = new EntityDeletionOrUpdateAdapter<RopeHonorData>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by uuid, and OR ABORT stops this statement if a constraint
                // conflict occurs.
                return "UPDATE OR ABORT `RopeHonorData` SET `uuid` = ?,`userId` = ?,`product_id` = ?,`challenge_level` = ?,`challenge_size` = ?,`gmt_modified` = ?,`gmt_create` = ?,`ext_info` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RopeHonorData value) {
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                if (value.userId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userId);
                }
                if (value.product_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.product_id);
                }
                stmt.bindLong(4, value.challenge_level);
                stmt.bindLong(5, value.challenge_size);
                stmt.bindLong(6, value.gmt_modified);
                stmt.bindLong(7, value.gmt_create);
                if (value.ext_info == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.ext_info);
                }
                // Slot 9 feeds the WHERE clause with the same uuid as slot 1. A null uuid binds
                // NULL here, and "uuid = NULL" is never true in SQL, so such an entity updates no
                // row.
                if (value.uuid == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.uuid);
                }
            }
        };
    }

    /**
     * The entity needs no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(RopeHonorData... honorData) {
        // Rejects calls made while a suspending transaction is active, before this blocking
        // transaction opens.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities go in one transaction. If any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls the whole batch back.
            __insertionAdapterOfRopeHonorData.insert(honorData);
            __db.setTransactionSuccessful();
        } finally {
            // This runs in finally, so the transaction is always closed, whether it is committed
            // or rolled back.
            __db.endTransaction();
        }
    }

    @Override
    public void update(RopeHonorData... honorData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per entity. An entity whose uuid matches no row
            // changes nothing and raises no error.
            __updateAdapterOfRopeHonorData.handleMultiple(honorData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public RopeHonorData loadData(String user_id, String pid) {
        final String _sql = "SELECT * FROM RopeHonorData where userId=? and product_id=?";
        // The statement comes from Room's pool with two argument slots. It must be released, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument binds NULL, and "userId=NULL" matches no row, so the method then returns
        // null.
        if (user_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, user_id);
        }
        if (pid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, pid);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is read directly and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read. A missing column
            // throws here.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfChallengeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_level");
            final int _cursorIndexOfChallengeSize = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_size");
            final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
            final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
            final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
            final RopeHonorData _result;
            // Only the first matching row is mapped and any further matches are ignored. With no
            // match, the result is null.
            if(_cursor.moveToFirst()) {
                _result = new RopeHonorData();
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _result.uuid = null;
                } else {
                    _result.uuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _result.product_id = null;
                } else {
                    _result.product_id = _cursor.getString(_cursorIndexOfProductId);
                }
                _result.challenge_level = _cursor.getInt(_cursorIndexOfChallengeLevel);
                _result.challenge_size = _cursor.getInt(_cursorIndexOfChallengeSize);
                _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
                _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
                if (_cursor.isNull(_cursorIndexOfExtInfo)) {
                    _result.ext_info = null;
                } else {
                    _result.ext_info = _cursor.getString(_cursorIndexOfExtInfo);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement returned even if mapping throws.
            // Releasing it before closing could hand a statement that is still in use back to the
            // pool.
            _cursor.close();
            _statement.release();
        }
    }
}
