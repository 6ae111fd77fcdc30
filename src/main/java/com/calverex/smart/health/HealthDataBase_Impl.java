package com.calverex.smart.health;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.calverex.smart.health.bean.bpg.BpgAvgDao;
import com.calverex.smart.health.bean.bpg.BpgAvgDao_Impl;
import com.calverex.smart.health.bean.bpg.BpgDao;
import com.calverex.smart.health.bean.bpg.BpgDao_Impl;
import com.calverex.smart.health.bean.common.CommonDao;
import com.calverex.smart.health.bean.common.CommonDao_Impl;
import com.calverex.smart.health.bean.common.CommonDayDao;
import com.calverex.smart.health.bean.common.CommonDayDao_Impl;
import com.calverex.smart.health.bean.common.CommonHourDao;
import com.calverex.smart.health.bean.common.CommonHourDao_Impl;
import com.calverex.smart.health.bean.oxi.OxiAvgDao;
import com.calverex.smart.health.bean.oxi.OxiAvgDao_Impl;
import com.calverex.smart.health.bean.oxi.OxiDao;
import com.calverex.smart.health.bean.oxi.OxiDao_Impl;
import com.calverex.smart.health.bean.rope.RopeHonorDao;
import com.calverex.smart.health.bean.rope.RopeHonorDao_Impl;
import com.calverex.smart.health.bean.scale.ScaleDayDao;
import com.calverex.smart.health.bean.scale.ScaleDayDao_Impl;
import com.calverex.smart.health.bean.scale.ScaleTrendDao;
import com.calverex.smart.health.bean.scale.ScaleTrendDao_Impl;
import com.calverex.smart.health.bean.unit.UnitDao;
import com.calverex.smart.health.bean.unit.UnitDao_Impl;
import com.calverex.smart.health.bean.user.UserDao;
import com.calverex.smart.health.bean.user.UserDao_Impl;
import com.calverex.smart.health.bean.watch.SleepDao;
import com.calverex.smart.health.bean.watch.SleepDao_Impl;
import com.calverex.smart.health.bean.watch.SportDao;
import com.calverex.smart.health.bean.watch.SportDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class HealthDataBase_Impl extends HealthDataBase {
  private volatile UnitDao _unitDao;

  private volatile UserDao _userDao;

  private volatile ScaleTrendDao _scaleTrendDao;

  private volatile ScaleDayDao _scaleDayDao;

  private volatile BpgDao _bpgDao;

  private volatile BpgAvgDao _bpgAvgDao;

  private volatile CommonDao _commonDao;

  private volatile CommonHourDao _commonHourDao;

  private volatile CommonDayDao _commonDayDao;

  private volatile SleepDao _sleepDao;

  private volatile SportDao _sportDao;

  private volatile OxiDao _oxiDao;

  private volatile OxiAvgDao _oxiAvgDao;

  private volatile RopeHonorDao _ropeHonorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitData` (`unitId` TEXT NOT NULL, `devId` TEXT, `bindUser` TEXT, `unitName` TEXT, `unitValue` TEXT, PRIMARY KEY(`unitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `devId` TEXT, `bindUser` TEXT, `userName` TEXT, `avatar` TEXT, `sex` INTEGER NOT NULL, `birthday` INTEGER NOT NULL, `height` REAL NOT NULL, `heightUnit` TEXT, `weight` REAL NOT NULL, `weightUnit` TEXT, `userType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `extInfo` TEXT, `timeZoneId` TEXT, `jumpRopeTarget` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScaleTrendData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `weight` REAL NOT NULL, `body_r` REAL NOT NULL, `heart` REAL NOT NULL, `scale` INTEGER NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScaleDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `weight` REAL NOT NULL, `body_r` REAL NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BpgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `arr` INTEGER NOT NULL, `bpLevel` INTEGER NOT NULL, `remark` TEXT, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BpgAvgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonHourData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `hour` TEXT, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonDayData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `sum` REAL NOT NULL, `max` REAL NOT NULL, `min` REAL NOT NULL, `rec` REAL NOT NULL, `count` INTEGER NOT NULL, `avg` REAL NOT NULL, `scale` INTEGER NOT NULL, `day` TEXT, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `healthType` TEXT, `healthCode` TEXT, `healthValue` TEXT, `scale` INTEGER NOT NULL, `day` TEXT, `hour` TEXT, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SleepData` (`uuid` TEXT NOT NULL, `devId` TEXT, `deepSleep` INTEGER NOT NULL, `lightSleep` INTEGER NOT NULL, `rem` INTEGER NOT NULL, `wakeUp` INTEGER NOT NULL, `totalSleep` INTEGER NOT NULL, `sleepContent` TEXT, `gmt_create` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportData` (`uuid` TEXT NOT NULL, `devId` TEXT, `type` INTEGER NOT NULL, `sportType` TEXT, `healthType` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `sportTime` INTEGER NOT NULL, `distance` REAL NOT NULL, `calories` REAL NOT NULL, `stepCount` INTEGER NOT NULL, `avgRate` INTEGER NOT NULL, `maxRate` INTEGER NOT NULL, `minRate` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OxiAvgData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `spo2` REAL NOT NULL, `pr` REAL NOT NULL, `pi` REAL NOT NULL, `rr` REAL NOT NULL, `measureTime` INTEGER NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OxiData` (`uuid` TEXT NOT NULL, `userId` TEXT, `devId` TEXT, `spo2` REAL NOT NULL, `pr` REAL NOT NULL, `pi` REAL NOT NULL, `rr` REAL NOT NULL, `plethysmogram` TEXT, `measureTime` INTEGER NOT NULL, `day` TEXT, `status` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RopeHonorData` (`uuid` TEXT NOT NULL, `userId` TEXT, `product_id` TEXT, `challenge_level` INTEGER NOT NULL, `challenge_size` INTEGER NOT NULL, `gmt_modified` INTEGER NOT NULL, `gmt_create` INTEGER NOT NULL, `ext_info` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c404edabaaaeaa5e8bfeccdd9e097f47')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UnitData`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ScaleTrendData`");
        _db.execSQL("DROP TABLE IF EXISTS `ScaleDayData`");
        _db.execSQL("DROP TABLE IF EXISTS `BpgData`");
        _db.execSQL("DROP TABLE IF EXISTS `BpgAvgData`");
        _db.execSQL("DROP TABLE IF EXISTS `CommonHourData`");
        _db.execSQL("DROP TABLE IF EXISTS `CommonDayData`");
        _db.execSQL("DROP TABLE IF EXISTS `CommonData`");
        _db.execSQL("DROP TABLE IF EXISTS `SleepData`");
        _db.execSQL("DROP TABLE IF EXISTS `SportData`");
        _db.execSQL("DROP TABLE IF EXISTS `OxiAvgData`");
        _db.execSQL("DROP TABLE IF EXISTS `OxiData`");
        _db.execSQL("DROP TABLE IF EXISTS `RopeHonorData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUnitData = new HashMap<String, TableInfo.Column>(5);
        _columnsUnitData.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitData.put("bindUser", new TableInfo.Column("bindUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitData.put("unitName", new TableInfo.Column("unitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitData.put("unitValue", new TableInfo.Column("unitValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitData = new TableInfo("UnitData", _columnsUnitData, _foreignKeysUnitData, _indicesUnitData);
        final TableInfo _existingUnitData = TableInfo.read(_db, "UnitData");
        if (! _infoUnitData.equals(_existingUnitData)) {
          return new RoomOpenHelper.ValidationResult(false, "UnitData(com.calverex.smart.health.bean.unit.UnitData).\n"
                  + " Expected:\n" + _infoUnitData + "\n"
                  + " Found:\n" + _existingUnitData);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("bindUser", new TableInfo.Column("bindUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("heightUnit", new TableInfo.Column("heightUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("weightUnit", new TableInfo.Column("weightUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("extInfo", new TableInfo.Column("extInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("jumpRopeTarget", new TableInfo.Column("jumpRopeTarget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.calverex.smart.health.bean.user.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsScaleTrendData = new HashMap<String, TableInfo.Column>(11);
        _columnsScaleTrendData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("body_r", new TableInfo.Column("body_r", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("heart", new TableInfo.Column("heart", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleTrendData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScaleTrendData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScaleTrendData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScaleTrendData = new TableInfo("ScaleTrendData", _columnsScaleTrendData, _foreignKeysScaleTrendData, _indicesScaleTrendData);
        final TableInfo _existingScaleTrendData = TableInfo.read(_db, "ScaleTrendData");
        if (! _infoScaleTrendData.equals(_existingScaleTrendData)) {
          return new RoomOpenHelper.ValidationResult(false, "ScaleTrendData(com.calverex.smart.health.bean.scale.ScaleTrendData).\n"
                  + " Expected:\n" + _infoScaleTrendData + "\n"
                  + " Found:\n" + _existingScaleTrendData);
        }
        final HashMap<String, TableInfo.Column> _columnsScaleDayData = new HashMap<String, TableInfo.Column>(9);
        _columnsScaleDayData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("body_r", new TableInfo.Column("body_r", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScaleDayData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScaleDayData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScaleDayData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScaleDayData = new TableInfo("ScaleDayData", _columnsScaleDayData, _foreignKeysScaleDayData, _indicesScaleDayData);
        final TableInfo _existingScaleDayData = TableInfo.read(_db, "ScaleDayData");
        if (! _infoScaleDayData.equals(_existingScaleDayData)) {
          return new RoomOpenHelper.ValidationResult(false, "ScaleDayData(com.calverex.smart.health.bean.scale.ScaleDayData).\n"
                  + " Expected:\n" + _infoScaleDayData + "\n"
                  + " Found:\n" + _existingScaleDayData);
        }
        final HashMap<String, TableInfo.Column> _columnsBpgData = new HashMap<String, TableInfo.Column>(13);
        _columnsBpgData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("pulse", new TableInfo.Column("pulse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("arr", new TableInfo.Column("arr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("bpLevel", new TableInfo.Column("bpLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBpgData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBpgData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBpgData = new TableInfo("BpgData", _columnsBpgData, _foreignKeysBpgData, _indicesBpgData);
        final TableInfo _existingBpgData = TableInfo.read(_db, "BpgData");
        if (! _infoBpgData.equals(_existingBpgData)) {
          return new RoomOpenHelper.ValidationResult(false, "BpgData(com.calverex.smart.health.bean.bpg.BpgData).\n"
                  + " Expected:\n" + _infoBpgData + "\n"
                  + " Found:\n" + _existingBpgData);
        }
        final HashMap<String, TableInfo.Column> _columnsBpgAvgData = new HashMap<String, TableInfo.Column>(10);
        _columnsBpgAvgData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("pulse", new TableInfo.Column("pulse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBpgAvgData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBpgAvgData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBpgAvgData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBpgAvgData = new TableInfo("BpgAvgData", _columnsBpgAvgData, _foreignKeysBpgAvgData, _indicesBpgAvgData);
        final TableInfo _existingBpgAvgData = TableInfo.read(_db, "BpgAvgData");
        if (! _infoBpgAvgData.equals(_existingBpgAvgData)) {
          return new RoomOpenHelper.ValidationResult(false, "BpgAvgData(com.calverex.smart.health.bean.bpg.BpgAvgData).\n"
                  + " Expected:\n" + _infoBpgAvgData + "\n"
                  + " Found:\n" + _existingBpgAvgData);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonHourData = new HashMap<String, TableInfo.Column>(15);
        _columnsCommonHourData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("healthType", new TableInfo.Column("healthType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("healthCode", new TableInfo.Column("healthCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("sum", new TableInfo.Column("sum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("max", new TableInfo.Column("max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("min", new TableInfo.Column("min", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("rec", new TableInfo.Column("rec", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("avg", new TableInfo.Column("avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("hour", new TableInfo.Column("hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonHourData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonHourData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonHourData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonHourData = new TableInfo("CommonHourData", _columnsCommonHourData, _foreignKeysCommonHourData, _indicesCommonHourData);
        final TableInfo _existingCommonHourData = TableInfo.read(_db, "CommonHourData");
        if (! _infoCommonHourData.equals(_existingCommonHourData)) {
          return new RoomOpenHelper.ValidationResult(false, "CommonHourData(com.calverex.smart.health.bean.common.CommonHourData).\n"
                  + " Expected:\n" + _infoCommonHourData + "\n"
                  + " Found:\n" + _existingCommonHourData);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonDayData = new HashMap<String, TableInfo.Column>(15);
        _columnsCommonDayData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("healthType", new TableInfo.Column("healthType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("healthCode", new TableInfo.Column("healthCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("sum", new TableInfo.Column("sum", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("max", new TableInfo.Column("max", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("min", new TableInfo.Column("min", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("rec", new TableInfo.Column("rec", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("avg", new TableInfo.Column("avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonDayData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonDayData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonDayData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonDayData = new TableInfo("CommonDayData", _columnsCommonDayData, _foreignKeysCommonDayData, _indicesCommonDayData);
        final TableInfo _existingCommonDayData = TableInfo.read(_db, "CommonDayData");
        if (! _infoCommonDayData.equals(_existingCommonDayData)) {
          return new RoomOpenHelper.ValidationResult(false, "CommonDayData(com.calverex.smart.health.bean.common.CommonDayData).\n"
                  + " Expected:\n" + _infoCommonDayData + "\n"
                  + " Found:\n" + _existingCommonDayData);
        }
        final HashMap<String, TableInfo.Column> _columnsCommonData = new HashMap<String, TableInfo.Column>(11);
        _columnsCommonData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("healthType", new TableInfo.Column("healthType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("healthCode", new TableInfo.Column("healthCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("healthValue", new TableInfo.Column("healthValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("hour", new TableInfo.Column("hour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonData = new TableInfo("CommonData", _columnsCommonData, _foreignKeysCommonData, _indicesCommonData);
        final TableInfo _existingCommonData = TableInfo.read(_db, "CommonData");
        if (! _infoCommonData.equals(_existingCommonData)) {
          return new RoomOpenHelper.ValidationResult(false, "CommonData(com.calverex.smart.health.bean.common.CommonData).\n"
                  + " Expected:\n" + _infoCommonData + "\n"
                  + " Found:\n" + _existingCommonData);
        }
        final HashMap<String, TableInfo.Column> _columnsSleepData = new HashMap<String, TableInfo.Column>(9);
        _columnsSleepData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("deepSleep", new TableInfo.Column("deepSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("lightSleep", new TableInfo.Column("lightSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("rem", new TableInfo.Column("rem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("wakeUp", new TableInfo.Column("wakeUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("totalSleep", new TableInfo.Column("totalSleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("sleepContent", new TableInfo.Column("sleepContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepData = new TableInfo("SleepData", _columnsSleepData, _foreignKeysSleepData, _indicesSleepData);
        final TableInfo _existingSleepData = TableInfo.read(_db, "SleepData");
        if (! _infoSleepData.equals(_existingSleepData)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepData(com.calverex.smart.health.bean.watch.SleepData).\n"
                  + " Expected:\n" + _infoSleepData + "\n"
                  + " Found:\n" + _existingSleepData);
        }
        final HashMap<String, TableInfo.Column> _columnsSportData = new HashMap<String, TableInfo.Column>(14);
        _columnsSportData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("sportType", new TableInfo.Column("sportType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("healthType", new TableInfo.Column("healthType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("sportTime", new TableInfo.Column("sportTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("stepCount", new TableInfo.Column("stepCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("avgRate", new TableInfo.Column("avgRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("maxRate", new TableInfo.Column("maxRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportData.put("minRate", new TableInfo.Column("minRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportData = new TableInfo("SportData", _columnsSportData, _foreignKeysSportData, _indicesSportData);
        final TableInfo _existingSportData = TableInfo.read(_db, "SportData");
        if (! _infoSportData.equals(_existingSportData)) {
          return new RoomOpenHelper.ValidationResult(false, "SportData(com.calverex.smart.health.bean.watch.SportData).\n"
                  + " Expected:\n" + _infoSportData + "\n"
                  + " Found:\n" + _existingSportData);
        }
        final HashMap<String, TableInfo.Column> _columnsOxiAvgData = new HashMap<String, TableInfo.Column>(12);
        _columnsOxiAvgData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("spo2", new TableInfo.Column("spo2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("pr", new TableInfo.Column("pr", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("pi", new TableInfo.Column("pi", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("rr", new TableInfo.Column("rr", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("measureTime", new TableInfo.Column("measureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiAvgData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxiAvgData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxiAvgData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxiAvgData = new TableInfo("OxiAvgData", _columnsOxiAvgData, _foreignKeysOxiAvgData, _indicesOxiAvgData);
        final TableInfo _existingOxiAvgData = TableInfo.read(_db, "OxiAvgData");
        if (! _infoOxiAvgData.equals(_existingOxiAvgData)) {
          return new RoomOpenHelper.ValidationResult(false, "OxiAvgData(com.calverex.smart.health.bean.oxi.OxiAvgData).\n"
                  + " Expected:\n" + _infoOxiAvgData + "\n"
                  + " Found:\n" + _existingOxiAvgData);
        }
        final HashMap<String, TableInfo.Column> _columnsOxiData = new HashMap<String, TableInfo.Column>(13);
        _columnsOxiData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("devId", new TableInfo.Column("devId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("spo2", new TableInfo.Column("spo2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("pr", new TableInfo.Column("pr", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("pi", new TableInfo.Column("pi", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("rr", new TableInfo.Column("rr", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("plethysmogram", new TableInfo.Column("plethysmogram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("measureTime", new TableInfo.Column("measureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxiData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxiData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxiData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxiData = new TableInfo("OxiData", _columnsOxiData, _foreignKeysOxiData, _indicesOxiData);
        final TableInfo _existingOxiData = TableInfo.read(_db, "OxiData");
        if (! _infoOxiData.equals(_existingOxiData)) {
          return new RoomOpenHelper.ValidationResult(false, "OxiData(com.calverex.smart.health.bean.oxi.OxiData).\n"
                  + " Expected:\n" + _infoOxiData + "\n"
                  + " Found:\n" + _existingOxiData);
        }
        final HashMap<String, TableInfo.Column> _columnsRopeHonorData = new HashMap<String, TableInfo.Column>(8);
        _columnsRopeHonorData.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("challenge_level", new TableInfo.Column("challenge_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("challenge_size", new TableInfo.Column("challenge_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("gmt_modified", new TableInfo.Column("gmt_modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("gmt_create", new TableInfo.Column("gmt_create", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRopeHonorData.put("ext_info", new TableInfo.Column("ext_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRopeHonorData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRopeHonorData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRopeHonorData = new TableInfo("RopeHonorData", _columnsRopeHonorData, _foreignKeysRopeHonorData, _indicesRopeHonorData);
        final TableInfo _existingRopeHonorData = TableInfo.read(_db, "RopeHonorData");
        if (! _infoRopeHonorData.equals(_existingRopeHonorData)) {
          return new RoomOpenHelper.ValidationResult(false, "RopeHonorData(com.calverex.smart.health.bean.rope.RopeHonorData).\n"
                  + " Expected:\n" + _infoRopeHonorData + "\n"
                  + " Found:\n" + _existingRopeHonorData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c404edabaaaeaa5e8bfeccdd9e097f47", "24893e49a08be924fd6c82e078384b67");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnitData","UserInfo","ScaleTrendData","ScaleDayData","BpgData","BpgAvgData","CommonHourData","CommonDayData","CommonData","SleepData","SportData","OxiAvgData","OxiData","RopeHonorData");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UnitData`");
      _db.execSQL("DELETE FROM `UserInfo`");
      _db.execSQL("DELETE FROM `ScaleTrendData`");
      _db.execSQL("DELETE FROM `ScaleDayData`");
      _db.execSQL("DELETE FROM `BpgData`");
      _db.execSQL("DELETE FROM `BpgAvgData`");
      _db.execSQL("DELETE FROM `CommonHourData`");
      _db.execSQL("DELETE FROM `CommonDayData`");
      _db.execSQL("DELETE FROM `CommonData`");
      _db.execSQL("DELETE FROM `SleepData`");
      _db.execSQL("DELETE FROM `SportData`");
      _db.execSQL("DELETE FROM `OxiAvgData`");
      _db.execSQL("DELETE FROM `OxiData`");
      _db.execSQL("DELETE FROM `RopeHonorData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UnitDao.class, UnitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScaleTrendDao.class, ScaleTrendDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScaleDayDao.class, ScaleDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BpgDao.class, BpgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BpgAvgDao.class, BpgAvgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonDao.class, CommonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonHourDao.class, CommonHourDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommonDayDao.class, CommonDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDao.class, SleepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportDao.class, SportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OxiDao.class, OxiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OxiAvgDao.class, OxiAvgDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RopeHonorDao.class, RopeHonorDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public UnitDao getUnitDao() {
    if (_unitDao != null) {
      return _unitDao;
    } else {
      synchronized(this) {
        if(_unitDao == null) {
          _unitDao = new UnitDao_Impl(this);
        }
        return _unitDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ScaleTrendDao getScaleTrendDao() {
    if (_scaleTrendDao != null) {
      return _scaleTrendDao;
    } else {
      synchronized(this) {
        if(_scaleTrendDao == null) {
          _scaleTrendDao = new ScaleTrendDao_Impl(this);
        }
        return _scaleTrendDao;
      }
    }
  }

  @Override
  public ScaleDayDao getScaleDayDao() {
    if (_scaleDayDao != null) {
      return _scaleDayDao;
    } else {
      synchronized(this) {
        if(_scaleDayDao == null) {
          _scaleDayDao = new ScaleDayDao_Impl(this);
        }
        return _scaleDayDao;
      }
    }
  }

  @Override
  public BpgDao getBpgDao() {
    if (_bpgDao != null) {
      return _bpgDao;
    } else {
      synchronized(this) {
        if(_bpgDao == null) {
          _bpgDao = new BpgDao_Impl(this);
        }
        return _bpgDao;
      }
    }
  }

  @Override
  public BpgAvgDao getBpgAvgDao() {
    if (_bpgAvgDao != null) {
      return _bpgAvgDao;
    } else {
      synchronized(this) {
        if(_bpgAvgDao == null) {
          _bpgAvgDao = new BpgAvgDao_Impl(this);
        }
        return _bpgAvgDao;
      }
    }
  }

  @Override
  public CommonDao getCommonDao() {
    if (_commonDao != null) {
      return _commonDao;
    } else {
      synchronized(this) {
        if(_commonDao == null) {
          _commonDao = new CommonDao_Impl(this);
        }
        return _commonDao;
      }
    }
  }

  @Override
  public CommonHourDao getCommonHourDao() {
    if (_commonHourDao != null) {
      return _commonHourDao;
    } else {
      synchronized(this) {
        if(_commonHourDao == null) {
          _commonHourDao = new CommonHourDao_Impl(this);
        }
        return _commonHourDao;
      }
    }
  }

  @Override
  public CommonDayDao getCommonDayDao() {
    if (_commonDayDao != null) {
      return _commonDayDao;
    } else {
      synchronized(this) {
        if(_commonDayDao == null) {
          _commonDayDao = new CommonDayDao_Impl(this);
        }
        return _commonDayDao;
      }
    }
  }

  @Override
  public SleepDao getSleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  @Override
  public SportDao getSportDao() {
    if (_sportDao != null) {
      return _sportDao;
    } else {
      synchronized(this) {
        if(_sportDao == null) {
          _sportDao = new SportDao_Impl(this);
        }
        return _sportDao;
      }
    }
  }

  @Override
  public OxiDao getOxiDao() {
    if (_oxiDao != null) {
      return _oxiDao;
    } else {
      synchronized(this) {
        if(_oxiDao == null) {
          _oxiDao = new OxiDao_Impl(this);
        }
        return _oxiDao;
      }
    }
  }

  @Override
  public OxiAvgDao getOxiAvgDao() {
    if (_oxiAvgDao != null) {
      return _oxiAvgDao;
    } else {
      synchronized(this) {
        if(_oxiAvgDao == null) {
          _oxiAvgDao = new OxiAvgDao_Impl(this);
        }
        return _oxiAvgDao;
      }
    }
  }

  @Override
  public RopeHonorDao getRopeHonorDao() {
    if (_ropeHonorDao != null) {
      return _ropeHonorDao;
    } else {
      synchronized(this) {
        if(_ropeHonorDao == null) {
          _ropeHonorDao = new RopeHonorDao_Impl(this);
        }
        return _ropeHonorDao;
      }
    }
  }
}
