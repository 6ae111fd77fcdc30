package com.braderix.xplayer.ui.activity

/**
 * Shared Boolean callback that ignores its argument and does nothing.
 */
private object PlaybackSeekNoOpCallback2 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
