/*
 * Fills an empty version and model on the shared connection event, writes the event's values into
 * the data map under fw_v and fw_m, then posts event type 10010 and ignores the result.
 */
package com.braderix.webrtc.controller

internal class PostConnectionEventVersionModel(
    private val connectionEvent: ConnectionEvent,
    private val connectionEventData: MutableMap<String, Any>,
    private val deviceId: String,
) : (String, String) -> Unit {

    override fun invoke(version: String, model: String) {
        if (connectionEvent.deviceVer.isEmpty()) {
            connectionEvent.deviceVer = version
        }
        if (connectionEvent.model.isEmpty()) {
            connectionEvent.model = model
        }
        // Read back from the event, so an earlier stored value is sent instead of the argument.
        connectionEventData["fw_v"] = connectionEvent.deviceVer
        connectionEventData["fw_m"] = connectionEvent.model
        EventTrackController.postPlayerEventTrack(
            10010,
            deviceId,
            connectionEventData,
            "postConnectionEvent",
            PostConnectionEventNoOp
        )
    }
}
