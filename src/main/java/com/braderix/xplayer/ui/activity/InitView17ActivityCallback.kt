/*
 * A Boolean callback that ignores its result and sets the recording item to the same state in both
 * the portrait and landscape control panels.
 */
package com.braderix.xplayer.ui.activity

internal class InitView17ActivityCallback(
    private val activity: YRP2PPlaybackPlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.binding.xpPlaybackPlayerControlPanel.updateItemState(
            "recording",
            0,
            true
        )
        activity.binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
            "recording",
            0,
            true
        )
    }
}
