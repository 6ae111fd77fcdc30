package com.braderix.xplayer.ui.activity

/**
 * Ignores the result of the playback switch started after a speed reset.
 */
object HandleOnSpeedDialogCallback2 : (Boolean) -> Unit {
    override fun invoke(agree: Boolean) {
        // no-op callback
    }
}
