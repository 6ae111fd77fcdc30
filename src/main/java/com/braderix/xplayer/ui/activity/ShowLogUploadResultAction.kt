/*
 * Shows the log upload outcome as an alert, unless the activity was destroyed before this action
 * ran.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class ShowLogUploadResultAction(
    private val activity: YRP2PLivePlayerActivity,
    private val success: Boolean
) : () -> Unit {
    override fun invoke() {
        // The upload can finish after the activity is gone, so no alert is shown then.
        if (activity.isDestroyed) {
            return
        }
        activity.showAlert(LogUploadResultMessage(success, activity))
    }
}
