/*
 * Handles a Boolean play-event callback: unless the activity reports a speed change, a pinned
 * device gets a block passed to mainThread with 500 that turns waveout on if playback isn't
 * paused. The flag itself is never read.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice

private class PlayEventFrameObserver(
    private val activity: YRP2PPlaybackPlayerActivity,
) : (Boolean) -> Unit {
    override fun invoke(complete: Boolean) {
        if (activity.checkPlaySpeedChanged()) {
            return
        }
        val isPinnedDevice = XpConfigureManager.instance.isPinnedDevice(activity.deviceUuid)
        if (isPinnedDevice) {
            mainThread(500) {
                // Pause state is read when the deferred block runs, not when invoke is called.
                if (!activity.isPause()) {
                    YRLog.e(activity.TAG, "-->> waveout p2p after first frame")
                    activity.waveoutSwitch(true) { granted ->
                    }
                }
            }
        }
    }
}
