/*
 * A deferred call that runs the P2P live screen's handleOnMsgDelete when invoked.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveHandleOnMsgDeleteCall(
    private val activity: YRP2PLivePlayerActivity
) : () -> Unit {
    override fun invoke() {
        activity.handleOnMsgDelete()
    }
}
