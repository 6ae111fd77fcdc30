/*
 * Close callback for the play speed dialog that hands hiding back to the activity it holds.
 */
package com.braderix.xplayer.ui.activity

/**
 * 倍速弹窗的关闭回调：
 * 用于 YRBaseControlXPlayerActivity.showPlaySpeedDialog
 */
internal class PlaySpeedDialogHideAction(private val activity: YRBaseControlXPlayerActivity<*>) : () -> Unit {
    override fun invoke() {
        activity.hidePlaySpeedDialog()
    }
}
