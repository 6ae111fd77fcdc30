package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    private val TAG: String = this.javaClass.simpleName

    private var whiteLightState: Int = 0

    fun updateWaveoutAndTalkState(on: Boolean) {
        val state = (if (on) 1 else 2)
        this.binding.xpLivePlayerControlPanel.updateItemState("waveout", state)
        this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", state)
        if (on) {
            // On a half-duplex device, turning audio output on forces the talk item to state 2, so
            // both are never shown active together.
            if (this.checkIsHalfCommunication()) {
                this.binding.xpLivePlayerControlPanel.updateItemState("talk", 2)
                this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("talk", 2)
            }
        }
    }

    fun handleOnMsgDelete() {
        val model = this.currentMsgItemModel
        if (model != null && model.msgId.isNotEmpty()) {
            // The model captured before the request is the one passed on, even if the current
            // message changes meanwhile. The result is handled on the main thread.
            this.p2pPlayerComponent.p2pViewModel.deleteDeviceMsg(model.msgId, this.deviceUuid) { result ->
                mainThread { this.handleOnMsgDeleteResult(result, model) }
            }
        }
    }

    fun waveoutPlaybackSwitch(
        on: Boolean,
        rememberState: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        force: Boolean,
        callback: (Boolean) -> Unit
    ) {
        if (loadingEnable) {
            this.showLoadingIfNeeded()
            this.showLoading()
        }
        if (on) {
            // The pinned-device entry below is written at once, without waiting for this result,
            // so it is kept even if the switch fails.
            this.switchWaveOutOrTalkP2P(this.deviceUuid, true) { result ->
                if (result) {
                    this.applyWaveoutState(on, disable, force)
                }
                // Called on success and failure alike, so the loading state started above is
                // settled either way before the caller hears the result.
                this.showLoadingIfNeeded()
                callback.invoke(result)
            }
            if (rememberState) {
                XpConfigureManager.instance.addPinnedDevice(this.deviceUuid)
            }
        } else {
            this.switchWaveOutOrTalkP2P(this.deviceUuid, false) { result ->
                if (result) {
                    this.applyWaveoutState(on, disable, force)
                }
                this.showLoadingIfNeeded()
                callback.invoke(result)
            }
            if (rememberState) {
                XpConfigureManager.instance.removePinnedDevice(this.deviceUuid)
            }
        }
    }

    fun handleOnMsgItemClick(msgItem: EventAllMsgItemModel) {
        // Clicks are dropped while message handling is off. Each successful path below turns it
        // off again through updateNeedDealWithMsgClick.
        if (!this.needDealWithMsgClick) {
            YRLog.e(TAG, "-->> needDealWithMsgClick false")
            return
        } else {
            this.resetPlaybackViewModel()
            updateCurrentTimestamp(msgItem.deviceTime, "handleOnMsgItemClick")
            if (!PlayerHelper.isModeThree(this.currentPlayMode) &&
                PlayerHelper.isModeFour(this.currentPlayMode)) {
                updateControlView(currentPlaybackMode)
            }
            // With neither cloud nor a usable SD card, the click ends in the no-recording handler.
            if (!checkCloudEnable() && !checkSDCardEnable(true)) {
                this.handleOnNoVideoRecordingMsgClick()
                return
            } else {
                if (PlayerHelper.isModeThree(this.currentPlaybackMode)) {
                    if (checkCloudEnable()) {
                        this.handleOnCloudMsgItemClick()
                        return
                    } else if (checkSDCardEnable(true)) {
                        this.handleOnSdCardEnableMsgItemClick(scene = "msg item click")
                        return
                    }
                } else if (PlayerHelper.isModeFour(this.currentPlaybackMode)) {
                    if (checkSDCardEnable(true)) {
                        this.handleOnSdCardEnableMsgItemClick()
                        return
                    } else if (checkCloudEnable()) {
                        this.handleOnSdCardEnableMsgItemClick(scene = "msg item click")
                        return
                    }
                }
                return
            }
        }

    }

    fun applyWaveoutState(
        on: Boolean,
        disable: Boolean,
        force: Boolean
    ) {
        // Item state: on gives 1, off gives 2, and off with disable gives 0. For example, on=false
        // and disable=true give 0. Disable has no effect when on is true.
        val state = (if (on) 1 else 2).let { itemState ->
            if (itemState == 2 && disable) 0 else itemState
        }
        if (on) {
            this.binding.xpLivePlayerControlPanel.updateItemState("waveout", state, force)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", state, force)
        } else {
            this.binding.xpLivePlayerControlPanel.updateItemState("waveout", state, force)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", state, force)
        }
    }

    fun handleOnPlay(mode: Int, scene: String, url: String) {
        YRLog.e(TAG, "-->> handleOnPlay isDestroyed $isDestroyed mode:$mode scene:$scene url:$url")
        if (!this.isDestroyed) {
            // Modes other than 0 to 4 are ignored. Modes 1 and 2 take the same resume path.
            when (mode) {
                0 -> {
                    this.handleOnPlayLive()
                }
                1 -> {
                    this.tryResumePlayer(mode, scene, url) { }
                }
                2 -> {
                    this.tryResumePlayer(mode, scene, url) { }
                }
                3 -> {
                    this.playRecordVideo(
                        mode,
                        scene,
                        url.ifEmpty { this.currentMsgItemModel?.videoUrl ?: "" }
                    ) { }
                }
                4 -> {
                    this.playRecordVideo(mode, scene, url) { }
                }
            }
        }

    }

    fun whiteLightSettingSwitch(
        on: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // An unsupported device gets false at once, with no loading shown and no command sent.
        if (!this.checkIsSupportWhiteLightSetting()) {
            callback.invoke(false)
            return
        }
        if (loadingEnable) {
            this.showLoadingIfNeeded()
            this.showLoading()
        }
        this.sendWhiteLightSwitch(this.deviceUuid, on) {result ->
            if (result) {
                // This field stores 1 or 0, not the 1/2/0 item state that the buttons use.
                this.whiteLightState = (if (on) 1 else 0)
                this.updateWhiteLightSettingState(on, disable)
            }
            this.showLoadingIfNeeded()
            callback.invoke(result)
        }
    }

    fun handleOnPlayByPowerState(scene: String) {
        // Low-power devices go through a power check before playing. Other devices reload
        // directly, and nothing happens when the device is not enabled.
        if (this.checkIsLowPower() && this.checkIsEnable()) {
            this.startLowPowerPlayCheck(scene)
        } else {
            if (this.checkIsEnable()) {
                this.reloadPlayer(scene)
            }
        }
    }

    fun updateWhiteLightSettingState(on: Boolean, disable: Boolean) {
        // Same mapping as the waveout item: 1 on, 2 off, 0 off and disabled.
        val state = (if (on) 1 else 2).let { itemState ->
            if (itemState == 2 && disable) 0 else itemState
        }
        this.binding.yrXplayerLivePlayerWhiteLightSettingBtn.updateItemState(
            state
        )
        this.binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.updateItemState(
            state
        )
    }

    private val retryResumePlayerOfOnLineTask = object : Runnable {
        override fun run() {
            // Runs after a delay, so it rechecks power and enabled state at run time, not at the
            // time of the message.
            this@YRP2PLivePlayerActivity.handleOnPlayByPowerState("retryResumePlayerOfOnLineTask")
        }
    }

    fun handleOnReceiveWsPostMsg(dataMap: Map<*, *>) {
        if (this.isDestroyed) {
            return
        }
        YRLog.e(TAG, "-->> handleOnReceiveWsPostMsg atr.post dataMap $dataMap")
        val uuid = DataFormatUtil.parseParamAsString(dataMap, "uuid")
        YRLog.e(TAG, "-->> handleOnReceiveWsPostMsg uuid $uuid")
        // Messages with no uuid, or meant for another device, are ignored before the payload is
        // parsed.
        if (uuid.isEmpty() || this.deviceUuid != uuid) {
            return
        } else {
            val paramMap = DataFormatUtil.parseParamAsMap(dataMap, "data")
            if (paramMap.containsKey("OnlineStatus")) {
                // OnlineStatus arrives as a number and is read as a double, then truncated, so 1
                // and 1.0 count as online and every other value counts as offline.
                val isOnline = DataFormatUtil.parseParamAsDouble(paramMap, "OnlineStatus")
                    .toInt() == 1
                this.basePlayerViewModel.deviceConfigureLiveData.value?.online = isOnline
                YRDeviceManager.refreshDevice(this.deviceUuid, needSort = true)
                YRLog.e(TAG, "-->> handleOnReceiveWsPostMsg uuid $uuid online $isOnline deviceOnline ${this.checkIsOnline()}")
                // Only live mode, while the screen is neither paused nor destroyed, reacts to an
                // online change. In other modes only the stored online flag and the device list
                // are refreshed.
                if (PlayerHelper.isModeZero(this.currentPlayMode)
                    && !this.isPause
                    && !this.isDestroyed
                ) {
                    if (isOnline) {
                        this.cancelUiTask(this.retryResumePlayerOfOnLineTask)
                        // Cancelling first means repeated online messages restart one delayed
                        // retry instead of queueing several.
                        this.runUiTask(this.retryResumePlayerOfOnLineTask, 5)
                    } else {
                        // On going offline, the log upload stops and the player is released.
                        // Control buttons are disabled only once the release callback runs.
                        this.stopUploadLogTask("OnlineStatus")
                        this.releasePlayer(this.currentPlayMode) {
                            this.enableControlPanelBtn(false, "OnlineStatus")
                        }
                        this.refreshTopBottomStatus(
                            this.currentPlayMode,
                            "OnlineStatus"
                        )
                    }
                }
            }
        }

    }

    fun handleOnSdCardEnableMsgItemClick(scene: String = "none") {
        YRLog.e(TAG, "-->> handleOnSdCardEnableMsgItemClick needQuerySdListInfo:${this.checkNeedQuerySdListInfo()} scene:${scene}")
        // Returns after starting the query. needPlayVideo asks for playback once the SD list has
        // loaded, at the same timestamp.
        if (this.checkNeedQuerySdListInfo()) {
            this.p2pPlayerComponent.p2pViewModel.querySdListInfo(this.deviceUuid, time = this.currentTimestamp, needPlayVideo = true)
            return
        } else {
            val fragment: RecFragment? = PlayerHelper.findEventRecFragment(
                timestamp = this.currentTimestamp,
                YREventBarViewRepository.getSourcePlaybackSDVideoListForMsg()
            )
            // Set on every pass, so a previous true is cleared when no fragment covers the
            // timestamp.
            this.currentMsgItemModel?.findSdRecord = (fragment != null)
            if (fragment != null) {
                if (!PlayerHelper.isModeFour(this.currentPlayMode)) {
                    // Playback mode is set to 4 before the player is switched, so the switch below
                    // sees the SD mode.
                    this.basePlayerVM.playbackModeLiveData.value = 4
                }
                // If already in mode 4, the player resumes in place instead of being switched
                // again.
                if (PlayerHelper.isModeFour(this.currentPlayMode)) {
                    this.resumePlayer(
                        this.currentPlayMode,
                        "handleOnSdCardEnableMsgItemClick"
                    ) { }
                } else {
                    this.playbackSwitch(this.currentPlayMode, 4)
                }
                this.updateNeedDealWithMsgClick(false, "sd find record")
                this.binding.centerControlView.updateMode(0, "find sd card")
            } else if (PlayerHelper.isModeThree(this.currentPlaybackMode)) {
                this.toastCommonNoVideoRecording()
                this.binding.centerControlView.updateMode(6, "handleOnSdCardEnableMsgItemClick")
                this.updateNeedDealWithMsgClick(false, "sd cloud not find record")
                this.finishMsgItemClick()
            } else if (PlayerHelper.isModeFour(this.currentPlaybackMode)) {
                if (this.checkCloudEnable()) {
                    this.handleOnCloudMsgItemClick()
                } else {
                    this.toastCommonNoVideoRecording()
                    this.binding.centerControlView.updateMode(11, "handleOnSdCardEnableMsgItemClick")
                    this.updateNeedDealWithMsgClick(false, "sd not find record")
                    this.finishMsgItemClick()
                }
            }
        }
    }

    fun whiteLightSwitch(
        on: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // An unsupported device gets false at once, with no loading shown and no command sent.
        if (!this.checkIsSupportWhiteLightSw()) {
            callback.invoke(false)
            return
        }
        if (loadingEnable) {
            this.showLoadingIfNeeded()
            this.showLoading()
        }
        this.sendWhiteLightSwitch(this.deviceUuid, on) {result ->
            if (result) {
                this.whiteLightState = (if (on) 1 else 0)
                this.updateWhiteLightSwitchState(on, disable)
            }
            this.showLoadingIfNeeded()
            callback.invoke(result)
        }
    }

    fun updateWhiteLightSwitchState(on: Boolean, disable: Boolean) {
        // Same mapping as the other items: 1 on, 2 off, 0 off and disabled.
        val state = (if (on) 1 else 2).let { itemState ->
            if (itemState == 2 && disable) 0 else itemState
        }
        if (on) {
            this.binding.xpLivePlayerControlPanel.updateItemState("white_light_switch", state)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("white_light_switch", state)
        } else {
            this.binding.xpLivePlayerControlPanel.updateItemState("white_light_switch", state)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("white_light_switch", state)
        }
    }

}
