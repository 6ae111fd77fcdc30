package com.braderix.webrtc.controller

import com.mivizo.base.utils.mainThread

/**
 * Callback of [WebRtcController.refreshVideoCall] that passes the result on, with `true` as second flag,
 * on the main thread.
 */
internal class RefreshVideoCallCallback(
    private val callback: ((Boolean, Boolean) -> Unit)
) : ((Boolean) -> Unit) {

    override fun invoke(result: Boolean) {
        // The callback is posted to the main thread even when invoked from a background thread.
        mainThread {
            callback(result, true)
        }
    }
}
