/*
 * Forwards the playback-stop success flag unchanged to the wrapped callback.
 */
package com.braderix.webrtc.connection

class StopPlaybackCallback(private val callback: ((Boolean) -> Unit)): (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        callback.invoke(isSuccess)
    }
}
