/*
 * Passes the speed chosen in the speed dialog straight to the activity's handler.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveSpeedDialogAction(
    private val activity: YRP2PLivePlayerActivity
) : Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        // 设置倍速
        activity.handleOnSpeedDialog(p1)
    }
}
