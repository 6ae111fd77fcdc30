/*
 * Fans each new timestamp out to every player callback in the connection's map by calling
 * onTimeStamp on each value.
 */
package com.braderix.webrtc.connection

internal class TimestampChangedCallback(
    private val connection: WebRtcConnection,
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        WebRtcConnection.getPlayerCallbacks(connection).values.forEach { callback ->
            callback.onTimeStamp(timestamp)
        }
    }
}
