/*
 * Receives a screenshot path and schedules a ScreenShotP2PAction on the main thread with a delay
 * of 500. The action carries along the caller's callback, activity and device id unchanged.
 */
package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.mainThread

class ScreenShotP2PCallback(
    private val callback: (String, Boolean) -> Unit,
    private val activity: YRBaseXPlayerActivity<*>,
    private val deviceId: String
) : Function1<String, Unit> {
    override fun invoke(
        path: String
    ) {
        mainThread(
            delay = 500,
            action = ScreenShotP2PAction(
                path = path,
                callback = callback,
                activity = activity,
                deviceId = deviceId
            )
        )
    }
}
