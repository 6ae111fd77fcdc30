/*
 * Carries out ThingAIHistoryDao's SQL on the thing_ai_history table. Writes (insert, update and
 * five shared DELETE statements) each begin their own transaction on the RoomDatabase. Reads build
 * a RoomSQLiteQuery, bind it and hand it to queryRows, which maps every column into a
 * ThingAIHistory and then releases the query. bindLong and bindString turn null fields into SQL
 * NULL, and bindRow sets the column order that INSERT and UPDATE share. Optional filters take the
 * form '(col = ? OR ? IS NULL)', so a null argument switches that filter off.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The chat history's DAO, in Room 2.4's generated form: each named parameter is bound at every place it stands. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThingAIHistoryDao_Impl implements ThingAIHistoryDao {
  // This order is the order bindRow binds (1 to 14), and it must match the table in
  // ThingAIDatabase_Impl; changing one without the others puts values in the wrong columns.
  private static final String COLUMNS = "`primary_id`,`code`,`message`,`request_id`,`user_id`,`home_id`,`source`,`data`,`create_time`,`updateTime`,`type`,`channel`,`options`,`session`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ThingAIHistory> __insertionAdapterOfThingAIHistory;

  private final EntityDeletionOrUpdateAdapter<ThingAIHistory> __updateAdapterOfThingAIHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

  private final SharedSQLiteStatement __preparedStmtOfClearByHomeId;

  private final SharedSQLiteStatement __preparedStmtOfClearBeforeTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRequestId;

  public ThingAIHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThingAIHistory = new EntityInsertionAdapter<ThingAIHistory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a row whose primaryId already exists fails with a constraint error and nothing
        // is written; a null primaryId lets SQLite assign a new id.
        return "INSERT OR ABORT INTO `thing_ai_history` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThingAIHistory value) {
        bindRow(stmt, value);
      }
    };
    this.__updateAdapterOfThingAIHistory = new EntityDeletionOrUpdateAdapter<ThingAIHistory>(__db) {
      @Override
      public String createQuery() {
        // All 14 columns are rewritten, primary_id included, so an update replaces the whole row
        // with the entity's fields, nulls too.
        return "UPDATE OR ABORT `thing_ai_history` SET `primary_id` = ?,`code` = ?,`message` = ?,`request_id` = ?,`user_id` = ?,`home_id` = ?,`source` = ?,`data` = ?,`create_time` = ?,`updateTime` = ?,`type` = ?,`channel` = ?,`options` = ?,`session` = ? WHERE `primary_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThingAIHistory value) {
        bindRow(stmt, value);
        // The fifteenth parameter is the WHERE key: a null primaryId binds NULL, which equals no
        // row, so the update changes nothing.
        bindLong(stmt, 15, value.getPrimaryId());
      }
    };
    // Each shared statement is compiled once and reused through acquire and release in delete.
    this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three must match; a null requestId binds NULL, and 'request_id = NULL' is never
        // true, so nothing is deleted.
        return "DELETE FROM thing_ai_history WHERE home_id = ? AND request_id= ? AND source = ? ";
      }
    };
    this.__preparedStmtOfClearByHomeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thing_ai_history WHERE home_id = ?";
      }
    };
    this.__preparedStmtOfClearBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows strictly earlier than time; rows with a null create_time are never removed,
        // since NULL < x is not true.
        return "DELETE FROM thing_ai_history WHERE create_time < ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thing_ai_history WHERE primary_id= ?";
      }
    };
    this.__preparedStmtOfDeleteByRequestId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thing_ai_history WHERE request_id= ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The statement's bind methods take no null, so a null goes through bindNull; bindString does
  // the same for text.
  private static void bindLong(SupportSQLiteProgram stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static void bindString(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /** The entity's 14 columns, in COLUMNS' order. */
  private static void bindRow(SupportSQLiteStatement stmt, ThingAIHistory value) {
    bindLong(stmt, 1, value.getPrimaryId());
    bindString(stmt, 2, value.getCode());
    bindString(stmt, 3, value.getMessage());
    bindString(stmt, 4, value.getRequestId());
    bindString(stmt, 5, value.getUserId());
    bindLong(stmt, 6, value.getHomeId());
    // The Integer source is widened to long for binding; a null source stays NULL.
    bindLong(stmt, 7, value.getSource() == null ? null : value.getSource().longValue());
    bindString(stmt, 8, value.getData());
    bindLong(stmt, 9, value.getCreateTime());
    bindLong(stmt, 10, value.getUpdateTime());
    bindString(stmt, 11, value.getType());
    bindString(stmt, 12, value.getChannel());
    bindString(stmt, 13, value.getOptions());
    bindString(stmt, 14, value.getSession());
  }

  private static Long readLong(Cursor cursor, int index) {
    // Checked first because getLong on a NULL column gives a number rather than null.
    return cursor.isNull(index) ? null : cursor.getLong(index);
  }

  private static String readString(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /** Runs a SELECT * of the table and reads its rows; the statement is released. */
  private List<ThingAIHistory> queryRows(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns every column, but a column missing after a schema change throws
      // IllegalArgumentException here.
      final int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "home_id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
      final List<ThingAIHistory> _result = new ArrayList<ThingAIHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Read as an int since the entity's source is an Integer; the NULL check keeps a missing
        // value null instead of a number.
        final Integer _tmpSource = _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getInt(_cursorIndexOfSource);
        _result.add(new ThingAIHistory(readLong(_cursor, _cursorIndexOfPrimaryId), readString(_cursor, _cursorIndexOfCode),
            readString(_cursor, _cursorIndexOfMessage), readString(_cursor, _cursorIndexOfRequestId), readString(_cursor, _cursorIndexOfUserId),
            readLong(_cursor, _cursorIndexOfHomeId), _tmpSource, readString(_cursor, _cursorIndexOfData),
            readLong(_cursor, _cursorIndexOfCreateTime), readLong(_cursor, _cursorIndexOfUpdateTime), readString(_cursor, _cursorIndexOfType),
            readString(_cursor, _cursorIndexOfChannel), readString(_cursor, _cursorIndexOfOptions), readString(_cursor, _cursorIndexOfSession)));
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when mapping throws;
      // callers must not touch the statement afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /** Runs one of the shared DELETE statements, its arguments bound by [binder]; returns the rows removed. */
  private int delete(SharedSQLiteStatement shared, Consumer<SupportSQLiteStatement> binder) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction starts; the binder must set every placeholder of the
    // statement.
    final SupportSQLiteStatement _stmt = shared.acquire();
    binder.accept(_stmt);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement is
      // free for the next call.
      shared.release(_stmt);
    }
  }

  @Override
  public Long insert(final ThingAIHistory text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's SQLite rowid, which is its primary_id.
      long _result = __insertionAdapterOfThingAIHistory.insertAndReturnId(text);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ThingAIHistory text) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows updated is not reported; an entity whose primaryId matches no row
      // leaves the table unchanged.
      __updateAdapterOfThingAIHistory.handle(text);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ThingAIHistory> getListPage(final long homeId, final Integer size, final Long primaryId, final String requestId,
      final String type, final String channel) {
    // Example: homeId 5, primaryId 120 and all other arguments null give the newest 30 rows of
    // home 5 with ids below 120 and a null channel. Channel works differently from the other
    // filters: null matches only rows whose channel IS NULL, not every channel.
    final String _sql = "SELECT * FROM thing_ai_history WHERE home_id = ? AND (primary_id < ? OR ? IS NULL) AND (request_id = ? OR ? IS NULL)"
        + " AND (type = ? OR ? IS NULL) AND (channel = ? OR (? IS NULL AND channel IS NULL)) ORDER BY primary_id DESC LIMIT COALESCE(?, 30)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    _statement.bindLong(1, homeId);
    bindLong(_statement, 2, primaryId);
    bindLong(_statement, 3, primaryId);
    bindString(_statement, 4, requestId);
    bindString(_statement, 5, requestId);
    bindString(_statement, 6, type);
    bindString(_statement, 7, type);
    bindString(_statement, 8, channel);
    bindString(_statement, 9, channel);
    // A null size binds NULL, and COALESCE turns it into the default limit of 30.
    bindLong(_statement, 10, size == null ? null : size.longValue());
    return queryRows(_statement);
  }

  @Override
  public List<ThingAIHistory> getListPageDefaultType(final long homeId, final Integer size, final Long primaryId, final String requestId,
      final String channel) {
    // Same paging as getListPage, but type is limited to the two finish types instead of being a
    // parameter.
    final String _sql = "SELECT * FROM thing_ai_history WHERE home_id = ? AND (primary_id < ? OR ? IS NULL) AND (request_id = ? OR ? IS NULL)"
        + " AND (type = 'TEXT_FINISH' OR type = 'CUSTOM_FINISH') AND (channel = ? OR (? IS NULL AND channel IS NULL))"
        + " ORDER BY primary_id DESC LIMIT COALESCE(?, 30)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    _statement.bindLong(1, homeId);
    bindLong(_statement, 2, primaryId);
    bindLong(_statement, 3, primaryId);
    bindString(_statement, 4, requestId);
    bindString(_statement, 5, requestId);
    bindString(_statement, 6, channel);
    bindString(_statement, 7, channel);
    bindLong(_statement, 8, size == null ? null : size.longValue());
    return queryRows(_statement);
  }

  @Override
  public int deleteBy(final long homeId, final String requestId, final int source) {
    // The lambda captures the parameters, and delete binds them once it has acquired the
    // statement.
    return delete(__preparedStmtOfDeleteBy, _stmt -> {
      _stmt.bindLong(1, homeId);
      bindString(_stmt, 2, requestId);
      _stmt.bindLong(3, source);
    });
  }

  @Override
  public int clearByHomeId(final long homeId) {
    // Removes every row of the home, whatever its request or source, and returns the count.
    return delete(__preparedStmtOfClearByHomeId, _stmt -> _stmt.bindLong(1, homeId));
  }

  @Override
  public int clearBeforeTime(final long time) {
    return delete(__preparedStmtOfClearBeforeTime, _stmt -> _stmt.bindLong(1, time));
  }

  @Override
  public ThingAIHistory getById(final long primaryId) {
    // primary_id is the key, so at most one row comes back; the method returns null when there is
    // none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thing_ai_history WHERE primary_id = ?", 1);
    _statement.bindLong(1, primaryId);
    final List<ThingAIHistory> _rows = queryRows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public int deleteById(final long primaryId) {
    return delete(__preparedStmtOfDeleteById, _stmt -> _stmt.bindLong(1, primaryId));
  }

  @Override
  public int deleteByRequestId(final String requestId) {
    return delete(__preparedStmtOfDeleteByRequestId, _stmt -> bindString(_stmt, 1, requestId));
  }

  @Override
  public ThingAIHistory getSingleSendByRequestId(final long homeId, final String requestId) {
    // Only rows with source 1; without ORDER BY, which of several such rows comes back is left to
    // SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM thing_ai_history WHERE home_id = ? AND request_id = ? AND source = 1 LIMIT 1", 2);
    _statement.bindLong(1, homeId);
    bindString(_statement, 2, requestId);
    final List<ThingAIHistory> _rows = queryRows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<ThingAIHistory> getOtherFinishByRequestId(final long homeId, final String requestId) {
    // '!=' is not true for a NULL type, so rows without a type are left out along with both finish
    // types; results come newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM thing_ai_history WHERE home_id = ? AND request_id = ?"
        + " AND type != 'TEXT_FINISH' AND type != 'CUSTOM_FINISH' ORDER BY primary_id DESC", 2);
    _statement.bindLong(1, homeId);
    bindString(_statement, 2, requestId);
    return queryRows(_statement);
  }

  @Override
  public List<ThingAIHistory> queryHistoryById(final int size, final long primaryId, final long homeId) {
    // The inner query takes up to size request ids of the home that have a row below primaryId
    // (any row when primaryId is 0). The outer query returns every row of those ids, filtered by
    // request id only, sorted by request id and newest first within each. Example: size 2 and
    // primaryId 100 pick two request ids with rows below 100 and return all their rows, including
    // any with ids of 100 or more.
    final String _sql = "SELECT * FROM thing_ai_history WHERE request_id IN (SELECT DISTINCT request_id FROM thing_ai_history"
        + " WHERE (primary_id < ? OR ? = 0) AND home_id = ? GROUP BY request_id ORDER BY primary_id DESC LIMIT ?)"
        + " ORDER BY request_id, primary_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, primaryId);
    _statement.bindLong(2, primaryId);
    _statement.bindLong(3, homeId);
    // LIMIT 0 returns no ids and so no rows; in SQLite a negative size puts no bound on the number
    // of requests.
    _statement.bindLong(4, size);
    return queryRows(_statement);
  }
}
