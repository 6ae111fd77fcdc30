/*
 * Rebuilds the live player page for another device. It runs as a Boolean callback whose argument
 * is never read. It hides the dialogs, tears down the current player, applies the new device model
 * to the view model and resets the light and alarm states. Then it re-creates the player,
 * refreshes the title, control panels and orientation views, and starts playback in the current
 * play mode. Teardown runs before initBasePlayer, so the old player is released before a new one
 * is built.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.databinding.ActivityYrLivePlayerBinding
import kotlin.jvm.internal.Lambda

internal class LiveSwitchDeviceRebuild(
    private val activity: YRLivePlayerActivity,
    private val platformDeviceModel: PlatformDeviceModel
) : Lambda<Unit>(
    1
), (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        //隐藏升级相关弹窗
        activity.hideUpgradeDialog()
        //隐藏权限弹窗
        activity.hidePermissionDialog()
        //隐藏权限描述弹窗
        activity.hidePermissionDesDialog()

        //销毁播放器
        activity.destroyPlayer()
        //释放播放
        activity.releaseBasePlayer()

        //切换设备重置
        activity.basePlayerVM.applyPlatformDevice(this.platformDeviceModel)
        // The light, white-light and alarm states all restart at 0 for the new device.
        activity.lightState = 0
        activity.whiteLightState = 0
        activity.alarmOnOffState = 0
        activity.initBasePlayer(activity.deviceUuid)
        activity.binding.navigationBar.setNavText(activity.deviceName)
        // The portrait and landscape panels each get alarm and white-light visibility from the new
        // device's support checks, one key per call.
        activity.binding.controlPanel.setItemsVisible(
            mapOf(
                "alarm" to activity.checkIsSupportAlarm()
            )
        )
        activity.binding.controlPanel.setItemsVisible(
            mapOf(
                "white_light_switch" to activity.checkIsSupportWhiteLightSw()
            )
        )
        activity.binding.controlPanelLandSpace.setItemsVisible(
            mapOf(
                "alarm" to activity.checkIsSupportAlarm()
            )
        )
        activity.binding.controlPanelLandSpace.setItemsVisible(
            mapOf(
                "white_light_switch" to activity.checkIsSupportWhiteLightSw()
            )
        )
        activity.setNavShareVisible(activity.checkIsOwner() && !activity.checkIsLandSpace())
        activity.refreshDeviceViews()
        // Control panel buttons are disabled during the switch. The landscape PTZ panel below is
        // also disabled and dimmed to 0.5 alpha.
        activity.enableControlPanelBtn(false, "switch release player")
        activity.updateLandSpaceViews(activity.checkIsLandSpace())

        activity.binding.ptzControlPanelLandSpace.isEnabled = false
        activity.binding.ptzControlPanelLandSpace.alpha = 0.5f

        //开始播放
        activity.handleOnPlay(activity.currentPlayMode, "switch device", "")
        // The switching flag is cleared right after playback is requested, and then the loading
        // indicator is shown.
        activity.devicePlayLiveIsSwitching = false
        activity.showLoading()
    }
}
