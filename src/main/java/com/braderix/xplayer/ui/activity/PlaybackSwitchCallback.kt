package com.braderix.xplayer.ui.activity

/**
 * Ignores the result, so a playback switch triggers nothing here.
 */
internal object PlaybackSwitchCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
