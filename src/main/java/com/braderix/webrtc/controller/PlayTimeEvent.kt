/*
 * Mutable record pairing an event id with start and end timestamps.
 */
package com.braderix.webrtc.controller

data class PlayTimeEvent(
    var eventId: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0
)
