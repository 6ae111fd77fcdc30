/*
 * A (Boolean) -> Unit singleton that drops the result and calls nothing further.
 */
package com.braderix.xplayer.ui.activity

internal object PlaybackPausePlayerCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
