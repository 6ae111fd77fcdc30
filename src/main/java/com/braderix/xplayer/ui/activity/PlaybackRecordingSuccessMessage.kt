/*
 * Lazily supplies the playback screen's localized recording-succeeded text, read on each call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class PlaybackRecordingSuccessMessage(private val activity: YRPlaybackPlayerActivity) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_recording_success)
    }
}
