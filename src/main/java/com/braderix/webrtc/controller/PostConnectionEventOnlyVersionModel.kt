/*
 * Receives a device version and model, stores them on the shared connection event only where its
 * fields are still empty, copies the event's values into the event data map under fw_v and fw_m,
 * logs the scene, and posts a type 10010 player event track whose Boolean result is ignored.
 */
package com.braderix.webrtc.controller

import com.mivizo.logger.xlog.XLogHelper

internal class PostConnectionEventOnlyVersionModel(
    private val connectionEvent: ConnectionEvent,
    private val connectionEventData: MutableMap<String, Any>,
    private val deviceId: String,
    private val scene: String,
) : (String, String) -> Unit {

    override fun invoke(version: String, model: String) {
        XLogHelper.e(EventTrackController.TAG, "-->> postConnectionEventOnly scene $scene version $version model $model")
        // The first value wins: a later call never replaces a non-empty version or model, so the
        // arguments may not be what gets sent.
        if (connectionEvent.deviceVer.isEmpty()) {
            connectionEvent.deviceVer = version
        }
        if (connectionEvent.model.isEmpty()) {
            connectionEvent.model = model
        }
        connectionEventData["fw_v"] = connectionEvent.deviceVer
        connectionEventData["fw_m"] = connectionEvent.model
        EventTrackController.postPlayerEventTrack(
            10010,
            deviceId,
            connectionEventData,
            "postConnectionEventOnly $scene",
            PostConnectionEventOnlyNoOp
        )
    }
}
