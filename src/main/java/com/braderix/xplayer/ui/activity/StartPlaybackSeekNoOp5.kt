package com.braderix.xplayer.ui.activity

/**
 * Callback that ignores its Boolean result; passed where a seek completion handler is required.
 */
private object StartPlaybackSeekNoOp5 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
