package com.braderix.xplayer.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import com.mivizo.base.utils.DateTimeUtil
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {

    private val setupControlPanelCallback3: (Boolean) -> Unit = { success: Boolean ->
        if (!success) {
            Log.e("YR.", "closeRecord 失败")
        }
    }
    private var isRecordSuccess:Boolean = false
    /**
     * The bar shows only while recording is active and the start has been reported as successful,
     * so a failed start leaves it hidden.
     */
    private fun updateRecordBarVisibility() {
        binding.xpPlaybackPlayerRecodingTimeBar.visibility =
            if (isRecording() && isRecordSuccess) View.VISIBLE else View.GONE
    }
    private fun setupControlPanel() {
        binding.controlPanel.updateItemModel("talk", setupControlPanelItem1)
        binding.landSpaceControlPanel.updateItemModel("talk", setupControlPanelItem2)

        // Buttons start disabled until playback is set up.
        enableControlPanelBtn(false, "set up")

        // Each panel gets its own orientation state and both hide the talk item, so the portrait
        // and landscape panels begin in the same state.
        binding.controlPanel.updateItemState("orientation", 2, true)
        binding.controlPanel.setItemsVisible(mapOf("talk" to false))
        binding.landSpaceControlPanel.updateItemState("orientation", 1, true)
        binding.landSpaceControlPanel.setItemsVisible(mapOf("talk" to false))
        binding.landSpaceControlPanel.setPanelOrientation(false)

        val controlPanelListener: (String) -> Unit = { key ->
            when (key) {
                "orientation" -> {
                    if (!checkIsLandSpace()) {
                        setLandscapeOrientation(true)
                    } else {
                        setPortraitOrientation(true)
                    }
                }
                "screen_shot" -> {
                    checkStoragePermission(
                        callback = screenShotCallback()
                    )
                }
                "talk" -> {
                    // A progress above zero is taken to mean playback speed is already known, so
                    // the dialog opens at once; otherwise the speed is fetched from the device
                    // first and the dialog opens from the callback.
                    val progress =
                        p2pPlayerComponent.componentViewModel().progressLiveData.value ?: 0f
                    if (progress > 0f) {
                        showPlaySpeedDialog(
                            progress,
                            playSpeedCallback
                        )
                    } else {
                        p2pPlayerComponent.fetchPlaySpeed(
                            deviceUuid,
                            talkCallback()
                        )
                    }
                }
                "recording" -> {
                    // 录制
                    checkStoragePermission(
                        callback = recordingCallback()
                    )
                }
                "waveout" -> {
                    // Only in this mode is the audio switch gated by a play speed check; if the
                    // speed has changed the tap does nothing, and each branch reports through its
                    // own callback.
                    if (PlayerHelper.isModeTwo(currentPlayMode)) {
                        if (!checkPlaySpeedChanged()) {
                            waveoutSwitch(
                                enabled =!binding.controlPanel.checkItemIsOn("waveout"),
                                checkAudioSupported = true,
                                checkDeviceOnline = true,
                                callback = waveoutCallback
                            )
                        }
                    }else{
                        waveoutSwitch(
                            enabled =!binding.controlPanel.checkItemIsOn("waveout"),
                            checkAudioSupported = true,
                            checkDeviceOnline = true,
                            callback = waveoutCallback1
                        )
                    }
                }
                "alarm" -> {}
            }
        }
        // One listener serves both panels, so a key behaves the same whatever the orientation.
        binding.controlPanel.setListener(controlPanelListener)
        binding.landSpaceControlPanel.setListener(controlPanelListener)

        binding.xpPlaybackPlayerRecodingTimeBar.setOnClickListener {
            // Tapping the timer bar stops recording; a failed stop is only logged by the callback.
            switchRecording(false,true,setupControlPanelCallback3)
        }

        binding.dayPlayButton.setOnClickListener {
            // The day start is computed in milliseconds and divided back to seconds, so the day
            // player receives a seconds timestamp; for example, 1700000000 becomes the UTC
            // midnight of that day.
            val args = bundleOf(
                "modelId" to deviceModel,
                "deviceId" to deviceUuid,
                "timestamp" to
                        (DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000L),
                "playMode" to 2
            )
            startActivity(
                Intent(this, YRDayPlaybackPlayerActivity::class.java).putExtras(args)
            )
        }
    }

    private fun setupDatePanel() {
        // 7 天可供选择
        binding.dateBar.updateDateList(PlayerHelper.createDateList(7))
        // 默认选择当前时间所在的日期
        binding.dateBar.updateSelectDate(
            DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000)
        )
        // A calendar tap opens the full calendar; a date tap with no model is ignored.
        binding.dateBar.setDateItemListener { isCalendar, dateModel ->
            if (isCalendar) {
                showCalendar()
            } else if (dateModel != null) {
                onDateSelected4(
                    currentPlayMode,
                    dateModel
                )
            }
        }

        binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setOnClickListener {
            if (checkIsPlaybackViewModeEvent()) {
                // 切换到普通
                basePlayerVM.playbackViewMode().value = 0
                p2pPlayerComponent.componentViewModel().markRecordEnable(
                    YREventBarViewRepository.sourcePlaybackVideoList
                )
                refreshTimeSelectingBarPosition("click mode view")
                // Checked after the mode is reset to 0 and the record list is re-marked, so the
                // mode change only follows when no filtered event videos exist for that source.
                if (PlayerHelper.isModeTwo(currentPlayMode) && YREventBarViewRepository.videoListAfterFilter.isEmpty()) {
                    changePlaybackViewMode("click mode view")
                }
            } else {
                //切换到事件模式
                basePlayerVM.playbackViewMode().value = 1

                // 刷新已过滤列表
                p2pPlayerComponent.componentViewModel().markRecordEnable(
                    YREventBarViewRepository.videoListAfterFilter
                )

                if (PlayerHelper.isModeTwo(currentPlayMode)) {
                    // The event bar moves only when the current timestamp has to change; the video
                    // list is still updated either way so its highlight follows the current time.
                    val needUpdateTimestamp = checkNeedUpdate(currentTimestamp)
                    if (needUpdateTimestamp.needUpdateTimestamp) {
                        // 更新 显示的进度条位置
                        binding.eventBar.setValue(needUpdateTimestamp.timeOffset)

                    }
                    binding.videoList.updateCurrentTimestamp(currentTimestamp, true)
                    changePlaybackViewMode("click mode view")
                } else {
                    val needUpdateTimestamp = checkNeedUpdate(currentTimestamp)
                    // 如果需要更新时间戳,需要 seek
                    if (needUpdateTimestamp.needUpdateTimestamp) {
                        binding.eventBar.setValue(needUpdateTimestamp.timeOffset)
                        // 模式 1 只需要 seek
                        seekSDVideo(deviceUuid, currentTimestamp, setupDatePanelCallback)
                    }

                    binding.videoList.updateCurrentTimestamp(currentTimestamp, true)

                }
                // Both branches end by repositioning the time bar, so the bar matches the mode
                // that was just set.
                refreshTimeSelectingBarPosition("click mode view")
            }
        }
        binding.yrXplayerPlayerDatePanelPlaybackEventIcon.setOnClickListener {
            showEventTypeDialog2()
        }
    }

    private fun setupNavigationBar() {
        binding.xpPlaybackPlayerNavigationBar.apply {
            setNavLeftIcon(R.drawable.xp_ic_nav_return)
            setNavText(deviceName)
            setNavTextIcon(R.drawable.ic_arrow_down)

            setListener { action ->
                when (action) {
                    "nav_left" -> finish()
                    "nav_right" -> {
                        // Settings open only in portrait. The loading indicator is dismissed only
                        // on success; on failure a toast is shown instead.
                        if (!checkIsLandSpace()) {
                            showLoading()
                            PlayerHelper.openCameraSettingKitWithType(
                                deviceUuid,
                                deviceModel,
                                XpConfigureManager.sdkTextC,
                                1
                            ) { success ->
                                if (success) dismissLoading() else showToast(R.string.xp_common_function_not_support)
                            }
                        }
                    }
                    "nav_text" -> {}
                    "nav_sd" -> switchPlaybackMode(currentPlayMode, 1)
                    "nav_cloud" -> switchPlaybackMode(currentPlayMode, 2)
                }
            }
        }
    }
}
