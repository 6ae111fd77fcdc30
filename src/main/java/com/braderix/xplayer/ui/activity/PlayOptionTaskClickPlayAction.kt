/*
 * Zero-argument action that forwards to the activity's clickPlayBtn method.
 */
package com.braderix.xplayer.ui.activity

internal class PlayOptionTaskClickPlayAction(
    private val activity: YRPlaybackPlayerActivity
) : () -> Unit {
    override fun invoke() {
        activity.clickPlayBtn()
    }
}
