/*
 * Confirm action for the traffic-disable dialog that sends the activity to its home page.
 */
package com.braderix.xplayer.ui.activity

internal class TrafficDisableGoHome(private val activity: YRPlaybackPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.gotoHomePage()
    }
}
