/*
 * Shows the loading indicator, then asks the cloud component to check the device's cloud service.
 * The result goes to SetupCloudBugViewCallback, which hides the indicator again.
 */
package com.braderix.xplayer.ui.activity

internal class SetupCloudBugViewAction(
    private val activity: YRP2PPlaybackPlayerActivity
) : () -> Unit {
    override fun invoke() {
        activity.showLoading()
        activity.p2pPlayerComponent.cloudComponent()
            .checkCloudService(
                activity.deviceUuid, SetupCloudBugViewCallback(
                    activity
                )
            )
    }
}
