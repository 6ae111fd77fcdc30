/*
 * Handles the result of connectWebRtc for one device: after logging and marking the connect step
 * as connected, it reports false for an invalid session, or else picks a route by the updated flag
 * and the call action. Each route looks up the device's connection in WebRtcConnectionManager
 * again, starts tracking events where needed, and either starts the session, playback or live view
 * directly or first runs connectAndRun and does so in its completion. The outer callback gets true
 * once the chosen route finishes. Where the call that owns the completion is skipped on a null
 * connection, the callback is never invoked.
 */
package com.braderix.webrtc.controller

import com.braderix.webrtc.connection.WebRtcConnectionManager

/**
 * Callback of [WebRtcController.connectWebRtc], given whether the session is valid and whether it was updated.
 */
internal class ConnectWebRtcCallback(
    private val deviceId: String,
    private val webRtcCallAction: Int,
    private val callback: (Boolean) -> Unit,
    private val modelId: String,
    private val timeStamp: Long
) : (Boolean, Boolean) -> Unit {

    override fun invoke(isValid: Boolean, isUpdated: Boolean) {
        val controller = WebRtcController.instance
        controller.logForDevice(
            deviceId,
            "connectWebRtc callAction $webRtcCallAction isValid $isValid isUpdated $isUpdated"
        )
        // The step is set before the validity check, so it is marked connected even when the
        // session is invalid and false is returned.
        controller.setConnectStep(deviceId, WebRtcController.stepConnected)
        if (!isValid) {
            callback(false)
            return
        }
        if (isUpdated) {
            controller.logForDevice(
                deviceId,
                "connectWebRtc callAction $webRtcCallAction isUpdated $isUpdated"
            )
            // Session was updated — start it with the current action
            EventTrackController.startConnectionEvent(
                deviceId,
                System.currentTimeMillis(),
                modelId
            )
            // Only action 0 also starts a play event here; actions 1 and 2 start just the
            // connection event before startSession.
            if (webRtcCallAction == 0) {
                EventTrackController.startPlayEvent(
                    deviceId,
                    System.currentTimeMillis()
                )
            }
            // callback(true) below runs even if getConnection returns null and no session is
            // started.
            WebRtcConnectionManager.getConnection(deviceId)?.startSession(
                webRtcCallAction, timeStamp,
                from = "connectWebRtc update"
            )
            callback(true)
        } else {
            controller.logForDevice(
                deviceId,
                "connectWebRtc callAction $webRtcCallAction playerIsPrepared " +
                        "${WebRtcConnectionManager.getConnection(deviceId)?.checkTimeoutAndIsActive()}"
            )
            // Example: with isValid true, isUpdated false and action 2, an active connection
            // reports true at once; a missing or timed-out one is connected first and then gets a
            // session with action 2.
            if (webRtcCallAction == 2) {
                // Prepare action
                val activeConn = WebRtcConnectionManager.getConnection(deviceId)
                // An active connection is reused as it is: no connection event and no new session
                // are started for it.
                if (activeConn != null && activeConn.checkTimeoutAndIsActive()) {
                    controller.logForDevice(
                        deviceId,
                        "connectWebRtc callAction $webRtcCallAction prepare"
                    )
                    callback(true)
                } else {
                    controller.logForDevice(
                        deviceId,
                        "connectWebRtc callAction $webRtcCallAction prepare start"
                    )
                    // If the connection is null, connectAndRun is skipped and callback is never
                    // called; inside the block the connection is fetched again rather than reusing
                    // activeConn.
                    WebRtcConnectionManager.getConnection(deviceId)?.connectAndRun(
                        "connectWebRtc prepare"
                    ) {
                        EventTrackController.startConnectionEvent(
                            deviceId,
                            System.currentTimeMillis(),
                            modelId
                        )
                        WebRtcConnectionManager.getConnection(deviceId)
                            ?.startSession(
                                2, timeStamp,
                                from = "connectWebRtc prepare"
                            )
                        callback(true)
                    }
                }
            } else {
                // Play actions
                val activeConn = WebRtcConnectionManager.getConnection(deviceId)
                // Every action other than 2 lands here, so any value besides 1, not just 0, takes
                // the live path.
                if (activeConn != null && activeConn.checkTimeoutAndIsActive()) {
                    // Player already prepared — start playback directly
                    controller.logForDevice(
                        deviceId,
                        "connectWebRtc callAction $webRtcCallAction play"
                    )
                    if (webRtcCallAction == 1) {
                        // callback(true) runs only from startPlayback's completion, so a null
                        // connection means the caller is never answered.
                        WebRtcConnectionManager.getConnection(deviceId)?.startPlayback(
                            timeStamp
                        ) { callback(true) }
                    } else {
                        // Live
                        EventTrackController.startPlayEvent(
                            deviceId,
                            System.currentTimeMillis()
                        )
                        WebRtcConnectionManager.getConnection(deviceId)?.startLive {
                            callback(true)
                        }
                    }
                } else {
                    // Player not prepared — connect then play
                    controller.logForDevice(
                        deviceId,
                        "connectWebRtc callAction $webRtcCallAction connect and play"
                    )
                    // In the completion, action 1 starts a session without tracking events, while
                    // every other action starts both events and a session with action 0, whatever
                    // its own value.
                    WebRtcConnectionManager.getConnection(deviceId)?.connectAndRun(
                        "connectWebRtc connect and play"
                    ) {
                        if (webRtcCallAction == 1) {
                            WebRtcConnectionManager.getConnection(deviceId)
                                ?.startSession(
                                    1, timeStamp,
                                    from = "connectWebRtc play"
                                )
                        } else {
                            EventTrackController.startConnectionEvent(
                                deviceId,
                                System.currentTimeMillis(),
                                modelId
                            )
                            EventTrackController.startPlayEvent(
                                deviceId,
                                System.currentTimeMillis()
                            )
                            WebRtcConnectionManager.getConnection(deviceId)
                                ?.startSession(
                                    0, timeStamp,
                                    from = "connectWebRtc play"
                                )
                        }
                        callback(true)
                    }
                }
            }
        }
    }
}
