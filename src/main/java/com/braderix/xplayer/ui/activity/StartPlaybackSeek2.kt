/*
 * Singleton Boolean callback whose empty body discards the result it gets.
 */
package com.braderix.xplayer.ui.activity

internal object StartPlaybackSeek2 : (Boolean) -> Unit {
    override fun invoke(res: Boolean) {}
}
