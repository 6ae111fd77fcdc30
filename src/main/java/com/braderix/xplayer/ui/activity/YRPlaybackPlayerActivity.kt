package com.braderix.xplayer.ui.activity

import android.content.Intent
import androidx.core.os.bundleOf
import com.mivizo.base.utils.DateTimeUtil
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {

    internal val TAG: String = javaClass.simpleName

    private var lastLandSpace: Boolean? = null
    private var isLowerPause: Boolean = false
    private var devicePlaybackIsSwitching: Boolean = false

    private var hasDealWithCloud: Boolean = false
    private var hasDealWithSDCard: Boolean = false
    private var hasSendPlaySDCard: Boolean = false
    private var hasSendWithCloud: Boolean = false

    private var playSpeedDialog: PlaySpeedDialogFragment? = null
    private var eventTypeDialog: YREventTypeDialogFragment? = null


    private var eventBarScrollListener: EventBarScrollListener? = null
    private var eventBarViewRepositoryListener: ((status: Int, response: Any?) -> Unit)? = null
    private var eventVideoListListener: ((status: Int, response: Any?) -> Unit)? = null
    private var eventMsgListListener: ((status: Int, response: Any?) -> Unit)? = null

    private val hideLandSpaceUITask: Runnable = Runnable {
        applyLandSpaceState(this)
    }

    private fun setupControlPanel() {
        binding.controlPanel.updateItemModel("talk") { }
        binding.controlPanelLandSpace.updateItemModel(
            "talk"
        ) { }
        // Buttons start disabled and are set up before the listeners below are attached.
        enableControlPanelButtons(false, "set up")
        // Each panel shows a different orientation state, 2 in portrait and 1 in landscape, so the
        // icon can reflect which panel is on screen.
        binding.controlPanel.updateItemState("orientation", 2, true)
        binding.controlPanel.setItemsVisible(mapOf("talk" to false))
        binding.controlPanelLandSpace.updateItemState("orientation", 1, true)
        binding.controlPanelLandSpace.setItemsVisible(mapOf("talk" to false))
        binding.controlPanelLandSpace.setPanelOrientation(false)

        // One callback serves both panels, so portrait and landscape clicks behave identically.
        val clickCallback: (String) -> Unit = { key: String ->
            when (key) {
                "recording" -> {
                    // Recording and screenshots run only after storage permission is granted. A
                    // denial does nothing.
                    checkStoragePermission { granted ->
                        if (granted) {
                            // The new recording state is read from the portrait panel, even when
                            // the click came from the landscape one.
                            recordingSwitch(!binding.controlPanel.checkItemIsOn("recording"), true) { }
                        }
                    }
                }

                "screen_shot" -> {
                    checkStoragePermission { granted ->
                        if (granted) {
                            screenShot()
                        }
                    }
                }

                "waveout" -> {
                    // In mode two, the waveout toggle is skipped whenever checkPlaySpeedChanged
                    // returns true. In every other mode it toggles unconditionally.
                    if (PlayerHelper.isModeTwo(currentPlayMode)) {
                        // This is the only place in the handler that gates a waveout toggle on the
                        // play-speed check.
                        if (!checkPlaySpeedChanged()) {
                            waveoutSwitch(
                                !binding.controlPanel.checkItemIsOn("waveout"),
                                true,
                                true
                            ) { }
                        }
                    } else {
                        waveoutSwitch(
                            !binding.controlPanel.checkItemIsOn("waveout"),
                            true,
                            true
                        ) { }
                    }
                }

                "talk" -> {
                    // A missing or non-positive cached speed counts as unknown. The speed is then
                    // queried from the device, and the dialog opens only from that callback.
                    val frameRate = p2pPlayerComponent.p2pViewModel().playSpeed().getValue() ?: 0f
                    if (frameRate.toFloat() > 0.0f) {
                        showPlaySpeedDialog2(frameRate.toFloat())
                    } else {
                        p2pPlayerComponent.queryPlaySpeed(
                            deviceUuid
                        ) { speed: Float -> showPlaySpeedDialog2(speed) }
                    }
                }

                "alarm" -> {
                    startForceReconnect(
                        deviceUuid
                    ) { }
                }
                "orientation" -> {
                    if (!checkIsLandSpace()) {
                        setLandscapeOrientation(true)
                    } else {
                        setPortraitOrientation(true)
                    }
                }
            }
        }
        binding.controlPanel.setListener(clickCallback)
        binding.controlPanelLandSpace.setListener(clickCallback)

        playerComponent.viewModel().updatePlayerPlayOption(2, "set up")
        // Tapping the recording time bar always stops recording rather than toggling it.
        binding.xpPlaybackPlayerRecodingTimeBar.setOnClickListener { recordingSwitch(false, true) { } }
        binding.yrXplayerPlaybackPlayerPlayBtn.setOnClickListener {
            clickPlayBtn()
        }
        binding.yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn.setOnClickListener {
            // The timestamp arithmetic works in seconds. For example, 1700000000 seconds becomes
            // 1700000000000 milliseconds for the day-start helper, and the result is divided back
            // to whole seconds before it is passed on.
            val bundle = bundleOf(
                "modelId" to deviceModel,
                "deviceId" to deviceUuid,
                "timestamp" to DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L) / 1000L,
                "playMode" to 2
            )
            val intent = Intent(this@YRPlaybackPlayerActivity, YRDayPlaybackPlayerActivity::class.java).putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun setupDatePanel() {
        // The number of dates listed depends on whether the NC check passes: 30 entries if it
        // does, 7 otherwise.
        val capacity = if (checkIsSupportNC()) 30 else 7
        binding.dateBar.updateDateList(PlayerHelper.buildDateModelList(capacity))
        // The selected date is the UTC day start in milliseconds, unlike the seconds value placed
        // in the day-playback bundle.
        binding.dateBar.updateSelectDate(
            DateTimeUtil.getUtcDayStartTimeStamp(
                getCurrentTimestamp() * 1000L
            )
        )
        binding.dateBar.setDateItemListener { isMore, dateModel ->
            if (needShowNcView()) {
                showCalendarView2()
                return@setDateItemListener
            }
            if (isMore) {
                onMoreDateClick()
            } else {
                if (dateModel != null) {
                    // Picking a concrete date clears the lower-pause flag before selection, so the
                    // new date starts without that pause state.
                    isLowerPause = false
                    selectDate(currentPlayMode, dateModel)
                }
            }
        }

        binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setOnClickListener {
            // This toggles the view mode: event mode switches to 0 and records against the
            // playback video list. Any other mode switches to 1 and records against the filtered
            // list.
            if (checkIsPlaybackViewModeEvent()) {
                basePlayerVM.playbackViewMode().setValue(0)
                playerComponent.viewModel().markRecordEnable(YREventBarViewRepository.sourcePlaybackVideoList)
                refreshTimeSelectingBarPosition("click mode view")
                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    // Event playback is refreshed here only when the filtered list is empty, so an
                    // already filled list is not reloaded.
                    if (YREventBarViewRepository.videoListAfterFilter.isEmpty()) {
                        refreshEventPlayback("click mode view")
                    }
                }
            } else {
                basePlayerVM.playbackViewMode().setValue(1)
                playerComponent.viewModel().markRecordEnable(YREventBarViewRepository.videoListAfterFilter)
                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    // 可能需要弄新定位时间
                    val updateResult = checkNeedUpdateTimestamp(getCurrentTimestamp())
                    if (updateResult.needUpdateTimestamp) {
                        binding.playbackEventBar.setValue(updateResult.timeOffset)
                    }
                    binding.videoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
                    refreshEventPlayback("click mode view")
                } else {
                    val updateResult = checkNeedUpdateTimestamp(getCurrentTimestamp())
                    if (updateResult.needUpdateTimestamp) {
                        binding.playbackEventBar.setValue(updateResult.timeOffset)
                        // The SD video is seeked only when the position actually moved. Mode two
                        // reloads through refreshEventPlayback instead.
                        seekSDVideo(deviceUuid, getCurrentTimestamp()) { }
                    }
                    binding.videoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
                }
                // The bar position is refreshed last, after the event bar and video list have
                // taken the new timestamp.
                refreshTimeSelectingBarPosition("click mode view")
            }
        }
        binding.yrXplayerPlayerDatePanelPlaybackEventIcon.setOnClickListener {
            if (needShowNcView()) {
                openCloudStore()
            } else {
                showEventTypeDialog()
            }
        }
    }

    private fun setupNavigationBar() {
        binding.xpPlaybackPlayerNavigationBar.setNavLeftIcon(R.drawable.xp_ic_nav_return)
        binding.xpPlaybackPlayerNavigationBar.setNavText(deviceName)
        binding.xpPlaybackPlayerNavigationBar.setNavTextIcon(R.drawable.ic_arrow_down)
        binding.xpPlaybackPlayerNavigationBar.setListener { tag: String ->
            when (tag) {
                "nav_text" -> {
                }

                "nav_left" -> {
                    finish()
                }

                "nav_right" -> {
                    // Settings open only in portrait. Loading is hidden from the callback once the
                    // kit returns.
                    if (!checkIsLandSpace()) {
                        showLoading()
                        PlayerHelper.openCameraSettingKitWithType(deviceUuid, deviceModel, XpConfigureManager.getSdkTextC(), 1) { hideLoading() }
                    }
                }

                "nav_sd" -> {
                    // The SD and cloud entries pass target 1 and 2 respectively, together with the
                    // current mode.
                    playbackSwitch(currentPlayMode, 1)
                }

                "nav_cloud" -> {
                    playbackSwitch(currentPlayMode, 2)
                }

                else -> {}
            }
        }
    }
}
