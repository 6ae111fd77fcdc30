/*
 * Once the internet is available and the connection state is empty, disconnected or failed, asks
 * again for the device's online status; otherwise does nothing.
 */
package com.braderix.webrtc.connection

import com.mivizo.base.utils.network.NetWorkManager

internal class NetworkChangeReconnectAction(
    private val connection: WebRtcConnection,
) : () -> Unit {
    override fun invoke() {
        if (NetWorkManager.isInternetAvailable() &&
            (connection.isConnectStateEmpty() || connection.isDisconnected() || connection.isFailed())
        ) {
            WebRtcConnection.getDeviceOnline(connection)
        }
    }
}
