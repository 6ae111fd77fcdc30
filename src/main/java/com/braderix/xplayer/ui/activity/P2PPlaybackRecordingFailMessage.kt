/*
 * Lazily supplies the P2P playback screen's localized recording-failed text, read on each call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class P2PPlaybackRecordingFailMessage(
    private val activity: YRP2PPlaybackPlayerActivity
) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_recording_fail)
    }
}
