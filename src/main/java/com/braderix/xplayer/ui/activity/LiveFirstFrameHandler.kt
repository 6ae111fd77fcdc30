/*
 * Handles the live first-frame result. Only on a pinned device whose play speed is unchanged does
 * it schedule the waveout step on the main thread, after a 500 ms delay.
 */
package com.braderix.xplayer.ui.activity

import com.dylanc.longan.mainThread
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice
import kotlin.jvm.internal.Lambda

internal class LiveFirstFrameHandler(
    private val activity: YRLivePlayerActivity
) : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        //首帧播放成功
        if (activity.checkPlaySpeedChanged() || !XpConfigureManager.isPinnedDevice(activity.deviceUuid)
        ) {
            return
        }
        mainThread(500, LiveFirstFrameWaveoutRunner(activity))
    }
}
