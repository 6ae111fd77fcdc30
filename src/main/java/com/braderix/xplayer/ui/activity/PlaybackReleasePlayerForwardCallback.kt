/*
 * Forwards the result unchanged to callback; the P2P variant always sends true.
 */
package com.braderix.xplayer.ui.activity

internal class PlaybackReleasePlayerForwardCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        callback(success)
    }
}
