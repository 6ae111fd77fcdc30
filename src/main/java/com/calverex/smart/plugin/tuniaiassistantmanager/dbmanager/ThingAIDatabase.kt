/*
 * Declares the Room database that holds ThingAIHistory at schema version 3, and hands out one
 * shared instance. The file name embeds Utils.getUserIdMD5(), so each user hash gets its own file.
 * Migrations bring files at version 1 or 2 forward to version 3.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistoryDao
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils

@Database(entities = [ThingAIHistory::class], version = 3, exportSchema = false)
abstract class ThingAIDatabase: RoomDatabase() {

    companion object {

        @Volatile
        private var instance: ThingAIDatabase? = null

        fun getDatabase(context: Context): ThingAIDatabase {
            // The volatile field is checked without the lock and checked again with ?: inside it.
            // This way, concurrent first calls build only one database.
            if (instance == null) {
                synchronized(this) {
                    val userIdMD5 = Utils.getUserIdMD5()
                    instance = instance ?: Room.databaseBuilder(
                        context,
                        ThingAIDatabase::class.java,
                        "ai_database_chat_$userIdMD5"
                    )
                        .addMigrations(DataBaseMigration.db_migration)
                        .addMigrations(DataBaseMigration.db_options_migration)
                        .build()
                    return instance!!
                }
            }
            return instance!!
        }
    }

    abstract fun textDao(): ThingAIHistoryDao
}
