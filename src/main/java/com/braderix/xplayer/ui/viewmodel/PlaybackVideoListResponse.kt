/*
 * Mutable playback video list result; every field has a default, so an instance can start empty
 * and be filled later.
 */
package com.braderix.xplayer.ui.viewmodel

/**
 * videoList defaults to null and holds untyped elements, so readers must null-check and cast.
 */
data class PlaybackVideoListResponse(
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
    var formMsgClick: Boolean = false
)
