/*
 * Delayed step after the first frame. It turns waveout playback on, and the switch result goes to
 * IgnoreFirstFrameWaveoutResult.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.YRLog
import kotlin.jvm.internal.Lambda

internal class LiveFirstFrameWaveoutRunner(
    private val activity: YRLivePlayerActivity
) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        // Pause is checked when the step runs, not when it was scheduled. A page paused during the
        // delay gets no switch.
        if (!activity.isPause) {
            YRLog.e(activity.TAG, { "-->> waveout p2p after first frame" })
            activity.waveoutPlaybackSwitch(
                true,
                callback = IgnoreFirstFrameWaveoutResult
            )
        }
    }
}
