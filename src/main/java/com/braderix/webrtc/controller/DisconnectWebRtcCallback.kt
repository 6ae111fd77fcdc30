/*
 * Tears down a device's WebRTC connection once disconnecting finishes: the connection is removed
 * from WebRtcConnectionManager, the log records whether it is now gone, and the caller is told
 * true whatever the incoming result.
 */
package com.braderix.webrtc.controller

import com.braderix.webrtc.connection.WebRtcConnectionManager

/**
 * Callback of [WebRtcController.disconnectWebRtc] that removes the device's connection and reports success.
 */
internal class DisconnectWebRtcCallback(
    private val deviceId: String,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        WebRtcConnectionManager.removeConnection(deviceId)
        WebRtcController.instance.logForDevice(
            deviceId,
            "disconnectWebRtc destroy isSuccess ${!WebRtcConnectionManager.hasConnection(deviceId)}"
        )
        callback(true)
    }
}
