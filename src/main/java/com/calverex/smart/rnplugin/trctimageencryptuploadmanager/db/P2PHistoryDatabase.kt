/*
 * Declares the Room database over P2PHistoryInfo at schema version 1, and historyInfoDao caches
 * the DAO from createDao on first use.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * @Description: p2p history database.
 **/
@Database(entities = [P2PHistoryInfo::class], version = 1)
abstract class P2PHistoryDatabase : RoomDatabase() {
    abstract fun createDao(): HistoryInfoDao

    val historyInfoDao by lazy {
        createDao()
    }
}
