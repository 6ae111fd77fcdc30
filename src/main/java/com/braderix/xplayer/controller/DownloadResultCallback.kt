/*
 * Turns the two-argument download result into a success-only callback, logging the flag and
 * message before forwarding.
 */
package com.braderix.xplayer.controller

import com.mivizo.logger.YRLog

internal class DownloadResultCallback(
    private val callback: (success: Boolean) -> Unit
) :
    ((Boolean, String) -> Unit) {
    override fun invoke(success: Boolean, msg: String) {
        YRLog.e(XPlayerController.TAG, "-->> startDownVideo result:$success msg:$msg")
        callback(success)
    }
}
