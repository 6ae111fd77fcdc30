/*
 * Mutable holder for one event record; every field has a default, so it can be built with no
 * arguments.
 */
package com.braderix.xplayer.bean

data class EventAllMsgModel(
    var deviceId : String = "",
    var deviceTime: Long = 0L,
    var dayStartTime: Long = 0L,
    var aiTypes: MutableList<Int>? = null,
    var type: Int = 0,
    var thumbnailKey: String = "",
)
