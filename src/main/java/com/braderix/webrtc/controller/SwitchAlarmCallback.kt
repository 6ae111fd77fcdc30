/*
 * Relays the success flag unchanged to the wrapped callback, on the calling thread.
 */
package com.braderix.webrtc.controller

class SwitchAlarmCallback(private val callback: (success: Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        callback.invoke(success)
    }
}
