/*
 * Retry action that shows loading and then asks the cloud component to refresh this device's
 * state.
 */
package com.braderix.xplayer.ui.activity

internal class CloudBugRetryAction(private val activity: YRPlaybackPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoading()
        // The callback hides loading again when the refresh reports back, whatever the result.
        activity.p2pPlayerComponent.cloudComponent().refreshCloudState(activity.deviceUuid, CloudBugLoadedCallback(activity))
    }
}
