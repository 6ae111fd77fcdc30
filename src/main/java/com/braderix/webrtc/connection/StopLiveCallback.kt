/*
 * Forwards the live-stop success flag unchanged to the wrapped callback.
 */
package com.braderix.webrtc.connection

class StopLiveCallback(private val callback: ((Boolean) -> Unit)): (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        callback.invoke(isSuccess)
    }
}
