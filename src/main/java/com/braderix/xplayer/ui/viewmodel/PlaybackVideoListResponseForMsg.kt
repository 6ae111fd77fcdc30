/*
 * Mutable playback list result that mirrors PlaybackVideoListResponse, drops formMsgClick and adds
 * dayStartTime and hasRequestData.
 */
package com.braderix.xplayer.ui.viewmodel

/**
 * Every field has a default, so hasRequestData starts false and dayStartTime starts at zero.
 */
data class PlaybackVideoListResponseForMsg(
    var state: Int = 0,
    var seekTime: Long = 0,
    var videoList: List<*>? = null,
    var fileType: String = "mov",
    var filePrefix: String = "",
    var storageLength: Int = 7,
    var deviceId: String = "",
    var userId: String = "",
    var bindType: Int = 0,
    var rspType: Int = 0,
    var videoIsFound: Boolean = false,
    var dayStartTime:Long = 0,
    var hasRequestData:Boolean = false
)
