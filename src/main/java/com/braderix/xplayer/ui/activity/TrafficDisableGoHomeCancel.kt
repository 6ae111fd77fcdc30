/*
 * Cancel action for the same dialog, which also goes to the home page.
 */
package com.braderix.xplayer.ui.activity

internal class TrafficDisableGoHomeCancel(private val activity: YRPlaybackPlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.gotoHomePage()
    }
}
