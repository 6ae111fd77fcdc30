/*
 * No-argument action that calls switchRecording(false, true) when the recording item is on,
 * otherwise recordingSwitch(true), each with an empty completion.
 */
package com.braderix.xplayer.ui.activity

internal class LiveRecordingToggle(private val activity: YRLivePlayerActivity) : () -> Unit {
    override fun invoke() {
        if (activity.isRecordingItemOn()) {
            activity.switchRecording(false, true) {  }
        } else {
            // second argument left at its default
            activity.recordingSwitch(true) {  }
        }
    }
}
