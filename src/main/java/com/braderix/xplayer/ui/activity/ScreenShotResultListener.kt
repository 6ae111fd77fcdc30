/*
 * Handles a screenshot result by confirming success with an alert and showing the saved picture as
 * a thumbnail.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class ScreenShotResultListener(
    private val activity: YRP2PLivePlayerActivity
) : (String, Boolean) -> Unit {
    override fun invoke(filePath: String, success: Boolean) {
        // A failed capture or an empty path leaves the screen unchanged, with no alert and no
        // thumbnail.
        if (success && filePath.isNotEmpty()) {
            activity.showAlert(P2PLiveScreenShotSuccessMessage(activity))
            val thumbnail = activity.binding.xpLivePlayerThumbnail
            activity.showThumbnail(thumbnail, filePath, false)
        }
    }
}
