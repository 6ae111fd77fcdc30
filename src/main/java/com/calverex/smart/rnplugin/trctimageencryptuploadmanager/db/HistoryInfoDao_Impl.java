/*
 * Turns the history DAO's calls into SQLite statements on the p2p_history_info table. Writes go
 * through two reusable statement adapters built once in the constructor, each run inside its own
 * transaction. Reads acquire a pooled RoomSQLiteQuery, bind the arguments and hand it to
 * queryRows, which maps each row to a P2PHistoryInfo and releases the statement. bindString and
 * readString carry Java nulls to and from SQL NULL.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The P2P upload history's DAO, in Room 2.4's generated form. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryInfoDao_Impl implements HistoryInfoDao {
  // This column order fixes the bind indexes: id is 1, errorCode 8, size 13. The bind method below
  // must follow the same order, with one ? per column.
  private static final String COLUMNS = "`id`,`uId`,`deviceId`,`type`,`thumbPath`,`path`,`title`,`errorCode`,`timestamp`,`width`,`height`,`duration`,`size`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<P2PHistoryInfo> __insertionAdapterOfP2PHistoryInfo;

  private final EntityDeletionOrUpdateAdapter<P2PHistoryInfo> __deletionAdapterOfP2PHistoryInfo;

  public HistoryInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An adapter holds a compiled statement from the database and reuses it across calls, so each
    // is made once per DAO.
    this.__insertionAdapterOfP2PHistoryInfo = new EntityInsertionAdapter<P2PHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id delete the old row and write the new one
        // whole, so no field of the old entry survives.
        return "INSERT OR REPLACE INTO `p2p_history_info` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, P2PHistoryInfo value) {
        // Bind indexes start at 1. The entity's id is never null; the other strings may be, and
        // they go in as NULL.
        bindString(stmt, 1, value.getId());
        bindString(stmt, 2, value.getUId());
        bindString(stmt, 3, value.getDeviceId());
        bindString(stmt, 4, value.getType());
        bindString(stmt, 5, value.getThumbPath());
        bindString(stmt, 6, value.getPath());
        bindString(stmt, 7, value.getTitle());
        bindString(stmt, 8, value.getErrorCode());
        stmt.bindLong(9, value.getTimestamp());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getSize());
      }
    };
    // The delete matches on id alone, so every other field of the passed entity is ignored, and an
    // id not in the table deletes nothing.
    this.__deletionAdapterOfP2PHistoryInfo = new EntityDeletionOrUpdateAdapter<P2PHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `p2p_history_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, P2PHistoryInfo value) {
        bindString(stmt, 1, value.getId());
      }
    };
  }

  // No type converters are needed, since every column maps to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // SupportSQLiteProgram.bindString does not accept null, so a null string is bound as SQL NULL
  // instead.
  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Checks isNull first, so a NULL column comes back as Java null without relying on the cursor's
  // own handling.
  private static String readString(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /** Runs a SELECT * of the table and reads its rows; the statement is released. */
  private List<P2PHistoryInfo> queryRows(RoomSQLiteQuery _statement) {
    // Throws if called from inside a suspending Room transaction, where a blocking query is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "uId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      // Sized to the row count, so the list never grows; with no rows it stays empty.
      final List<P2PHistoryInfo> _result = new ArrayList<P2PHistoryInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final P2PHistoryInfo _item = new P2PHistoryInfo();
        // id is a NOT NULL column, so it is read without the null check.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUId(readString(_cursor, _cursorIndexOfUId));
        _item.setDeviceId(readString(_cursor, _cursorIndexOfDeviceId));
        _item.setType(readString(_cursor, _cursorIndexOfType));
        _item.setThumbPath(readString(_cursor, _cursorIndexOfThumbPath));
        _item.setPath(readString(_cursor, _cursorIndexOfPath));
        _item.setTitle(readString(_cursor, _cursorIndexOfTitle));
        _item.setErrorCode(readString(_cursor, _cursorIndexOfErrorCode));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setWidth(_cursor.getInt(_cursorIndexOfWidth));
        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released on every path, thrown exceptions included. The statement goes back to
      // Room's pool and must not be used after this returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertHistoryInfo(final P2PHistoryInfo info) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful must come before endTransaction or the insert is rolled back, so an
    // exception thrown by insert undoes the write.
    __db.beginTransaction();
    try {
      __insertionAdapterOfP2PHistoryInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUploadHistoryListById(final P2PHistoryInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here.
      __deletionAdapterOfP2PHistoryInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public P2PHistoryInfo getUploadHistoryListById(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM p2p_history_info WHERE id = ? LIMIT 1", 1);
    // A null id binds NULL, and id = NULL is never true in SQL, so it finds nothing.
    bindString(_statement, 1, id);
    final List<P2PHistoryInfo> _rows = queryRows(_statement);
    // LIMIT 1 keeps at most one row; with none the method returns null.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public P2PHistoryInfo getUploadHistoryByFileAndTime(final String path, final long start, final long end) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM p2p_history_info WHERE path = ? AND timestamp BETWEEN ? AND ? LIMIT 1", 3);
    bindString(_statement, 1, path);
    // BETWEEN includes both ends. With start 1000 and end 2000, rows stamped 1000, 1500 and 2000
    // all match, and a start greater than end matches nothing.
    _statement.bindLong(2, start);
    _statement.bindLong(3, end);
    final List<P2PHistoryInfo> _rows = queryRows(_statement);
    // When several rows match, which one LIMIT 1 returns is not fixed, since the query has no
    // ORDER BY.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<P2PHistoryInfo> getUploadHistoryListByDeviceIdAndUid(final String uid, final String deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM p2p_history_info WHERE uId = ? AND deviceId = ? ORDER BY timestamp DESC", 2);
    bindString(_statement, 1, uid);
    bindString(_statement, 2, deviceId);
    // Returns an empty list, never null, when nothing matches. Rows sharing a timestamp come in no
    // set order.
    return queryRows(_statement);
  }
}
