/*
 * Logs the four SdpObserver callbacks under a tag built from deviceId, each labelled with scene,
 * and offers runWithChecking to run a block only for the callId given at construction. The class
 * is open, and its own callbacks only log: the error text and session description go unused.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class ConnectionSdpObserver(
    private val scene: String,
    private val deviceId: String,
    private val callId: String
) : SdpObserver {

    private var tag = this::class.java.simpleName

    init {
        tag = "ConnectionSdpObserver-${deviceId}"
    }

    /**
     * 检查是否为当前通话的 callId
     */
    private fun isCurrentCall(callId: String?): Boolean {
        // Null or empty never matches, even when this.callId is empty too; with "c1" given at
        // construction, "c1" passes and "c2" is skipped.
        return !callId.isNullOrEmpty() && callId == this.callId
    }

    /**
     * 统一使用此 runWithChecking 方法，保证触发回调前都检查过 callId
     */
    fun runWithChecking(callId: String, block: (callId: String) -> Unit) {
        YRLog.d(tag) {
            "-->> runWithChecking current callId ${this.callId} check callId $callId"
        }
        if (isCurrentCall(callId)) {
            block.invoke(callId)
        }
    }

    override fun onCreateFailure(error: String?) {
        YRLog.e(tag) {
            "-->> onCreateFailure $scene"
        }
    }

    override fun onCreateSuccess(sessionDescription: SessionDescription?) {
        YRLog.e(tag) {
            "-->> onCreateSuccess $scene"
        }
    }

    override fun onSetFailure(error: String?) {
        YRLog.e(tag) {
            "-->> onSetFailure $scene"
        }
    }

    override fun onSetSuccess() {
        YRLog.e(tag) {
            "-->> onSetSuccess $scene"
        }
    }

}
