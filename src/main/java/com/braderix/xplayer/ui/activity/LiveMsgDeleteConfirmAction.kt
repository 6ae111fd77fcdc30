/*
 * No-argument action that runs the activity's message-delete handler on each call.
 */
package com.braderix.xplayer.ui.activity

internal class LiveMsgDeleteConfirmAction(private val activity: YRLivePlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.handleOnMsgDelete()
    }
}
