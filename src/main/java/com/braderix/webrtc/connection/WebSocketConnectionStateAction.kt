/*
 * Reacts to a websocket connection change. On connect it refreshes device attributes first. It
 * then logs the state and either dispatches a pending runnable or starts a reconnect. On
 * disconnect it only logs.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.xlog.XLogHelper

internal class WebSocketConnectionStateAction(
    private val isConnected: Boolean,
    private val connection: WebRtcConnection,
) : () -> Unit {
    override fun invoke() {
        if (isConnected) {
            connection.refreshDeviceAttributes()
        }

        XLogHelper.e(
            WebRtcConnection.getLogTag(connection),
            "-->> addWebSocketConnectionCallback connectionState " +
                "${WebRtcConnection.getConnectionState(connection)} " +
                "playerVideoCallInfoExpired ${connection.isVideoCallValid()}",
        )

        // Branch order matters. A connected socket with state "start" and an invalid video call
        // dispatches the pending runnable and never reconnects. Otherwise, when the socket is
        // connected but the connection is not, it reconnects, clears the last reconnect time to 0
        // and connects.
        when {
            isConnected && WebRtcConnection.getConnectionState(connection) == "start" && !connection.isVideoCallValid() -> {
                WebRtcConnection.dispatchPendingRunnable(connection)
            }

            isConnected && !connection.isConnected() -> {
                XLogHelper.e(WebRtcConnection.getLogTag(connection), "-->> addWebSocketConnectionCallback reconnect")
                connection.reconnect("websocket connected") {
                    WebRtcConnection.setLastReconnectTime(connection, 0L)
                    connection.connect("websocket connect")
                }
            }
        }
    }
}
