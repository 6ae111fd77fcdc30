/*
 * Handles a recording result made of a thumbnail path and a success flag. When showThumbnail is
 * set and the path is non-empty, it shows the success alert and the thumbnail on success, or the
 * failure alert on failure. On every path the callback is called exactly once, always with true.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

class RecordingSwitchThumbnailAction(
    private val showThumbnail: Boolean,
    private val activity: YRLivePlayerActivity,
    private val callback: (Boolean) -> Unit
) : (String, Boolean) -> Unit {

    override fun invoke(imgPath: String, success: Boolean) {
        val bind = activity.binding
        // An empty imgPath skips both alerts, whatever success says.
        if (showThumbnail && success && imgPath.isNotEmpty()) {
            activity.showAlert(RecordingSwitchSuccessMessage(activity))
            activity.showThumbnail(bind.thumbnail, imgPath, true)
        }

        // The early return keeps the callback from firing a second time below.
        if (showThumbnail && !success && imgPath.isNotEmpty()) {
            activity.showAlert(RecordingSwitchFailMessage(activity))
            callback(true)
            return
        }

        callback(true)
    }
}
