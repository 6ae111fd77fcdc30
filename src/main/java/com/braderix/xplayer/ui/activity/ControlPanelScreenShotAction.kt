/*
 * Requests a P2P screenshot for the activity's deviceUuid and passes the result to
 * ControlPanelThumbnailCallback.
 */
package com.braderix.xplayer.ui.activity

internal class ControlPanelScreenShotAction(private val activity: YRP2PPlaybackPlayerActivity) : Function0<Unit> {

    override fun invoke() {
        activity.takeScreenShotP2P(activity.deviceUuid, ControlPanelThumbnailCallback(activity))
    }
}
