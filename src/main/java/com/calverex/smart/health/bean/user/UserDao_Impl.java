package com.calverex.smart.health.bean.user;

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
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfo` (`id`,`devId`,`bindUser`,`userName`,`avatar`,`sex`,`birthday`,`height`,`heightUnit`,`weight`,`weightUnit`,`userType`,`type`,`status`,`extInfo`,`timeZoneId`,`jumpRopeTarget`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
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
        if (value.userName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userName);
        }
        if (value.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.avatar);
        }
        stmt.bindLong(6, value.sex);
        stmt.bindLong(7, value.birthday);
        stmt.bindDouble(8, value.height);
        if (value.heightUnit == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.heightUnit);
        }
        stmt.bindDouble(10, value.weight);
        if (value.weightUnit == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.weightUnit);
        }
        stmt.bindLong(12, value.userType);
        stmt.bindLong(13, value.type);
        stmt.bindLong(14, value.status);
        if (value.extInfo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.extInfo);
        }
        if (value.timeZoneId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.timeZoneId);
        }
        stmt.bindLong(17, value.jumpRopeTarget);
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserInfo` SET `id` = ?,`devId` = ?,`bindUser` = ?,`userName` = ?,`avatar` = ?,`sex` = ?,`birthday` = ?,`height` = ?,`heightUnit` = ?,`weight` = ?,`weightUnit` = ?,`userType` = ?,`type` = ?,`status` = ?,`extInfo` = ?,`timeZoneId` = ?,`jumpRopeTarget` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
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
        if (value.userName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userName);
        }
        if (value.avatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.avatar);
        }
        stmt.bindLong(6, value.sex);
        stmt.bindLong(7, value.birthday);
        stmt.bindDouble(8, value.height);
        if (value.heightUnit == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.heightUnit);
        }
        stmt.bindDouble(10, value.weight);
        if (value.weightUnit == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.weightUnit);
        }
        stmt.bindLong(12, value.userType);
        stmt.bindLong(13, value.type);
        stmt.bindLong(14, value.status);
        if (value.extInfo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.extInfo);
        }
        if (value.timeZoneId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.timeZoneId);
        }
        stmt.bindLong(17, value.jumpRopeTarget);
        if (value.id == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserInfo where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUsers(final UserInfo... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(final UserInfo... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserInfo.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public int count(final String devId, final String bindUser) {
    final String _sql = "SELECT COUNT(*) FROM UserInfo where devId=? and bindUser=?";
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
  public List<UserInfo> loadInfo(final String devId) {
    final String _sql = "SELECT * FROM UserInfo where devId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (devId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, devId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.birthday = _cursor.getLong(_cursorIndexOfBirthday);
        _item.height = _cursor.getFloat(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
          _item.heightUnit = null;
        } else {
          _item.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
        }
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
          _item.weightUnit = null;
        } else {
          _item.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
        }
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.extInfo = null;
        } else {
          _item.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
          _item.timeZoneId = null;
        } else {
          _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        }
        _item.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserInfo> loadUserForDevice(final String devId, final String bindUser) {
    final String _sql = "SELECT * FROM UserInfo where devId=? and bindUser=?";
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _item.avatar = null;
        } else {
          _item.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.birthday = _cursor.getLong(_cursorIndexOfBirthday);
        _item.height = _cursor.getFloat(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
          _item.heightUnit = null;
        } else {
          _item.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
        }
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
          _item.weightUnit = null;
        } else {
          _item.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
        }
        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _item.extInfo = null;
        } else {
          _item.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
          _item.timeZoneId = null;
        } else {
          _item.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        }
        _item.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo loadUserInfo(final String id, final String bindUser) {
    final String _sql = "SELECT * FROM UserInfo where id=? and bindUser=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (bindUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bindUser);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "devId");
      final int _cursorIndexOfBindUser = CursorUtil.getColumnIndexOrThrow(_cursor, "bindUser");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfo");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfJumpRopeTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpRopeTarget");
      final UserInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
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
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.userName = null;
        } else {
          _result.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.sex = _cursor.getInt(_cursorIndexOfSex);
        _result.birthday = _cursor.getLong(_cursorIndexOfBirthday);
        _result.height = _cursor.getFloat(_cursorIndexOfHeight);
        if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
          _result.heightUnit = null;
        } else {
          _result.heightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
        }
        _result.weight = _cursor.getFloat(_cursorIndexOfWeight);
        if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
          _result.weightUnit = null;
        } else {
          _result.weightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
        }
        _result.userType = _cursor.getInt(_cursorIndexOfUserType);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _result.extInfo = null;
        } else {
          _result.extInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        if (_cursor.isNull(_cursorIndexOfTimeZoneId)) {
          _result.timeZoneId = null;
        } else {
          _result.timeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        }
        _result.jumpRopeTarget = _cursor.getInt(_cursorIndexOfJumpRopeTarget);
      } else {
        _result = null;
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
