/*
 * Boolean callback that ignores its argument and, when checkIsSpeedChanged reports no speed change
 * and the device is pinned, schedules PlayEventFirstFrameAction on the main thread with a delay
 * argument of 500.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice

private class PlayEventObserverCallback(
    private val activity: YRPlaybackPlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (!activity.checkPlaySpeedChanged() && isPinnedDevice(XpConfigureManager.instance, activity.deviceUuid)) {
            mainThread(500, func = PlayEventFirstFrameAction(activity))
        }
    }
}
