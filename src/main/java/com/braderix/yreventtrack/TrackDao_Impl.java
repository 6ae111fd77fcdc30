/*
 * Stores, deletes and lists TrackParam rows through Room. The constructor builds one insert
 * adapter and one delete adapter, and each holds its SQL and its binding rules. Each write runs
 * inside a database transaction, so the items of one call are committed together or not at all.
 * getAll reads every row back into a TrackParam, finding each column by name. TrackDatabase_Impl
 * creates one instance for each database and hands it out.
 */
package com.braderix.yreventtrack;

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

/**
 * Room's implementation of TrackDao, as Room's annotation processor writes it; the build has no
 * annotation processing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDao_Impl implements TrackDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<TrackParam> __insertionAdapterOfTrackParam;
  private final EntityDeletionOrUpdateAdapter<TrackParam> __deletionAdapterOfTrackParam;

  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Values are bound in the column order of the INSERT below, so index 1 is typ and index 5 is
    // id.
    this.__insertionAdapterOfTrackParam = new EntityInsertionAdapter<TrackParam>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row whose id is already stored fail with a constraint error. Inside
        // insert's transaction that failure also undoes the earlier items of the same call:
        // insert(a, b) where b's id exists stores neither a nor b.
        return "INSERT OR ABORT INTO `TrackParam` (`typ`,`uuid`,`ext`,`ts`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackParam value) {
        stmt.bindLong(1, value.getTyp());
        // uuid and ext are nullable columns, so a null value is bound as SQL NULL instead of being
        // passed to bindString.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getExt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExt());
        }
        stmt.bindLong(4, value.getTs());
        // id is bound with no null check because it is the NOT NULL primary key, so callers must
        // set it before inserting.
        stmt.bindString(5, value.getId());
      }
    };
    // Rows are matched on the primary key alone, and the other fields of the passed TrackParam
    // play no part.
    this.__deletionAdapterOfTrackParam = new EntityDeletionOrUpdateAdapter<TrackParam>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TrackParam` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackParam value) {
        stmt.bindString(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final TrackParam... trackParams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrackParam.insert(trackParams);
      // If the adapter throws, this line is skipped and endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<TrackParam> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The DELETE runs once for each item. An id that is not in the table deletes nothing and
      // raises no error.
      __deletionAdapterOfTrackParam.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TrackParam> getAll() {
    // The query takes no bind arguments. The pooled query object goes back to its pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TrackParam", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order that SELECT * returns does not matter,
      // and a missing column throws.
      final int _cursorIndexOfTyp = CursorUtil.getColumnIndexOrThrow(_cursor, "typ");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // An empty table gives an empty list, never null.
      final List<TrackParam> _result = new ArrayList<TrackParam>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpTyp = _cursor.getInt(_cursorIndexOfTyp);
        final String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
        final String _tmpExt = _cursor.isNull(_cursorIndexOfExt) ? null : _cursor.getString(_cursorIndexOfExt);
        final long _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.add(new TrackParam(_tmpTyp, _tmpUuid, _tmpExt, _tmpTs, _tmpId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // TrackDao needs no type converters. TrackDatabase_Impl reports this empty list for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
