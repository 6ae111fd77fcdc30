/*
 * Prepares a connection event for a reconnect: logs the scene, device and start time, sets the new
 * start time, zeroes the connected time and clears the uploaded flag.
 */
package com.braderix.webrtc.controller

import com.mivizo.logger.xlog.XLogHelper

internal class ResetConnectionEventOfReconnecting(
    private val startTime: Long,
    private val scene: String,
    private val deviceId: String,
) : (ConnectionEvent) -> Unit {

    override fun invoke(connectionEvent: ConnectionEvent) {
        XLogHelper.e(EventTrackController.TAG, "-->> resetConnectionEventOfReconnecting scene $scene")
        XLogHelper.e(EventTrackController.TAG, "埋点 10010 开始 uuid $deviceId st_ts $startTime")
        connectionEvent.startTime = startTime
        // Zero lets UpdateConnectionEventCallback record the next connection end.
        connectionEvent.connectedTime = 0
        connectionEvent.uploaded = false
    }
}
