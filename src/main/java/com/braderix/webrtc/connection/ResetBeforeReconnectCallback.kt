/*
 * Adapts a two-flag callback to a one-flag one, forwarding isSendStopVideoCmd and dropping
 * checkContinueSend.
 */
package com.braderix.webrtc.connection

internal class ResetBeforeReconnectCallback(
    private val callback: (Boolean) -> Unit,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isSendStopVideoCmd: Boolean, checkContinueSend: Boolean) {
        callback(isSendStopVideoCmd)
    }
}
