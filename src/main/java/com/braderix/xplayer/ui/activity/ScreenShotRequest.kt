/*
 * Starts a screenshot for the activity's current device, setting webrtcCmd from the current play
 * mode and sending the outcome to ScreenShotResultHandler.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.ui.helper.PlayerHelper

class ScreenShotRequest(private val activity: YRLivePlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.tryStartScreenShot(
            deviceId = activity.deviceUuid,
            webrtcCmd = PlayerHelper.isMode0Or1Or4(activity.currentPlayMode),
            callback = ScreenShotResultHandler(activity)
        )
    }
}
