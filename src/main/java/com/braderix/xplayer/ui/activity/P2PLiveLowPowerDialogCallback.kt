/*
 * Reacts to a low-power callback by disabling the control panel and the landscape PTZ panel, then
 * shows the low-power play dialog with a play action and a no-op cancel. The dialog is skipped
 * when an upgrade dialog is showing or the activity is destroyed or paused.
 */
package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述 Show hint dialog for lower power mode.
 */
internal class P2PLiveLowPowerDialogCallback(
    private val activity: YRP2PLivePlayerActivity
) : Function1<Boolean, Unit> {
    override fun invoke(isLowPower: Boolean) {
        activity.enableControlPanelBtn(false, "player click stop")
        activity.binding.xpLivePlayerPtzControlPanelLandSpace.run {
            // 禁用横屏云台控制面板
            isEnabled = false
            alpha = 0.5f
        }
        // The panels stay disabled even when this returns early, because disabling runs before the
        // check.
        if (activity.checkUpgradeDialogIsShow() || activity.isDestroyed || activity.isPause) {
            return
        }

        // Show hint dialog for lower power mode.
        activity.showLowPowerPlayDialog(
            activity.checkIsLowPower(), activity.deviceTrafficType,
            P2PLiveLowPowerClickPlayAction(activity),
            P2PLiveLowPowerCancelNoOp
        )
    }
}
