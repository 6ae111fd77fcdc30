/*
 * Toggles recording based on the activity's isRecording state: when recording it calls
 * switchRecording(false, true), otherwise switchRecording(true, false), ignoring completion.
 */
package com.braderix.xplayer.ui.activity

internal class ControlPanelRecordingToggle(private val activity: YRP2PPlaybackPlayerActivity) : Function0<Unit> {

    override fun invoke() {
        if (activity.isRecording()) {
            activity.switchRecording(false, true) { }
        } else {
            activity.switchRecording(true, false) { }
        }
    }

}
