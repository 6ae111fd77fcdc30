/*
 * Same recording-failed text as PlaybackRecordingFailMessage, typed as UnitTextCallback.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class PlaybackRecordingFailText(private val activity: YRPlaybackPlayerActivity) : UnitTextCallback {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_recording_fail)
}
