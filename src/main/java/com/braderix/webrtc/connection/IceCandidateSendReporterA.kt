/*
 * Records the outcome of sending an ICE candidate as a send_ice_candidate call event, keyed by the
 * connection's device and call ids, with only the success flag as payload.
 */
package com.braderix.webrtc.connection

import com.braderix.webrtc.controller.EventTrackController

internal class IceCandidateSendReporterA(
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
