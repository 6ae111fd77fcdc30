/*
 * Accepts a Boolean result and ignores it, so a call has no effect.
 */
package com.braderix.xplayer.ui.activity

internal object InitView24Callback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
