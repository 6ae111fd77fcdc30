/*
 * Defines the Room schema steps for thing_ai_history. Version 1 to 2 adds the channel column, and
 * version 2 to 3 adds the options and session columns.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DataBaseMigration {
    companion object {
        val db_migration: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE thing_ai_history ADD COLUMN channel TEXT")
            }
        }

        /**
         * Room chains this step after db_migration when it opens a version 1 file.
         */
        val db_options_migration: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE thing_ai_history ADD COLUMN options TEXT")
                database.execSQL("ALTER TABLE thing_ai_history ADD COLUMN session TEXT")
            }
        }
    }
}
