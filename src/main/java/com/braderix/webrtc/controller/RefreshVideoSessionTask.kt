package com.braderix.webrtc.controller

/**
 * Runnable that refreshes the video session of a device.
 */
internal class RefreshVideoSessionTask(
    private val deviceId: String,
    private val modelId: String
) : Runnable {

    /**
     * The refresh result is dropped, so nothing here reports success or failure.
     */
    override fun run() {
        WebRtcController.instance.refreshVideoSession(
            deviceId, modelId
        ) { /* result ignored */ }
    }
}
