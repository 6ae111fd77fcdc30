/*
 * Ignores the Boolean it receives and sets the recording item to state 0 with true on both
 * controlPanel and controlPanelLand.
 */
package com.braderix.xplayer.ui.activity

internal class RecordingStateCallback(private val activity: YRPlaybackPlayerActivity) : (Boolean) -> Unit {
    override fun invoke(bValue: Boolean) {
        activity.binding.controlPanel.updateItemState("recording", 0, true)
        activity.binding.controlPanelLand.updateItemState("recording", 0, true)
    }
}
