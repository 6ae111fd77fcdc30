/*
 * Reacts to a screenshot outcome by showing an alert and, on success, the captured image's
 * thumbnail.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

class ScreenShotResultHandler(private val activity: YRLivePlayerActivity) : (String, Boolean) -> Unit {
    override fun invoke(path: String, p2: Boolean) {
        if (p2 && path.isNotEmpty()) {
            activity.showAlert(ScreenShotSuccessText(activity))
            activity.showThumbnail(activity.binding.thumbnail, path, false)
        } else if (!p2 && path.isNotEmpty()) {
            activity.showAlert(LiveRecordingFailText(activity))
        }
    }
}
