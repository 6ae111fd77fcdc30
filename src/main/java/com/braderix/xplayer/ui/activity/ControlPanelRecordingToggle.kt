package com.braderix.xplayer.ui.activity

internal class ControlPanelRecordingToggle(private val activity: YRP2PPlaybackPlayerActivity) : Function0<Unit> {

    override fun invoke() {
        // Current recording state picks the direction, so each call flips between stop and start.
        if (activity.isRecording()) {
            // Stop and start go through different activity methods with different argument lists.
            activity.switchRecording(false, true, StopRecordingNoOp)
        } else {
            // second argument left at its default
            activity.recordingSwitch(true, callback = StartRecordingNoOp)
        }
    }

}
