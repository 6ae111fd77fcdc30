/*
 * Supplies the recording-failure text, read from resources each time it is invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

class LiveRecordingFailText(private val activity: YRLivePlayerActivity) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_recording_fail)
    }
}
