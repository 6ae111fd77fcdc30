/*
 * On task stop, disables the control panel buttons with a reason tagged by the scene, then shows
 * the low-power play dialog.
 */
package com.braderix.xplayer.ui.activity

private class PlayOptionTaskStopCallback(
    private val activity: YRPlaybackPlayerActivity,
    private val scene: String
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.enableControlPanelButtons(false, "$scene task stop")
        // Passes the low-power check, the traffic type and the play and finish-if-cellular
        // actions.
        activity.showLowPowerPlayDialog(
            activity.checkIsLowPower(),
            activity.deviceTrafficType,
            PlayOptionTaskClickPlayAction(activity),
            PlayOptionTaskFinishIfCellular(activity)
        )
    }
}
