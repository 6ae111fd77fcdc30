/*
 * Starts a screenshot for the activity's device and sends the outcome to ScreenShotResultCallback
 * for user feedback.
 */
package com.braderix.xplayer.ui.activity

internal class ScreenShotStarter(private val activity: YRPlaybackPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.startScreenShotByMode(activity.deviceUuid, ScreenShotResultCallback(activity))
    }
}
