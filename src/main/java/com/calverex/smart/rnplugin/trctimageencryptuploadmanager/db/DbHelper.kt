/*
 * Builds one Room database of P2PHistoryDatabase on first read of db, using the Application stored
 * by saveApplication. saveApplication must run first, because reading the lateinit application
 * earlier throws.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * @Description: 数据库帮助类
 **/
object DbHelper {

    lateinit var application: Application

    object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

    object CreatedCallBack : RoomDatabase.Callback() {
        /**
         * On first creation of the database file, every registered migration is replayed on the
         * new database.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            MIGRATIONS.forEach {
                it.migrate(db)
            }
        }
    }

    private const val DB_NAME = "p2pHistoryInfo.db"
    private val MIGRATIONS = arrayOf(
        Migration1
    )

    /**
     * by lazy builds the database on first access and returns the same instance afterwards.
     */
    val db by lazy {
        val builder = Room.databaseBuilder(
            application.applicationContext,
            P2PHistoryDatabase::class.java,
            DB_NAME
        ).addCallback(CreatedCallBack)
        builder.addMigrations(*MIGRATIONS).build()
    }


    fun saveApplication(application: Application) {
        this.application = application
    }
}
