/*
 * Boolean callback that turns waveout on after a play-speed change, only when the speed was reset,
 * the device is pinned and playback is not paused.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.YRLog
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice

private class PlaySpeedResetCallback(
    private val playSpeedIsReset: Boolean,
    private val activity: YRPlaybackPlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // The callback's own argument is ignored; the decision rests on the reset flag captured at
        // construction and on the device check.
        if (playSpeedIsReset && isPinnedDevice(XpConfigureManager.instance, activity.deviceUuid)) {
            if (!activity.isPause) {
                YRLog.e(activity.TAG, "-->> waveout p2p after reset play speed")
                activity.waveoutSwitch(
                    true,
                    callback = PlaySpeedDialogNoOpCallback
                )
            }
        }
    }
}
