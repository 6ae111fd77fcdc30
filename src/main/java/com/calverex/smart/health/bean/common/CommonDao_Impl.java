package com.calverex.smart.health.bean.common;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonDao_Impl implements CommonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommonData> __insertionAdapterOfCommonData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public CommonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonData = new EntityInsertionAdapter<CommonData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommonData` (`uuid`,`userId`,`devId`,`healthType`,`healthCode`,`healthValue`,`scale`,`day`,`hour`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonData value) {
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
        if (value.healthValue == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.healthValue);
        }
        stmt.bindLong(7, value.scale);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        if (value.hour == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.hour);
        }
        stmt.bindLong(10, value.gmt_create);
        stmt.bindLong(11, value.gmt_modified);
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CommonData where userId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CommonData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonData.insert(data);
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
  public CommonData loadUUidData(final String uuid) {
    final String _sql = "SELECT * FROM CommonData where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final CommonData _result;
      if(_cursor.moveToFirst()) {
        _result = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _result.healthValue = null;
        } else {
          _result.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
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
  public List<CommonData> loadData(final String devId, final long startTime, final long endTime) {
    final String _sql = "SELECT * FROM CommonData where devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc";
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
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
  public List<CommonData> loadData(final String devId, final String[] healthTypes,
      final long startTime, final long endTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CommonData where devId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and healthType in (");
    final int _inputSize = healthTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and gmt_create >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and gmt_create <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" order by gmt_create desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 2;
    for (String _item : healthTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item_1;
        _item_1 = new CommonData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.userId = null;
        } else {
          _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item_1.devId = null;
        } else {
          _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item_1.healthType = null;
        } else {
          _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item_1.healthCode = null;
        } else {
          _item_1.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item_1.healthValue = null;
        } else {
          _item_1.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        _item_1.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item_1.day = null;
        } else {
          _item_1.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item_1.hour = null;
        } else {
          _item_1.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item_1.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item_1.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CommonData> loadDayData(final String devId, final String healthType,
      final String healthCode, final String day) {
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and day=? order by gmt_create desc";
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
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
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
  public List<CommonData> loadHourData(final String devId, final String healthType,
      final String healthCode, final String hour) {
    final String _sql = "SELECT * FROM CommonData where devId=? and healthCode=? and healthType=? and hour=? order by gmt_create desc";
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
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item;
        _item = new CommonData();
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
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item.healthValue = null;
        } else {
          _item.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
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
  public List<CommonData> loadListData(final String devId, final String healthType,
      final String[] healthCodes, final int offset, final int limit) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM CommonData where devId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and healthType=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and healthCode in (");
    final int _inputSize = healthCodes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by gmt_create desc LIMIT ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OFFSET ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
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
    for (String _item : healthCodes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfHealthType = CursorUtil.getColumnIndexOrThrow(_cursor, "healthType");
      final int _cursorIndexOfHealthCode = CursorUtil.getColumnIndexOrThrow(_cursor, "healthCode");
      final int _cursorIndexOfHealthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "healthValue");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<CommonData> _result = new ArrayList<CommonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonData _item_1;
        _item_1 = new CommonData();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item_1.uuid = null;
        } else {
          _item_1.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item_1.userId = null;
        } else {
          _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfDevId)) {
          _item_1.devId = null;
        } else {
          _item_1.devId = _cursor.getString(_cursorIndexOfDevId);
        }
        if (_cursor.isNull(_cursorIndexOfHealthType)) {
          _item_1.healthType = null;
        } else {
          _item_1.healthType = _cursor.getString(_cursorIndexOfHealthType);
        }
        if (_cursor.isNull(_cursorIndexOfHealthCode)) {
          _item_1.healthCode = null;
        } else {
          _item_1.healthCode = _cursor.getString(_cursorIndexOfHealthCode);
        }
        if (_cursor.isNull(_cursorIndexOfHealthValue)) {
          _item_1.healthValue = null;
        } else {
          _item_1.healthValue = _cursor.getString(_cursorIndexOfHealthValue);
        }
        _item_1.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item_1.day = null;
        } else {
          _item_1.day = _cursor.getString(_cursorIndexOfDay);
        }
        if (_cursor.isNull(_cursorIndexOfHour)) {
          _item_1.hour = null;
        } else {
          _item_1.hour = _cursor.getString(_cursorIndexOfHour);
        }
        _item_1.gmt_create = _cursor.getLong(_cursorIndexOfGmtCreate);
        _item_1.gmt_modified = _cursor.getLong(_cursorIndexOfGmtModified);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteUUid(final String[] uuids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CommonData where uuid in (");
    final int _inputSize = uuids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
