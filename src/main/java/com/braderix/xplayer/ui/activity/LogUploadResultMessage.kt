/*
 * Builds the feedback text for a log upload result, reading the success or failure string only
 * when invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class LogUploadResultMessage(
    private val success: Boolean,
    private val activity: YRP2PLivePlayerActivity
) : () -> String {
    override fun invoke(): String =
        if (success) activity.getString(R.string.yr_xplayer_feedback_success)
        else activity.getString(R.string.yr_xplayer_feedback_fail)
}
