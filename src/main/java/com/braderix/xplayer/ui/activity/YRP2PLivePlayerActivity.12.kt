package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.checkValidEventMsg
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    var TAG: String = javaClass.simpleName

    private lateinit var retryResumePlayerOfOnLineTask: RetryResumePlayerOfOnLineTask

    private var isRecordSuccess = false

    private lateinit var deviceOnChangeCallback: (uuid: String, status: String) -> Unit

    /**
     * Registers every LiveData observer and the device callbacks for this screen; each observer is
     * bound to this activity's lifecycle, so updates stop once it is destroyed. The device change
     * callback and the "atr.post" subscription are added here and are not tied to the lifecycle.
     */
    fun setupObservers() {
        this.p2pPlayerComponent.playerViewModel().bitRate()
            .observe(this) { netSpeed ->
                YRLog.e(TAG, "-->> bitRate $netSpeed ")
                // A null or empty speed string shows "0.0KB/s"; otherwise the unit is appended, so
                // "12.5" becomes "12.5KB/s".
                this.binding.bitRate.text = netSpeed?.takeIf { it.isNotEmpty() }?.let { "${it}KB/s" } ?: "0.0KB/s"
            }

        // A recording status can arrive after the activity is destroyed, so the destroyed check
        // runs before any view is touched, and a null status is ignored.
        this.p2pPlayerComponent.playerViewModel().recordingStatus()
            .observe(this) { status: Int? ->
                if (isDestroyed) {
                    return@observe
                }
                status?.let {
                    updateRecordingIndicator(it)
                }
            }
        this.p2pPlayerComponent.playerViewModel().deviceAttributes()
            .observe(this) { dataMap ->
                applyDeviceAttributes(dataMap ?: emptyMap())
            }

        p2pPlayerComponent.playerViewModel().upgradeInfo()
            .observe(this) {
                // An upgrade dialog takes the place of the popup window query; the popup list is
                // queried only when there is no upgradeable info.
                if (it != null && it.upgradeAble) {
                    val content =
                        String.format(getString(R.string.yr_xplayer_upgrade_content), it.version, it.log)
                    dealShowUpgradeDialog(content)
                } else {
                    queryPopupWindowList()
                }
            }
        p2pPlayerComponent.playerViewModel().sdStorageInfo()
            .observe(this) {
                // Nothing is refreshed until the SD card info has been queried at least once.
                if (!checkHasQuerySDCardInfo()) return@observe
                p2pPlayerComponent.playerViewModel().refreshSDCardData(deviceUuid)
                if (PlayerHelper.isSDCardMode(currentPlayMode)) {
                    refreshTopBottomStatus(currentPlayMode, "sdStorageInfo")
                    // Playback is resumed only when the card is usable and the player is neither
                    // playing nor paused, so a paused user stays paused when storage info
                    // refreshes.
                    if (checkSDCardEnable(true) && !isPlaying() && !isPause()) {
                        resumePlayer(
                            currentPlayMode,
                            "sdStorageInfo",
                            callback = { }
                        )
                    }
                }
                if (PlayerHelper.isSDCardPlaybackMode(currentPlaybackMode)) {
                    //刷新一下UI
                    refreshPlaybackUI(currentPlaybackMode)
                }
            }

        p2pPlayerComponent.playerViewModel().cloudStatus()
            .observe(this) {
                // The playback day list is re-queried only when cloud is enabled and the update
                // carries a "dayNum" key.
                if (checkCloudEnable()) {
                    if (it.containsKey("dayNum")) {
                        queryCloudPlayBackDay()
                    }
                }

                if (checkCloudEnable()) {
                    binding.playerBackEventMsgList.setFreeCloudViewVisible(false)
                }
                refreshDetectView(deviceUuid, checkCloudEnable())
                // 首次事件列表刷新或云状态变化时，需要重新创建事件列表
                if (!hasInitEvent || preCloudStatus != checkIsEnable()) {
                    YREventBarViewRepository.createEventTypeList(
                        checkIsLowPower(),
                        checkIsAICloud(),
                        checkIsSupportCryDetect()
                    )
                }
                preCloudStatus = checkIsEnable()
            }
        p2pPlayerComponent.playerViewModel().connectionState()
            .observe(this) {
                if (it.isNullOrEmpty()) {
                    return@observe
                }

                val uuid = DataFormatUtil.parseParamAsString(it, "deviceId")
                val state = DataFormatUtil.parseParamAsString(it, "state")
                //只处理当前设备
                if (uuid.equals(this.deviceUuid, ignoreCase = true)) {
                    if (state == "connected") {

                    } else {

                    }
                }
            }

        // The interval is set before playerEvent is observed, so the first events use it.
        p2pPlayerComponent.playerViewModel().setPlayTimeInterval(DEFAULT_PLAY_TIME_INTERVAL)
        p2pPlayerComponent.playerViewModel().playerEvent()
            .observe(this) {
                handlePlayEvent(it)
            }
        p2pPlayerComponent.playerViewModel().playerLoadingEvent()
            .observe(this) {
                YRLog.e(TAG, "-->> handlePlayerEvent playerLoadingEvent :$it")
                handleLoadingEvent(it)
            }
        basePlayerVM.screenOrientation()
            .observe(this) {
                updateOrientationLayout(checkIsLandSpace())
            }

        p2pPlayerComponent.playerViewModel().loadDeviceData(deviceUuid)

        YRDeviceManager.addDeviceOnChangeCallback(deviceOnChangeCallback)
        basePlayerVM.deviceMsgHandler()?.addSubscribeCallback("atr.post") {
            handleOnReceiveWsPostMsg(it)
        }

        p2pPlayerComponent.playerViewModel().loadingOnShow()
            .observe(this) {
                YRLog.e(TAG, "-->> loadingOnShow cloud observe show $it")
                displayLoading(it == true)
            }
        p2pPlayerComponent.playerViewModel().playerPlayOption()
            .observe(this) {
                if (PlayerHelper.isLiveMode(currentPlayMode) || PlayerHelper.isSDCardMode(currentPlayMode)) {
                    refreshTopBottomStatus(currentPlayMode, "playerPlayOption")
                }
            }
        basePlayerVM.playMode()
            .observe(this) {
                YRLog.e(TAG, "-->> observe playMode:$it")
                it?.let {
                    handlePlayModeChanged()
                    updateMsgTopView()
                    // A pending online retry-resume task is cancelled on every mode change, so it
                    // cannot resume a stream in a mode that is no longer current.
                    cancelUiTask(retryResumePlayerOfOnLineTask)
                    checkShowPlaybackGuideView(currentPlayMode)
                    // 如果是SD卡播放且需要显示异常弹窗
                    if (PlayerHelper.isSDCardMode(it)) {
                        showSdCardAbnormalIfNeeded("playMode")
                    }
                    //如果不是回放模式，重置需要处理消息
                    if (!PlayerHelper.isPlaybackMode(it)) {
                        resetNeedDealMsg()
                    }
                }
            }

        basePlayerVM.playbackMode()
            .observe(this) {
                YRLog.e(TAG, "-->> observe playbackMode:$it")
                it?.let {
                    refreshPlaybackUI(it)
                }
            }

        p2pPlayerComponent.playerViewModel().recordResult()
            .observe(this) {
                // A failed recording result sets the portrait recording item to state 2, and only
                // the portrait panel; the time bar is refreshed either way.
                isRecordSuccess = it

                if (!it) {
                    binding.xpLivePlayerControlPanel.updateItemState(
                        "recording",
                        2
                    )
                }
                displayRecordingTimeBar()
            }
        p2pPlayerComponent.playerViewModel().eventMsgList()
            .observe(this) {
                refreshEventMsgList(it)
            }
        p2pPlayerComponent.playerViewModel().playbackRecordDays()
            .observe(this) {
                YRLog.e(TAG, "-->> playbackRecordDays  p2pPlayerComponent:$it")
            }
        p2pPlayerComponent.playerViewModel().sdCardAbnormal()
            .observe(this) {
                if (it) {
                    checkShowSDCardAbnormal()
                } else {
                    hideSDCardAbnormalDialog()
                }
            }
        p2pPlayerComponent.playerViewModel().playbackSDCardRecordDays()
            .observe(this) {
                YRLog.e(TAG, "-->> playbackSDCardRecordDays  p2pPlayerComponent:$it")
            }
        p2pPlayerComponent.playerViewModel().needQueryCloudListInfo()
            .observe(this) {
                YRLog.e(TAG, "-->> needQueryCloudListInfo:$it")
            }
        p2pPlayerComponent.playerViewModel().playSpeed()
            .observe(this) {
                // Only positive speeds are handled, and only in cloud or speed-adjustable modes.
                if (it > 0) {
                    if (PlayerHelper.isCloudMode(currentPlayMode) || PlayerHelper
                            .isSpeedAdjustableMode(currentPlayMode)
                    ) {
                        val waveoutOn = binding.xpLivePlayerControlPanel.checkItemIsOn("waveout")
                        // At a customized speed, waveout and recording are switched off if they
                        // are on; if they are already off, both panels set them to state 0 with
                        // the extra flag. At normal speed, any item that is off goes back to state
                        // 2 on both panels.
                        if (checkPlaySpeedChanged()) {
                            //自定义倍速模式下，关闭波形与录制
                            if (waveoutOn) {
                                waveoutPlaybackSwitch(
                                    false,
                                    false,
                                    false,
                                    true,
                                    true,
                                    { }
                                )
                            } else {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "waveout",
                                    0,
                                    true
                                )
                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "waveout",
                                    0,
                                    true
                                )
                            }
                            if (isRecordingOn()) {
                                stopRecording(
                                    forceStop = false,
                                    followPause = true,
                                    { }
                                )
                            } else {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "recording",
                                    0,
                                    true
                                )
                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "recording",
                                    0,
                                    true
                                )
                            }
                        } else {
                            if (!waveoutOn) {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "waveout",
                                    2
                                )
                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "waveout",
                                    2
                                )
                            }
                            if (!isRecordingOn()) {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "recording",
                                    2
                                )

                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "recording",
                                    2
                                )
                            }
                        }
                        // The speed item is refreshed last, after waveout and recording have been
                        // updated.
                        updateSpeedItemState(isSpeedCustomized())
                    }
                }
            }
        p2pPlayerComponent.playerViewModel().updateTimeInfo()
            .observe(this) {
                // Outside playback mode an empty map is passed, so the time observer gets no time
                // data.
                if (PlayerHelper.isPlaybackMode(currentPlayMode)) {
                    subscribeUpdateTimeObserver(it)
                } else {
                    subscribeUpdateTimeObserver(mapOf())
                }
            }
        p2pPlayerComponent.playerViewModel().freeCloudStatus()
            .observe(this) {
                updateFreeCloudView()
            }
        p2pPlayerComponent.playerViewModel().abTestCloudModel()
            .observe(this) {
                updateFreeCloudView()
            }
        p2pPlayerComponent.playerViewModel().playbackCloudVideoListResponseForMsg()
            .observe(this) {
                // Responses for message clicks are ignored unless the playback mode is a playback
                // mode.
                if (!PlayerHelper.isPlaybackMode(currentPlaybackMode)) return@observe
                YRLog.e(TAG, "-->> playbackCloudVideoListResponseForMsg:$it ")
                // State 1 with videos updates the message video list before the click is handled.
                // State 1 with no videos, or state 2, still handles a pending click, so the
                // selected message is processed either way.
                if (it?.state == 1 && !it.videoList.isNullOrEmpty()) {
                    YREventBarViewRepository.updateVideoListForMsg(
                        PlayerHelper.convertVideoEventList(deviceUuid, it.videoList ?: emptyList(), false, false)
                    )
                    if (currentMsgItemModel != null) {
                        handleOnCloudMsgItemClick()
                    }
                } else if (it?.state == 1 || it?.state == 2) {
                    if (currentMsgItemModel != null) {
                        handleOnCloudMsgItemClick()
                    }
                }
            }

        p2pPlayerComponent.playerViewModel().playbackCloudVideoListResponse()
            .observe(this) {
                YRLog.e(TAG, "-->> playbackCloudVideoListResponse:$it")
                // The list response is dropped unless the player is in cloud mode, so a late reply
                // cannot start cloud playback in another mode.
                if (!PlayerHelper.isCloudMode(currentPlayMode)) {
                    return@observe
                }
                // The timestamp is set before the list and timeline, so that playback starts at
                // seekTime. The list is cleared before it is filled, so it holds only this
                // response.
                if (it?.state == 1 && !it.videoList.isNullOrEmpty()) {
                    updateCurrentTimestamp(it.seekTime, "playbackCloudVideoListResponse")
                    cloudVideoList.clear()
                    cloudVideoList.addAll(it.videoList!!)
                    updateNeedShowPlaybackGuide(true)
                    refreshTimelineBarView(it, "playbackCloudVideoListResponse")
                    //直接播放
                    startP2pPlayerCloudVideo(
                        deviceUuid,
                        it.seekTime,
                        "start play video list",
                        this.checkIsPlaybackViewModeEvent(),
                        callback = { }
                    )
                } else if (it?.state == 2) {
                    // State 2, and state 1 with an empty list, both clear the cloud list and hide
                    // the playback guide.
                    cloudVideoList.clear()
                    updateNeedShowPlaybackGuide(false)
                } else if (it?.state == 1) {
                    cloudVideoList.clear()
                    updateNeedShowPlaybackGuide(false)
                }
                // The top and bottom bars and the guide are refreshed for every response that
                // reaches this point, whatever its state.
                refreshTopBottomStatus(currentPlayMode, "playbackCloudVideoListResponse")
                checkShowPlaybackGuideView(currentPlayMode)
            }

        p2pPlayerComponent.playerViewModel().playbackVideoListResponse()
            .observe(this) {
                YRLog.e(TAG, "-->> observe currentPlayMode:$currentPlayMode currentPlaybackMode:$currentPlaybackMode formMsgClick:${it.formMsgClick} needDealWithMsgClick:$needDealWithMsgClick playbackVideoListResponse:$it")
                //如果需要处理消息点击，并且当前是回放模式
                if (needDealWithMsgClick && PlayerHelper.isPlaybackMode(currentPlaybackMode) && it.formMsgClick) {
                    //更新消息对应的视频List
                    if (!it.videoList.isNullOrEmpty()) {
                        YREventBarViewRepository.updateSDVideoListForMsg(
                            PlayerHelper.convertVideoEventList(deviceUuid, it.videoList ?: emptyList(), false, false)
                        )
                        sdCardVideoList.clear()
                        sdCardVideoList.addAll(it.videoList!!)
                    } else {
                        //没有视频List，需要清空
                        sdCardVideoList.clear()
                        YREventBarViewRepository.clearSDVideoListForMsg()
                    }
                    // 处理SD卡消息点击
                    if (currentMsgItemModel != null) {
                        handleOnSdCardEnableMsgItemClick("sd list observe")
                    }
                } else {
                    // Normal SD list responses are dropped outside SD card mode.
                    if (!PlayerHelper.isSDCardMode(currentPlayMode)) {
                        return@observe
                    }
                    // With videos, playback starts at seekTime after the list and timeline are
                    // updated; an empty list only clears the list and hides the guide.
                    if (!it.videoList.isNullOrEmpty()) {
                        updateCurrentTimestamp(it.seekTime, "playbackVideoListResponse")
                        sdCardVideoList.clear()
                        sdCardVideoList.addAll(it.videoList!!)
                        updateNeedShowPlaybackGuide(true)
                        refreshTimelineBarView(it, "playbackVideoListResponse")
                        startPlayerSDVideo(
                            deviceUuid, it.seekTime, "start play video list",
                            callback = { }
                        )
                    }else{
                        sdCardVideoList.clear()
                        updateNeedShowPlaybackGuide(false)
                    }
                    refreshTopBottomStatus(currentPlayMode, "playbackVideoListResponse")
                    checkShowPlaybackGuideView(currentPlayMode)
                }
            }

        p2pPlayerComponent.playerViewModel().msgList()
            .observe(this) { msgList ->
                msgList?.takeIf { it.isNotEmpty() }?.let {
                    //不同回放模式、设备下只显示对应的消息
                    val validMsgList =
                        msgList.filter {
                            // Thumbnails come only from messages valid for this device and for the
                            // current source, cloud or SD card.
                            it.checkValidEventMsg(
                                deviceUuid,
                                PlayerHelper.isCloudMode(currentPlayMode)
                            )
                        }
                    updateTimeLineBarThumbnails(validMsgList)
                }
            }
    }
}
