/*
 * Disables the control panel buttons with a reason tag whenever it is invoked.
 */
package com.braderix.xplayer.ui.activity

internal class PlaybackSdEmptyHandler(private val activity: YRP2PPlaybackPlayerActivity) : (Boolean) -> Unit {
    /**
     * The empty flag is never read, so false disables the buttons too.
     */
    override fun invoke(empty: Boolean) {
        activity.enableControlPanelBtn(false, "playback sd empty")
    }
}
