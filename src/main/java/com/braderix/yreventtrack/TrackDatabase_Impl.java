/*
 * Opens the Room database that holds the TrackParam table, checks it, and hands out its single
 * TrackDao. createOpenHelper puts a RoomOpenHelper delegate under the platform SQLite open helper.
 * On a new file the delegate creates the tables, on a destructive migration it drops them, on open
 * it records the connection, and it compares the schema it finds with the one it expects.
 * Callbacks added on the database builder (mCallbacks) are told of each create, open and
 * destructive migration after that work is done. clearAllTables empties the table and then
 * compacts the file.
 */
package com.braderix.yreventtrack;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

/**
 * Room's implementation of TrackDatabase (schema version 1, the TrackParam table), as Room's
 * annotation processor writes it; the build has no annotation processing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDatabase_Impl extends TrackDatabase {
  // The field is volatile so that the unlocked first read in getTrackDao sees a fully built DAO
  // that another thread made.
  private volatile TrackDao _trackDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version is 1. The first hash string passed after the delegate must equal the
    // one that createAllTables writes into room_master_table, because RoomOpenHelper compares the
    // two on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns match TrackDao_Impl's bindings. id is the TEXT primary key, so each stored
        // id is unique, while uuid and ext may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrackParam` (`typ` INTEGER NOT NULL, `uuid` TEXT, `ext` TEXT, `ts` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row in the master table, even if this statement runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1f0e3c2d6a4e8f9a7b6c5d4e3f2a10')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TrackParam`");
        // mCallbacks is null when the builder added no callbacks, so each loop is guarded.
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
        // The connection is stored before the invalidation tracker is set up, so later calls on
        // the database use it.
        mDatabase = _db;
        // This sets up the invalidation tracker on this connection, which lets observers learn of
        // writes to TrackParam.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This runs before migrations and removes any FTS sync triggers. This schema has no
        // full-text tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an SQL type, a not-null flag, a position in the primary key (0
        // for none) and a default value. id is the only primary key column, at position 1.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("typ", new TableInfo.Column("typ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("TrackParam", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "TrackParam");
        // For example, if the file's uuid column were NOT NULL, its not-null flag would differ
        // from the false above. The result would then be invalid and would carry both descriptions
        // of the table.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "TrackParam(com.braderix.yreventtrack.TrackParam).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1f0e3c2d6a4e8f9a7b6c5d4e3f2a10", "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
    // The file name comes from the builder's configuration. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables or views, so TrackParam is the only table that is observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrackParam");
  }

  @Override
  public void clearAllTables() {
    // This refuses to run on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TrackParam`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file.
      // The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Only TrackDao is listed, with its empty list of converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs, and getAutoMigrations below returns an empty list to
    // match.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public TrackDao getTrackDao() {
    // This is double-checked locking. The fast path returns without locking once the DAO exists.
    // Inside the lock the check is repeated, so two racing threads still create only one instance.
    if (_trackDao != null) {
      return _trackDao;
    } else {
      synchronized (this) {
        if (_trackDao == null) {
          _trackDao = new TrackDao_Impl(this);
        }
        return _trackDao;
      }
    }
  }
}
