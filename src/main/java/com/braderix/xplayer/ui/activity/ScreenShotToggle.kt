package com.braderix.xplayer.ui.activity

/**
 * Behaves as a toggle: each invocation flips the recording state.
 */
internal class ScreenShotToggle(private val activity: YRPlaybackPlayerActivity) : () -> Unit {
    override fun invoke() {
        // Stops recording while it runs, otherwise starts it with the default second flag
        if (activity.isRecording()) activity.updateRecordingState(false, true, RecordingStopCallback) else activity.recordingSwitch(true, callback = RecordingStartCallback)
    }
}
