package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.decorator.YRCloudDateDecorator
import com.braderix.xplayer.widget.decorator.YRCloudDateUnSelectedDecorator
import com.braderix.xplayer.widget.decorator.YRCloudRecDayDecorator
import com.braderix.xplayer.widget.decorator.YRCloudSelectRecDayDecorator

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {

    var TAG = javaClass.simpleName

    private var isLowerPause = false
    private var lastLandSpace: Boolean? = null

    /** 延时隐藏控制面板 */
    private val hideLandSpaceUITask = Runnable {
        updateControlPanelVisibility(checkIsLandSpace(), false)
    }

    private fun refreshUI(landSpace: Boolean, force: Boolean = false) {
        YRLog.i(
            TAG,
            "-->> refreshUI landSpace $landSpace lastLandSpace $lastLandSpace requestedOrientation $requestedOrientation orientation ${basePlayerVM.orientation.value}"
        )
        // A repeated call with the same orientation does nothing unless force is set, so layout
        // changes and the hide timer run once per orientation change.
        if (!force && lastLandSpace == landSpace) {
            return
        }
        lastLandSpace = landSpace
        binding.xpPlaybackPlayerTopView.setVisibility(if (landSpace) View.GONE else View.VISIBLE)
        binding.xpPlaybackPlayerDatePanel.setVisibility(if (landSpace) View.GONE else View.VISIBLE)
        binding.xpPlaybackPlayerPlaybackPanel.setVisibility(if (landSpace) View.GONE else View.VISIBLE)
        // The bit rate view is hidden in both orientations.
        binding.xpPlaybackPlayerBitRate.setVisibility(View.GONE)
        displayControlPanel(landSpace)
        // The control panel is shown first and then hidden again by hideLandSpaceUITask after a
        // delay of 5, in whatever unit runUiTask uses.
        runUiTask(hideLandSpaceUITask, 5)
        updateNavigationBar(landSpace)
        updateControlVisibility(currentPlayMode)
        hidePlaySpeedDialog()
        hideEventTypeDialog()
        updatePetFeedTabBar(!landSpace)
    }

    // 释放播放器
    private fun releasePlayer(
        mode: Int,
        scene: String = "",
        params: Map<String, Any?>? = null,
        callback: (isOk: Boolean) -> Unit
    ) {
        YRLog.d(TAG, "-->> releasePlayer $scene params $params")
        // The low power play task is stopped unless params carries keepLowPowerTask as true, which
        // lets a caller keep it across a release.
        if (!DataFormatUtil.parseParamAsBoolean(params, "keepLowPowerTask")) {
            playerComponent.playbackVM.stopLowPowerPlayTask(scene)
        }
        hideLowPowerPlayDialog()
        detachPlayerView(scene)
        // Both branches turn recording off before stopping, so a recording never outlives the
        // stream it was taken from.
        if (PlayerHelper.isModeTwo(mode)) {
            recordingSwitch(
                on = false,
                showThumbnail = true,
                callback = {}
            )
            // If the mode cannot play, callback gets false and no stop call is made.
            if (!checkCanPlay(mode)) {
                YRLog.d(TAG, "-->> releasePlayer $scene checkCanPlay false")
                callback.invoke(false)
                return
            }
            // The mode-two branch stops the device event track, while the other branch clears it.
            YREventTrackHelper.instance.stopDeviceTrack(deviceUuid)
            stopP2pPlayer(
                callback = { callback(it) }
            )
        } else {
            recordingSwitch(
                on = false,
                showThumbnail = true,
                callback = {}
            )
            if (!checkCanPlay(mode)) {
                callback.invoke(false)
                YRLog.d(TAG, "-->> releasePlayer $scene checkCanPlay false ")
                return
            }
            YREventTrackHelper.instance.clearDeviceTrack(deviceUuid)
            stopPlayer(
                deviceUuid = deviceUuid,
                callback = { callback(it) }
            )
        }
    }

    /** 进度条拉满后延时重置播放器组件 */
    private fun resetEvntProgress() {

        val progress = binding.progressBar.getProgress()
        // A bar that has started is filled to its maximum before the reset; a bar at zero stays
        // empty.
        if (progress > 0) {
            binding.progressBar.setProgress(binding.progressBar.getMax())
        }

        // The reset waits 500 ms so the full bar stays visible, and it is skipped if the activity
        // has been destroyed by then.
        mainThread(500L) {
            if (isDestroyed) {
                return@mainThread
            }
            resetPlayerComponents()
        }
    }

    /** 重置播放器组件状态 */
    private fun resetPlayerComponents() {
        playerComponent.playbackVM.resetPlayback()
        p2pPlayerComponent.p2pPlaybackVM.resetPlayback()
    }

    /** 恢复数据，已查询存储信息时尝试继续播放 */
    private fun resumeData(mode: Int) {
        applySelectedEventData()
        resetPlayerComponents()
        // Playback resumes only once storage info has been queried; otherwise the query is started
        // first.
        if (checkHasQueryStorageInfo()) {
            tryResumePlayer(mode = mode, scene = "resume data", callback = {})
        } else {
            queryStorageInfo()
        }
    }

    private fun setPetFeedPanel() {
        updatePetFeedTabBar(true)
        binding.petFeedTabBar.switchTabBarLabel(false)
        binding.petFeedTabBar.setListener { action ->
            when (action) {
                "tab_bar_left" -> {
                    finish()
                }
            }
        }
    }

    private fun setupCloudBugView() {
        binding.cloudBuyView.updateOneDayImg(deviceModel, deviceImgUrl, deviceName)
        binding.cloudBuyView.updateSupportABTest(XPlayerController.instance.hasConfigModeOne())
        binding.cloudBuyView.setListener { action ->
            when (action) {
                1 -> {
                    openCloudStore()
                }

                2 -> {
                    YRCloudHelperActivity.startIfPossible()
                }

                3 -> {
                    showAbTestOneDayFreeCloudDialog {}
                }
            }
        }
    }

    /** 设置事件消息时间选择栏 */
    fun setupTimeSelectingEventMsgBar() {
        binding.yrXplayerPlaybackEventMsgImgView.setOnClickListener {
            openCloudStore()
        }
        binding.eventMsgSelectingBar.setListener { isSelected, item, index ->
            if (isDestroyed) {
                return@setListener
            }
            item ?: return@setListener
            // item.getTime() is treated as an hour of the UTC day, so 3 becomes 10800 seconds past
            // midnight.
            val timeSeconds = item.getTime() * 3600L
            val eventTime: Long =
                DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L) / 1000L + timeSeconds
            val eventAllMsgItemModel = PlayerHelper.findNearestEventMsgItem(
                eventTime,
                binding.playbackEventList.getDataList()
            )
            if (eventAllMsgItemModel != null) {
                // The selected event's absolute time is its day start plus its start offset, in
                // the same seconds unit as eventTime.
                val currentEventTimestamp =
                    eventAllMsgItemModel.getDayStartTime() + eventAllMsgItemModel.getStartTime()
                updateCurrentEventTimestamp(currentEventTimestamp)
            }
            binding.playbackEventList.updateCurrentTimestamp(
                getCurrentEventTimestamp(),
                true,
                true
            )
        }
        playerComponent.playbackVM.timeSelectingModelList.observe(this) { playbackTimeSelectingMsgItemModelList ->
            YRLog.d(
                TAG,
                "-->> playbackTimeSelectingMsgItemModelList debug $playbackTimeSelectingMsgItemModelList"
            )
            if (isDestroyed) {
                return@observe
            }
            // A null list is ignored, so the bar keeps its last dates.
            playbackTimeSelectingMsgItemModelList ?: return@observe
            binding.eventMsgSelectingBar.updateDateList(playbackTimeSelectingMsgItemModelList)
        }
        val hoursSelectingList = PlayerHelper.buildHourSelectingModels()
        // The hour list is set after the observer is added, so the bar gets the hour entries on
        // the first update.
        playerComponent.playbackVM.timeSelectingModelList.setValue(hoursSelectingList)
    }

    /** 显示日历 */
    fun showBottomCalendarView() {
        val currentDate = DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000L, "yyyy-MM-dd")
        val dayCount = binding.dateBar.getDayCount()
        // Mode two marks days from the record day list and other modes from the event day list; a
        // null list gives no highlighted days.
        val eventDays = if (PlayerHelper.isModeTwo(currentPlayMode)) {
            p2pPlayerComponent.p2pPlaybackVM.recordDayList.getValue() ?: emptyList()
        } else {
            playerComponent.playbackVM.eventDayList.getValue() ?: emptyList()
        }
        YRLog.d(TAG, "-->> showCalendarView currentDate:$currentDate dayCount:$dayCount")
        val highlightedDates = PlayerHelper.convertToCalendarDays(eventDays).toMutableList()
        val now = PlayerHelper.parseCalendarDay(currentDate)
        val decorators = listOf(
            YRCloudDateDecorator(dayCount),
            YRCloudRecDayDecorator(now, highlightedDates),
            YRCloudSelectRecDayDecorator(now, highlightedDates),
            YRCloudDateUnSelectedDecorator(dayCount),
        )
        // The decorators are added to the calendar each time it is shown.
        binding.xpPlaybackPlayerCalendarView.addDecorators(decorators)
        binding.xpPlaybackPlayerCalendarView.setSelectedDate(now)
        binding.xpPlaybackPlayerCalendarView.setVisibility(View.VISIBLE)
        showCloudNcDialog(
            {
                openCloudStore()
            },
            {
                hideCalendarPanel()
            }
        )
    }

    fun isAutoPlayAllowed(): Boolean {
        // Autoplay is blocked only in mode one after a low-power pause, and only on cellular or
        // during low-power direct play.
        return if (PlayerHelper.isModeOne(currentPlayMode) && isLowerPause && (checkIsCellular() || checkIsLowPowerDirectPlay())) {
            false
        } else {
            true
        }
    }

}
