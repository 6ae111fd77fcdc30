/*
 * Observes the outcome of applying a remote SDP answer to a connection. Each callback logs the
 * stage it reached. The two failure callbacks also report a connect failure with a short reason,
 * while the two success callbacks only log. Every callback runs its body through runWithChecking,
 * passing the current value of ref.element.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.xlog.XLogHelper
import kotlin.jvm.internal.Ref
import org.webrtc.SessionDescription

/**
 * The base constructor reads ref.element only once, here. Each callback reads it again when it
 * runs, so a value written into ref after construction reaches runWithChecking but not the base
 * class.
 */
class InitWetRtcSdpObserver(
    tag: String,
    private val ref: Ref.ObjectRef<String>,
    private val connection: WebRtcConnection,
) : ConnectionSdpObserver(
    "setRemoteDescription",
    tag,
    ref.element,
) {
    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        runWithChecking(ref.element) {
            XLogHelper.e(
                WebRtcConnection.getLogTag(connection),
                "-->>  initWetRtcMsgHandler sdp answer onCreateSuccess setRemoteDescription",
            )
        }
    }

    override fun onCreateFailure(error: String?) {
        runWithChecking(ref.element) {
            XLogHelper.e(
                WebRtcConnection.getLogTag(connection),
                "-->>  initWetRtcMsgHandler sdp answer onCreateFailure setRemoteDescription",
            )
            WebRtcConnection.reportConnectFailure(connection, true, "remote createFailure")
        }
    }

    override fun onSetSuccess() {
        runWithChecking(ref.element) {
            XLogHelper.e(
                WebRtcConnection.getLogTag(connection),
                "-->>  initWetRtcMsgHandler sdp answer onSetSuccess setRemoteDescription",
            )
        }
    }

    override fun onSetFailure(error: String?) {
        runWithChecking(ref.element) {
            XLogHelper.e(
                WebRtcConnection.getLogTag(connection),
                "-->>  initWetRtcMsgHandler sdp answer onSetFailure setRemoteDescription",
            )
            WebRtcConnection.reportConnectFailure(connection, true, "remote setFailure")
        }
    }
}
