/*
 * Action applied to a connection event that assigns it a call id.
 */
package com.braderix.webrtc.controller

class UpdateConnectionEventOfCallIdAction(
    private val callId: String,
    private val deviceId: String
) : (ConnectionEvent) -> Unit {
    override fun invoke(connectionEvent: ConnectionEvent) {
        // Only a never-connected or already-uploaded event takes the new call id, which is then
        // also added to the device's play event.
        if (connectionEvent.connectedTime == 0L || connectionEvent.uploaded) {
            connectionEvent.callId = callId
            EventTrackController.updatePlayEventCallId(deviceId, callId)
        }
    }
}
