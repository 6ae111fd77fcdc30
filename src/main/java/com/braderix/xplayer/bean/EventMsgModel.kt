/*
 * Mutable holder for one event; fields default to empty or zero, and aiTypes stays null until set.
 */
package com.braderix.xplayer.bean

data class EventMsgModel(
    var deviceId : String = "",
    var deviceTime: Long = 0L,
    var thumbnailUrl: String = "",
    var thumbnailKey: String = "",
    var aiInfo: String = "",
    var aiTypes: MutableList<Int>? = null,
    var type: Int = 0,
)
