package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.logger.YRLog
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper

open class YRP2PLivePlayerActivity :
    YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {

    /**
     * The tag is taken from the runtime class, so a subclass logs under its own name.
     */
    private val TAG = javaClass.simpleName

    // Debug panel: each code simulates a device state and logs the resulting check
    fun initTestView() {
        binding.xpTestView.setListener {
            when (it) {
                1 -> {
                    p2pPlayerComponent.viewModel().cloudEnableState().value = mapOf("enable" to true)
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_HAVE_CLOUD ${checkCloudEnable()} ${
                            p2pPlayerComponent.viewModel().cloudEnableState().value
                        }"
                    )
                }

                2 -> {
                    p2pPlayerComponent.viewModel().cloudEnableState().value = mapOf("enable" to false)
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_NOT_CLOUD ${checkCloudEnable()} ${
                            p2pPlayerComponent.viewModel().cloudEnableState().value
                        }"
                    )
                }

                3 -> {
                    p2pPlayerComponent.viewModel().sdCardEnableState().value = true
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_HAVE_SDCARD ${checkSDCardEnable(true)} ${
                            p2pPlayerComponent.viewModel().sdCardEnableState().value
                        }"
                    )
                }

                4 -> {
                    p2pPlayerComponent.viewModel().sdCardEnableState().value = false
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_NOT_SDCARD ${checkSDCardEnable(true)} ${
                            p2pPlayerComponent.viewModel().sdCardEnableState().value
                        }"
                    )
                }

                5 -> {
                    // The debug edits mutate the current deviceConfigure value in place instead of
                    // posting a new one, so observers are not notified. If the value is null,
                    // nothing changes and the log prints null.
                    basePlayerViewModel.deviceConfigure().value?.apply { isOwner = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_OWNER ${checkIsOwner()} ${basePlayerViewModel.deviceConfigure().value?.isOwner}"
                    )
                }

                6 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { isOwner = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_NOT_OWNER ${checkIsOwner()} ${basePlayerViewModel.deviceConfigure().value?.isOwner}"
                    )
                }

                7 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { supportNc = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NC_DEVICE ${checkIsSupportNC()} ${basePlayerViewModel.deviceConfigure().value?.supportNc}"
                    )
                }

                8 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { supportNc = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NOT_NC_DEVICE ${checkIsSupportNC()} ${basePlayerViewModel.deviceConfigure().value?.supportNc}"
                    )
                }

                9 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { open = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_SLEEP ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure().value?.open}"
                    )
                }

                10 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { open = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NOT_SLEEP ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure().value?.open}"
                    )
                }

                11 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { online = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_ONLINE ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure().value?.online}"
                    )
                }

                12 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { online = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NOT_ONLINE ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure().value?.online}"
                    )
                }

                13 -> {
                    // Codes 13 to 15 change battery and play-limit values without logging
                    // anything.
                    basePlayerViewModel.deviceConfigure().value?.apply { batteryPrecent = 40 }
                }

                14 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { batteryPrecent = 10 }
                }

                15 -> {
                    basePlayerViewModel.deviceConfigure().value?.apply { limitPlayTime = 60 }
                }

                16 -> {
                    // Code 16 hides the debug panel until the view is shown again.
                    binding.xpTestView.visibility = View.GONE
                }
            }
        }
    }

    fun syncDeviceState() {
        // This holds only "WhiteLightSetting" at most. With no white light support an empty list
        // is sent, which replaces any earlier capacities.
        val deviceAbilities: MutableList<String> = mutableListOf()

        if (checkIsSupportWhiteLightSetting()) {
            deviceAbilities.add("WhiteLightSetting")
        }

        // The owner state is always pushed, whether or not the device is online. Capacities are
        // pushed only when it is online, so an offline device keeps whatever capacity list was
        // last sent.
        p2pPlayerComponent.viewModel()
            .updateOwnerState(deviceUuid = deviceUuid, isOwner = checkIsOwner())

        if (checkIsOnline()) {
            p2pPlayerComponent.viewModel()
                .updateDeviceCapacities(deviceUuid = deviceUuid, deviceCapacities = deviceAbilities)
        }

        p2pPlayerComponent.viewModel()
            .updateOnlineState(deviceUuid = deviceUuid, isOnline = checkIsOnline())

        // Only owners get the config-mode-one flag, and non-owners receive no update for it at
        // all.
        if (checkIsOwner()) {
            p2pPlayerComponent.viewModel().updateHasConfigModeOne(
                deviceUuid = deviceUuid,
                hasConfigModeOne = XPlayerController.hasConfigModeOne()
            )
        }
    }

    /**
     * 播放模式切换
     * @param currentMode 当前播放模式
     * @param mode 切换到的播放模式
     * @param url 切换到的播放模式时所需播放的URL
     * @param scene 当前场景
     */
    fun switchPlayMode(currentMode: Int, mode: Int, url: String, scene: String) {
        YRLog.e(TAG, "-->> playModeSwitch currentMode:$currentMode  mode:$mode url:$url")
        // Asking for the mode already playing does nothing: the player is not released and the
        // views are not reset.
        if (currentMode == mode) {
            return
        }
        // Switching away from mode two or mode one is refused while the view model reports a
        // request in flight. Both branches read the same requestingState, so this check cannot
        // tell the two kinds of request apart.
        val currentModeReqIngCheck = when {
            //云录像播放中，并且有请求中的云录像请求时，不能切换
            PlayerHelper.isModeTwo(currentMode) -> p2pPlayerComponent.viewModel()
                .requestingState().value == true

            //SD录像播放中，并且有请求中的SD录像请求时，不能切换
            PlayerHelper.isModeOne(currentMode) -> p2pPlayerComponent.viewModel()
                .requestingState().value == true

            else -> false
        }
        if (currentModeReqIngCheck) {
            YRLog.e(
                TAG,
                "-->> playModeSwitch isCloudRequesting:${PlayerHelper.isModeTwo(
                    currentMode
                ) && p2pPlayerComponent.viewModel().requestingState().value == true}" +
                        "  isSDCardRequestIng:${PlayerHelper.isModeOne(
                            currentMode
                        ) && p2pPlayerComponent.viewModel().requestingState().value == true}"
            )
            return
        }

        // The selected message item survives only when the target mode is three or four. Every
        // other mode drops it, so a later return to message mode starts with no selection.
        if (!PlayerHelper.isModeFourOrThree(mode)) {
            currentMsgItemModel = null
        }

        // The new mode is written, and its views are reset and switched, only inside the release
        // callback. This keeps the view setup from running while the old player is still torn
        // down. If the callback never fires, playMode keeps the old value.
        releasePlayer(currentMode = currentMode, scene = scene, callback = {
            basePlayerVM.playMode().value = mode
            resetModeView(mode, scene)
            switchModeView(mode, scene)
            handleOnPlay(mode, scene, url)
        })
    }

    fun refreshEventMsgList(list: List<EventAllMsgItemModel>) {
        binding.playerBackEventMsgList.updateList(list)
        binding.playerBackEventMsgList.closeHeaderOrFooter()
        // Load-more is turned off when the refreshed list is empty and on otherwise.
        binding.playerBackEventMsgList.setEnableLoadMore(list.isNotEmpty())

        // 消息进入事件处理，只能处理一次，防止列表刷新时都必须操作
        val first = list.firstOrNull { it.isSelected }
        first?.let {
            // A selected item opened from a message click is handled only once. resetNeedDealMsg
            // clears the flag first, so the next list refresh with the same selection skips this
            // block.
            if (it.formMessageClick && needDealMsgForMsgEnter) {
                resetNeedDealMsg()
                currentMsgItemModel = it
                updateNeedDealWithMsgClick(
                    flag = true,
                    reason = "refreshEventMsgView"
                )
                handleOnMsgItemClick2(msgItem = it)
            }
        }
        //消息模式刷新 TopView 可见性
        if (PlayerHelper.isModeFourOrThree(currentPlayMode)) {
            refreshTopBottomStatus(
                mode = currentPlayMode,
                scene = "refreshEventMsgView"
            )
        }
    }

    fun updateFreeCloudView() {
        binding.playerBackEventMsgList.setFreeCloudViewVisible(checkHasFreeCloud())
    }

    fun updateMsgTopView() {
        // Landscape hides the message top view before any mode check. Outside mode zero it is
        // always shown. In mode zero it is shown only when the playback mode is three or four and
        // the list asks for it.
        if (checkIsLandSpace()) {
            binding.yrXplayerMsgTop.visibility = View.GONE
            return
        }
        if (!PlayerHelper.isModeZero(currentPlayMode)) {
            binding.yrXplayerMsgTop.visibility = View.VISIBLE
            return
        }

        binding.yrXplayerMsgTop.visibility =
            if (PlayerHelper.isModeThreeOrFour(currentPlaybackMode) && binding.playerBackEventMsgList.needShowTopView()) View.VISIBLE else View.GONE
    }
}
