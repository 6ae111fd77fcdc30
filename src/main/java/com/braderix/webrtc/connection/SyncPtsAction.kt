/*
 * Logs the pts, then pushes the timestamp and pts into the player view controller and its
 * renderer. Both values are read from their refs when invoked, not at construction.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.xlog.XLogHelper
import kotlin.jvm.internal.Ref

private class SyncPtsAction(
    private val connection: WebRtcConnection,
    private val timestamp: Ref.LongRef,
    private val pts: Ref.LongRef,
) : () -> Unit {
    override fun invoke() {
        try {
            XLogHelper.e(
                WebRtcConnection.getLogTag(connection),
                "-->> initWetRtcMsgHandler report status setSyncTimeStampNsAndPts pts ${pts.element}",
            )
            // A null playerViewController skips both steps. A thrown Exception ends the remaining
            // steps and is swallowed by the catch.
            connection.playerViewController?.setTimeStamps(timestamp.element, pts.element)
            val videoView = connection.playerViewController?.renderer
            videoView?.setSyncTimeStampNsAndPts(pts.element)
        } catch (e: Exception) {
        }
    }
}
