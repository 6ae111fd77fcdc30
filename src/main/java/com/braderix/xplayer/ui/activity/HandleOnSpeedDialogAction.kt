/*
 * Reacts to the speed dialog's result by possibly re-enabling waveout playback on the activity.
 * The dialog's own Boolean argument is not used; only the captured reset flag and the activity's
 * state decide the outcome.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice

class HandleOnSpeedDialogAction(
    private val playSpeedIsReset: Boolean,
    private val activity: YRLivePlayerActivity
) : (Boolean) -> Unit {

    override fun invoke(isSet: Boolean) {
        // All three must hold: speed was reset, the device is pinned in configuration, and
        // playback is not paused.
        if (playSpeedIsReset && XpConfigureManager.instance.isPinnedDevice(activity.deviceUuid) && !activity.isPause) {
            XLogHelper.e(activity.TAG, "-->> waveout p2p after reset play speed")
            // The waveout switch result is discarded by its callback.
            activity.waveoutPlaybackSwitch(
                true,
                callback = IgnoreSpeedResetWaveoutResult
            )
        }
    }
}
