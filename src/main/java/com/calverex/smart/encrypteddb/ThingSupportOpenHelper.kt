package com.calverex.smart.encrypteddb

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SupportHelper

/** The encrypted Room store's open helper: SQLCipher's, keyed with the factory's passphrase and hook. */
class ThingSupportOpenHelper(
    configuration: SupportSQLiteOpenHelper.Configuration,
    passphrase: ByteArray,
    hook: SQLiteDatabaseHook,
    enableWriteAheadLogging: Boolean
) : SupportHelper(configuration, passphrase, hook, enableWriteAheadLogging)
