/*
 * Stand-in for SQLCipher for Android's SupportHelper (net.zetetic:sqlcipher-android, whose native
 * library cannot load on the JVM). It shadows the served class of the same name, so the library's
 * SupportOpenHelperFactory and the app's helpers built on SupportHelper open their databases through
 * the platform's SQLite (Robolectric's), unencrypted: the passphrase and key hook are kept but not
 * applied. Everything else of the served library stays as served.
 */
package net.zetetic.database.sqlcipher;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportHelper implements SupportSQLiteOpenHelper {
    private final SupportSQLiteOpenHelper delegate;

    public SupportHelper(SupportSQLiteOpenHelper.Configuration configuration, byte[] password, SQLiteDatabaseHook hook,
                         boolean enableWriteAheadLogging) {
        this(configuration, password, hook, enableWriteAheadLogging, 0);
    }

    public SupportHelper(SupportSQLiteOpenHelper.Configuration configuration, byte[] password, SQLiteDatabaseHook hook,
                         boolean enableWriteAheadLogging, int minimumSupportedVersion) {
        delegate = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        delegate.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return delegate.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.getReadableDatabase();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
