/*
 * Opens the chat history database for Room. createOpenHelper hands Room a delegate at schema
 * version 3 that creates thing_ai_history, checks on each open that the file's table has exactly
 * the expected columns, and forwards create, open and destructive-migration events to every
 * registered callback. The invalidation tracker watches only thing_ai_history, clearAllTables
 * empties that table and compacts the file, and textDao builds the one ThingAIHistoryDao_Impl
 * shared by all callers on first use. No auto-migrations and no type converters are declared.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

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

import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The chat history database (version 3: one table, thing_ai_history), in Room 2.4's generated form. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThingAIDatabase_Impl extends ThingAIDatabase {
  // Volatile so the double-checked creation in textDao publishes a fully built DAO to other
  // threads; null until first use.
  private volatile ThingAIHistoryDao _thingAIHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is what Room compares with the file's stored version to choose between creating,
    // migrating or only validating the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list, the one in onValidateSchema and COLUMNS in ThingAIHistoryDao_Impl must
        // agree; note that updateTime is camelCase while the other columns are snake_case.
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so primary_id only
        // grows, which the DAO's 'primary_id < ?' paging depends on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `thing_ai_history` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `message` TEXT, `request_id` TEXT, `user_id` TEXT, `home_id` INTEGER, `source` INTEGER, `data` TEXT, `create_time` INTEGER, `updateTime` INTEGER, `type` TEXT, `channel` TEXT, `options` TEXT, `session` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper reads back on later opens; it is the same
        // string passed to RoomOpenHelper below, and the two must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1f0a7e5d2b4c3a9e8f7d6c5b4a3921')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the history table; callbacks learn of the destructive migration after the
        // table is gone and before Room recreates it.
        _db.execSQL("DROP TABLE IF EXISTS `thing_ai_history`");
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
        // mDatabase is set first so that the invalidation tracker and the callbacks that follow
        // work on the opened database.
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
        // Clears any FTS sync triggers before a migration; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table: 14 columns, all nullable, primary_id the only primary-key
        // column (position 1), and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(14);
        _columns.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("request_id", new TableInfo.Column("request_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("home_id", new TableInfo.Column("home_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("session", new TableInfo.Column("session", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("thing_ai_history", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "thing_ai_history");
        // Any difference in name, type, nullability or key position makes the open fail, with both
        // the expected and the found table shapes in the message.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "thing_ai_history(com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c1f0a7e5d2b4c3a9e8f7d6c5b4a3921", "b7e4d2c9a1f3e5d7c9b1a3f5e7d9c1b3");
    // Passing configuration.name through means that a null name yields an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "thing_ai_history");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `thing_ai_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL checkpoint happens even if the DELETE failed; VACUUM runs only
      // when no outer transaction is still open, since SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ThingAIHistoryDao textDao() {
    // Fast path without locking once the DAO exists; the synchronized block rechecks so that two
    // first callers never build two DAOs.
    if (_thingAIHistoryDao != null) {
      return _thingAIHistoryDao;
    } else {
      synchronized(this) {
        if(_thingAIHistoryDao == null) {
          _thingAIHistoryDao = new ThingAIHistoryDao_Impl(this);
        }
        return _thingAIHistoryDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Empty, so any schema change needs manual migrations or a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registered with an empty converter list, since the DAO declares none.
    _typeConvertersMap.put(ThingAIHistoryDao.class, ThingAIHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
