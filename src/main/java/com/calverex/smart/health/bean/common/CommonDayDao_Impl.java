/*
 * Stores and reads CommonDayData rows in the Room table of the same name, implementing
 * CommonDayDao. Each write (insert, update and the three deletes) runs in its own transaction, so
 * a batch either commits fully or rolls back when a statement throws. Each read takes a pooled
 * RoomSQLiteQuery and binds arguments in the order the placeholders appear in its SQL, not the
 * order of the method parameters. It then copies every cursor row into a new CommonDayData field
 * by field, and closes the cursor and releases the query in finally. The adapters and shared
 * delete statements are built once in the constructor and reused by every call.
 */
package com.calverex.smart.health.bean.common;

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

/**
 * Every field is final and set once in the constructor. Calls share the statements below, and
 * SharedSQLiteStatement hands its cached compiled statement to one caller at a time, compiling a
 * fresh one for any caller that arrives while it is in use.
 */
@SuppressWarnings("unchecked")
public final class CommonDayDao_Impl implements CommonDayDao {
  /**
   * Every query and transaction runs against this database. The adapters and statements are built
   * on the same instance, so their writes join the transactions opened in this class.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole rows with INSERT OR REPLACE. An incoming row that collides with an existing row
   * on a primary or unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<CommonDayData> __insertionAdapterOfCommonDayData;

  /**
   * Rewrites every column of the row whose uuid matches. Entities with no matching row are passed
   * over without error, and a constraint violation aborts the statement.
   */
  private final EntityDeletionOrUpdateAdapter<CommonDayData> __updateAdapterOfCommonDayData;

