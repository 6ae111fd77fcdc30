/*
 * A (Boolean) -> Unit singleton that does nothing, dropping the result.
 */
package com.braderix.xplayer.ui.activity

internal object P2PPlaybackPlaybackSwitchCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
