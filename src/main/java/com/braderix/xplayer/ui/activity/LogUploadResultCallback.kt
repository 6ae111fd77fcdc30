/*
 * Receives the log upload result and shows it to the user on the main thread.
 */
package com.braderix.xplayer.ui.activity

import com.dylanc.longan.mainThread

internal class LogUploadResultCallback(
    private val activity: YRP2PLivePlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // The alert must be shown on the main thread, so the work is handed to mainThread.
        mainThread(ShowLogUploadResultAction(activity, success))
    }
}
