/*
 * Completion callback for a cloud state refresh that hides the loading indicator and ignores the
 * Boolean result.
 */
package com.braderix.xplayer.ui.activity

internal class CloudBugLoadedCallback(private val activity: YRPlaybackPlayerActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.hideLoading()
    }
}
