/*
 * Action that forwards to the activity's openCloudStore method when invoked.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveOpenCloudStoreAction(
    private val activity: YRP2PLivePlayerActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.openCloudStore()
    }
}
