/*
 * After a device's WebRTC init ends, connects it with action 2 unless the call action is 1; in
 * that case it only logs, and the stored callback is never called.
 */
package com.braderix.webrtc.controller

import com.braderix.webrtc.connection.WebRtcConnectionInitCallback

/**
 * Init callback of [WebRtcController.initWebRtc]; connects afterwards unless the call action is 1.
 */
internal class InitWebRtcCallback(
    private val webRtcCallAction: Int,
    private val deviceId: String,
    private val params: Map<String, Any>?,
    private val callback: (Boolean) -> Unit
) : WebRtcConnectionInitCallback {

    override fun onWebRtcInitEnd() {
        if (webRtcCallAction == 1) {
            WebRtcController.instance.logForDevice(deviceId, "initWebRtc connect short link")
            return
        }
        WebRtcController.instance.logForDevice(deviceId, "initWebRtc connect")

        // The params are copied so that setting action leaves the caller's map unchanged; a null
        // map gives a map holding only action.
        val actualParams = params?.toMutableMap() ?: mutableMapOf()
        actualParams["action"] = 2

        WebRtcController.instance.connectWebRtc(actualParams) { isSuccess ->
            callback(isSuccess == true)
        }
    }
}
