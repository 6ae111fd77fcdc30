/*
 * Lazily supplies the P2P live screen's localized recording-failed alert text.
 */
package com.braderix.xplayer.ui.activity

class P2PLiveRecordingFailMessage(private val activity: YRP2PLivePlayerActivity) : () -> String {
    override fun invoke(): String {
        return activity.getString(com.braderix.xplayer.R.string.yr_xplayer_recording_fail)
    }
}
