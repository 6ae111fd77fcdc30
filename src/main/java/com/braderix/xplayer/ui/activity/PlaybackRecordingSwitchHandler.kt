/*
 * Handles a finished recording on the playback screen: with showThumbnail set and a non-empty
 * path, success alerts and shows the clip's thumbnail over viewContainers, while failure only
 * alerts.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class PlaybackRecordingSwitchHandler(
    private val showThumbnail: Boolean,
    private val activity: YRPlaybackPlayerActivity,
    private val callback: (Boolean) -> Unit
) : (String, Boolean) -> Unit {
    override fun invoke(path: String, bSuccess: Boolean) {
        if (showThumbnail && bSuccess && path.isNotEmpty()) {
            activity.showAlert(PlaybackRecordingSuccessMessage(activity))
            activity.showThumbnail(
                activity.binding.viewContainers,
                activity.binding.thumbnailView,
                path,
                true
            )
        } else if (showThumbnail && !bSuccess && path.isNotEmpty()) {
            activity.showAlert(PlaybackRecordingFailMessage(activity))
        }
        // Runs on every path, so callback always receives true.
        callback(true)
    }
}
