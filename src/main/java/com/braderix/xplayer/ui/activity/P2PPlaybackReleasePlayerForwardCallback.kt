/*
 * Ignores the result it receives and always forwards true to the wrapped callback.
 */
package com.braderix.xplayer.ui.activity

internal class P2PPlaybackReleasePlayerForwardCallback(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(true)
    }
}
