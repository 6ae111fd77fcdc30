/*
 * Lazily supplies the playback screen's localized recording-failed text for an alert.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class PlaybackRecordingFailMessage(private val activity: YRPlaybackPlayerActivity) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_recording_fail)
    }
}
