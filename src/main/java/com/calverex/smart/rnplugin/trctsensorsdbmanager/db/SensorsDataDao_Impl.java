/*
 * Implements SensorsDataDao with Room adapters and RxJava types. Writes are wrapped in
 * Single.fromCallable, so nothing touches the database until the Single is subscribed. Each write
 * runs in its own transaction, which rolls back if an exception escapes before
 * setTransactionSuccessful. Reads return Flowables from RxRoom that re-run their query whenever
 * Room reports a change to sensorsData. The insert, delete and delete-all adapters are built once
 * in the constructor and reused by every call.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorsDataDao_Impl implements SensorsDataDao {
  // Database that every adapter and query runs against; it also supplies the transactions.
  private final RoomDatabase __db;

  // OR ABORT insert used by insertAll: a row whose timeStamp already exists raises a constraint
  // error.
  private final EntityInsertionAdapter<SensorsData> __insertionAdapterOfSensorsData;

  // OR REPLACE insert used by insertSensorsData: a row whose timeStamp already exists has its
  // value and dpId overwritten.
  private final EntityInsertionAdapter<SensorsData> __insertionAdapterOfSensorsData_1;

  // Deletes by timeStamp alone; the value and dpId of the passed object play no part.
  private final EntityDeletionOrUpdateAdapter<SensorsData> __deletionAdapterOfSensorsData;

  // Shared statement that clears the table; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SensorsDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorsData = new EntityInsertionAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        // Parameter positions follow the column list in createQuery: timeStamp, value, dpId. value
        // is stored as REAL and read back with getFloat.
        stmt.bindLong(1, value.timeStamp);
        stmt.bindDouble(2, value.value);
        stmt.bindLong(3, value.dpId);
      }
    };
    this.__insertionAdapterOfSensorsData_1 = new EntityInsertionAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        stmt.bindLong(1, value.timeStamp);
        stmt.bindDouble(2, value.value);
        stmt.bindLong(3, value.dpId);
      }
    };
    this.__deletionAdapterOfSensorsData = new EntityDeletionOrUpdateAdapter<SensorsData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SensorsData` WHERE `timeStamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorsData value) {
        stmt.bindLong(1, value.timeStamp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sensorsData";
        return _query;
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<Long>> insertAll(SensorsData... sensorsData) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfSensorsData.insertAndReturnIdsList(sensorsData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertSensorsData(List<SensorsData> sensorsData) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfSensorsData_1.insertAndReturnIdsList(sensorsData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> delete(SensorsData sensorsData) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfSensorsData.handle(sensorsData);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction and released in finally, so it is
        // returned even when the delete fails. The Single emits how many rows were deleted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<SensorsData>> getAll() {
    final String _sql = "SELECT * FROM sensorsData";
    // The query is acquired once and reused for every emission; finalize releases it when the
    // Callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the results are not read inside a transaction. The table-name array tells Room
    // which invalidations trigger a re-query.
    return RxRoom.createFlowable(__db, false, new String[]{"sensorsData"}, new Callable<List<SensorsData>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<SensorsData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDpId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpId");
          // Columns are looked up by name on each run, so the column order in the table does not
          // matter.
          final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SensorsData _item;
            _item = new SensorsData();
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.value = _cursor.getFloat(_cursorIndexOfValue);
            _item.dpId = _cursor.getInt(_cursorIndexOfDpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flowable<List<SensorsData>> findByTime(long from, long to) {
    // BETWEEN includes both ends. With from 100 and to 200, rows at 100 and at 200 are returned;
    // if from is greater than to, nothing matches.
    final String _sql = "SELECT * FROM  sensorsData where timeStamp between ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound once, when findByTime is called, so every re-emission uses the same from
    // and to.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    return RxRoom.createFlowable(__db, false, new String[]{"sensorsData"}, new Callable<List<SensorsData>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<SensorsData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDpId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpId");
          final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SensorsData _item;
            _item = new SensorsData();
            _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item.value = _cursor.getFloat(_cursorIndexOfValue);
            _item.dpId = _cursor.getInt(_cursorIndexOfDpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
