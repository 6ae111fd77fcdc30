/*
 * Handles the first-frame callback by ignoring its Boolean flag; if the play speed is unchanged
 * and the device is pinned, it schedules audio output to turn on after 500 ms.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice

internal class P2PLiveFirstFrameHandler(
    private val activity: YRP2PLivePlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(activity) {
            if (checkPlaySpeedChanged().not()) {
                if (XpConfigureManager.isPinnedDevice(deviceUuid)) {
                    // 延迟500ms后在主线程打开声音输出
                    mainThread(500) {
                        // The pause state is read when the delayed block runs, so a pause within
                        // the 500 ms keeps audio off.
                        if (isPause.not()) {
                            YRLog.e(javaClass.simpleName, "-->> waveout p2p after first frame")
                            waveoutPlaybackSwitch(true) {}
                        }
                    }
                }
            }
        }
    }
}
