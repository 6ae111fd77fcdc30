package com.braderix.webrtc.controller

/**
 * Callback of [WebRtcController.disconnectWebRtc] that always reports success.
 */
internal class DisconnectDoneCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

    /**
     * Disconnect is treated as done whatever the outcome.
     */
    override fun invoke(isSuccess: Boolean) {
        callback(true)
    }
}
