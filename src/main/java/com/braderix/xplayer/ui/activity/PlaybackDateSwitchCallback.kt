/*
 * A (Boolean) -> Unit singleton whose invoke discards the result it gets.
 */
package com.braderix.xplayer.ui.activity

internal object PlaybackDateSwitchCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
