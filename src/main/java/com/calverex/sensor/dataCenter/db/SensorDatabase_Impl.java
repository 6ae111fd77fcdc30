/*
 * Implements the Room database behind the sensor store. It declares three tables: readings keyed
 * by timestamp, day summaries keyed by timestamp, and start/end records keyed by both columns.
 * createOpenHelper builds the SQLite helper, which creates these tables at schema version 1,
 * checks them against the expected layout on open, and forwards lifecycle events to registered
 * callbacks. createInvalidationTracker lists the same three tables so observers are told about
 * writes. The DAO is created lazily and shared, and clearAllTables empties every table in one
 * transaction before reclaiming disk space.
 */
package com.calverex.sensor.dataCenter.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calverex.sensor.dataCenter.db.dao.SensorDataDao;
import com.calverex.sensor.dataCenter.db.dao.SensorDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorDatabase_Impl extends SensorDatabase {
  // Marked volatile so that the double-checked creation in sensorDataDao publishes a fully built
  // DAO to other threads.
  private volatile SensorDataDao _sensorDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The first hash passed after the delegate
    // is the same one written into room_master_table, and Room reads it back on open to detect a
    // schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `from` is backquoted because FROM is an SQL keyword. The timestamp primary key allows
        // only one row per timestamp.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SENSOR_DATA` (`timestamp` INTEGER NOT NULL, `value` REAL NOT NULL, `from` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SENSOR_DAY_DATA` (`timestamp` INTEGER NOT NULL, `min_value` REAL NOT NULL, `min_timestamp` INTEGER NOT NULL, `max_value` REAL NOT NULL, `max_timestamp` INTEGER NOT NULL, `total_value` REAL NOT NULL, `total_count` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        // The composite key allows many rows sharing a startTime as long as their endTime values
        // differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sensor_data_record` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`startTime`, `endTime`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row even if createAllTables runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea79cefa6f5d77d91164e469dbb5f305')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SENSOR_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `SENSOR_DAY_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `sensor_data_record`");
        // Registered callbacks are told that the old data was dropped. The list may be null when
        // no callbacks were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the tracker initialised before any user callback runs,
        // so that a callback which queries or observes gets a working database.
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
        // Runs before any migration step, ahead of the schema changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSENSORDATA = new HashMap<String, TableInfo.Column>(3);
        // The fourth Column argument is the 1-based position in the primary key, with 0 meaning
        // the column is not part of the key. Here only timestamp is a key column.
        _columnsSENSORDATA.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDATA.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDATA.put("from", new TableInfo.Column("from", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSENSORDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSENSORDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSENSORDATA = new TableInfo("SENSOR_DATA", _columnsSENSORDATA, _foreignKeysSENSORDATA, _indicesSENSORDATA);
        // TableInfo.read reads the live schema. A difference in columns, types, nullability, key
        // columns, foreign keys or indices fails validation.
        final TableInfo _existingSENSORDATA = TableInfo.read(_db, "SENSOR_DATA");
        // Validation stops at the first table that does not match and reports both the expected
        // and the found layout.
        if (! _infoSENSORDATA.equals(_existingSENSORDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "SENSOR_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDataEntity).\n"
                  + " Expected:\n" + _infoSENSORDATA + "\n"
                  + " Found:\n" + _existingSENSORDATA);
        }
        final HashMap<String, TableInfo.Column> _columnsSENSORDAYDATA = new HashMap<String, TableInfo.Column>(7);
        _columnsSENSORDAYDATA.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDAYDATA.put("min_value", new TableInfo.Column("min_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDAYDATA.put("min_timestamp", new TableInfo.Column("min_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDAYDATA.put("max_value", new TableInfo.Column("max_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDAYDATA.put("max_timestamp", new TableInfo.Column("max_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDAYDATA.put("total_value", new TableInfo.Column("total_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSENSORDAYDATA.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSENSORDAYDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSENSORDAYDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSENSORDAYDATA = new TableInfo("SENSOR_DAY_DATA", _columnsSENSORDAYDATA, _foreignKeysSENSORDAYDATA, _indicesSENSORDAYDATA);
        final TableInfo _existingSENSORDAYDATA = TableInfo.read(_db, "SENSOR_DAY_DATA");
        if (! _infoSENSORDAYDATA.equals(_existingSENSORDAYDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "SENSOR_DAY_DATA(com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity).\n"
                  + " Expected:\n" + _infoSENSORDAYDATA + "\n"
                  + " Found:\n" + _existingSENSORDAYDATA);
        }
        final HashMap<String, TableInfo.Column> _columnsSensorDataRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsSensorDataRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes endTime the second key column, matching PRIMARY KEY(`startTime`,
        // `endTime`) in createAllTables.
        _columnsSensorDataRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorDataRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorDataRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorDataRecord = new TableInfo("sensor_data_record", _columnsSensorDataRecord, _foreignKeysSensorDataRecord, _indicesSensorDataRecord);
        final TableInfo _existingSensorDataRecord = TableInfo.read(_db, "sensor_data_record");
        if (! _infoSensorDataRecord.equals(_existingSensorDataRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "sensor_data_record(com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity).\n"
                  + " Expected:\n" + _infoSensorDataRecord + "\n"
                  + " Found:\n" + _existingSensorDataRecord);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ea79cefa6f5d77d91164e469dbb5f305", "1012efe193659754c6360c4a73bf5ab5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the caller chooses the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables. Changes to the three tables named here are the ones that
    // reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SENSOR_DATA","SENSOR_DAY_DATA","sensor_data_record");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SENSOR_DATA`");
      _db.execSQL("DELETE FROM `SENSOR_DAY_DATA`");
      _db.execSQL("DELETE FROM `sensor_data_record`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is always ended and cleanup still
      // happens.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converters are listed so Room can check at build time that each one was supplied.
    _typeConvertersMap.put(SensorDataDao.class, SensorDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs are declared, which matches a schema still at version 1.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public SensorDataDao sensorDataDao() {
    // The lock-free fast path is used once the DAO exists.
    if (_sensorDataDao != null) {
      return _sensorDataDao;
    } else {
      synchronized(this) {
        // Checks again inside the lock, so two threads racing past the first check still create
        // only one DAO.
        if(_sensorDataDao == null) {
          _sensorDataDao = new SensorDataDao_Impl(this);
        }
        return _sensorDataDao;
      }
    }
  }
}
