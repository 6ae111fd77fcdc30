/*
 * Float callback that passes its value unchanged to the activity's speed-dialog handler.
 */
package com.braderix.xplayer.ui.activity

internal class LiveSpeedDialogAction(private val activity: YRLivePlayerActivity) : (Float) -> Unit {
    override fun invoke(critical: Float) {
        activity.handleOnSpeedDialog(critical)
    }
}
