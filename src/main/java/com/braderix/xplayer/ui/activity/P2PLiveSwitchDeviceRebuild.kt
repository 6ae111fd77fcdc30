/*
 * Rebuilds the live player in place for a newly chosen device, ignoring the Boolean it receives.
 * It dismisses open dialogs, releases the old player and stores the new device model. It then
 * resets the controller, re-initialises the player and refreshes the layout and control visibility
 * for the current orientation. Finally it binds the device and shows loading.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.bean.PlatformDeviceModel

internal class P2PLiveSwitchDeviceRebuild(
    private val activity: YRP2PLivePlayerActivity,
    private val platformDeviceModel: PlatformDeviceModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        with(activity) {
            hideUpgradeDialog()
            hidePermissionDialog()
            hidePermissionDesDialog()
            // The old player is released before the new model is stored and the player is
            // re-initialised, so the two devices never share one player.
            releaseBasePlayer()

            basePlayerVM.updateDeviceModel(platformDeviceModel)

            p2pPlayerComponent.playerController().reset()

            // Resets white-light state to 0 so the new device starts without the previous device's
            // value.
            whiteLightState = 0

            initBasePlayer(deviceUuid)

            updatePlayerViewSize(deviceUuid, false)

            changePlayerContainerMiniHeight(checkIsLandSpace())
            binding.xpLivePlayerNavigationBar.setNavText(deviceName)
            binding.xpLivePlayerControlPanel.setItemsVisible(mapOf("alarm" to checkIsSupportAlarm()))
            binding.xpLivePlayerControlPanel.setItemsVisible(mapOf("white_light_switch" to checkIsSupportWhiteLightSw()))
            binding.xpLivePlayerControlPanelLandSpace.setItemsVisible(mapOf("alarm" to checkIsSupportAlarm()))
            binding.xpLivePlayerControlPanelLandSpace.setItemsVisible(mapOf("white_light_switch" to checkIsSupportWhiteLightSw()))

            setNavShareVisible(checkIsOwner() && !checkIsLandSpace())

            updateSleepViewVisibility()
            updateWhiteLightSettingBtn(!checkIsLandSpace())
            updateWhiteLightSettingVisibility(checkIsLandSpace())

            // Controls stay disabled, with play state 2 and the same reason text, until later
            // playback events change them.
            enableControlPanelBtn(false, "switch release player")

            updatePtzControlPanelVisibility(checkIsLandSpace())

            p2pPlayerComponent.playerController().updatePlayState(2, "switch release player")
            // The landscape PTZ panel is disabled and dimmed to half opacity along with the other
            // controls.
            binding.xpLivePlayerPtzControlPanelLandSpace.isEnabled = false
            binding.xpLivePlayerPtzControlPanelLandSpace.alpha = 0.5f
            resetLayoutForOrientation()
            p2pPlayerComponent.playerController().bindDevice(deviceUuid)
            // The switching flag is cleared only after the device is bound, so a check made during
            // the rebuild still sees a switch in progress.
            devicePlayLiveIsSwitching = false
            showLoadingIfNeeded()
        }
    }
}
