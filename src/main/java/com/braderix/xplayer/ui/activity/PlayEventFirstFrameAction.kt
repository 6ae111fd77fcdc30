/*
 * Deferred action that turns waveout on for the activity after the first frame, but only when
 * playback is not paused.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.YRLog

private class PlayEventFirstFrameAction(
    private val activity: YRPlaybackPlayerActivity
) : () -> Unit {
    override fun invoke() {
        if (!activity.isPause) {
            YRLog.e(activity.TAG, "-->> waveout p2p after first frame")
            // The switch result goes to a callback that discards it.
            activity.waveoutSwitch(
                true,
                callback = PlayEventFirstFrameNoOpCallback
            )
        }
    }
}
