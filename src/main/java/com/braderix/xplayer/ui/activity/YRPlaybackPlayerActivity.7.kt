package com.braderix.xplayer.ui.activity

import android.view.MotionEvent
import android.view.View
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.websocket.WebSocketApi

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {

    var TAG = javaClass.simpleName

    private lateinit var hideLandSpaceUITask: Runnable
    private var hasDealWithSDCard = false
    private var hasDealWithCloud = false
    private var hasSendPlaySDCard = false
    private var hasSendWithCloud = false

    private fun initView() {
        // The player area keeps a 16:9 ratio of the screen width
        binding.playerContainer.minimumHeight =
            (0.5625f * ScreenUtil.getScreenWidth(
                applicationContext
            )).toInt()
        initBasePlayer(deviceUuid)
        p2pPlayerComponent.preparePlayer(false)
        // If no timestamp was passed in, the start of today in UTC is used. It is divided by 1000
        // to match the seconds that updateCurrentTimestamp takes.
        updateCurrentTimestamp(
            if (obtainTimestamp() > 0L) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L
        )
        initTitleBar()
        initPlayerView()
        initControlPanel()
        initTimeline()
        initCalendarView()
        initVideoSourceTabs()
        initCloudBuyView()
        initEventListView()
        initClickListeners()

        updateLandControlViewSize(binding.xpPlaybackPlayerControlPanelLandSpace)

        binding.statusView.initNeedChangeColor(checkNeedChangeColor())
        // A tap on the video hides a shown control panel, or shows it and hides it again after a delay
        binding.screenMask.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if (binding.xpPlaybackPlayerControlPanel.visibility == View.VISIBLE || binding.xpPlaybackPlayerControlPanelLandSpace.visibility == View.VISIBLE) {
                        updateControlPanelVisibility(checkIsLandSpace(), false)
                        // The pending hide task is cancelled so it cannot fire after the panel has
                        // already been hidden by hand.
                        cancelUiTask(hideLandSpaceUITask)
                    } else {
                        displayControlPanel(checkIsLandSpace())
                        // Each tap that shows the panel schedules a new hide with a delay of 5.
                        runUiTask(hideLandSpaceUITask, 5)
                    }
                }
                // Returning false leaves the touch unconsumed, so views below the mask still get
                // the event.
                return false
            }
        })

        // Each event below has one observer per component. The playerComponent observer acts only
        // in mode one and the p2pPlayerComponent observer only in mode two, so the component that
        // is not shown cannot change the UI.
        playerComponent.playerViewModel.bitRate
            .observe(this) { bitRate ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    updateBitRate(bitRate)
                }
            }

        p2pPlayerComponent.playerViewModel.bitRate
            .observe(this) { bitRate ->
                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    updateBitRate(bitRate)
                }
            }

        playerComponent.playerViewModel.updateTime
            .observe(this) { data ->
                subscribeSDUpdateTimeObserver(data)
            }

        p2pPlayerComponent.playerViewModel.updateTime
            .observe(this) {
                subscribeUpdateTimeObserver(it)
            }

        playerComponent.playerViewModel.recordingTime
            .observe(this) { recordingTime ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    updateRecordingTime(recordingTime)
                }
            }

        p2pPlayerComponent.playerViewModel.recordingTime
            .observe(this) { recordingTime ->
                recordingTime?.let { updateCloudRecordingTime(it) }
                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    updateRecordingTime(recordingTime)
                }
            }

        playerComponent.playerViewModel.connectionState
            .observe(this) { data ->
                if (!data.isNullOrEmpty()) {
                    val deviceId = DataFormatUtil.parseParamAsString(data, "deviceId")
                    val state = DataFormatUtil.parseParamAsString(data, "state")
                    if (deviceId.equals(deviceUuid, true)) {
                        val deviceConnected = state == "connected"
                    }
                }
            }

        playerComponent.playerViewModel.errorEvent
            .observe(this) { error ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    handleErrorEvent(error)
                }
            }

        p2pPlayerComponent.playerViewModel.errorEvent
            .observe(this) { error ->
                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    handleErrorEvent(error)
                }
            }

        playerComponent.playerViewModel.warningEvent
            .observe(this) { warning ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    handleWarningEvent(warning)
                }
            }

        p2pPlayerComponent.playerViewModel.warningEvent
            .observe(this) { warning ->
                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    handleWarningEvent(warning)
                }
            }

        p2pPlayerComponent.playerViewModel.abTestCloudModel
            .observe(this) {
                refreshCloudMode()
            }

        basePlayerVM.refreshUIEvent
            .observe(this) {
                refreshUI(checkIsLandSpace())

            }

        basePlayerVM.onlineState
            .observe(this) { online ->
                online?.let { updateOnlineState(it) }
            }

        basePlayerVM.sdSupportState
            .observe(this) { support ->
                support?.let { isSDSupport(it) }
            }

        // On SimDataRunOut the callback does nothing in mode two; otherwise it stops
        // playerComponent and releases the current mode's player, then redraws the UI once the
        // release is done.
        basePlayerVM.deviceMsgHandler?.addSubscribeCallback(WebSocketApi.buildEventMethod("SimDataRunOut")) {
            XLogHelper.e(TAG, "-->> initView addSubscribeCallback result $it")
            if (PlayerHelper.isModeTwo(currentPlayMode)) {
                return@addSubscribeCallback
            }
            playerComponent.playerViewModel.stopPlay(2, "traffic disable")
            releasePlayer(
                currentPlayMode,
                "traffic disable"
            ) {
                refreshUI(checkIsLandSpace())
            }
        }

        p2pPlayerComponent.playerViewModel.playbackRecordDays
            .observe(this) { list ->
                XLogHelper.e(TAG, "-->> playbackRecordDays  p2pPlayerComponent:$list")
            }

        playerComponent.playerViewModel.playbackSDCardRecordDays
            .observe(this) { list ->
                XLogHelper.e(TAG, "-->> playbackSDCardRecordDays playerComponent:$list")
            }

        playerComponent.playerViewModel.sdCardAbnormal
            .observe(this) { enable ->
                XLogHelper.e(TAG, "-->> playbackSDCardRecordDays playerComponent:$enable")
                if (enable) {
                    showSDCardAbnormalDialog()
                } else {
                    hideSDCardAbnormalDialog()
                }
            }

        playerComponent.playerViewModel.localStorageInfo
            .observe(this) {
                XLogHelper.e(
                    TAG,
                    "-->> queryStorageInfo playerComponent localStorageInfo:$it hasSendPlaySDCard:$hasSendPlaySDCard hasCard:${
                        checkSDCardEnable(
                            true
                        )
                    } hasDealWithSDCard:$hasDealWithSDCard checkHasQuerySDCardInfo:${checkHasQuerySDCardInfo()}"
                )
                // Storage info is ignored until the SD card query has finished, so nothing here
                // acts on partial data.
                if (!checkHasQuerySDCardInfo()) {
                    return@observe
                }
                // Video source 1 goes with the SD storage info here, and source 2 with the cloud
                // info below.
                updateVideoSource(1)
                // The record-day query is sent at most once per activity, and only when the device
                // is online, supports SD and has an enabled card.
                if (!hasDealWithSDCard && checkIsOnline() && checkIsSupportSD() && checkSDCardEnable(true)) {
                    hasDealWithSDCard = true
                    playerComponent.playerViewModel.querySDCardRecordDays(deviceUuid)
                }
                if (!hasSendPlaySDCard) {
                    // The flag takes the result of sendPlayCommand, so a send that returns false
                    // is tried again on the next emission.
                    hasSendPlaySDCard = sendPlayCommand(1)
                    XLogHelper.e(
                        TAG,
                        "-->> hasSendPlaySDCard:$hasSendPlaySDCard "
                    )
                    // The player is resumed here only when mode one is current; in mode two the
                    // command is sent but playback is not touched.
                    if (PlayerHelper.isModeOne(currentPlayMode)) {
                        tryResumePlayer(
                            currentPlayMode,
                            "query sdcard storage info"
                        ) { }
                    }
                }
                updatePlayModeView(currentPlayMode)
                refreshPlaybackView()
            }

        p2pPlayerComponent.playerViewModel.cloudStorageInfo
            .observe(this) {
                XLogHelper.e(
                    TAG,
                    "-->> queryStorageInfo p2pPlayerComponent cloudStorageInfo:$it hasSendWithCloud:$hasSendWithCloud hasCloud:${
                        checkCloudEnable()
                    } hasQueryCloudInfo:${checkHasQueryCloudInfo()}}"
                )
                if (!checkHasQueryCloudInfo()) {
                    return@observe
                }
                updateVideoSource(2)
                // queryCloudPlayBackDay runs on every emission that passes the check above. The
                // flag only marks the first one where cloud is enabled and the map holds a
                // "dayNum" key.
                if (!hasDealWithCloud && checkCloudEnable() && it.containsKey("dayNum")) {
                    hasDealWithCloud = true
                    queryCloudPlayBackDay()
                } else {
                    queryCloudPlayBackDay()
                }

                // The cloud player is resumed at most once, and only if cloud is enabled and mode
                // two is current.
                if (!hasSendWithCloud && checkCloudEnable()) {
                    hasSendWithCloud = true
                    if (PlayerHelper.isModeTwo(currentPlayMode)) {
                        tryResumePlayer(
                            currentPlayMode,
                            "query cloud storage info"
                        ) { }
                    }
                }
                updatePlayModeView(currentPlayMode)
                refreshPlaybackView()
            }

        p2pPlayerComponent.playerViewModel.storageInfo
            .observe(this) {
                XLogHelper.e(
                    TAG,
                    "-->> storageInfo:$it hasQueryStorageInfo:${checkHasQueryStorageInfo()}"
                )
            }

        p2pPlayerComponent.playerViewModel.playSpeed
            .observe(this) {
                // Only positive speeds in mode two are handled. Both the portrait and landscape
                // panels are always updated together so their item states stay in step.
                if (it > 0 && PlayerHelper.isModeTwo(currentPlayMode)) {
                    val waveOutOpen =
                        binding.xpPlaybackPlayerControlPanel.checkItemIsOn("waveout")
                    // When the speed has changed, an open waveout and a running recording are
                    // switched off first. If they are already off, their items are set to state 0
                    // directly.
                    if (checkPlaySpeedChanged()) {
                        if (waveOutOpen) {
                            waveoutSwitch(
                                turnOn = false,
                                confirmRecording = true,
                                immediateCallback = true,
                                waveoutCallback = { }
                            )
                        } else {
                            binding.xpPlaybackPlayerControlPanel.updateItemState(
                                "waveout",
                                0,
                                true
                            )
                            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                                "waveout",
                                0,
                                true
                            )
                        }

                        if (isRecording()) {
                            recordingSwitch(
                                false,
                                true
                            ) {
                                binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 0, true)
                                binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 0, true)
                            }
                        } else {
                            binding.xpPlaybackPlayerControlPanel.updateItemState(
                                "recording",
                                0,
                                true
                            )
                            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                                "recording",
                                0,
                                true
                            )
                        }
                    } else {
                        // When the speed has not changed, only items not in use are set to state
                        // 2, so an open waveout or a running recording keeps its current state.
                        if (!waveOutOpen) {
                            binding.xpPlaybackPlayerControlPanel.updateItemState(
                                "waveout",
                                2
                            )
                            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                                "waveout",
                                2
                            )
                        }

                        if (!isRecording()) {
                            binding.xpPlaybackPlayerControlPanel.updateItemState(
                                "recording",
                                2
                            )
                            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState(
                                "recording",
                                2
                            )
                        }
                    }
                }
            }

        playerComponent.playerViewModel.loadingOnShow
            .observe(this) {
                XLogHelper.e(TAG, "-->> loadingOnShow sd observe show $it")
                // A null value counts as false and hides the loading view.
                displayLoading(it == true)
            }

        p2pPlayerComponent.playerViewModel.loadingOnShow
            .observe(this) {
                XLogHelper.e(TAG, "-->> loadingOnShow cloud observe show $it")
                displayLoading(it == true)
            }

        playerComponent.playerViewModel.playState
            .observe(this) {
                val currentIsCloudVideo =
                    PlayerHelper.isModeTwo(currentPlayMode)
                // The play button is shown only outside mode two, when the state is not 1, the SD
                // card is enabled and the no-video panel is gone.
                val needShow =
                    !currentIsCloudVideo && (it != 1) && checkSDCardEnable(false) && binding.videoNotViewPanel.visibility == View.GONE
                updatePlayButtonVisibility(needShow)
            }

        playerComponent.playerViewModel.needSeekSD
            .observe(this) { needSeekSD ->
                if (needSeekSD == true && checkCanSeekSD()) {
                    seekSDVideo(deviceUuid, getCurrentTimestamp()) { }
                }
            }

        p2pPlayerComponent.playerViewModel.oneDayFreeCloudStatus
            .observe(this) {
                binding.cloudBuyView.updateOneDayFreeCloudStatus(it)
            }
    }
}
