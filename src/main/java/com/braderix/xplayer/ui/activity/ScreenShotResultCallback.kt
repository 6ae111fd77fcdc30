/*
 * Turns a screenshot result into user feedback: a success with a path shows a success alert and a
 * thumbnail of the saved image.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class ScreenShotResultCallback(private val activity: YRPlaybackPlayerActivity) : (String, Boolean) -> Unit {
    override fun invoke(path: String, status: Boolean) {
        if (status && path.isNotEmpty()) {
            activity.showAlert(PlaybackScreenShotSuccessText(activity))
            activity.showThumbnail(activity.binding.viewContainers, activity.binding.thumbnailView, path, false)
        } else if (!status && path.isNotEmpty()) {
            activity.showAlert(PlaybackRecordingFailText(activity))
        }
    }
}
