package com.braderix.xplayer.ui.activity

import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread as baseMainThread
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.mainThread as longanMainThread
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isIgnoredDevice
import com.braderix.xplayer.base.isPinnedDevice
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.datebar.NormalDateModel

open class YRP2PLivePlayerActivity :
    YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    var whiteLightState = 0
    var TAG: String = javaClass.simpleName

    private fun handleDateSwitch(mode: Int, it: Long) {
        resetMsgClickState()
        updateCurrentTimestamp(it, "dateSwitch")
        when {
            // The branches are checked in order: while the playback mode is three or four, the
            // event list is reset and the player is not resumed, even if mode is one or two.
            PlayerHelper.instance.isModeFourOrThree(currentPlaybackMode) -> {
                // The player is released only if it is also playing mode three or four; otherwise
                // the list resets without touching the running player.
                if (PlayerHelper.instance.isModeFourOrThree(currentPlayMode)) {
                    releasePlayer(currentPlayMode, " msg event dateSwitch") {
                        enableControlPanelBtn(false, "msg event dateSwitch")
                    }
                }
                // The message list is emptied before autoRefresh so items from the old date are
                // not shown while the new day loads.
                p2pPlayerComponent.playbackController().msgItemList().value = mutableListOf()
                binding.playerBackEventMsgList.updateList(emptyList())
                binding.playerBackEventMsgList.autoRefresh()
                resetPlaybackViewModel()
                currentMsgItemModel = null
                // 1 shl 0 is the same flag the mode one branch passes, and 1 shl 1 the one the
                // mode two branch passes.
                resetPlaybackListForMode(1 shl 0, "dateSwitch msg event")
            }

            PlayerHelper.instance.isModeTwo(mode) -> {
                resetPlaybackListForMode(1 shl 1, "dateSwitch cloud")
                // Resume runs inside the release callback so the new date plays only after the old
                // session has been released.
                releasePlayer(mode, "data switch") {
                    enableControlPanelBtn(false, "date switch")
                    tryResumePlayer(mode, "data switch") { }
                }
            }

            PlayerHelper.instance.isModeOne(mode) -> {
                resetPlaybackListForMode(1 shl 0, "dateSwitch sdCard")
                releasePlayer(mode, "data switch") {
                    enableControlPanelBtn(false, "date switch")
                    tryResumePlayer(mode, "data switch") { }
                }
            }
        }
    }

    private fun switchToDateModel(mode: Int, it: NormalDateModel) {
        it.date?.let { date ->
            handleDateSwitch(mode, date.timeInMillis / 1000 + getDefaultSeekTime())
        }
    }

    private fun handlePlayEvent(s: String) {
        when {
            "start_video" == s -> {
                enableControlPanelBtn(true, "first frame")
                binding.xpLivePlayerPtzControlPanelLandSpace.run {
                    isEnabled = true
                    alpha = 1.0f
                }
                stopUploadLogTask("first frame")
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        if (XpConfigureManager.instance.isIgnoredDevice(deviceUuid)) {
                            // The 500 ms delayed waveout is checked against isPause when it runs,
                            // so audio is not turned on if the screen paused in between.
                            longanMainThread(500) {
                                when {
                                    !isPause -> {
                                        XLogHelper.e(TAG, "-->> waveout after first frame")
                                        waveoutLiveSwitch(true) { }
                                    }
                                }
                            }
                        }

                        // First frame ,auto save preview picture
                        savePreviewPicture { }

                        // savePreviewPicture is started before onFirstFrame and its callback is
                        // not awaited.
                        p2pPlayerComponent.onFirstFrame(deviceUuid, "first frame")
                        //初次加载第一帧 设置白光灯状态
                        onPlaybackStateChanged(whiteLightState)
                    }

                    PlayerHelper.instance.isModeTwo(currentPlayMode) || PlayerHelper.instance.isModeThree(
                        currentPlayMode
                    ) -> {
                        // Speed is queried on every first frame of mode two or three and then sent
                        // back to the device.
                        p2pPlayerComponent.queryPlaySpeed(deviceUuid) {
                            requestPlaySpeedP2P(
                                deviceUuid,
                                it
                            ) { }
                        }
                        if (PlayerHelper.instance.isModeTwo(currentPlayMode)) {
                            YREventTrackHelper.instance.trackCloudPlay(deviceUuid, true)
                        }
                    }

                    PlayerHelper.instance.isModeOne(currentPlayMode) || PlayerHelper.instance.isModeFour(
                        currentPlayMode
                    ) -> {
                        if (XpConfigureManager.instance.isPinnedDevice(deviceUuid)) {
                            baseMainThread(500) {
                                when {
                                    !isPause -> {
                                        XLogHelper.e(TAG, "-->> waveout after first frame")
                                        waveoutPlaybackSwitch(true) { }
                                    }
                                }
                            }
                        }
                        // Modes one and four report false here; only mode two reports true above.
                        YREventTrackHelper.instance.trackCloudPlay(deviceUuid, false)
                    }

                }
            }

            "reload_video" == s -> {
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        // On reload, controls are disabled and talk and alarm are turned off with
                        // disable = true; mode zero also restarts the log upload countdown that
                        // the first frame or stop_loading stops.
                        switchPreview(false, false) {
                            enableControlPanelBtn(false, "player reload")
                        }
                        talkSwitch(false, disable = true) { }
                        alarmSwitch(false, disable = true) { }
                        p2pPlayerComponent.onPlayerReload(deviceUuid, "player reload")

                        startUploadLogCountDown("reload_video")
                    }

                    else -> {
                        switchPreview(false, false) {
                            enableControlPanelBtn(false, "player reload")
                        }
                        waveoutPlaybackSwitch(false, false) { }
                    }
                }
            }

            "playback_one_finish" == s -> {

            }

            "playback_finish" == s -> {
                // The low power task and log upload are stopped before the alert so nothing more
                // runs for the finished session.
                p2pPlayerComponent.playbackController().stopLowPowerPlayTask("playback finish")
                stopUploadLogTask("playback finish")
                showAlert {
                    getString(R.string.yr_xplayer_playback_finish)
                }
                resetPlaybackViewModel()
                // The view model is reset before the player is released, and the panel is disabled
                // only once release has completed.
                releasePlayer(currentPlayMode, "playback finish") {
                    enableControlPanelBtn(false, "playback finish")
                }
            }

            "playback_damaged_file" == s -> {
                showAlert {
                    getString(R.string.yr_xplayer_playback_damaged_file)
                }
            }
        }
    }

    private fun handleLoadingEvent(s: String) {
        when {
            "start_loading" == s -> {
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        // In mode zero, start_loading starts the log upload countdown and
                        // stop_loading stops it; other modes only track the play state.
                        startUploadLogCountDown("start_loading")
                    }

                    PlayerHelper.instance.isModeTwo(currentPlayMode) -> {
                        YREventTrackHelper.instance.trackPlayState(
                            deviceUuid,
                            true,
                            true
                        )
                    }

                    PlayerHelper.instance.isModeOne(currentPlayMode) || PlayerHelper.instance.isModeFour(
                        currentPlayMode
                    ) -> {
                        YREventTrackHelper.instance.trackPlayState(deviceUuid, true, false)
                    }
                }
            }

            "stop_loading" == s -> {
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        stopUploadLogTask("stop_loading")
                    }

                    PlayerHelper.instance.isModeTwo(currentPlayMode) -> {
                        YREventTrackHelper.instance.trackPlayState(
                            deviceUuid,
                            false,
                            true
                        )
                    }

                    PlayerHelper.instance.isModeOne(currentPlayMode) || PlayerHelper.instance.isModeFour(
                        currentPlayMode
                    ) -> {
                        YREventTrackHelper.instance.trackPlayState(deviceUuid, false, false)
                    }
                }
            }
        }
    }

    private fun initData() {
        XLogHelper.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        basePlayerVM.initDevice(obtainDeviceId(), obtainModelId())
        // TAG gets the device uuid only after initDevice has run, so the log line in initData
        // still uses the bare class name.
        TAG = "$TAG-$deviceUuid"
        addDefaultWaveoutState()
        // Any non empty open source counts as opening from home history, in which case the
        // selected message time is not set in initView.
        fromHomeHistory = obtainOpenSource().isNotEmpty()
        basePlayerVM.playModeData().value = obtainPlayMode()
    }

    private fun initView() {
        initBasePlayer(deviceUuid)
        updatePlayerViewSize(deviceUuid, false)
        if (!fromHomeHistory) {
            setSelectMsgItemTime(obtainTimestamp())
        }
        updateCurrentTimestamp(
            if (obtainTimestamp() > 0) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime(),
            "initView"
        )
        changePlayerContainerMiniHeight(isLand = checkIsLandSpace())
        setupNavigationBar()
        setupControlPanel()
        setupMsgEvent()
        setupPlaybackHeaderControlPanel()
        setupPlayerCenterControlView()
        setupViewClickListener()
        hideAppNameAfterDelay()
        setupPlaybackGuideView()
        setupWifiView()
        setupBatteryView()
        updateSleepViewVisibility()

        // Tapping the player toggles the land space control panel
        binding.screenMask.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (binding.xpLivePlayerControlPanelLandSpace.isVisible) {
                                displayControlPanel(checkIsLandSpace(), false)
                                cancelUiTask(hideLandSpaceUITask)
                            } else {
                                displayControlPanel(checkIsLandSpace())
                                // Showing the panel schedules hideLandSpaceUITask with 4 as its
                                // argument, so it hides again by itself; hiding it by tap cancels
                                // that task so it cannot fire on a panel that is already hidden.
                                runUiTask(hideLandSpaceUITask, 4)
                            }
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so views under the mask still get
                // the event; only ACTION_DOWN toggles the panel and other actions are ignored.
                return false
            }
        })
    }

}
