/*
 * Handles traffic being disabled by doing nothing for a destroyed activity, otherwise disabling
 * the control panel buttons and showing a dialog only when the activity is not paused.
 */
package com.braderix.xplayer.ui.activity

internal class TrafficDisableHandler(private val activity: YRPlaybackPlayerActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (activity.isDestroyed) return
        activity.enableControlPanelButtons(false, "traffic disable")

        // When paused, the buttons stay disabled and only the dialog is skipped.
        if (activity.isPause) return

        activity.showTrafficDisableDialog(
            confirmCallback = TrafficDisableGoHome(activity),
            cancelCallback = TrafficDisableGoHomeCancel(activity)
        )
    }
}
