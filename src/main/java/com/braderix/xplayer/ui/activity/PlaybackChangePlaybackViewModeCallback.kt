/*
 * A (Boolean) -> Unit singleton that receives a result and ignores it.
 */
package com.braderix.xplayer.ui.activity

internal object PlaybackChangePlaybackViewModeCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
