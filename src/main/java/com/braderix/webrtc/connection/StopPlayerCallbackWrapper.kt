/*
 * Wraps a success-flag callback and forwards each call to it unchanged.
 */
package com.braderix.webrtc.connection

internal class StopPlayerCallbackWrapper(private val callback: (Boolean) -> Unit):(Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        callback.invoke(isSuccess)
    }
}
