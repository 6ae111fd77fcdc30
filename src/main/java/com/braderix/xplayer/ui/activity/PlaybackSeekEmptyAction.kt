package com.braderix.xplayer.ui.activity

/**
 * Shared zero-argument action that does nothing when an action is required.
 */
private object PlaybackSeekEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
