/*
 * Runs the low-power cancel callback without taking a dialog and without dismissing anything
 * itself.
 */
package com.braderix.xplayer.ui.activity

/**
 * 低电量播放弹窗取消时执行取消回调：
 * 用于 YRBaseControlXPlayerActivity.showLowPowerPlayDialog
 */
internal class LowPowerPlayCancelRunner(private val cancelCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        cancelCallback.invoke()
    }
}
