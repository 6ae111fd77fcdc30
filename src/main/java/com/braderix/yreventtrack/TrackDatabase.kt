/*
 * Room database, version 1, holding only the TrackParam table and exposing its DAO.
 */
package com.braderix.yreventtrack

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TrackParam::class], version = 1)
abstract class TrackDatabase : RoomDatabase(){
    abstract fun getTrackDao(): TrackDao
}
