/*
 * Gives Room an open-helper factory. Each create call makes a new ThingSupportOpenHelper with the
 * passphrase bytes and a hook whose preKey and postKey do nothing.
 */
package com.calverex.smart.encrypteddb

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook

class ThingRoomEncryptFactory(private val encrypt: String) : SupportSQLiteOpenHelper.Factory {

    /**
     * Kotlin's toByteArray defaults to UTF-8, and this runs once when the factory is built, not on
     * each create.
     */
    private val passphrase = encrypt.toByteArray()

    private val hook = object : SQLiteDatabaseHook {
        override fun preKey(connection: SQLiteConnection?) {

        }

        override fun postKey(connection: SQLiteConnection?) {

        }

    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
            ThingSupportOpenHelper(configuration, passphrase, hook, true)


}
