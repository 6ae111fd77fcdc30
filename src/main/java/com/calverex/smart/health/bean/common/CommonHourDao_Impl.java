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
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonHourDao_Impl implements CommonHourDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommonHourData> __insertionAdapterOfCommonHourData;

  private final EntityDeletionOrUpdateAdapter<CommonHourData> __updateAdapterOfCommonHourData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDay;

  public CommonHourDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonHourData = new EntityInsertionAdapter<CommonHourData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommonHourData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`sum`,`max`,`min`,`rec`,`count`,`avg`,`scale`,`hour`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonHourData value) {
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
        if (value.hour == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.hour);
        }
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
      }
    };
    this.__updateAdapterOfCommonHourData = new EntityDeletionOrUpdateAdapter<CommonHourData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CommonHourData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`healthType` = ?,`healthCode` = ?,`sum` = ?,`max` = ?,`min` = ?,`rec` = ?,`count` = ?,`avg` = ?,`scale` = ?,`hour` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonHourData value) {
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
        if (value.hour == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.hour);
        }
        stmt.bindLong(14, value.gmt_create);
        stmt.bindLong(15, value.gmt_modified);
        if (value.uuid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonHourData where userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour like ? || '%'";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CommonHourData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonHourData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CommonHourData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCommonHourData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser(final String userId) {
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

  @Override
  public void deleteDay(final String devId, final String healthType, final String healthCode,
      final String day) {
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDay.release(_stmt);
    }
  }

  @Override
  public CommonHourData loadData(final String devId, final String healthType,
      final String healthCode, final String hour) {
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and hour=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    if (hour == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hour);
    }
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
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonHourData _result;
      if(_cursor.moveToFirst()) {
        _result = new CommonHourData();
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
        _result.sum = _cursor.getFloat(_cursorIndexOfSum);
        _result.max = _cursor.getFloat(_cursorIndexOfMax);
        _result.min = _cursor.getFloat(_cursorIndexOfMin);
        _result.rec = _cursor.getFloat(_cursorIndexOfRec);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.avg = _cursor.getFloat(_cursorIndexOfAvg);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _result.hour = null;
        } else {
          _result.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _result.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _result.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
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
  public List<CommonHourData> loadData(final String devId, final String healthType,
      final String healthCode, final long startTime, final long endTime) {
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonHourData _item;
        _item = new CommonHourData();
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
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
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

  @Override
  public List<CommonHourData> loadStampData(final String devId, final String healthType,
      final String healthCode, final long startTime, final long endTime) {
    final String _sql = "SELECT * FROM CommonHourData where devId=? and healthCode=? and healthType=? and gmt_create >= ? and gmt_create <= ? order by gmt_create asc";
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
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonHourData> _result = new ArrayList<CommonHourData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonHourData _item;
        _item = new CommonHourData();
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
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item.hour = null;
        } else {
          _item.hour = _cursor.getString(_cursorIndexOfHour);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
