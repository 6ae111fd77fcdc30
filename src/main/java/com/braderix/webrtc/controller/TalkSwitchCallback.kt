/*
 * Forwards the success flag unchanged to the wrapped callback, on the caller's thread.
 */
package com.braderix.webrtc.controller

class TalkSwitchCallback(private val callback: (success: Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        callback.invoke(success)
    }
}
