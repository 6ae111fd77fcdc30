/*
 * Stateless Boolean callback; invoking it with any result has no effect.
 */
package com.braderix.xplayer.ui.activity

internal object StartPlaybackSeek3 : (Boolean) -> Unit {
    override fun invoke(res: Boolean) {}
}
