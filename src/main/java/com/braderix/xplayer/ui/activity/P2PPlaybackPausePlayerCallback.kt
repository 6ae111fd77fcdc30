/*
 * Ignores the result it receives and always passes true on to callback.
 */
package com.braderix.xplayer.ui.activity

internal class P2PPlaybackPausePlayerCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(true)
    }
}
