package com.braderix.webrtc.controller

/**
 * Callback of [WebRtcController.refreshVideoCall] that reports `true, false`.
 */
internal class RefreshVideoCallFallbackCallback(
    private val callback: ((Boolean, Boolean) -> Unit)
) : (() -> Unit) {

    override fun invoke() {
        // The result is always true; the false second flag separates this path from
        // RefreshVideoCallCallback.
        callback(true, false)
    }
}
