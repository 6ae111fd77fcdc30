/*
 * Supplies the localized feedback text for the alert: the success string when result is true,
 * otherwise the failure string, read only when invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

class FeedbackMessage(private val result: Boolean, private val activity: YRLivePlayerActivity) : () -> String {
    override fun invoke(): String {
        return if (result) {
            activity.getString(R.string.yr_xplayer_feedback_success)
        } else {
            activity.getString(R.string.yr_xplayer_feedback_fail)
        }
    }
}
