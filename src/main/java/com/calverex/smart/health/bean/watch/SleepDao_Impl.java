package com.calverex.smart.health.bean.watch;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDao_Impl implements SleepDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;

  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SleepData` (`uuid`,`devId`,`deepSleep`,`lightSleep`,`rem`,`wakeUp`,`totalSleep`,`sleepContent`,`gmt_create`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepData value) {
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.devId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.devId);
        }
        stmt.bindLong(3, value.deepSleep);
        stmt.bindLong(4, value.lightSleep);
        stmt.bindLong(5, value.rem);
        stmt.bindLong(6, value.wakeUp);
        stmt.bindLong(7, value.totalSleep);
        if (value.sleepContent == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sleepContent);
        }
        stmt.bindLong(9, value.gmt_create);
      }
    };
  }

  @Override
  public void insert(final SleepData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SleepData loadData(final String devId, final long time) {
    final String _sql = "SELECT * FROM SleepData where devId=? and gmt_create=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
      final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
      final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
      final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
      final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
      final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final SleepData _result;
      if(_cursor.moveToFirst()) {
        _result = new SleepData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _result.devId = null;
        } else {
          _result.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _result.deepSleep = _cursor.getLong(_cursorIndexOfDeepSleep);
        _result.lightSleep = _cursor.getLong(_cursorIndexOfLightSleep);
        _result.rem = _cursor.getLong(_cursorIndexOfRem);
        _result.wakeUp = _cursor.getLong(_cursorIndexOfWakeUp);
        _result.totalSleep = _cursor.getLong(_cursorIndexOfTotalSleep);
        if (_cursor.isNull(_cursorIndexOfSleepContent)) {
          _result.sleepContent = null;
        } else {
          _result.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
        }
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepData> loadData(final String devId, final int offset, final int limit) {
    final String _sql = "SELECT * FROM SleepData where devId=? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
      final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
      final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
      final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
      final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
      final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        _item = new SleepData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _item.deepSleep = _cursor.getLong(_cursorIndexOfDeepSleep);
        _item.lightSleep = _cursor.getLong(_cursorIndexOfLightSleep);
        _item.rem = _cursor.getLong(_cursorIndexOfRem);
        _item.wakeUp = _cursor.getLong(_cursorIndexOfWakeUp);
        _item.totalSleep = _cursor.getLong(_cursorIndexOfTotalSleep);
        if (_cursor.isNull(_cursorIndexOfSleepContent)) {
          _item.sleepContent = null;
        } else {
          _item.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepData> loadData(final String devId, final long startTime, final long endTime) {
    final String _sql = "SELECT * FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfDeepSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleep");
      final int _cursorIndexOfLightSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleep");
      final int _cursorIndexOfRem = CursorUtil.getColumnIndexOrThrow(_cursor, "rem");
      final int _cursorIndexOfWakeUp = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeUp");
      final int _cursorIndexOfTotalSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleep");
      final int _cursorIndexOfSleepContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepContent");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        _item = new SleepData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item.devId = null;
        } else {
          _item.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        _item.deepSleep = _cursor.getLong(_cursorIndexOfDeepSleep);
        _item.lightSleep = _cursor.getLong(_cursorIndexOfLightSleep);
        _item.rem = _cursor.getLong(_cursorIndexOfRem);
        _item.wakeUp = _cursor.getLong(_cursorIndexOfWakeUp);
        _item.totalSleep = _cursor.getLong(_cursorIndexOfTotalSleep);
        if (_cursor.isNull(_cursorIndexOfSleepContent)) {
          _item.sleepContent = null;
        } else {
          _item.sleepContent = _cursor.getString(_cursorIndexOfSleepContent);
        }
        _item.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> loadTimeList(final String devId, final long startTime, final long endTime) {
    final String _sql = "SELECT gmt_create FROM SleepData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
