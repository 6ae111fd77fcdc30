/*
 * Turns an ICE candidate send result into a send_ice_candidate call event for this connection's
 * device and call ids, carrying just the isSuccess flag in its payload.
 */
package com.braderix.webrtc.connection

import com.braderix.webrtc.controller.EventTrackController

internal class IceCandidateSendReporterB(
    private val connection: WebRtcConnection,
) : (Boolean, Map<String, Any>) -> Unit {
    override fun invoke(isSuccess: Boolean, data: Map<String, Any>) {
        EventTrackController.trackCallEvent(
            WebRtcConnection.getDeviceId(connection),
            WebRtcConnection.getCallId(connection),
            "send_ice_candidate",
            mapOf("isSuccess" to isSuccess),
        )
    }
}
