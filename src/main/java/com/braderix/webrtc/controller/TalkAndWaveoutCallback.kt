/*
 * Hands the success flag straight to the wrapped callback, with no thread switch.
 */
package com.braderix.webrtc.controller

class TalkAndWaveoutCallback(private val callback: (success: Boolean) -> Unit) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        callback.invoke(success)
    }
}
