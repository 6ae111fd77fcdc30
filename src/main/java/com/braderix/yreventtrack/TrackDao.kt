/*
 * Room data-access interface for the TrackParam table: inserts one or more rows, deletes given
 * rows, reads every row.
 */
package com.braderix.yreventtrack

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TrackDao {
    @Insert
    fun insert(vararg trackParams: TrackParam)

    @Delete
    fun delete(list: List<TrackParam>)

    @Query("SELECT * FROM TrackParam")
    fun getAll(): List<TrackParam>
}
