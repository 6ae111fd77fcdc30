/*
 * Receives the log upload result and posts the feedback alert to the main thread through
 * FeedbackAlertAction.
 */
package com.braderix.xplayer.ui.activity

import com.dylanc.longan.mainThread

class UploadLogCallback(private val activity: YRLivePlayerActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        mainThread(FeedbackAlertAction(activity, result))
    }
}
