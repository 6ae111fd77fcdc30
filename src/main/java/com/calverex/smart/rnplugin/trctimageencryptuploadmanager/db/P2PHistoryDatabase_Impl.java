/*
 * Creates, opens and checks the SQLite file behind the P2P history, and hands out its one DAO.
 * createOpenHelper wraps a RoomOpenHelper whose delegate builds the table, records a schema hash
 * in room_master_table and passes create, open and destructive-migration events to the registered
 * callbacks. The delegate also compares the table on disk with the expected layout.
 * createInvalidationTracker tells Room which table to watch, clearAllTables empties it, and
 * createDao builds the DAO lazily, once per database object.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db;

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

/** The P2P upload history database (version 1: one table, p2p_history_info), in Room 2.4's generated form. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class P2PHistoryDatabase_Impl extends P2PHistoryDatabase {
  // volatile, so a DAO published by one thread is seen fully built by another in createDao's
  // unlocked check.
  private volatile HistoryInfoDao _historyInfoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. On open, RoomOpenHelper compares the hash stored in
    // room_master_table with the strings passed after this delegate, so the value written in
    // createAllTables must stay equal to the first of them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability follows the entity: id and the primitive fields are NOT NULL, and the other
        // strings may be NULL. onValidateSchema expects exactly this layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `p2p_history_info` (`id` TEXT NOT NULL, `uId` TEXT, `deviceId` TEXT, `type` TEXT, `thumbPath` TEXT, `path` TEXT, `title` TEXT, `errorCode` TEXT, `timestamp` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // One row with id 42 holds the hash, and OR REPLACE keeps it to that single row if this
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f9b2d6e8a1c4e7f0b5d9a2c6e8f1a3b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this on a destructive migration: the table is dropped before each callback
        // hears of it.
        _db.execSQL("DROP TABLE IF EXISTS `p2p_history_info`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run after createAllTables, so they see the new table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before callbacks run, so both can use the
        // open database.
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
        // Removes the triggers Room keeps for FTS tables before a migration; this schema defines
        // no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // There are 13 entries, one per column. The third argument is the NOT NULL flag, and the
        // fourth is the position in the primary key: 1 for id, 0 for the rest.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(13);
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("uId", new TableInfo.Column("uId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("p2p_history_info", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "p2p_history_info");
        // Any difference in a column's name, type, NOT NULL flag or key position, or a missing
        // table, fails the check. The message lists the expected and found layouts, and
        // RoomOpenHelper then refuses to open the database.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "p2p_history_info(com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f9b2d6e8a1c4e7f0b5d9a2c6e8f1a3b", "8e2a4c6f1b3d5e7a9c0b2d4f6a8e1c3d");
    // The file name comes from the builder's configuration, and the open helper factory there
    // decides how SQLite is reached.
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
    // Only p2p_history_info is tracked, with no shadow or view tables, so observers hear only of
    // writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "p2p_history_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since this blocks on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `p2p_history_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: the checkpoint writes the WAL back into the main file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite cannot vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryInfoDao createDao() {
    // Double-checked locking: the first test skips the lock once the DAO exists, and the second
    // stops two threads that both saw null from making two DAOs.
    if (_historyInfoDao != null) {
      return _historyInfoDao;
    } else {
      synchronized(this) {
        if(_historyInfoDao == null) {
          _historyInfoDao = new HistoryInfoDao_Impl(this);
        }
        return _historyInfoDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations, so no specs are required either.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's entry lists no converters.
    _typeConvertersMap.put(HistoryInfoDao.class, HistoryInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
