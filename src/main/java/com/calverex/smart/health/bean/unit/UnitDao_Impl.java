/*
 * Stores and reads UnitData records in the Room table UnitData through a shared RoomDatabase. The
 * constructor builds one insert adapter and one update adapter, and each write method reuses them
 * inside its own transaction. The two queries bind their arguments to a pooled RoomSQLiteQuery and
 * run it through DBUtil. They copy each cursor row, column by column, into a new UnitData, then
 * close the cursor and release the statement. Every method first asserts that it is not inside a
 * suspending transaction, so these calls are meant for blocking use on the calling thread.
 */
package com.calverex.smart.health.bean.unit;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnitDao_Impl implements UnitDao {
    /**
     * Every read and write runs on this database, and the write methods begin and end their
     * transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Its INSERT OR REPLACE statement means a row that collides on a unique or primary key is
     * replaced instead of raising an error.
     */
    private final EntityInsertionAdapter<UnitData> __insertionAdapterOfUnitData;

    /**
     * Its UPDATE binds six placeholders: five for the SET values and a sixth for the WHERE key.
     */
    private final EntityDeletionOrUpdateAdapter<UnitData> __updateAdapterOfUnitData;

    public UnitDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUnitData = new EntityInsertionAdapter<UnitData>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes placeholder indices 1 to 5, which bind() below must
                // follow.
                return "INSERT OR REPLACE INTO `UnitData` (`unitId`,`devId`,`bindUser`,`unitName`,`unitValue`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitData value) {
                // Each field is null-checked so that a missing value is stored as SQL NULL instead
                // of being passed to bindString.
                if (value.unitId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.unitId);
                }
                if (value.devId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.devId);
                }
                if (value.bindUser == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.bindUser);
                }
                if (value.unitName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unitName);
                }
                if (value.unitValue == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.unitValue);
                }
            }
        };
        this.__updateAdapterOfUnitData = new EntityDeletionOrUpdateAdapter<UnitData>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception. The
                // row is found by the object's own unitId, which is also written back unchanged,
                // so this statement cannot change a unitId.
                return "UPDATE OR ABORT `UnitData` SET `unitId` = ?,`devId` = ?,`bindUser` = ?,`unitName` = ?,`unitValue` = ? WHERE `unitId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitData value) {
                if (value.unitId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.unitId);
                }
                if (value.devId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.devId);
                }
                if (value.bindUser == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.bindUser);
                }
                if (value.unitName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unitName);
                }
                if (value.unitValue == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.unitValue);
                }
                // Placeholder 6 is the WHERE key. A null unitId binds NULL, and `unitId = NULL` is
                // never true in SQL, so such an object updates no row.
                if (value.unitId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.unitId);
                }
            }
        };
    }

    @Override
    public void insertUnit(final UnitData... unitData) {
        // Fails fast if the calling thread is already inside a transaction started from a
        // suspending context.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // All rows in the varargs share one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty
        // call commits nothing.
        try {
            this.__insertionAdapterOfUnitData.insert(unitData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateUnit(final UnitData... unitData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once per object. An object whose unitId matches no
            // row changes nothing, and no error is raised.
            this.__updateAdapterOfUnitData.handleMultiple(unitData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public UnitData getUnit(String devId, String bindUser, String unitName) {
        // The placeholders appear in the order devId, unitName, bindUser, which differs from the
        // parameter order. The bindings below therefore use index 2 for unitName and index 3 for
        // bindUser.
        final String _sql = "SELECT * FROM UnitData WHERE devId=? and unitName=? and bindUser=?";
        // The statement comes from a shared pool sized for 3 arguments and must be released in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null argument binds NULL, which never equals anything in SQL. A null devId therefore
        // finds no row and the method returns null.
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (unitName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitName);
        }
        _argIndex = 3;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        this.__db.assertNotSuspendingTransaction();
        // The false flag skips copying the cursor into memory, and the null argument means there
        // is no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so a column missing from the table throws
            // here instead of reading the wrong data.
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
            final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
            final UnitData _result;
            // Only the first row is mapped. The query has no ORDER BY, so if several rows share
            // the same devId, bindUser and unitName, which one is returned is not defined. No
            // match yields null.
            if(_cursor.moveToFirst()) {
                _result = new UnitData();
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _result.unitId = null;
                } else {
                    _result.unitId = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _result.devId = null;
                } else {
                    _result.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _result.bindUser = null;
                } else {
                    _result.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfUnitName)) {
                    _result.unitName = null;
                } else {
                    _result.unitName = _cursor.getString(_cursorIndexOfUnitName);
                }
                if (_cursor.isNull(_cursorIndexOfUnitValue)) {
                    _result.unitValue = null;
                } else {
                    _result.unitValue = _cursor.getString(_cursorIndexOfUnitValue);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // These calls sit in finally, so a failure during mapping still closes the cursor and
            // returns the statement to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UnitData> getUnitList(String devId, String bindUser) {
        // Binding follows the same null rule as getUnit: a null devId or bindUser matches nothing
        // and gives an empty list.
        final String _sql = "SELECT * FROM UnitData WHERE devId=? and bindUser=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (devId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, devId);
        }
        _argIndex = 2;
        if (bindUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bindUser);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
            final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
            final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
            final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "unitName");
            final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
            // The list is pre-sized from the row count. It comes back empty, never null, when no
            // row matches.
            final List<UnitData> _result = new ArrayList<UnitData>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in turn,
            // beginning with the first.
            while(_cursor.moveToNext()) {
                final UnitData _item;
                _item = new UnitData();
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unitId = null;
                } else {
                    _item.unitId = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfDevId)) {
                    _item.devId = null;
                } else {
                    _item.devId = _cursor.getString(_cursorIndexOfDevId);
                }
                if (_cursor.isNull(_cursorIndexOfBindUser)) {
                    _item.bindUser = null;
                } else {
                    _item.bindUser = _cursor.getString(_cursorIndexOfBindUser);
                }
                if (_cursor.isNull(_cursorIndexOfUnitName)) {
                    _item.unitName = null;
                } else {
                    _item.unitName = _cursor.getString(_cursorIndexOfUnitName);
                }
                if (_cursor.isNull(_cursorIndexOfUnitValue)) {
                    _item.unitValue = null;
                } else {
                    _item.unitValue = _cursor.getString(_cursorIndexOfUnitValue);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are used, because every column is stored and read as a plain string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
