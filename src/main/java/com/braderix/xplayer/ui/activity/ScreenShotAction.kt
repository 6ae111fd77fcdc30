/*
 * Starts a P2P screenshot of the current device; ScreenShotResultListener handles the result.
 */
package com.braderix.xplayer.ui.activity

internal class ScreenShotAction(
    private val activity: YRP2PLivePlayerActivity
) : () -> Unit {
    override fun invoke() {
        activity.startScreenShotP2P(
            activity.deviceUuid,
            ScreenShotResultListener(activity)
        )
    }
}
