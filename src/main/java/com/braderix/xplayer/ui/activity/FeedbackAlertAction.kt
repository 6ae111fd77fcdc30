/*
 * Shows the feedback result alert on the player activity, with its text built from the success
 * flag.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

class FeedbackAlertAction(private val activity: YRLivePlayerActivity, private val result: Boolean) : () -> Unit {
    override fun invoke() {
        // Skips the alert once the activity is destroyed, since this may run later on the main
        // thread.
        if (activity.isDestroyed) return
        activity.showAlert(FeedbackMessage(result, activity))
    }
}
