/*
 * Handles a finished recording on the P2P playback screen: with showThumbnail set and a non-empty
 * path, success alerts and shows the clip's thumbnail over the player containers, while failure
 * only alerts.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class P2PPlaybackRecordingSwitchPathCallback(
    private val showThumbnail: Boolean,
    private val activity: YRP2PPlaybackPlayerActivity,
    private val callback: (Boolean) -> Unit
) : (String, Boolean) -> Unit {
    override fun invoke(path: String, success: Boolean) {
        if (showThumbnail && success && path.isNotEmpty()) {
            activity.showAlert(
                P2PPlaybackRecordingSuccessMessage(activity)
            )
            activity.showThumbnail(
                activity.binding.xpPlaybackPlayerViewContainers,
                activity.binding.xpPlaybackPlayerThumbnail,
                path,
                true
            )
        } else if (showThumbnail && !success && path.isNotEmpty()) {
            activity.showAlert(
                P2PPlaybackRecordingFailMessage(activity)
            )
        }
        // Reached on every path, so callback always gets true whatever the recording outcome.
        callback(true)
    }
}
