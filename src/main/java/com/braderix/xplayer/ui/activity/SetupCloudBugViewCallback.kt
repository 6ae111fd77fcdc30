/*
 * Ends the cloud service check by hiding the loading indicator, whatever the Boolean result is.
 */
package com.braderix.xplayer.ui.activity

internal class SetupCloudBugViewCallback(
    private val activity: YRP2PPlaybackPlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.dismissLoading()
    }
}
