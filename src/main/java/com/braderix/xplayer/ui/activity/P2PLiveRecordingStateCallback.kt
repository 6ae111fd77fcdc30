/*
 * Callback that ignores its Boolean and refreshes the "recording" item in both the portrait and
 * landscape control panels, always passing index 0 and true.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveRecordingStateCallback(
    private val activity: YRP2PLivePlayerActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // 更新竖屏与横屏控制面板中的录像项状态
        activity.binding.xpLivePlayerControlPanel.updateItemState("recording", 0, true)
        activity.binding.xpLivePlayerControlPanelLandSpace.updateItemState("recording", 0, true)
    }
}
