/*
 * Plain mutable record of one device's playback session, with its identifying fields and start and
 * end times.
 */
package com.braderix.yrxmultilive.util

data class PlayTimeEvent (
    var deviceId: String = "",
    var model: String = "",
    var version: String = "",
    var eventId: String = "",
    var startTime: Long = 0L,
    var endTime: Long = 0L,
)
