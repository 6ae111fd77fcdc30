/*
 * A (Boolean) -> Unit singleton that ignores the result passed to it.
 */
package com.braderix.xplayer.ui.activity

internal object PlaybackPlaybackSwitchCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
