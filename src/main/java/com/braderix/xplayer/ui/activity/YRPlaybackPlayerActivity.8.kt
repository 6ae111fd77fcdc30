package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import com.braderix.xplayer.bean.DeviceConfigure
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {
    private val TAG = javaClass.simpleName

    private fun updatePetFeedTabBarVisibility(show: Boolean) {
        val value: DeviceConfigure? = basePlayerVM.deviceConfigure.value
        // 仅 productType 为 4 的设备显示喂食标签栏
        val isPetFeeder = value?.productType == 4
        binding.xpPlaybackPlayerPetFeedTabBar.visibility =
            if (isPetFeeder && show) View.VISIBLE else View.GONE
    }

    private fun applyPlayMode(mode: Int) {
        // Mode two is treated as cloud playback; any other mode uses the SD card and shows its
        // badge.
        val isCloud = PlayerHelper.isModeTwo(mode)
        updatePlayerViewVisibility(isCloud)
        binding.navigationBar.switchNavPlaybackLabel(isCloud)
        // The talk item is shown only in cloud mode, on both the portrait and landscape panels.
        binding.controlPanel.setItemsVisible(mapOf("talk" to isCloud))
        binding.controlPanelLandSpace.setItemsVisible(mapOf("talk" to isCloud))
        if (isCloud) {
            binding.streamTagText.setBackgroundResource(R.drawable.xp_ic_cloud_on)
        } else {
            binding.streamTagText.setBackgroundResource(R.drawable.xp_ic_sd_on)
        }
        refreshCalendarDates()
        updateDayPlayButtonVisibility(false)
        checkShowSDCardAbnormal2()
    }

    private fun switchWaveOut(
        deviceId: String,
        on: Boolean,
        callback: (switchSuc: Boolean) -> Unit,
    ) {
        // Cloud mode switches wave-out over P2P. Other modes go through talkAndWaveOut with the
        // talk flag false.
        if (PlayerHelper.isModeTwo(currentPlayMode)) {
            waveOutP2P(deviceId, on, callback)
        } else {
            talkAndWaveOut(deviceId, false, on, callback)
        }
    }

    private fun switchPlaybackPanelMode(mode: Int) {
        // 0: 时间轴模式, 1: 事件模式.
        if (mode == 1) {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.visibility = View.GONE
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.visibility = View.VISIBLE
            binding.viewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_event)
        } else {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.visibility = View.VISIBLE
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.visibility = View.GONE
            binding.viewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_time_line)
        }
    }

    private fun doNothing() = Unit

    private fun updateRecordingTimeBar() {
        updateNavigationBar(checkIsLandSpace())
        // The navigation bar is updated first so its layout matches the current orientation before
        // the bar is shown or hidden.
        binding.xpPlaybackPlayerRecodingTimeBar.visibility = if (isRecording()) View.VISIBLE else View.GONE
    }

    /***************************************************************************************************
     *  录像(闪烁)呼吸灯
     */
    private fun blinkRecordingIndicator(time: Int) {
        // The dot shows on even seconds and hides on odd ones, so it blinks once every two
        // seconds. INVISIBLE keeps its space so the text does not shift.
        binding.recordingTimeDot.visibility =
            if (time % 2 == 0) View.VISIBLE else View.INVISIBLE
        // 录像时间圆圈颜色
        binding.recordingTimeDot.setColorFilter(
            CompatUtil.getColor(applicationContext, R.color.theme_warning_color)
        )
        binding.recordingTimeText.text = PlayerHelper.formatTimeHms(time)
    }

    private fun switchWaveOutState(
        on: Boolean,
        rememberState: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        force: Boolean,
        callback: (switchSuc: Boolean) -> Unit,
    ) {
        // Hiding before showing keeps a single loading indicator when a previous one is still up.
        if (loadingEnable) {
            hideLoading()
            showLoading()
        }
        if (on) {
            // The pinned device is updated right after the switch is requested, before the
            // callback reports success, so a failed switch still leaves it pinned or unpinned.
            switchWaveOut(deviceUuid, true) { switchSuc ->
                if (switchSuc) {
                    updateWaveOutItems(on, disable, force)
                }
                // Loading is hidden and the callback is called on both success and failure; only
                // the item state is skipped on failure.
                hideLoading()
                callback.invoke(switchSuc)
            }
            if (rememberState) {
                XpConfigureManager.addPinnedDevice(deviceUuid)
            }
        } else {
            switchWaveOut(deviceUuid, false) { switchSuc ->
                if (switchSuc) {
                    updateWaveOutItems(on, disable, force)
                }
                hideLoading()
                callback.invoke(switchSuc)
            }
            if (rememberState) {
                XpConfigureManager.removePinnedDevice(deviceUuid)
            }
        }
    }

    private fun updateStatusView() {
        // In landscape the status view is always hidden, whatever the mode or card state.
        if (checkIsLandSpace()) {
            binding.xpPlaybackPlayerStatus.visibility = View.GONE
            return
        }
        if (PlayerHelper.isModeTwo(currentPlayMode)) {
            XLogHelper.e(
                TAG,
                "-->> displayStatusView checkHasQueryCloudInfo:${checkHasQueryCloudInfo()} " +
                        "checkCloudEnable:${checkCloudEnable()} checkHasCloudRecord():${checkHasCloudRecord()} checkHasQueryCloudInfo:${checkHasQueryCloudInfo()}"
            )
            // In mode two the status is shown only when cloud is enabled, the list has been
            // queried and it holds no record. Until the query finishes, nothing is shown.
            if (checkCloudEnable()) {
                if (checkHasQueryCloudList() && !checkHasCloudRecord()) {
                    setStatusViewVisible(true)
                    binding.xpPlaybackPlayerStatus.updateMode(2)
                    binding.xpPlaybackPlayerStatus.visibility = View.VISIBLE
                } else {
                    setStatusViewVisible(false)
                    binding.xpPlaybackPlayerStatus.visibility = View.GONE
                }
            } else {
                setStatusViewVisible(false)
                binding.xpPlaybackPlayerStatus.visibility = View.GONE
            }
        } else {
            val isOnline = checkIsOnline()
            val isOpen = checkIsOpen()
            val isSdCardEnable = checkSDCardEnable(true)
            val hasQuerySDCardInfo = checkHasQuerySDCardInfo()
            val hasQuerySDCardList = checkHasQuerySDCardList()
            val hasSDCardRecord = checkHasSDCardRecord()
            XLogHelper.e(
                TAG,
                "-->> displayStatusView isOnline:$isOnline isOpen:$isOpen isSdCardEnable:$isSdCardEnable hasQuerySDCardInfo:$hasQuerySDCardInfo hasQuerySDCardList:$hasQuerySDCardList hasSDCardRecord:$hasSDCardRecord "
            )
            // The checks run in priority order: offline (3), then a queried card that is not
            // enabled (0), then not open (4), then an empty queried list (2). The first match
            // wins.
            if (!isOnline) {
                setStatusViewVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(3)
                binding.xpPlaybackPlayerStatus.visibility = View.VISIBLE
            } else if (hasQuerySDCardInfo && !isSdCardEnable) {
                setStatusViewVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(0)
                binding.xpPlaybackPlayerStatus.visibility = View.VISIBLE
            } else if (!isOpen) {
                setStatusViewVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(4)
                binding.xpPlaybackPlayerStatus.visibility = View.VISIBLE
            } else if (isSdCardEnable && hasQuerySDCardList && !hasSDCardRecord) {
                setStatusViewVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(2)
                binding.xpPlaybackPlayerStatus.visibility = View.VISIBLE
            } else {
                setStatusViewVisible(false)
                binding.xpPlaybackPlayerStatus.visibility = View.GONE
            }
        }
    }

    private fun refreshPlaybackEvents(
        videoEventList: List<EventContent>,
        baseTime: Long,
        isCloud: Boolean,
        seekTime: Long,
        isSyncSeekTime: Boolean,
    ) {
        val titleLength = PlayerHelper.getMaxTitleLength(videoEventList)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
            videoEventList, baseTime, isCloud, false, titleLength, null,
            checkIsSupportDayPlayback() && checkIsSupportDownload(),
            PlayerHelper.getCloudEventMode(
                isCloud,
                checkCloudRecordTypeIsEvent()
            )
        )
        this.playerComponent.getPlaybackComponent().updateVideoEventList(videoEventList)
        refreshTimeSelectingBarPosition("refreshTimeBar")
        // 延时将事件条同步到 seek 时间
        if (isSyncSeekTime) {
            mainThread(250) {
                // Both timestamps are in seconds once baseTime is divided by 1000, e.g. seekTime
                // 1700003600 with baseTime 1700000000000 sets the bar to 3600. The 250 ms delay
                // lets the event bar take the list set above before it is moved.
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue((seekTime - baseTime / 1000).toInt())
            }
        }

        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(
            videoEventList, getCurrentTimestamp(),
            checkIsSupportDayPlayback() && checkIsSupportDownload()
        )
    }

    private fun updateWaveOutItems(on: Boolean, disable: Boolean, force: Boolean) {
        // State 1 is on, 2 is off and enabled, and 0 is off and disabled. Here disable only
        // matters when turning off.
        var state = if (on) 1 else 2
        if (state == 2 && disable) {
            state = 0
        }
        if (on) {
            binding.controlPanel.updateItemState(
                "waveout", state, force
            )
            binding.controlPanelLandSpace.updateItemState(
                "waveout", state, force
            )
        } else {
            binding.controlPanel.updateItemState(
                "waveout", state, force
            )
            binding.controlPanelLandSpace.updateItemState(
                "waveout", state, force
            )
        }
    }

    /**
     * 控制窗口显示
     */
    private fun setStatusViewVisible(show: Boolean) {
        binding.videoNotViewPanel.visibility =
            if (show) View.VISIBLE else View.GONE
    }


    private fun updateEventMessages(eventAllMsgList: List<AllEventList>) {
        binding.xpPlaybackPlayerPlaybackPanelEventBar.updateAllEventMsg(
            eventAllMsgList,
            PlayerHelper.isModeTwo(currentPlayMode)
        )
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateAllEventMsg(
            eventAllMsgList,
            PlayerHelper.isModeTwo(currentPlayMode)
        )
        // The list is cleared here. The new events come in through refreshPlaybackEvents.
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(
            emptyList(), getCurrentTimestamp(),
            checkIsSupportDayPlayback() && checkIsSupportDownload()
        )

        if (PlayerHelper.isModeOne(currentPlayMode)) {
            // Thumbnail loading runs only in mode one, 500 ms later, after the event bar has taken
            // the new messages.
            mainThread(500) { binding.xpPlaybackPlayerPlaybackPanelEventBar.runLoadThumbnailTask() }
        }
        refreshEventMode()
    }


    private fun scrollTimeSelectingBar(offsetTime: Int, timeSelectingModel: YRPlayerTimeSelectingModel?) {
        if (!checkIsPlaybackViewModeEvent()) {
            // An offset of -1000 is handled as a request to re-align the bar to the current
            // timestamp, not as a scroll distance.
            if (offsetTime == -1000) {
                refreshTimeSelectingBarPosition("isScroll offsetTime:$offsetTime")
                return
            }
            onTimeBarScroll(offsetTime)
        } else {
            // 事件模式下选中项靠近两端时滚动时间选择条
            val id = timeSelectingModel?.id ?: -3
            // Ids below 5 scroll to position 4 and ids above 28 scroll to position 24; ids from 5
            // to 28 leave the bar where it is.
            if (id < 5) {
                binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.scrollToPosition(4, 100L)
            } else if (id > 28) {
                binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.scrollToPosition(24, 100L)
            }
        }
    }

    private fun updateEventThumbnails2(eventMsgList: List<AllEventList>) {
        binding.xpPlaybackPlayerPlaybackPanelEventBar.updateThumbnails(
            eventMsgList,
            PlayerHelper.isModeTwo(currentPlayMode)
        )
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateThumbnails(
            eventMsgList,
            PlayerHelper.isModeTwo(currentPlayMode)
        )
    }

    fun enableControlPanelButtons(enable: Boolean, scene: String) {
        XLogHelper.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        // All panel items become 2 when enabled and 0 when disabled, the same values
        // updateWaveOutItems uses for one item.
        binding.controlPanel.updateItemsState(if (enable) 2 else 0)
        binding.controlPanelLandSpace.updateItemsState(if (enable) 2 else 0)
    }

    /**
     * 更新时间(视图) bar
     */

    private fun refreshTimeSelectingBarPosition(scene: String) {
        XLogHelper.e(TAG, "-->> refreshTimeSelectingBarPosition scene ${scene}")
        val timestamp = getCurrentTimestamp()
        // Seconds since the UTC day start: the seconds timestamp is scaled to milliseconds for the
        // day-start lookup and the result is scaled back. At 09:30 UTC, start0 is 34200 and h is
        // 9.
        val start0 =
            timestamp - DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000
        // Integer division keeps only the whole hour, so any time within an hour selects the same
        // slot on the bar.
        val h = start0 / 3600
        binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.updateSelectTime(
            h, getCurrentTimestamp(), 1
        )
    }

    private fun applySelectedEventData() {
        val fragment = YREventBarViewRepository.selectedEventData
        if (fragment != null) {
            // The event time is stored as a day start plus an offset. A sum of zero or less is
            // ignored.
            val targetTime = fragment.dayStartTime + fragment.startTime
            if (targetTime > 0) {
                updateCurrentTimestamp(targetTime)
                refreshCalendarDates()
            }
        }
        // The shared selection is cleared even when it was not applied, so it is used at most
        // once.
        YREventBarViewRepository.selectedEventData = null
    }

}
