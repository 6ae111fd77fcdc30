/*
 * Boolean callback that ignores its argument and disables the control panel buttons, giving an
 * SD-empty reason.
 */
package com.braderix.xplayer.ui.activity

private class TimeBarView6PlaybackSdEmpty(
    private val activity: YRPlaybackPlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.enableControlPanelButtons(false, "playback sd empty")
    }
}
