package com.calverex.smart.health.bean.scale;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
public final class ScaleTrendDao_Impl implements ScaleTrendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScaleTrendData> __insertionAdapterOfScaleTrendData;

  private final EntityDeletionOrUpdateAdapter<ScaleTrendData> __updateAdapterOfScaleTrendData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public ScaleTrendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScaleTrendData = new EntityInsertionAdapter<ScaleTrendData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ScaleTrendData` (`uuid`,`userId`,`devId`,`weight`,`body_r`,`heart`,`scale`,`day`,`status`,`gmt_create`,`gmt_modified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScaleTrendData value) {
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
        stmt.bindDouble(4, value.weight);
        stmt.bindDouble(5, value.body_r);
        stmt.bindDouble(6, value.heart);
        stmt.bindLong(7, value.scale);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        stmt.bindLong(9, value.status);
        stmt.bindLong(10, value.gmt_create);
        stmt.bindLong(11, value.gmt_modified);
      }
    };
    this.__updateAdapterOfScaleTrendData = new EntityDeletionOrUpdateAdapter<ScaleTrendData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ScaleTrendData` SET `uuid` = ?,`userId` = ?,`devId` = ?,`weight` = ?,`body_r` = ?,`heart` = ?,`scale` = ?,`day` = ?,`status` = ?,`gmt_create` = ?,`gmt_modified` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScaleTrendData value) {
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
        stmt.bindDouble(4, value.weight);
        stmt.bindDouble(5, value.body_r);
        stmt.bindDouble(6, value.heart);
        stmt.bindLong(7, value.scale);
        if (value.day == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.day);
        }
        stmt.bindLong(9, value.status);
        stmt.bindLong(10, value.gmt_create);
        stmt.bindLong(11, value.gmt_modified);
        if (value.uuid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uuid);
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScaleTrendData where userId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ScaleTrendData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScaleTrendData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ScaleTrendData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfScaleTrendData.handleMultiple(data);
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
  public int count(final String userId, final String devId) {
    final String _sql = "SELECT COUNT(*) FROM ScaleTrendData where userId=? and devId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String userId, final String devId, final long startTime,
      final long endTime) {
    final String _sql = "SELECT COUNT(*) FROM ScaleTrendData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScaleTrendData loadData(final String userId, final int offset) {
    final String _sql = "SELECT * FROM ScaleTrendData where userId=? order by gmt_create desc LIMIT 1 OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "body_r");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final ScaleTrendData _result;
      if(_cursor.moveToFirst()) {
        _result = new ScaleTrendData();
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
        _result.weight = _cursor.getFloat(_cursorIndexOfWeight);
        _result.body_r = _cursor.getFloat(_cursorIndexOfBodyR);
        _result.heart = _cursor.getFloat(_cursorIndexOfHeart);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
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
  public List<ScaleTrendData> loadData(final String userId, final String devId, final int offset,
      final int limit) {
    final String _sql = "SELECT * FROM ScaleTrendData where userId=? and devId=? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "body_r");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<ScaleTrendData> _result = new ArrayList<ScaleTrendData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScaleTrendData _item;
        _item = new ScaleTrendData();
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
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        _item.body_r = _cursor.getFloat(_cursorIndexOfBodyR);
        _item.heart = _cursor.getFloat(_cursorIndexOfHeart);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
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
  public List<ScaleTrendData> loadData(final String userId, final String devId,
      final long startTime, final long endTime, final int offset, final int limit) {
    final String _sql = "SELECT * FROM ScaleTrendData where userId=? and devId=? and gmt_create >= ? and gmt_create <= ? order by gmt_create desc LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "body_r");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<ScaleTrendData> _result = new ArrayList<ScaleTrendData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScaleTrendData _item;
        _item = new ScaleTrendData();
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
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        _item.body_r = _cursor.getFloat(_cursorIndexOfBodyR);
        _item.heart = _cursor.getFloat(_cursorIndexOfHeart);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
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
  public List<ScaleTrendData> loadDayData(final String userId, final String devId,
      final String day) {
    final String _sql = "SELECT * FROM ScaleTrendData where userId=? and devId=? and day=? order by gmt_create desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    _argIndex = 3;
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
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "body_r");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final List<ScaleTrendData> _result = new ArrayList<ScaleTrendData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScaleTrendData _item;
        _item = new ScaleTrendData();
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
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        _item.body_r = _cursor.getFloat(_cursorIndexOfBodyR);
        _item.heart = _cursor.getFloat(_cursorIndexOfHeart);
        _item.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.day = null;
        } else {
          _item.day = _cursor.getString(_cursorIndexOfDay);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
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
  public ScaleTrendData loadTimeData(final String devId, final long time) {
    final String _sql = "SELECT * FROM ScaleTrendData where devId=? and gmt_create=?";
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "body_r");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final ScaleTrendData _result;
      if(_cursor.moveToFirst()) {
        _result = new ScaleTrendData();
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
        _result.weight = _cursor.getFloat(_cursorIndexOfWeight);
        _result.body_r = _cursor.getFloat(_cursorIndexOfBodyR);
        _result.heart = _cursor.getFloat(_cursorIndexOfHeart);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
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
  public ScaleTrendData loadUUidData(final String uuid) {
    final String _sql = "SELECT * FROM ScaleTrendData where uuid=?";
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
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBodyR = CursorUtil.getColumnIndexOrThrow(_cursor, "body_r");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_create");
      final int _cursorIndexOfGmtModified = CursorUtil.getColumnIndexOrThrow(_cursor, "gmt_modified");
      final ScaleTrendData _result;
      if(_cursor.moveToFirst()) {
        _result = new ScaleTrendData();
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
        _result.weight = _cursor.getFloat(_cursorIndexOfWeight);
        _result.body_r = _cursor.getFloat(_cursorIndexOfBodyR);
        _result.heart = _cursor.getFloat(_cursorIndexOfHeart);
        _result.scale = _cursor.getInt(_cursorIndexOfScale);
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.day = null;
        } else {
          _result.day = _cursor.getString(_cursorIndexOfDay);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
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
  public void deleteUUid(final String[] uuids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ScaleTrendData where uuid in (");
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
