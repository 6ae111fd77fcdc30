/*
 * Implements the Room database that holds the single SensorsData table and hands out its DAO.
 * createOpenHelper tells Room how to create, validate and open the schema at version 1. onOpen
 * sets up the invalidation tracker, which lets the DAO's Flowable queries re-emit after writes.
 * sensorsDataDao lazily creates one SensorsDataDao_Impl bound to this database. clearAllTables
 * empties the table and then compacts the file.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SensorsDataBase_Impl extends SensorsDataBase {
  // volatile so that the double-checked lock in sensorsDataDao publishes a fully built DAO to
  // other threads.
  private volatile SensorsDataDao _sensorsDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper checks the identity hash stored in room_master_table against the hashes
    // passed at the end of this call to decide whether an existing file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timeStamp is the primary key, so the table holds at most one reading per timestamp. The
        // DAO's two insert methods differ exactly in how they handle a clash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SensorsData` (`timeStamp` INTEGER NOT NULL, `value` REAL NOT NULL, `dpId` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity so that the next open can recognise this layout.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22afb3c8812ae36aea8debc30732b94a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached on a destructive migration; registered callbacks are notified only after the
        // table is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `SensorsData`");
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
        // The handle is stored and the invalidation tracker is set up before any user callback
        // runs, so tracked queries see writes from that point on.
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
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout (column types, NOT NULL, and timeStamp at primary-key
        // position 1) and compares it with what the file actually holds. Any difference fails the
        // open, and the message contains both descriptions.
        final HashMap<String, TableInfo.Column> _columnsSensorsData = new HashMap<String, TableInfo.Column>(3);
        _columnsSensorsData.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorsData.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorsData.put("dpId", new TableInfo.Column("dpId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorsData = new TableInfo("SensorsData", _columnsSensorsData, _foreignKeysSensorsData, _indicesSensorsData);
        final TableInfo _existingSensorsData = TableInfo.read(_db, "SensorsData");
        if (! _infoSensorsData.equals(_existingSensorsData)) {
          return new RoomOpenHelper.ValidationResult(false, "SensorsData(com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData).\n"
                  + " Expected:\n" + _infoSensorsData + "\n"
                  + " Found:\n" + _existingSensorsData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "22afb3c8812ae36aea8debc30732b94a", "aee12069f430233df0bb423b58d65ca5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only SensorsData is tracked; there are no shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SensorsData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SensorsData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint and VACUUM shrink the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SensorsDataDao sensorsDataDao() {
    // Fast path without locking. The lock is taken only while the DAO may still be null, and the
    // second null check inside it stops two threads from creating two instances.
    if (_sensorsDataDao != null) {
      return _sensorsDataDao;
    } else {
      synchronized(this) {
        if(_sensorsDataDao == null) {
          _sensorsDataDao = new SensorsDataDao_Impl(this);
        }
        return _sensorsDataDao;
      }
    }
  }

  // No auto-migrations or auto-migration specs are declared, so this method and the next return
  // empty collections.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty converter list, because it needs no type converters.
    _typeConvertersMap.put(SensorsDataDao.class, SensorsDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
