/*
 * Supplies the available-video label text, looked up through the activity's string resources at
 * each invocation.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

private class TimeBarView7AvailableVideoLabel(
    private val activity: YRPlaybackPlayerActivity
) : () -> String {
    override fun invoke(): String =
        activity.getString(R.string.yr_xplayer_playback_available_video)
}
