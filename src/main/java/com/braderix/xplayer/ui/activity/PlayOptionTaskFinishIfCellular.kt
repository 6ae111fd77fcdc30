/*
 * Finishes the activity only when checkIsCellular returns true, otherwise does nothing.
 */
package com.braderix.xplayer.ui.activity

internal class PlayOptionTaskFinishIfCellular(
    private val activity: YRPlaybackPlayerActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.checkIsCellular()) {
            activity.finish()
        }
    }
}
