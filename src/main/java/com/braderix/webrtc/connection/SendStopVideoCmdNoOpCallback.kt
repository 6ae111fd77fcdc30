/*
 * No-op handler for a Boolean result; invoking it does nothing.
 */
package com.braderix.webrtc.connection

private object SendStopVideoCmdNoOpCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
