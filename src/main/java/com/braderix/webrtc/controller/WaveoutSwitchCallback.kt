/*
 * Relays the success flag unchanged to the wrapped callback, with no thread switch.
 */
package com.braderix.webrtc.controller

class WaveoutSwitchCallback(private val callback: (success: Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        callback.invoke(success)
    }
}
