/*
 * Handles a screenshot result by showing a success alert and then the captured thumbnail inside
 * the playback view container.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class ControlPanelThumbnailCallback(private val activity: YRP2PPlaybackPlayerActivity) : (String, Boolean) -> Unit {

    override fun invoke(path: String, isUrl: Boolean) {
        // Both conditions must hold; an isUrl of false or an empty path is silently ignored.
        if (isUrl && path.isNotEmpty()) {
            activity.showAlert(P2PPlaybackScreenShotSuccessMessage(activity))
            activity.showThumbnail(activity.binding.xpPlaybackPlayerViewContainers, activity.binding.xpPlaybackPlayerThumbnail, path, false)
        }
    }
}
