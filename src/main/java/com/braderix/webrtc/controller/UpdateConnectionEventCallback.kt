/*
 * Records the end of a connection attempt once: only while the event's connected time is 0 does it
 * log and store the connected time and result code.
 */
package com.braderix.webrtc.controller

import com.mivizo.logger.xlog.XLogHelper

internal class UpdateConnectionEventCallback(
    private val connectedTime: Long,
    private val connectRet: Int,
    private val deviceId: String,
) : (ConnectionEvent) -> Unit {

    override fun invoke(connectionEvent: ConnectionEvent) {
        // Later calls are ignored until a reset sets the time back to 0.
        if (connectionEvent.connectedTime == 0L) {
            XLogHelper.e(EventTrackController.TAG, "埋点 10010 结束 uuid $deviceId ed_ts $connectedTime")
            connectionEvent.connectedTime = connectedTime
            connectionEvent.connectRet = connectRet
        }
    }
}