  /**
   * Deletes every row for one devId. It is acquired and released around each deleteDevice call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Deletes every row for one userId, across all devices and days.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  /**
   * Deletes rows matching all four of devId, healthCode, healthType and day.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  /**
   * Each adapter and statement compiles its SQL only when it is first acquired, so building this
   * object does not touch the database.
   */
  public CommonDayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonDayData = new EntityInsertionAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // The fifteen column names, the fifteen placeholders and bind positions 1 to 15 below must
        // stay in the same order. Adding a column means changing all three together, or values
        // land in the wrong columns.
        return "INSERT OR REPLACE INTO `CommonDayData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`day`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
        // A null text field is bound as SQL NULL. Android's bindString rejects a null argument, so
        // this check is needed for every nullable text field.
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
        if (value.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.devId);
        }
        if (value.healthType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.healthType);
        }
        if (value.healthCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.healthCode);
        }
        // Numeric fields are bound without a null check. Positions 6 to 9 and 11 are bound as
        // doubles, and 10 and 12 as integers.
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        if (value.day == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.day);
        }
        // Both timestamps are bound as integers in the last two positions, matching the last two
        // names in the column list.
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
      }
    };
    // Used only through handleMultiple in update, which runs this statement once per entity.
    this.__updateAdapterOfCommonDayData = new EntityDeletionOrUpdateAdapter<CommonDayData>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites uuid as well, and the sixteenth placeholder selects the row. Both
        // take the same value, so an update through this adapter cannot change a row's uuid.
        return "UPDATE OR ABORT `CommonDayData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`day` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonDayData value) {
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
        if (value.devId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.devId);
        }
        if (value.healthType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.healthType);
        }
        if (value.healthCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.healthCode);
        }
        stmt.bindDouble(6, value.sum);
        stmt.bindDouble(7, value.max);
        stmt.bindDouble(8, value.min);
        stmt.bindDouble(9, value.rec);
        stmt.bindLong(10, value.count);
        stmt.bindDouble(11, value.avg);
        stmt.bindLong(12, value.scale);
        if (value.day == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.day);
        }
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
        // A null uuid binds NULL here, and uuid = NULL is never true in SQL, so an entity without
        // a uuid updates no row.
        if (value.uuid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null devId the test devId=NULL matches nothing, so the call removes no rows
        // rather than rows whose devId is null.
        final String _query = "DELETE FROM CommonDayData where devId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonDayData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run devId, healthCode, healthType, day. deleteDay binds in this order, not
        // in its parameter order.
        final String _query = "DELETE FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
        return _query;
      }
    };
  }

  /**
   * Inserts all entities in one transaction. If any row throws, endTransaction runs without
   * setTransactionSuccessful and the whole batch rolls back. An empty array opens and commits an
   * empty transaction.
   */
  @Override
  public void insert(CommonDayData... data) {
    // This Room check throws if the blocking call is made inside one of Room's suspending
    // transactions, rather than letting it run on the wrong connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's insert returns nothing here, so callers get no row ids.
      __insertionAdapterOfCommonDayData.insert(data);
      // endTransaction commits only after this line has run. Any exception thrown before it skips
      // it, and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each entity as an UPDATE keyed on uuid inside one transaction. handleMultiple's count
   * of changed rows is discarded, so callers cannot tell whether any row existed.
   */
  @Override
  public void update(CommonDayData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommonDayData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row of one device in a single transaction. No matching rows is not an error.
   */
  @Override
  public void deleteDevice(String devId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement must go back through release in finally, even when the delete throws.
    // If it stayed locked, every later deleteDevice call would compile a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    // SQLite bind indexes start at 1.
    int _argIndex = 1;
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned but ignored. Zero is a normal outcome.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Works like deleteDevice but is keyed on userId, so it clears that user's rows for every
   * device.
   */
  @Override
  public void deleteUser(String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  /**
   * Parameters arrive as devId, healthType, healthCode, day, but the SQL expects healthCode before
   * healthType. Index 2 therefore gets healthCode and index 3 gets healthType. Any reordering of
   * the SQL must move these binds with it.
   */
  @Override
  public void deleteDay(String devId, String healthType, String healthCode, String day) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDay.acquire();
    int _argIndex = 1;
    if (devId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    // The statement is fully bound before the transaction opens, so a binding failure never leaves
    // a transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is reused only once this call
      // has finished with it.
      __preparedStmtOfDeleteDay.release(_stmt);
    }
  }

  /**
   * Returns one row for a device, code, type and day, or null when none matches. There is no ORDER
   * BY, so when several rows match, which one comes back is not defined by the query.
   */
  @Override
  public CommonDayData loadData(String devId, String healthType, String healthCode, String day) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day=?";
    // Takes a pooled query object sized for four arguments. It goes back to the pool through
    // release in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binds use the SQL placeholder order (devId, healthCode, healthType, day), which differs from
    // the parameter order.
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, and null supplies no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name. getColumnIndexOrThrow throws
      // IllegalArgumentException when a column is absent, instead of reading a wrong index.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonDayData _result;
      // moveToFirst returns false on an empty result, which is the only path that yields null.
      if(_cursor.moveToFirst()) {
        _result = new CommonDayData();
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
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _result.healthType = null;
        } else {
          _result.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _result.healthCode = null;
        } else {
          _result.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        // Numeric columns are read without a null check: sum, max, min, rec and avg through
        // getFloat, and count and scale through getInt.
        _result.sum = _cursor.getFloat(_cursorIndexOfSum);
        _result.max = _cursor.getFloat(_cursorIndexOfMax);
        _result.min = _cursor.getFloat(_cursorIndexOfMin);
        _result.rec = _cursor.getFloat(_cursorIndexOfRec);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        // The two timestamps are read as longs, matching how insert and update bind them.
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally keeps the pool usable even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose day lies between startTime and endTime inclusive, newest gmt_create first.
   * For example, with startTime 5 and endTime 9, rows whose day compares as 5 through 9 are kept.
   */
  @Override
  public List<CommonDayData> loadStampData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day >= ? and day <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    // startTime and endTime are bound as integers, not text. How they compare with day depends on
    // SQLite's comparison rules for the stored type of the day column.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      // The list is sized to the row count, so an empty result gives an empty list, never null.
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      // A new cursor sits before the first row, so moveToNext visits every row, the first one
      // included.
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        // Items are appended in cursor order, which keeps the newest-first ordering from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose day text contains both numbers as substrings, newest gmt_create first. This
   * is not a range test: with startTime 12 and endTime 34, day "x12y34" matches, while "12" or
   * "34" alone does not.
   */
  @Override
  public List<CommonDayData> loadMonthData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    // The || operator turns each bound integer into its decimal text, and the surrounding '%' let
    // it match anywhere inside day.
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and day like '%' ||? || '%' and day like '%' ||? || '%' order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    // Bound as integers here, then turned into text by the concatenation in the SQL.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose gmt_create lies in [startTime, endTime], both ends inclusive, newest first.
   * For example, with 100 and 200, rows at 100 and 200 are kept and a row at 201 is not.
   */
  @Override
  public List<CommonDayData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    // healthCode takes index 2 and healthType index 3, as the SQL orders them, even though
    // healthType comes first among the parameters.
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the range query above but without a healthCode filter, so rows of every healthCode for
   * this device and type are returned.
   */
  @Override
  public List<CommonDayData> loadData(String devId, String healthType, long startTime,
      long endTime) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 3;
    // With one fewer filter, the time bounds move to indexes 3 and 4, matching the four-argument
    // pool size above.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through the inclusive gmt_create range, newest first. pos counts skipped rows, not
   * pages: pos 20 with size 10 returns the 21st to 30th newest rows. In SQLite a negative LIMIT
   * means no limit.
   */
  @Override
  public List<CommonDayData> loadData(String devId, String healthType, String healthCode,
      long startTime, long endTime, int pos, int size) {
    final String _sql = "SELECT * FROM CommonDayData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthCode);
    }
    _argIndex = 3;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    // LIMIT comes before OFFSET in the SQL, so size is bound at index 6 and pos at 7, the reverse
    // of the parameter order.
    _argIndex = 6;
    _statement.bindLong(_argIndex, size);
    _argIndex = 7;
    _statement.bindLong(_argIndex, pos);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfSum = CursorUtil.getColumnIndexOrThrow(_cursor, "sum");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfRec = CursorUtil.getColumnIndexOrThrow(_cursor, "rec");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonDayData> _result = new ArrayList<CommonDayData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonDayData _item;
        _item = new CommonDayData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item.healthType = null;
        } else {
          _item.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item.healthCode = null;
        } else {
          _item.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        _item.sum = _cursor.getFloat(_cursorIndexOfSum);
        _item.max = _cursor.getFloat(_cursorIndexOfMax);
        _item.min = _cursor.getFloat(_cursorIndexOfMin);
        _item.rec = _cursor.getFloat(_cursorIndexOfRec);
        _item.count = _cursor.getInt(_cursorIndexOfCount);
        _item.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the day value of each row in the inclusive gmt_create range. There is no ORDER BY
   * and no DISTINCT, so the order is not defined and repeated days all appear.
   */
  @Override
  public List<String> loadDayData(String devId, String healthType, long startTime, long endTime) {
    final String _sql = "SELECT day FROM CommonDayData where devId=? and healthType=? and gmt_create >= ? and gmt_create <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    if (healthType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, healthType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column the SELECT returns. A null day is added to the list as a null
        // element.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
   * Same as the method above but over every healthType for the device.
   */
  @Override
  public List<String> loadDayData(String devId, long startTime, long endTime) {
    final String _sql = "SELECT day FROM CommonDayData where devId=? and gmt_create >= ? and gmt_create <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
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
   * Reports that this DAO uses no type converters. Every column maps straight to a text or numeric
   * binding.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
