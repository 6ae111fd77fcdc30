package com.braderix.xplayer.ui.activity

/**
 * Starts playback as if the user pressed the play button.
 */
private class PlayOptionTaskClickPlayAction(
    private val activity: YRPlaybackPlayerActivity
) : () -> Unit {
    override fun invoke() {
        activity.clickPlayBtn()
    }
}
