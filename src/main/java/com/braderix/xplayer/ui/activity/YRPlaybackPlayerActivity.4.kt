package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice
import com.braderix.xplayer.base.isUserDeviceKeyAdded
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {

    private var isLowerPause = false

    private val TAG: String = javaClass.simpleName

    /**
     * Mode-two playback only needs cloud service; any other mode needs the device online, switched
     * on and with a usable SD card, and all three are evaluated so the log shows each one.
     */
    private fun checkCanPlay(mode: Int): Boolean {
        return if (PlayerHelper.instance.isModeTwo(mode)) {
            // 没有云服务，不可播放
            checkCloudEnable()
        } else {
            val isOnline = checkIsOnline()
            val isOpen = checkIsOpen()
            val isSdCardEnable = checkSDCardEnable(true)
            YRLog.e(
                TAG,
                "-->> checkCanPlay isOnline:$isOnline isOpen:$isOpen isSdCardEnable:$isSdCardEnable"
            )
            isOnline && isOpen && isSdCardEnable
        }
    }

    /**
     * The current timestamp is updated before the pause check, so a seek made while paused still
     * moves the position and takes effect on the next resume.
     */
    private fun startPlaybackSeek(mode: Int, timestamp: Long) {
        updateCurrentTimestamp(timestamp)
        if (isPause()) {
            return
        }
        if (PlayerHelper.instance.isModeTwo(mode)) {
            playerComponent.corePlayer().printLog("startPlaybackSeek cloud")
            // If no cloud video covers the timestamp, the user gets an alert and no player is
            // started or seeked.
            if (!p2pPlayerComponent.cloudPlayer().checkCloudVideoExist(timestamp)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                return
            }
            // A running cloud player is seeked in place; otherwise the cloud player is reset and
            // restarted at the timestamp.
            if (isPlaying()) {
                seekP2PCloudVideo(timestamp) { }
            } else {
                p2pPlayerComponent.resetCloudPlayer(deviceUuid, false)
                startP2pPlayerCloudVideo(
                    deviceUuid,
                    timestamp,
                    "seek",
                    checkIsPlaybackViewModeEvent()
                ) { }
            }
        } else {
            // If no SD recording covers the timestamp, the user gets an alert and the lookup is
            // logged, with no seek or start.
            if (!playerComponent.corePlayer().checkSDVideoExist(timestamp)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                playerComponent.corePlayer()
                    .printLog("checkSDVideoExist timestamp:$timestamp not recording found")
                return
            }
            if (isPlaying()) {
                playerComponent.corePlayer().seekSDVideo(
                    1.2,
                    "seekSDVideo  deviceId:$deviceUuid timestamp:$timestamp"
                ) { }
            } else {
                // A stopped SD player is only started here when auto-play is allowed, so a seek
                // alone may just move the position.
                if (isAutoPlayAllowed()) {
                    startPlayerSDVideo(
                        deviceUuid,
                        timestamp,
                        "seek"
                    ) { }
                }
            }
        }
    }

    fun isRecording(): Boolean {
        return binding.xpPlaybackPlayerControlPanel.checkItemIsOn("recording")
    }

    private fun showBitRate(bitRate: String?) {
        binding.bitRateText.text = if (bitRate.isNullOrEmpty()) "0.0KB/s" else "${bitRate}KB/s"
    }

    /**
     * 检查是否需要更新时间戳，需要时更新当前时间戳
     */
    private fun checkNeedUpdateTimestamp(timestamp: Long): NeedUpdateTimestamp {
        // The timestamp is checked against the filtered video list, and the current timestamp is
        // replaced only when the helper asks for it; the caller gets the full result either way.
        val needUpdateTimestamp = PlayerHelper.instance
            .checkNeedUpdateTimestamp(timestamp, YREventBarViewRepository.videoListAfterFilter)
        YRLog.e(TAG, "-->> checkNeedUpdate needUpdateTimestamp:$needUpdateTimestamp ")
        if (needUpdateTimestamp.needUpdateTimestamp) {
            updateCurrentTimestamp(needUpdateTimestamp.updateTimestamp)
        }
        return needUpdateTimestamp
    }

    /**
     * Recording is stopped before the player in both modes so the clip is closed while frames
     * still flow. Cloud mode stops the track, SD mode clears it.
     */
    private fun pausePlayer(mode: Int, callback: (Boolean) -> Unit) {
        if (PlayerHelper.instance.isModeTwo(mode)) {
            recordingSwitch(false, showThumbnail = true) { }
            YREventTrackHelper.instance.stopDeviceTrack(deviceUuid)
            stopP2pPlayer { callback(it) }
        } else {
            recordingSwitch(false, showThumbnail = true) { }
            YREventTrackHelper.instance.clearDeviceTrack(deviceUuid)
            stopPlayer(deviceUuid) { callback(it) }
        }
    }

    private fun handlePlayEvent(event: String) {
        when (event) {
            "start_video" -> {
                YREventTrackHelper.instance
                    .trackCloudPlay(deviceUuid, PlayerHelper.instance.isModeTwo(currentPlayMode))
                enableControlPanelButtons(true, scene = "first frame")
                if (PlayerHelper.instance.isModeTwo(currentPlayMode)) {
                    //cloud playback
                    p2pPlayerComponent.requestPlaySpeed(deviceUuid) {
                        changePlaySpeed(
                            deviceUuid,
                            it
                        ) { }
                    }
                } else {
                    //SD playback
                    if (XpConfigureManager.instance.isPinnedDevice(deviceUuid)) {
                        // On pinned devices, audio output is turned on half a second after the
                        // first SD frame, and only if the user has not paused in the meantime.
                        mainThread(500) {
                            if (!isPause()) {
                                YRLog.e(TAG, "-->> waveout after first frame")
                                waveoutSwitch(true) { }
                            }
                        }
                    }
                }
            }

            "playback_one_finish" -> {
                //nothing
            }

            "playback_finish" -> {
                // Progress and the low-power play task are reset before pausing, and the control
                // buttons are disabled only once the stop callback runs.
                resetEventProgressBar()
                playerComponent.corePlayer().stopLowPowerPlayTask("playback finish")
                showAlert { getString(R.string.yr_xplayer_playback_finish) }
                pausePlayer(currentPlayMode) {
                    enableControlPanelButtons(false, scene = "playback finish")
                }
            }

            "playback_damaged_file" -> {
                showAlert { getString(R.string.yr_xplayer_playback_damaged_file) }
            }

            "reload_video" -> {
                // On reload, recording and audio are switched off and buttons disabled until the
                // next first frame enables them again.
                recordingSwitch(false, showThumbnail = false) { }
                waveoutSwitch(false, isClear = true) { }
                enableControlPanelButtons(false, scene = "player reload")
            }
        }
    }

    private fun checkShowSDCardAbnormal() {
        YRLog.d(
            TAG,
            "-->> checkShowSDCardAbnormal haveShowSDCardAbnormal:$haveShowSDCardAbnormal checkIsOwner:${checkIsOwner()} currentPlaybackMode:${currentPlayMode} checkIsSupportSD:${checkIsSupportSD()} checkSDCardAbnormal:${checkSDCardAbnormal()} sdCardAbnormalExist:${XpConfigureManager.instance.isUserDeviceKeyAdded(XpConfigureManager.instance.sdkGrantedToken, obtainDeviceId())} sdCardAbnormalDialog:${sdCardAbnormalDialog == null}"
        )
        // The SD-card dialog shows once, for owners in SD mode with SD support and an abnormal
        // card, and only while the user/device key is not yet stored.
        if (!haveShowSDCardAbnormal &&
            checkIsOwner() &&
            !PlayerHelper.instance.isModeTwo(currentPlayMode) &&
            checkIsSupportSD() &&
            checkSDCardAbnormal() &&
            !XpConfigureManager.instance.isUserDeviceKeyAdded(XpConfigureManager.instance.sdkGrantedToken, obtainDeviceId())
        ) {
            showSDCardAbnormalDialog {
                showLoading()
                PlayerHelper.instance.openCameraSettingKitWithType(
                    deviceUuid,
                    deviceModel,
                    XpConfigureManager.instance.sdkTextC,
                    4
                ) { hideLoading() }
            }
        }
    }

    private fun playbackSwitch(currentMode: Int, mode: Int) {
        YRLog.e(TAG, "-->> playbackSwitch currentMode:$currentMode  mode:$mode")
        // Nothing happens when the mode is unchanged or the new mode is 0.
        if (currentMode != mode && mode != 0) {
            isLowerPause = false
            resetPlayerComponents()
            // Components are reset before these checks, so a busy player in the current mode
            // leaves the switch half done: state is reset but the old player is not released and
            // the mode stays the same.
            if (PlayerHelper.instance.isModeTwo(currentMode) && p2pPlayerComponent.cloudPlayer().cloudBusyState().value == true) return
            if (!PlayerHelper.instance.isModeTwo(currentMode) && playerComponent.corePlayer().busyState().value == true) return
            setWarningOfVideoIsFoundEnable(false)
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
                emptyList(), 0L, PlayerHelper.instance.isModeTwo(currentMode), false, 0
            )
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0L)
            playerComponent.corePlayer().clearPlaybackData()
            // The new mode is committed only after release finishes. If the current day has no
            // entry in the new mode's date list, the position falls back to today's UTC start plus
            // the default seek time. The timestamp is in seconds while the date helpers work in
            // milliseconds, hence the ×1000 and ÷1000.
            releasePlayer(currentMode, "playback switch") {
                if (!PlayerHelper.instance.containsDate(
                        DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L),
                        createCurrentDateList(mode)
                    )
                ) {
                    val timestamp =
                        DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime()
                    applyPlaybackTimestamp(timestamp)
                }
                basePlayerVM.currentMode().value = mode
                updateControlVisibility(mode)
                enableControlPanelButtons(false, scene = "playback switch")
                // Play state 2 is set before the resume attempt, as in dateSwitch.
                playerComponent.corePlayer().updatePlayState(2, "playback switch")
                tryResumePlayer(mode, "playback switch") { }
            }
            if (mode == 2) {
                playerComponent.corePlayer().printLog("playbackSwitch mode:$mode")
            }
            // This runs straight away, before the asynchronous release callback has committed the
            // new mode.
            onPlaybackModeSwitched()
        }
    }

    private fun handleLoadingEvent(event: String) {
        if ("start_loading" == event) {
            YREventTrackHelper.instance
                .trackPlayState(
                    deviceUuid,
                    true,
                    PlayerHelper.instance.isModeTwo(currentPlayMode)
                )
        } else if ("stop_loading" == event) {
            YREventTrackHelper.instance
                .trackPlayState(
                    deviceUuid,
                    false,
                    PlayerHelper.instance.isModeTwo(currentPlayMode)
                )
        }
    }

    /**
     * isLowerPause is cleared only after the resume call has been issued.
     */
    fun clickPlayBtn() {
        onUserPlayAction("player click btn")
        resumePlayer(
            currentPlayMode, "player click btn task start",
            false
        ) { }
        isLowerPause = false
    }

    /**
     * Both portrait and landscape panels are updated so their recording items stay in step; state
     * 1 is on and 2 is off.
     */
    fun recordingSwitch(on: Boolean, showThumbnail: Boolean, callback: (Boolean) -> Unit) {
        if (on) {
            binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 1)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 1)
            startRecordingByMode(deviceUuid) { callback(it) }
        } else {
            binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 2)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 2)
            stopRecordingForPlayMode(
                deviceUuid
            ) { result, _ -> callback(result) }
        }
        updateRecordingTimeBar()
        updateControlPanelVisibility(
            checkIsLandSpace(),
            false
        )
    }

    private fun updateRecordingTime(recordingTime: Int?) {
        recordingTime?.run { blinkRecordingIndicator(this) }
    }

    /**
     * Unlike playbackSwitch, the new timestamp is applied before release, and there are no mode or
     * busy checks, so the same mode is reloaded for the new date.
     */
    private fun dateSwitch(mode: Int, timestamp: Long) {
        updateDayPlayButtonVisibility(false)
        resetPlayerComponents()
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
            emptyList(), 0L, PlayerHelper.instance.isModeTwo(mode), false, 0
        )
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0L)
        playerComponent.corePlayer().clearPlaybackData()
        applyPlaybackTimestamp(timestamp)
        releasePlayer(mode, "data switch") {
            enableControlPanelButtons(false, scene = "date switch")
            setWarningOfVideoIsFoundEnable(false)
            playerComponent.corePlayer().updatePlayState(2, "date switch")
            tryResumePlayer(mode, "data switch") { }
            updateControlVisibility(mode)
        }
    }
}
