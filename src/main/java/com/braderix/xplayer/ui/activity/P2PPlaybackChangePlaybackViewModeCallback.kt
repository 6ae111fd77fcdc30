/*
 * A (Boolean) -> Unit singleton whose invoke ignores the result entirely.
 */
package com.braderix.xplayer.ui.activity

internal object P2PPlaybackChangePlaybackViewModeCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
