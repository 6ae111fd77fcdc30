package com.braderix.xplayer.ui.activity

import android.view.MotionEvent
import android.view.View
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper

open class YRP2PPlaybackPlayerActivity :
    YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {
    private var TAG = javaClass.simpleName

    private var hasDealWithCloud: Boolean = false

    private var hasSendWithCloud: Boolean = false

    private var hasDealWithSDCard: Boolean = false

    private var hasSendPlaySDCard: Boolean = false

    private var isRecordSuccess: Boolean = false

    private val hideLandSpaceUITask =
        Runnable {
            applyPanelVisibility(checkIsLandSpace(), false)
        }

    private fun initView() {
        // The player is created before the view size and timestamp are set, since the later steps
        // use it.
        initBasePlayer(getDeviceUuid())
        updatePlayerViewSize(getDeviceUuid(), false)
        // Start at the given timestamp, or at the start of today (seconds)
        val initPlaybackTimestamp =
            if (obtainTimestamp() > 0) {
                obtainTimestamp()
            } else {
                // The millisecond start of the UTC day is divided by 1000 to get seconds; for
                // example, 1700006400000 ms becomes 1700006400.
                DateTimeUtil.getUtcTodayStartTimeStamp() / 1000
            }
        updateCurrentTimestamp(initPlaybackTimestamp)
        changePlayerContainerMiniHeight(checkIsLandSpace())
        setupNavigationBar()
        setupControlPanel()
        setupDatePanel()
        setupTimeBarView()
        setupTimeSelectingBar()
        setupPetFeedTabBar()
        setupOverlayClickListener()
        setupCloudBugView()
        val landControlPanel = binding.xpPlaybackPlayerControlPanelLandSpace
        updateLandControlViewSize(landControlPanel)

        binding.statusView.initNeedChangeColor(checkNeedChangeColor())

        // A tap shows the hidden control panel and hides it again later; otherwise it hides the panel now
        binding.screenMask.setOnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                // The panel counts as hidden only if both the portrait and landscape panels are
                // not visible; a tap then shows it and schedules it to hide again.
                if (binding.xpPlaybackPlayerControlPanel.visibility != View.VISIBLE &&
                    binding.xpPlaybackPlayerControlPanelLandSpace.visibility != View.VISIBLE
                ) {
                    displayControlPanel(checkIsLandSpace())
                    runUiTask(hideLandSpaceUITask, 5)
                } else {
                    applyPanelVisibility(checkIsLandSpace(), false)
                    // The pending auto-hide is cancelled so it cannot act again after the panel
                    // was hidden by hand.
                    cancelUiTask(hideLandSpaceUITask)
                }
            }
            // Returning false leaves the touch unconsumed, so views under the mask still receive
            // it.
            return@setOnTouchListener false
        }
        p2pPlayerComponent.viewModel.bitRateText().observe(this) { setBitRateText(it) }
        p2pPlayerComponent.viewModel.updateTimeInfo().observe(this) {
            subscribeUpdateTimeObserver(it)
        }
        p2pPlayerComponent.viewModel.recordingTime().observe(this) {
            it?.apply {
                updateRecordingBlink(it)
            }
            onRecordingTimeChanged(it)
        }
        p2pPlayerComponent.viewModel.playEvent().observe(this) { handlePlayEvent(it) }
        p2pPlayerComponent.viewModel.loadingEvent().observe(this) { handleLoadingEvent(it) }
        p2pPlayerComponent.viewModel.abTestCloudModel().observe(this) {
            refreshCloudMode()
        }
        basePlayerVM.uiRefresh().observe(this) {
            refreshUI(checkIsLandSpace())
        }
        basePlayerVM.playModeUi().observe(this) {
            it?.apply {
                applyPlayModeUi(this)
            }
        }
        basePlayerVM.playbackViewMode().observe(this) {
            it?.apply {
                applyPlaybackViewMode(it)
            }
        }
        p2pPlayerComponent.viewModel.playbackRecordDays().observe(this@YRP2PPlaybackPlayerActivity) {
            YRLog.e(TAG, "-->> playbackRecordDays  p2pPlayerComponent:$it")
        }
        p2pPlayerComponent.viewModel.playbackSDCardRecordDays().observe(this@YRP2PPlaybackPlayerActivity) {
            YRLog.e(TAG, "-->> playbackSDCardRecordDays  p2pPlayerComponent:$it")
        }
        p2pPlayerComponent.viewModel.sdCardAbnormal().observe(this@YRP2PPlaybackPlayerActivity) {
                isSync ->
            if (isSync) {
                showSdCardAbnormalIfNeeded()
            } else {
                hideSDCardAbnormalDialog()
            }
        }
        p2pPlayerComponent.viewModel.localStorageInfo().observe(this@YRP2PPlaybackPlayerActivity) {
                localStorageInfo ->
            YRLog.e(
                TAG,
                "-->> queryStorageInfo p2pPlayerComponent localStorageInfo:$localStorageInfo hasSendPlaySDCard:$hasSendPlaySDCard hasCard:${checkSDCardEnable(true)} hasDealWithSDCard:$hasDealWithSDCard checkHasQuerySDCardInfo:${checkHasQuerySDCardInfo()}"
            )
            // SD 卡信息是否已返回
            if (!checkHasQuerySDCardInfo()) {
                return@observe
            }
            refreshForPlayMode(1)
            // hasDealWithSDCard makes sure queryStorageInfo is sent at most once, even though this
            // observer runs again each time localStorageInfo emits, including when that same query
            // returns.
            if (!hasDealWithSDCard && checkIsOnline() && checkIsSupportSD() && checkSDCardEnable(true)) {
                hasDealWithSDCard = true
                p2pPlayerComponent.viewModel.queryStorageInfo(getDeviceUuid())
            }
            // Playback is resumed at most once per activity, and only when the local-storage value
            // is exactly true; a null or false value leaves the flag unset, so a later true still
            // triggers it.
            if (!hasSendPlaySDCard && localStorageInfo == true) {
                hasSendPlaySDCard = true
                // SD 卡 - 播放
                if (PlayerHelper.instance.isModeOne(getCurrentPlayMode())) {
                    resumePlayerForMode(
                        getCurrentPlayMode(),
                        "query sdcard storage info",
                        { },
                    )
                }
            }
            updateCloudBugVisibility(getCurrentPlayMode())
            showPlaybackHelpIfNeeded()
        }
        p2pPlayerComponent.viewModel.cloudStorageInfo().observe(this@YRP2PPlaybackPlayerActivity) {
                cloudStorageInfo ->
            YRLog.e(
                TAG,
                "-->> queryStorageInfo p2pPlayerComponent cloudStorageInfo:$cloudStorageInfo hasSendWithCloud:$hasSendWithCloud hasCloud:${checkCloudEnable()} checkHasQueryCloudInfo:${checkHasQueryCloudInfo()}"
            )
            // 云存储信息是否已返回
            if (!checkHasQueryCloudInfo()) {
                return@observe
            }
            refreshForPlayMode(2)
            // Cloud playback days are fetched only once, and only after the storage info holds a
            // "dayNum" key; a map without it leaves hasDealWithCloud false so a later emission can
            // still fetch.
            if (!hasDealWithCloud && checkCloudEnable() &&
                cloudStorageInfo.containsKey("dayNum")
            ) {
                hasDealWithCloud = true
                queryCloudPlayBackDay()
            }
            // Unlike the SD-card branch, the cloud resume depends only on checkCloudEnable() and
            // not on the emitted value, so the first emission that passes the query check resumes
            // cloud playback.
            if (!hasSendWithCloud && checkCloudEnable()) {
                hasSendWithCloud = true
                // 云 - 播放
                if (PlayerHelper.instance.isModeTwo(getCurrentPlayMode())) {
                    resumePlayerForMode(
                        getCurrentPlayMode(),
                        "query cloud storage info",
                        { },
                    )
                }
            }
            updateCloudBugVisibility(getCurrentPlayMode())
            showPlaybackHelpIfNeeded()
        }
        p2pPlayerComponent.viewModel.storageInfo().observe(this@YRP2PPlaybackPlayerActivity) {
                storageInfo ->
            YRLog.e(TAG, "-->> queryStorageInfo p2pPlayerComponent storageInfo:$storageInfo hasQueryStorageInfo:${checkHasQueryStorageInfo()}")
        }
        p2pPlayerComponent.viewModel.playSpeed().observe(this) { progress ->
            if (progress > 0 && PlayerHelper.instance.isModeTwo(getCurrentPlayMode())) {
                val hasWaveoutOn = binding.xpPlaybackPlayerControlPanel.checkItemIsOn("waveout")
                // When the speed has changed in cloud mode, sound and recording are turned off, or
                // their items are reset to state 0, and the observer returns early so the state-2
                // updates below are skipped.
                if (checkPlaySpeedChanged()) {
                    // 开启播放声音，需要关闭
                    if (hasWaveoutOn) {
                        waveoutSwitch(false, false, false, true, true, { })
                    } else {
                        binding.xpPlaybackPlayerControlPanel.updateItemState("waveout", 0, true)
                        binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                            "waveout",
                            0,
                            true,
                        )
                    }
                    // 当前是否在录像中
                    if (isRecording()) {
                        switchRecording(
                            false,
                            true,
                            { },
                        )
                    } else {
                        binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 0, true)
                        binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 0, true)
                    }
                    return@observe
                }

                // Sound and recording items are set to state 2 only when they are not already
                // active, so a running recording or sound is left as it is.
                if (!hasWaveoutOn) {
                    binding.xpPlaybackPlayerControlPanel.updateItemState(
                        "waveout",
                        2,
                    )
                    binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                        "waveout",
                        2,
                    )
                }
                // 当前是否在录像中
                if (!isRecording()) {
                    binding.xpPlaybackPlayerControlPanel.updateItemState(
                        "recording",
                        2,
                    )
                    binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                        "recording",
                        2,
                    )
                }
            }
        }
        p2pPlayerComponent.viewModel.loadingOnShow().observe(this) {
            YRLog.e(TAG, "-->> loadingOnShow cloud observe show $it")
            displayLoading(it == true)
        }
        p2pPlayerComponent.viewModel.recordResult().observe(this) {
            isRecordSuccess = it
            // On a failed recording, both the portrait and landscape recording items are updated
            // together so they stay in the same state.
            if (!it) {
                binding.xpPlaybackPlayerControlPanel.updateItemState(
                    "recording",
                    2,
                )
                binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                    "recording",
                    2,
                )
            }
            refreshNavigationThenDelay()
        }
        p2pPlayerComponent.viewModel.oneDayFreeCloudStatus().observe(this) {
            binding.cloudBuyView.updateOneDayFreeCloudStatus(it)
        }
    }

}
