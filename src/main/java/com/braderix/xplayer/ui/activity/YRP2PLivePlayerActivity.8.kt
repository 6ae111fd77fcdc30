package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.log.YRLogHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {

    private var TAG = javaClass.simpleName

    private var needShowUploadLogView: Boolean = false
    private var talkAndWaveoutIsClicked = false

    fun setupPlaybackHeaderControlPanel() {
        binding.playerBackHeaderControlPanel.updateDateList(
            createCurrentDateList(currentPlayMode)
        )
        binding.playerBackHeaderControlPanel.updatePlayMode(3)
        binding.playerBackHeaderControlPanel.updateSdCardSupport(!checkIsSupportNC())
        binding.playerBackHeaderControlPanel.setListener { _, type ->
            when (type) {
                "date_choose" -> {
                    showDateCalendar()
                }
                "play_mode_event" -> {
                    handleOnHeadEvent()
                }
                "play_mode_event_filter" -> {
                    showEventFilterDialog()
                }
                "play_mode_event_cloud" -> {
                    handleOnHeadCloud()
                }
                "play_mode_event_sd" -> {
                    handleOnHeadSD()
                }
            }
        }

        binding.playerBackHeaderControlPanel.setDataListener { _, model ->
            if (model != null) {
                switchToDateModel(currentPlayMode, model)
            }
        }
    }

    fun handleOnMsgItemClick() {
        // Modes three, four and zero hold a running player that has to be released before message
        // playback; the control buttons stay disabled until the release completes.
        if (PlayerHelper.isModeThree(currentPlayMode)
            || PlayerHelper.isModeFour(currentPlayMode)
            || PlayerHelper.isModeZero(currentPlayMode)
        ) {
            releasePlayer(
                currentPlayMode,
                "handleOnMsgItemClick"
            ) {
                enableControlPanelBtn(false, "handleOnMsgItemClick")
            }
        }

        // After a release from mode zero the switch still runs, and the target mode is three when
        // the playback mode is three, otherwise four.
        if (!PlayerHelper.isModeThree(currentPlayMode)
            && !PlayerHelper.isModeFour(currentPlayMode)
        ) {
            switchPlayMode(
                currentPlayMode,
                if (PlayerHelper.isModeThree(currentPlaybackMode)) {
                    3
                } else {
                    4
                },
                "",
                "handleOnMsgItemClick"
            )
        }
    }

    fun resetModeView(mode: Int, scene: String) {
        YRLog.d(TAG, "-->> resetModeView mode:$mode scene:$scene")
        // Setting option 2 ends the low power play state, so a pending low power task sees the
        // change and does not stop playback itself.
        p2pPlayerComponent.getPlayerViewModel().updatePlayerPlayOption(2, scene)
        cancelUiTask(retryResumePlayerOfOnLineTask)
        enableControlPanelBtn(false, scene)
        stopUploadLogTask(scene)
        resetPlaybackViewModel()
        XPlayerController.removeDeviceCallback(deviceUuid)
        XPlayerController.dismissRateDialog()
        hideTrafficDisableDialog()
        hideLowPowerPlayDialog()
        hideCalendarView()
    }

    fun showDateCalendar() {
        // The timestamp is in seconds and is formatted in UTC, so 86400 gives 1970-01-02 whatever
        // the device time zone.
        var currentDate = DateTimeUtil.getUtcTimeString(
            currentTimestamp * 1000L,
            "yyyy-MM-dd"
        )

        var dayCount = binding.playerBackHeaderControlPanel.dayCount
        YRLog.d(TAG, "-->> showCalendarView currentDate:${currentDate} dayCount:${dayCount}")

        // Mode two lists the days that have recordings; any other playback mode lists the
        // selectable days, and an unset value becomes an empty list.
        var timeList = if (PlayerHelper.isModeTwo(currentPlaybackMode)) {
            p2pPlayerComponent.getPlayerViewModel().getRecordDateLiveData().value
                ?: listOf()
        } else {
            p2pPlayerComponent.getPlayerViewModel().getCloudSelectLiveData().value
                ?: listOf()
        }

        showCalendarView(dayCount, currentDate, timeList) {
            // The calendar callback can arrive after the activity is destroyed, when the binding
            // views must not be touched.
            if (!isDestroyed) {
                binding.playerBackHeaderControlPanel.selectDateByYMD(it)
            }
        }
    }

    fun onPlayerClickButton() {
        startLowPowerPlayCheck("player click btn")
    }

    fun resetMsgClickState() {
        updateNeedDealWithMsgClick(false, "resetMsgClickValue")
        p2pPlayerComponent.getPlayerViewModel().getMsgOptLiveDataForMsg().value = false
        YREventBarViewRepository.clearVideoListForMsg()
        YREventBarViewRepository.clearSDVideoListForMsg()
    }

    fun updateSpeedItemState(isSpeed: Boolean) {
        // Item state 1 marks speed on and 2 marks it off; portrait and landscape panels are
        // updated together so they match after rotation.
        var speedState = if (isSpeed) {
            1
        } else {
            2
        }
        binding.xpLivePlayerControlPanel.updateItemState("speed", speedState)
        binding.xpLivePlayerControlPanelLandSpace.updateItemState(
            "speed",
            speedState
        )
    }

    fun handleTalkAndWaveoutClick(index: Int) {
        // The flag drops any click that arrives while a talk or waveout switch is still running;
        // only the completion callback clears it, so a callback that never fires leaves both
        // buttons ignored.
        synchronized(this) {
            if (talkAndWaveoutIsClicked) {
                return
            }

            talkAndWaveoutIsClicked = true
            if (index == 1) {
                // In full duplex the waveout follows the talk switch
                var waveoutOn = !checkIsHalfCommunication()
                        && (!binding.xpLivePlayerControlPanel.checkItemIsOn("talk")
                        || binding.xpLivePlayerControlPanel.checkItemIsOn("waveout"))

                talkSwitch(
                    !binding.xpLivePlayerControlPanel.checkItemIsOn("talk"),
                    true,
                    waveoutOn = waveoutOn
                ) {
                    talkAndWaveoutIsClicked = false
                }
            } else {
                // Turning the speaker off in full duplex also closes an open talk session; half
                // duplex never closes talk from here.
                var needCloseTalk =
                    if (checkIsHalfCommunication()) false
                    else binding.xpLivePlayerControlPanel.checkItemIsOn("talk")
                switchWaveoutLive(
                    !binding.xpLivePlayerControlPanel.checkItemIsOn("waveout"),
                    true,
                    true,
                    needCloseTalk
                ) {
                    talkAndWaveoutIsClicked = false
                }
            }
        }
    }

    fun resetPlaybackViewModel() {
        p2pPlayerComponent.getPlayerViewModel().clearRecordDateMap()
    }

    fun startUploadLogCountDown(scene: String) {
        // The upload log view stays hidden until the countdown ends, which takes 15 for low power
        // devices and 10 otherwise.
        binding.xpLiveUploadLog.visibility = View.GONE
        YRLogHelper.startLoadingTask(
            (if (checkIsLowPower()) {
                15
            } else {
                10
            }), scene
        ) {
            if (!isDestroyed) {
                needShowUploadLogView = true
                binding.xpLiveUploadLog.visibility = View.VISIBLE
            }
        }
    }

    fun resetLayoutForOrientation() {
        hidePlayerQualitySelector()
        updateSwitchQualityButtonVisibility(checkIsLandSpace())
        p2pPlayerComponent.getPlayerViewModel().getCallingStateLiveData().value = 0
    }

    /**
     * 开始纯直播功能
     */
    fun startLivePlayback(scene: String) {
        // The countdown starts whether or not the player starts, because the empty callback
        // ignores the result.
        startPlayer(deviceUuid, scene) { }
        startUploadLogCountDown(scene)
    }

    fun resetPlaybackListForMode(mode: Int, scene: String) {
        // Mode two clears the cloud list and mode one the SD list; both empty the timeline, and
        // any other mode leaves everything as it is.
        when (mode) {
            2 -> {
                cloudVideoList.clear()
                p2pPlayerComponent.getPlayerViewModel().getAudioLiveData().value = true
                binding.playbackTimeLineBar.setEvents(
                    0,
                    arrayListOf(),
                    scene
                )
            }

            1 -> {
                sdCardVideoList.clear()
                p2pPlayerComponent.getPlayerViewModel().getEnabledLiveData().value = true
                binding.playbackTimeLineBar.setEvents(
                    0,
                    arrayListOf(),
                    scene
                )
            }
        }
    }

    fun startLowPowerPlayCheck(scene: String) {
        var currentOption = p2pPlayerComponent.getPlayerViewModel().getPlayOptionLiveData().value
        // A null option counts as not started, so the first click also starts the low power task;
        // a repeat click while option 1 is active does nothing.
        if (currentOption == null || currentOption != 1) {
            p2pPlayerComponent.getPlayerViewModel().updatePlayerPlayOption(1, scene)
            p2pPlayerComponent.getPlayerViewModel().startLowPowerPlayTask(deviceLimitPlayTime, scene) {
                if (!isDestroyed) {
                    // The option is read again when the task ends because resetModeView may have
                    // set it to 2 meanwhile, and then playback must not be stopped a second time.
                    var currentOption = p2pPlayerComponent.getPlayerViewModel().getPlayOptionLiveData().value
                    if (currentOption != null && currentOption == 1) {
                        YRLog.d(
                            TAG,
                            "-->> stopLowPowerPlay hasShowLowBatteryDialog:${hasShowLowBatteryDialog} low20:${checkBatteryPrecentLow20Precent()}"
                        )
                        // The low battery stop runs only once per activity, and only below twenty
                        // percent; otherwise playback simply continues past the time limit.
                        if (!hasShowLowBatteryDialog && checkBatteryPrecentLow20Precent()) {
                            hasShowLowBatteryDialog = true
                            p2pPlayerComponent.getPlayerViewModel()
                                .updatePlayerPlayOption(2, "player time end")
                            releasePlayer(
                                currentPlayMode,
                                "player click stop"
                            ) { }
                        }
                    }
                }
            }
            reloadPlayer("$scene task start")
        }
    }

    fun showEventFilterDialog() {
        showEventTypeDialog {
            p2pPlayerComponent.getPlayerViewModel().getEventAllLiveData().value = arrayListOf()
            binding.playerBackEventMsgList.updateList(listOf())
            binding.playerBackEventMsgList.autoRefresh()
        }
    }

    fun resumePlayer(
        mode: Int,
        scene: String,
        value: String,
        result: (Any?) -> Unit
    ) {
        YRLog.d(
            TAG,
            "-->> resumePlayer mode:$mode scene:$scene isDestroyed ${isDestroyed} findSdRecord:${currentMsgItemModel?.findSdRecord}"
        )
        // A destroyed activity returns without calling result, so callers must not wait on it.
        if (isDestroyed) {
            return
        }

        if (PlayerHelper.isModeThree(mode)) {
            // An empty value means no cloud item was chosen, and nothing is played.
            if (value.isNotEmpty()) {
                p2pPlayerComponent.prepareRecordPlayback(deviceUuid, false)
                startSingleCloudPlayback(value)
            }
        } else if (PlayerHelper.isModeFour(mode)) {
            if (checkSDCardEnable(true) && checkHasSDCardRecord()) {
                // A message item with no SD record found leaves mode four idle instead of starting
                // a guess at the time.
                if (currentMsgItemModel?.findSdRecord == true) {
                    // A running SD stream is only moved to the new time, to avoid reopening the
                    // P2P session.
                    if (!isPlaying()) {
                        p2pPlayerComponent.prepareRecordPlayback(deviceUuid, true)
                        startPlayerSDVideo(
                            deviceUuid,
                            currentTimestamp,
                            scene
                        ) { }
                    } else {
                        seekSDVideo(
                            deviceUuid,
                            currentTimestamp
                        ) { }
                    }
                }
            }
        } else if (PlayerHelper.isModeTwo(mode)) {
            // A missing cloud list is queried first; playback starts from the list only when it is
            // already loaded and not empty.
            if (checkNeedQueryCloudListInfo()) {
                p2pPlayerComponent.prepareRecordPlayback(deviceUuid, false)
                p2pPlayerComponent.getPlayerViewModel().queryCloudRecordList(
                    deviceUuid,
                    currentTimestamp,
                    checkIsOwner()
                )
            } else if (checkHasCloudRecord()) {
                p2pPlayerComponent.prepareRecordPlayback(deviceUuid, false)
                startP2pPlayerCloudVideo(
                    deviceUuid,
                    currentTimestamp,
                    "start play video list",
                    checkIsPlaybackViewModeEvent()
                ) { }
            }
        } else if (PlayerHelper.isModeOne(mode)) {
            // The SD card state is checked in both branches because a disabled card stops both the
            // query and the playback.
            if (checkNeedQuerySdListInfo() && checkSDCardEnable(true)) {
                p2pPlayerComponent.prepareRecordPlayback(deviceUuid, true)
                p2pPlayerComponent.getPlayerViewModel().querySdRecordList(
                    deviceUuid,
                    currentTimestamp
                )
            } else if (checkSDCardEnable(true) && checkHasSDCardRecord()) {
                p2pPlayerComponent.prepareRecordPlayback(deviceUuid, true)
                startPlayerSDVideo(
                    deviceUuid,
                    currentTimestamp,
                    "start play video list"
                ) { }
            }
        } else if (PlayerHelper.isModeZero(mode)) {
            handleOnPlayByPowerState(scene)
        }
    }
}
