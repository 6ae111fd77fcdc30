/*
 * Captures a success flag so the callback can later run as a no-argument action.
 */
package com.braderix.webrtc.connection

private class SendStopVideoCmdResultAction(
    private val callback: (Boolean) -> Unit,
    private val isSuccess: Boolean,
) : () -> Unit {
    override fun invoke() {
        callback(isSuccess)
    }
}
