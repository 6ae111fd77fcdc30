/*
 * Mutable record of one playback session: start, first-frame and stop times, loading stalls,
 * per-call translation maps and call ids, changed in place by the play-event actions.
 */
package com.braderix.webrtc.controller

data class PlayEvent(
    var id: Int=0,
    var startVideoTime: Long = 0,
    var firstFrameTime: Long = 0,
    var stopVideoTime: Long = 0,
    var loadingCount: Int = 0,
    var loadingStartTime: Long = 0,
    var loadingTimeList: MutableList<Map<String, Long>>? = mutableListOf(),
    var translation: MutableMap<String, MutableMap<String, Any>> = mutableMapOf(),
    var callIds: MutableList<String>? = mutableListOf()
)
