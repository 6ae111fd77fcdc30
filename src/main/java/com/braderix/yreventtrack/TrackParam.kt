package com.braderix.yreventtrack

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity
data class TrackParam(
    val typ: Int,
    val uuid: String?,
    val ext: String?,
    val ts: Long = System.currentTimeMillis(),
    @PrimaryKey val id: String = UUID.randomUUID().toString()
)
