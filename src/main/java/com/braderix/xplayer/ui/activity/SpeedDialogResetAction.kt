/*
 * Boolean callback that, when built with the reset flag set, turns waveout playback on for the
 * activity's device if that device is pinned and the activity isn't paused, logging the step
 * first.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice

class SpeedDialogResetAction(
    private val playSpeedIsReset: Boolean,
    private val activity: YRP2PLivePlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // The flag is fixed at construction, while the pinned check is read from the configuration
        // on each call.
        if (playSpeedIsReset && XpConfigureManager.instance.isPinnedDevice(activity.deviceUuid)) {
            if (!activity.isPause) {
                val tagValue = activity.javaClass.simpleName
                XLogHelper.instance.e(tagValue, "-->> waveout p2p after reset play speed")
                activity.waveoutPlaybackSwitch(
                    on = true,
                    callback = SpeedDialogResetCallback
                )
            }
        }
    }
}
