package com.braderix.xplayer.ui.activity

/** No-op callback used by the playback help dialog flow. */
internal object PlaybackHelpNoopActionTwo : () -> Unit {
    /**
     * Intentionally empty; stands in where the dialog flow requires a callback.
     */
    override fun invoke() {
    }
}
