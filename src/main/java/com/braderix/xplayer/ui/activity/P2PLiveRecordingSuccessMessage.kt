/*
 * Lazily supplies the P2P live screen's localized recording-succeeded text for an alert.
 */
package com.braderix.xplayer.ui.activity

class P2PLiveRecordingSuccessMessage(private val activity: YRP2PLivePlayerActivity) : () -> String {
    override fun invoke(): String {
        return activity.getString(com.braderix.xplayer.R.string.yr_xplayer_recording_success)
    }
}
