/*
 * Handles a created SDP offer: it applies the held session description as the local offer on the
 * peer connection. If the session is still valid, it then builds a signalling payload and sends it
 * through the message handler. The payload carries the ICE server list, the SDP text returned by
 * setLocalSdpOffer, and the call options given to the constructor. The string passed to invoke is
 * not used.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog
import com.braderix.webrtc.controller.EventTrackController
import org.webrtc.SessionDescription

class SdpOfferCreateSuccessHandler(
    private val connection: WebRtcConnection,
    private val sessionDescription: SessionDescription?,
    private val callAction: Int,
    private val timeStamp: Long,
    private val trickleIce: Boolean,
    private val codecMode: Int,
    private val enableSpeaker: Boolean,
    private val enableMic: Boolean,
    private val quality: Int,
    private val dtlsWaitTime: Int
) : (String) -> Unit {

    override fun invoke(it: String) {
        YRLog.info(connection.TAG, "-->> create offer onCreateSuccess ")
        // The SDP comes from the constructor argument, not from the invoked string, so with a null
        // description nothing is set or sent.
        sessionDescription ?: return
        // The return value of setLocalSdpOffer is the SDP text placed in the payload. If
        // peerConnection is null, sdpStr is null and an empty string is sent instead.
        val sdpStr = connection.connectionDelegate.peerConnection?.setLocalSdpOffer(
            object : ConnectionSdpObserver(
                "setLocalDescription", connection.deviceId, connection.callId
            ) {
                // Each observer callback runs through runWithChecking with the call id read at
                // that moment. Create and set failures report a connect failure, while the success
                // callbacks only log.
                override fun onCreateFailure(error: String?) {
                    runWithChecking(connection.callId) {
                        YRLog.e(
                            connection.TAG,
                            "-->> create offer onCreateFailure setLocalDescription"
                        )
                        connection.reportConnectFailure(true, "local createFailure")
                    }
                }

                override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                    runWithChecking(connection.callId) {
                        YRLog.e(
                            connection.TAG,
                            "-->> create offer onCreateSuccess setLocalDescription"
                        )
                    }
                }

                override fun onSetFailure(error: String?) {
                    runWithChecking(connection.callId) {
                        YRLog.e(
                            connection.TAG,
                            "-->> create offer onSetFailure setLocalDescription"
                        )
                        connection.reportConnectFailure(true, "local setFailure")
                    }
                }

                override fun onSetSuccess() {
                    runWithChecking(connection.callId) {
                        YRLog.e(
                            connection.TAG,
                            "-->> create offer onSetSuccess setLocalDescription"
                        )
                    }
                }
            },
            sessionDescription.description
        )

        // This check comes after the local offer is applied, so with an invalid session the local
        // description is still set but nothing is sent.
        if (!connection.isSessionValid()) return
        val sendData = mutableMapOf<String, Any>(
            "SessionId" to connection.sessionId
        )
        val urlArray = mutableListOf<String>()
        val usernameArray = mutableListOf<String>()
        val passwordArray = mutableListOf<String>()
        // Entries whose formatted URL is empty are dropped, which keeps the three arrays
        // index-aligned: element i of each belongs to the same server. For example, with two
        // servers where one formats to empty, each array holds one element. formatIceUrl runs
        // twice for each kept entry.
        connection.connectionModel?.videoCallModel?.device_ices
            ?.filter { item ->
                connection.connectionDelegate.formatIceUrl(item.iceurl ?: "").isNotEmpty()
            }
            ?.forEach { model ->
                urlArray.add(
                    connection.connectionDelegate.formatIceUrl(model.iceurl ?: "")
                )
                // A missing username or password becomes an empty string rather than dropping the
                // entry, so alignment with urlArray holds.
                usernameArray.add(model.username ?: "")
                passwordArray.add(model.password ?: "")
            }

        sendData["IceUrl"] = urlArray
        sendData["IceUsername"] = usernameArray
        sendData["IcePassword"] = passwordArray
        sendData["WebrtcSdp"] = sdpStr ?: ""
        sendData["Action"] = callAction
        sendData["Timestamp"] = timeStamp
        sendData["TrickleICE"] = trickleIce
        sendData["CodecMode"] = codecMode
        sendData["EnableSpeaker"] = enableSpeaker
        sendData["EnableMic"] = enableMic
        sendData["Quality"] = quality
        sendData["DtlsWaitTime"] = dtlsWaitTime
        sendData["call_id"] = connection.callId
        // The result callback only records a send_sdp_offer tracking event with the action and
        // success flag. The returned data is ignored, and no failure is reported from here.
        connection.webrtcMsgHandler.sendSdpOffer(sendData) { isSuccessRes, data ->
            EventTrackController.trackCallEvent(
                connection.deviceId, connection.callId, "send_sdp_offer",
                mapOf("callAction" to callAction, "isSuccess" to isSuccessRes)
            )
        }
    }
}
