/*
 * Runs the SD-card and cloud playback screen for one P2P device: it loads a day's recordings,
 * draws them on an event bar, a video list and an hour selector, and seeks or restarts the player
 * when the user picks a time, date, mode or event filter. onViewCreated runs initData, then
 * initView, which builds every panel and subscribes to the player view model's LiveData.
 * Storage-info observers start playback the first time their data arrives, and the video-list
 * observers are what actually start the player. currentTimestamp, in seconds, is the shared cursor
 * that almost every method reads and moves. onPause releases the player, and onResume resumes it.
 */
package com.braderix.xplayer.ui.activity

import android.os.Handler
import android.view.View
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.datebar.NormalDateModel
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.checkValidEventMsg
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import android.view.MotionEvent
import com.mivizo.base.utils.mainThread
import com.mivizo.base.utils.NetUtil
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.base.isPinnedDevice
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import androidx.core.view.isVisible
import com.braderix.xplayer.base.isUserDeviceKeyAdded
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import com.mivizo.quickui.utils.ScreenUtil
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.ui.viewmodel.hasFilterType
import com.braderix.xplayer.ui.viewmodel.toCloudFilePreSignRequest
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import com.braderix.xplayer.bean.EventMsgModel
import kotlin.math.abs

/**
 * Open player screen whose subclasses can override the day-playback, download and colour hooks at
 * the end. basePlayerVM.connectState holds the play mode: 1 for SD card and 2 for cloud, going by
 * the navigation actions. basePlayerVM.muteState holds the list view mode that
 * applyPlaybackViewMode renders: 1 shows the event list and 0 shows the timeline bar. Most flows
 * end in startPlaybackSeek or resumePlayerForMode.
 */
open class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {
    private var devicePlaybackIsSwitching: Boolean = false
    /**
     * One-shot latch: the first cloud storage info with cloud enabled may resume cloud playback,
     * and later emissions of cloudInfoLiveData do not restart it.
     */
    private var hasSendWithCloud: Boolean = false
    /**
     * One-shot latch: the first SD storage info reporting true may resume SD playback, and later
     * emissions of playingLiveData are ignored for that purpose.
     */
    private var hasSendPlaySDCard: Boolean = false
    /**
     * Ensures queryCloudPlayBackDay is called once, and only after the cloud info map carries a
     * "dayNum" key.
     */
    private var hasDealWithCloud: Boolean = false
    /**
     * Ensures getSdcardRecDay is requested once, and only while the device is online and supports
     * an enabled SD card.
     */
    private var hasDealWithSDCard: Boolean = false
    /**
     * Starts as null, so the first refreshUI call always differs from the Boolean it is given and
     * lays the screen out once for the current orientation.
     */
    private var lastLandSpace: Boolean? = null
    /**
     * Built in setupTimeBarView. onResume and changePlaybackViewMode attach it to the video list,
     * and onPause detaches it. Type 1 seeks to a fragment, type 2 loads event messages and type 3
     * downloads a fragment.
     */
    private var eventVideoListListener: ((Int, Any?) -> Unit)? = null
    /**
     * Registered with YREventBarViewRepository in setupTimeBarView and removed in onDestroySafe,
     * so the repository stops calling into a destroyed screen.
     */
    private var eventBarViewRepositoryListener: ((type: Int, params: Any?) -> Unit)? = null
    /**
     * Attached to the event bar in onResume and changePlaybackViewMode and set to null in onPause,
     * so scroll, thumbnail and download requests only arrive while playback is set up.
     */
    private var eventBarScrollListener: EventBarScrollListener? = null
    /**
     * Created on the first showEventTypeDialog call and then reused, so the listener is wired only
     * once.
     */
    private var eventTypeDialog: YREventTypeDialogFragment? = null
    /**
     * Mirrors cloudVisibleLiveData. The recording time bar appears only when this flag is true and
     * the recording item is on.
     */
    private var isRecordSuccess: Boolean = false
    /**
     * initData appends "-" and the device uuid, so log lines written before initData runs carry
     * the bare class name.
     */
    private var TAG: String = this::class.java.simpleName;
    /**
     * Playback cursor in seconds. It is read through getCurrentTimestamp on every access, so it
     * reflects each updateCurrentTimestamp call at once. Callers multiply it by 1000 before
     * passing it to the millisecond day helpers.
     */
    private val currentTimestamp: Long @JvmName("currentTimestampSeconds") get() = getCurrentTimestamp()
    /**
     * Sets the recording item on both panels (1 when turning on, 2 when turning off) before the
     * P2P call reports back, and forwards the raw result to callback. isRecording reads that item,
     * so the navigation bar and record bar refreshed afterwards already reflect the request. The
     * panels are then hidden.
     */
    internal fun switchRecording(on: Boolean, showThumbnail: Boolean, callback: (Any?) -> Unit) {
        if (on) {
            binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 1)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 1)
            startRecordingP2P(deviceUuid) { result ->
                callback(result)
            }
        } else {
            binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 2)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 2)
            stopRecordingP2P(deviceUuid) { result, _ ->
                callback(result)
            }
        }
        refreshNavigationThenDelay()
        applyPanelVisibility(checkIsLandSpace(), false)
    }
    /**
     * Works out every navigation-bar setting first and then applies them all. In landscape both
     * nav buttons are disabled, the right one is made invisible, the left icon is cleared and the
     * title is hidden while recording. In portrait, an owner or a cloud-enabled user sees the
     * SD/cloud playback label instead of the title; for example, an owner gets the title GONE and
     * the label VISIBLE. textIconResId is never changed from 0, so this clears the arrow icon that
     * setupNavigationBar set.
     */
    private fun refreshNavigationBar(landSpace: Boolean) {
        var textIconResId = 0
        val defaultNavLeftIcon = R.drawable.xp_ic_nav_return
        val defaultTextColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
        var textColor: Int = defaultTextColor
        var navLeftIcon = defaultNavLeftIcon
        var navLeftEnable = true
        var navPlaybackLabelVisibility = View.GONE
        var navTextVisibility = View.VISIBLE
        var textEnable = true
        var defaultNavRightVisibility = View.VISIBLE
        var navRightVisibility = defaultNavRightVisibility
        var defaultNavRightEnable = true
        var navRightEnable = defaultNavRightEnable
        val defaultNavSetting = R.drawable.xp_ic_nav_setting


        if (landSpace) {
            textColor = CompatUtil.getColor(applicationContext, R.color.white)
            navPlaybackLabelVisibility = View.GONE
            navLeftEnable = false
            navRightEnable = false
            navRightVisibility = View.INVISIBLE
            // isRecording reads the portrait control panel's recording item, so this must run
            // after switchRecording has updated that item.
            navTextVisibility = if (isRecording()) View.GONE else View.VISIBLE
            navLeftIcon = 0
        } else {
            navLeftIcon = defaultNavLeftIcon
            textColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
            navTextVisibility = if (checkCloudEnable() || checkIsOwner()) View.GONE else View.VISIBLE
            navPlaybackLabelVisibility = if (checkCloudEnable() || checkIsOwner()) View.VISIBLE else View.GONE
            navLeftEnable = true
            navRightEnable = true
            navRightVisibility = View.VISIBLE
        }
        YRLog.e(TAG, "-->> refreshNavigationBar landSpace $landSpace natTextIconResId $textIconResId  navPlaybackLabelVisibility $navPlaybackLabelVisibility")
        binding.xpPlaybackPlayerNavigationBar.setNavLeftEnable(navLeftEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavLeftIcon(navLeftIcon)
        binding.xpPlaybackPlayerNavigationBar.setNavTextColor(textColor)
        binding.xpPlaybackPlayerNavigationBar.setNavTextIcon(textIconResId)
        binding.xpPlaybackPlayerNavigationBar.setNavTextVisibility(navTextVisibility)
        binding.xpPlaybackPlayerNavigationBar.setNavTextEnable(textEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavRightVisibility(navRightVisibility)
        binding.xpPlaybackPlayerNavigationBar.setNavRightEnable(navRightEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavRightIcon(defaultNavSetting)
        binding.xpPlaybackPlayerNavigationBar.setNavPlaybackLabelVisibility(navPlaybackLabelVisibility)
        // The label's selected side follows the mode, so a mode switch is shown even when the
        // label's visibility did not change.
        binding.xpPlaybackPlayerNavigationBar.switchNavPlaybackLabel(PlayerHelper.isMode2(currentPlayMode) )
    }
    /**
     * Replaces the date bar's days with the list for the current mode and selects the UTC day that
     * contains the cursor. For example, a cursor of 1700000000 s becomes 1700000000000 ms, and the
     * selected value is the millisecond start of that UTC day.
     */
    private fun refreshDateList() {
        val playMode = currentPlayMode
        val dateList = createCurrentDateList(playMode)
        binding.xpPlaybackPlayerDatePanelDateBar.updateDateList(dateList.toMutableList())
        val selectDate = DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000L)
        binding.xpPlaybackPlayerDatePanelDateBar.updateSelectDate(selectDate)
    }
    /**
     * Always refreshes the navigation bar, but rebuilds the date list only when the reported mode
     * is the active one. This way SD info arriving while cloud is shown leaves the cloud days in
     * place.
     */
    private fun refreshForPlayMode(mode: Int) {
        refreshNavigationBar(checkIsLandSpace())
        if (mode == currentPlayMode) {
            refreshDateList()
        }
    }
    private fun applyTimestamp(timestamp: Long) {
        updateCurrentTimestamp(timestamp)
    }
    /**
     * Runs from the connectState observer on every mode change. The "talk" item, which the control
     * listener uses for play speed, is shown only in mode 2. The day-play button is hidden until a
     * cloud list arrives and turns it back on.
     */
    private fun applyPlayModeUi(mode: Int) {
        val isModeTwo = PlayerHelper.isMode2(mode)
        binding.xpPlaybackPlayerNavigationBar.switchNavPlaybackLabel(isModeTwo)
        binding.xpPlaybackPlayerControlPanel.setItemsVisible(mutableMapOf("talk" to isModeTwo))
        binding.xpPlaybackPlayerControlPanelLandSpace.setItemsVisible(mutableMapOf("talk" to isModeTwo))
        refreshDateList()
        updateDayPlayVisibility(false)
        displayStatusView()
    }
    /**
     * Stops any recording before anything else. When checkCanPlay fails, callback(false) is called
     * and the player is not stopped. Otherwise the device track is stopped (mode 2) or cleared,
     * and callback(true) is called only when stopP2pPlayer reports success; on failure the
     * callback is not called at all.
     */
    private fun releasePlayerForMode(mode: Int, scene: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> releasePlayer $scene")
        switchRecording(false, true) {
        }
        if (!checkCanPlay(mode)) {
            YRLog.e(TAG, "-->> releasePlayer $scene checkCanPlay false")
            callback(false)
            return
        }
        if (PlayerHelper.isMode2(mode)) {
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
        } else {
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
        }
        stopP2pPlayer(scene) { success ->
            if (success) {
                callback(true)
            }
        }

    }
    /**
     * Even seconds show the dot and odd seconds hide it, so the dot blinks while the recorded time
     * is shown next to it. For example, 0 shows it, 1 hides it and 2 shows it again.
     */
    private fun updateRecordingBlink(time: Int) {
        binding.xpPlaybackPlayerRecodingTimeDot.visibility = if (time % 2 == 0) View.VISIBLE else View.INVISIBLE
        binding.xpPlaybackPlayerRecodingTimeDot.setColorFilter(CompatUtil.getColor(applicationContext, com.braderix.xplayer.R.color.theme_warning_color))
        binding.xpPlaybackPlayerRecodingTime.text = PlayerHelper.hh_mm_ss_from_d(time)

    }
    /**
     * The portrait panel's recording item is the only state read here. Every caller that changes
     * recording updates both panels together so that they agree.
     */
    internal fun isRecording(): Boolean {
        return binding.xpPlaybackPlayerControlPanel.checkItemIsOn("recording")
    }
    private fun resetPlayerComponent() {
        p2pPlayerComponent.playerViewModel.clearState()
    }
    /**
     * Returns without calling back once the activity is destroyed. Otherwise it re-adds the merge
     * callback and clears player state, even when play is refused, in which case callback(true) is
     * still called. startPlayback only requests a video list; the player itself is started by the
     * list observers in setupTimeBarView.
     */
    private fun resumePlayerForMode(mode: Int, scene: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> resumePlayer $scene isDestroyed $isDestroyed")
        if (isDestroyed) {
            return
        }

        p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
        resetPlayerComponent()
        if (!checkCanPlay(mode)) {
            YRLog.e(TAG, "-->> tryResumePlayer $scene checkCanPlay ${checkCanPlay(mode)}")
            callback(true)
            return
        }
        startPlayback(mode)
        callback(true)
    }
    /**
     * Called from onResume. A selection made in the event repository is applied first so the list
     * loads around it. Before storage info has been queried, refreshDeviceState starts the queries
     * instead, and their observers resume playback later through the latches.
     */
    private fun resumePlayback(mode: Int) {
        applySelectedEventData()
        resetPlayerComponent()
        if (checkHasQueryStorageInfo() == true) {
            resumePlayerForMode(mode, "resume data") {
            }
        } else {
            refreshDeviceState()
        }
    }
    /**
     * Converts a picked day to seconds and adds the default seek offset. For example, a date of
     * 1700006400000 ms gives 1700006400, plus getDefaultSeekTime().
     */
    private fun onDateSelected4(mode: Int, dateModel: NormalDateModel) {
        val timestamp = dateModel.date?.timeInMillis

        if (timestamp != null) {
            val startTime = timestamp / 1000L
            val newTimestamp = startTime + getDefaultSeekTime()
            onPlaybackDateSelected(mode, newTimestamp)
        }
    }
    /**
     * Clears both lists and the player state, then moves the cursor before releasing, so the
     * resumed player loads the new day. The "no video found" warning is turned off for this
     * switch. When release is refused (checkCanPlay false) or fails, nothing is resumed.
     */
    private fun onPlaybackDateSelected(mode: Int, timestamp: Long) {
        updateDayPlayVisibility(false)
        val isModeTwo = PlayerHelper.isMode2(mode)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0L, isModeTwo, false, 0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0L)
        p2pPlayerComponent.playerViewModel.clearState()
        applyTimestamp(timestamp)
        releasePlayerForMode(mode, "data switch") {
            enableControlPanelBtn(false, "date switch");
            warningOfVideoIsFoundEnable = false
            resumePlayerForMode(mode, "data switch") {
            }
            updateCloudBugVisibility(mode)
        }
    }
    /**
     * Runs on every playState change but only acts when the orientation differs from the last
     * applied one, or when fastRefresh is true. Portrait-only panels are hidden in landscape, the
     * controls are shown and then hidden again by the task scheduled with runUiTask and the value
     * 5, and the navigation, cloud bug, speed dialog and pet tab bar are refreshed.
     */
    private fun refreshUI(landSpace: Boolean, fastRefresh: Boolean) {
        YRLog.info(
            TAG,
            ("-->> refreshUI landSpace " + landSpace + " lastLandSpace " + lastLandSpace) + " requestedOrientation " + requestedOrientation + " orientation " + basePlayerVM.playState.value
        )
        if (fastRefresh || (lastLandSpace != landSpace)) {
            changePlayerContainerMiniHeight(landSpace)
            lastLandSpace = landSpace
            binding.xpPlaybackPlayerTopView.visibility = if (landSpace) View.GONE else View.VISIBLE
            binding.xpPlaybackPlayerDatePanel.visibility = if (landSpace) View.GONE else View.VISIBLE
            binding.xpPlaybackPlayerPlaybackPanel.visibility = if (landSpace) View.GONE else View.VISIBLE
            binding.xpPlaybackPlayerBitRate.visibility = View.GONE
            applyPanelVisibility(landSpace, true)
            runUiTask(hideLandSpaceUITask, 5)
            refreshNavigationBar(landSpace = landSpace)
            updateCloudBugVisibility(currentPlayMode)
            hidePlaySpeedDialog()
            updatePetFeedTabBarVisibility(!landSpace);
        }
    }
    /**
     * Kept as a field so that the screen-mask touch handler can cancel exactly the instance that
     * refreshUI and the mask scheduled.
     */
    private val hideLandSpaceUITask = object : Runnable {
        override fun run() {
            applyPanelVisibility(landSpace = checkIsLandSpace(), isVisible = false)
        }
    }
    /**
     * In portrait, the control panel follows isVisible, the navigation bar stays visible and the
     * landscape panel is gone. In landscape, the portrait panel is gone and the navigation bar and
     * landscape panel follow isVisible. For example, landscape with isVisible false leaves all
     * three hidden and closes the calendar. updateDayPlayVisibility also requires portrait, so the
     * day-play button only shows in portrait.
     */
    private fun applyPanelVisibility(landSpace: Boolean, isVisible: Boolean) {
        binding.xpPlaybackPlayerScreenMask.setBackgroundResource(if (isVisible) R.drawable.xp_bg_screen_mask else 0)
        binding.xpPlaybackPlayerControlPanel.visibility = if (landSpace) View.GONE else (if (isVisible) View.VISIBLE else View.GONE)
        binding.xpPlaybackPlayerNavigationBar.visibility =
            if (landSpace) { if (isVisible) View.VISIBLE else View.GONE } else View.VISIBLE
        binding.xpPlaybackPlayerControlPanelLandSpace.visibility =
            if (landSpace) { if (isVisible) View.VISIBLE else View.GONE } else View.GONE
        updateDayPlayVisibility(!landSpace || !isVisible)
        if (landSpace) {
            hideCalendarView()
        }
    }
    /**
     * Refreshes the navigation bar now and the record bar 500 ms later. The delayed check reads
     * isRecording and isRecordSuccess as they are at that moment, not as they are when the call is
     * made.
     */
    private fun refreshNavigationThenDelay() {
        refreshNavigationBar(checkIsLandSpace())
        Handler().postDelayed({
            updateRecordBarVisibility()
        }, 500L)
    }
    /**
     * Result handler for the recording-bar tap. Any result other than true is only logged.
     */
    private val setupControlPanelCallback3: (Any?) -> Unit = { success ->
        if (success != true) {
            Log.e("YR.", "closeRecord 失败")
        }
    }
    private fun updateRecordBarVisibility() {
        binding.xpPlaybackPlayerRecodingTimeBar.visibility =
            if (isRecording() && isRecordSuccess) View.VISIBLE else View.GONE
    }
    /**
     * Every item starts disabled; the "start_video" first-frame event enables them. The portrait
     * orientation item starts at state 2 and the landscape one at state 1, and the talk item stays
     * hidden until applyPlayModeUi shows it in mode 2. Both panels share one listener, so a key
     * behaves the same in either orientation.
     */
    private fun setupControlPanel() {
        enableControlPanelBtn(false, "set up")

        binding.xpPlaybackPlayerControlPanel.updateItemState("orientation", 2, true)
        binding.xpPlaybackPlayerControlPanel.setItemsVisible(mutableMapOf("talk" to false))
        binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("orientation", 1, true)
        binding.xpPlaybackPlayerControlPanelLandSpace.setItemsVisible(mutableMapOf("talk" to false))
        binding.xpPlaybackPlayerControlPanelLandSpace.setPanelOrientation(false)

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
                        callback = ControlPanelScreenShotAction(this)
                    )
                }
                "talk" -> {
                    // When the progress LiveData holds a positive Float, the speed dialog opens at
                    // that value. Otherwise, a missing or non-positive value asks the component
                    // for the speed and hands it to PlaySpeedChangeHandler.
                    val progress =
                        p2pPlayerComponent.playerViewModel.progressLiveData.value as? Float ?: 0f
                    if (progress > 0f) {
                        showPlaySpeedDialog(progress) { }
                    } else {
                        p2pPlayerComponent.updatePlaySpeed(deviceUuid, PlaySpeedChangeHandler(this))
                    }
                }
                "recording" -> {
                    // 录制
                    checkStoragePermission(
                        callback = ControlPanelRecordingToggle(this)
                    )
                }
                "waveout" -> {
                    // Toggles to the opposite of the portrait panel's waveout state, and remembers
                    // it as a pinned device. In mode 2 the toggle is ignored while
                    // checkPlaySpeedChanged() is true; the progress observer also keeps the item
                    // off in that case.
                    if (PlayerHelper.isMode2(currentPlayMode)) {
                        if (!checkPlaySpeedChanged()) {
                            switchWaveout(!binding.xpPlaybackPlayerControlPanel.checkItemIsOn("waveout"), true, true, false, false) { }
                        }
                    }else{
                        switchWaveout(!binding.xpPlaybackPlayerControlPanel.checkItemIsOn("waveout"), true, true, false, false) { }
                    }
                }
                "alarm" -> {}
            }
        }
        binding.xpPlaybackPlayerControlPanel.listener = controlPanelListener
        binding.xpPlaybackPlayerControlPanelLandSpace.listener = controlPanelListener

        // Tapping the recording time bar always stops recording and shows a thumbnail; failures
        // are only logged.
        binding.xpPlaybackPlayerRecodingTimeBar.setOnClickListener {
            switchRecording(false,true,setupControlPanelCallback3)
        }

        // Opens whole-day cloud playback (playMode 2) for the cursor's UTC day, passed in seconds.
        // For example, a cursor at 10:30 UTC passes that day's 00:00 UTC start in seconds.
        binding.yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn.setOnClickListener {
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
    /**
     * Starts with a seven-day list selected on the cursor's day. refreshDateList later replaces it
     * with the list for the current mode.
     */
    private fun setupDatePanel() {
        // 7 天可供选择
        binding.xpPlaybackPlayerDatePanelDateBar.updateDateList(PlayerHelper.getCalendarList(7).toMutableList())
        // 默认选择当前时间所在的日期
        binding.xpPlaybackPlayerDatePanelDateBar.updateSelectDate(
            DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000)
        )
        // The calendar entry opens the calendar picker; a concrete day runs the date-switch flow
        // for the current mode. A null model with isCalendar false is ignored.
        binding.xpPlaybackPlayerDatePanelDateBar.setDateItemListener { isCalendar, dateModel ->
            if (isCalendar) {
                showCalendarView()
            } else if (dateModel != null) {
                onDateSelected4(
                    currentPlayMode,
                    dateModel
                )
            }
        }

        // Toggles the list view mode stored in muteState; its observer swaps the event bar and the
        // video list. Going back to the timeline re-enables hours from the unfiltered source list.
        // In mode 2, the cloud player restarts only when the filtered list is empty.
        binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setOnClickListener {
            if (checkIsPlaybackViewModeEvent()) {
                // 切换到普通
                basePlayerVM.muteState.value = 0
                p2pPlayerComponent.playerViewModel.updateTimeSelectingEnable(
                    YREventBarViewRepository.sourcePlaybackVideoList
                )
                refreshTimeSelectingBarPosition("click mode view")
                if (PlayerHelper.isMode2(currentPlayMode) && YREventBarViewRepository.getVideoListAfterFilter().isEmpty()) {
                    changePlaybackViewMode("click mode view")
                }
            } else {
                //切换到事件模式
                basePlayerVM.muteState.value = 1

                // 刷新已过滤列表
                p2pPlayerComponent.playerViewModel.updateTimeSelectingEnable(
                    YREventBarViewRepository.getVideoListAfterFilter()
                )

                // In cloud mode, switching to the event list always restarts the cloud player,
                // because startP2pPlayerCloudVideo receives the event-mode flag. checkNeedUpdate
                // may first move the cursor onto a filtered event.
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    val needUpdateTimestamp = checkNeedUpdate(currentTimestamp)
                    if (needUpdateTimestamp.needUpdateTimestamp) {
                        // 更新 显示的进度条位置
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(needUpdateTimestamp.timeOffset)

                    }
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)
                    changePlaybackViewMode("click mode view")
                } else {
                    // SD mode keeps the running player and seeks only when checkNeedUpdate moved
                    // the cursor onto a filtered event.
                    val needUpdateTimestamp = checkNeedUpdate(currentTimestamp)
                    // 如果需要更新时间戳,需要 seek
                    if (needUpdateTimestamp.needUpdateTimestamp) {
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(needUpdateTimestamp.timeOffset)
                        // 模式 1 只需要 seek
                        seekSDVideo(deviceUuid, currentTimestamp) { }
                    }

                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)

                }
                refreshTimeSelectingBarPosition("click mode view")
            }
        }
        binding.yrXplayerPlayerDatePanelPlaybackEventIcon.setOnClickListener {
            showEventTypeDialog()
        }
    }
    /**
     * The left button finishes the activity; the settings button works only in portrait. The
     * playback label's SD side switches to mode 1 and its cloud side to mode 2; switchPlaybackMode
     * ignores a request for the mode already active.
     */
    private fun setupNavigationBar() {
        binding.xpPlaybackPlayerNavigationBar.apply {
            setNavLeftIcon(R.drawable.xp_ic_nav_return)
            setNavText(deviceName)
            setNavTextIcon(R.drawable.ic_arrow_down)

            listener = { action ->
                when (action) {
                    "nav_left" -> finish()
                    "nav_right" -> {
                        if (!checkIsLandSpace()) {
                            openDeviceSetting(1)
                        }
                    }
                    "nav_text" -> {}
                    "nav_sd" -> switchPlaybackMode(currentPlayMode, 1)
                    "nav_cloud" -> switchPlaybackMode(currentPlayMode, 2)
                }
            }
        }
    }
    // Wires the event bar, the video list, the view model observers and the help button.
    private fun setupTimeBarView() {
        // Event-bar callbacks. Times arrive as a millisecond day base plus an offset in seconds
        // from that base.
        eventBarScrollListener = object : EventBarScrollListener {
            override fun onDrawTime(seekTime: Int) {
            }

            override fun onDownloadVideo(timeBase: Long, eventItem: RecFragment?, position: Int) {
                YRLog.e(TAG, "-->> onDownloadVideo timeBase $timeBase position $position eventItem $eventItem"
                )
                // Converts to seconds. For example, timeBase 1700006400000 and startTime 3600 give
                // downTime 1700010000.
                eventItem?.run {
                    val downTime = timeBase / 1000 + eventItem.startTime
                    tryDownloadVideo(deviceUuid, downTime, this, position)
                }
            }

            // Asks for event messages around the scrolled window, up to 100 at a time, for the
            // fragments the bar passes in.
            override fun onNeedLoadThumbnail(
                startTime: Int,
                reallyStartTime: Int,
                cnt: Int,
                items: MutableList<RecFragment>?
            ) {
                YRLog.e(TAG, "-->> onNeedLoadThumbnail startTime $startTime reallyStartTime:$reallyStartTime cnt $cnt"
                )
                p2pPlayerComponent.playerViewModel.loadEventMsgList(
                    deviceUuid,
                    startTime,
                    reallyStartTime,
                    100,
                    items,
                )
            }

            override fun onScrollFinish(timeBase: Long, timeOffset: Int) {
                YRLog.e(TAG, "-->> onScrollFinish timeBase ${
                        DateTimeUtil.getUtcTimeString(
                            timeBase,
                            "yyyy-MM-dd HH:mm:ss"
                        )
                    } timeOffset $timeOffset seekTime ${
                        DateTimeUtil.getUtcTimeString(
                            timeBase + timeOffset * 1000L,
                            "yyyy-MM-dd HH:mm:ss"
                        )
                    }"
                )
                // The sum is in seconds. For example, base 1700006400000 ms plus offset 45 gives
                // 1700006445, which becomes the new cursor.
                val timeOffsetMillis = timeBase / 1000 + timeOffset.toLong()
                trySeekOnEventItemSelected(timeOffsetMillis, "onScrollFinish")
            }
        }

        // A params value that is neither a map nor a RecFragment leaves both casts null, so every
        // branch does nothing.
        eventVideoListListener = eventVideoListListener@{ type, params ->
            val map = params as? Map<String, Any>
            val recFragment = params as? RecFragment
            when (type) {
                1 -> {
                    recFragment?.run {
                        // For a negative startTime, the seek goes to dayStartTime + 86400 and
                        // ignores the offset. For example, dayStartTime 1700006400 gives
                        // 1700092800; startTime 300 gives 1700006700.
                        val timeOffsetMillis = recFragment.dayStartTime + recFragment.startTime
                        val seekTime = if (recFragment.startTime < 0) {
                            recFragment.dayStartTime + 3600 * 24 //add one day
                        } else {
                            timeOffsetMillis
                        }
                        trySeekOnEventItemSelected(seekTime, "video list click")
                        // The event bar's value is clamped at 0, so a fragment that began on the
                        // previous day is shown at the start of the bar.
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(maxOf(recFragment.startTime, 0))
                    }
                }

                2 -> {
                    map?.run {
                        // Loads messages starting at the given start time with no separate real
                        // start, 100 at a time, for the fragments listed under "data_list".
                        val startTime = DataFormatUtil.parseParamAsLong(this, "start_time").toInt()
                        val eventMsgList =
                            DataFormatUtil
                                .parseParamAsList<RecFragment>(this, "data_list")
                        YRLog.e(TAG, "-->> setupTimeBarView eventVideoListListener load event msg startTime $startTime"
                        )
                        p2pPlayerComponent.playerViewModel.loadEventMsgList(
                            deviceUuid,
                            startTime,
                            0,
                            100,
                            eventMsgList,
                        )
                    }
                }

                3 -> {
                    recFragment?.run {
                        // Unlike the seek branch, a negative startTime is added to the next day's
                        // start. For example, dayStartTime 1700006400 with startTime -300
                        // downloads from 1700092500.
                        val date = recFragment.dayStartTime + recFragment.startTime
                        val downTime = if (recFragment.startTime < 0) {
                            recFragment.dayStartTime + 3600 * 24 + recFragment.startTime //add one day
                        } else {
                            date
                        }
                        tryDownloadVideo(deviceUuid, downTime, this, 0)
                    }
                }
            }
        }

        // Type 1 rebuilds the repository's event-type list from scratch and type 2 adds to it.
        // Other types are ignored, and a missing list counts as empty.
        eventBarViewRepositoryListener = eventBarViewRepositoryListener@{ type: Int, params: Any? ->
            when (type) {
                1, 2 -> {
                    val list = params as? List<RecFragment> ?: listOf()
                    refreshEventTypeBar(list, type == 1, "repository")
                }

                else -> {}
            }
        }.also {
            YREventBarViewRepository.addListener(it)
        }

        // Starts the bar and list empty, at value 0, until a list response arrives.
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(listOf(), 0, false, false, 0)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(listOf(), 0L)

        // SD list responses are ignored while mode 2 is active. An empty response clears both
        // lists and the hour selection, pauses a running player when state is 2 or (state 1 and
        // rspType 2), and refreshes the status view. Otherwise the cursor jumps to seekTime, the
        // bar is redrawn, the SD player starts, and event messages are loaded.
        p2pPlayerComponent.playerViewModel
            .playbackVideoListLiveData
            .observe(this) { response ->

                if (PlayerHelper.isMode2(currentPlayMode)) {
                    return@observe
                }

                if (response.videoList.isNullOrEmpty()) {
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(listOf(), response.seekTime, false, false, 0)
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(listOf(), 0L)
                    p2pPlayerComponent.playerViewModel.clearTimeSelection()

                    if ((response.state == 1 && response.rspType == 2)
                        || response.state == 2
                    ) {
                        if (isPlaying) {
                            pausePlayer(currentPlayMode) { }
                        }
                    }

                    displayStatusView()

                    return@observe
                }
                applyTimestamp(response.seekTime)
                val dayBase = DateTimeUtil.getUtcDayStartTimeStamp(response.seekTime * 1000L)
                refreshTimeBar(
                    PlayerHelper.convertVideoEventList(
                        deviceUuid,
                        response.videoList?.filterIsInstance<PeriodTime>() ?: listOf(),
                        true
                    ),
                    dayBase,
                    false,
                    response.seekTime,
                    true,
                )
                // Returns null outside event mode, so the player starts at the response's
                // seekTime. In event mode it may move the start to the nearest filtered event.
                val timeSecond = calculateModeEvent()
                val startTime =
                    if (timeSecond?.needUpdateTimestamp == true) timeSecond.updateTimestamp else response.seekTime.toLong()
                startPlayerSDVideo(
                    deviceUuid,
                    startTime,
                    "start play video list",
                    { }
                )

                // The warning shows at most once. The flag is cleared here and in date and mode
                // switches, and initData enables it only when no open source is given.
                if (warningOfVideoIsFoundEnable && !response.videoIsFound) {
                    warningOfVideoIsFoundEnable = false
                    showAlert(PlaybackAvailableVideoMessage(this))
                }
                // Uses currentTimestamp, which checkNeedUpdate may already have moved onto an
                // event, not the response's seekTime.
                p2pPlayerComponent.playerViewModel.loadAllEventMsgList(
                    deviceUuid,
                    currentTimestamp,
                    PlayerHelper.convertVideoEventList(deviceUuid, response.videoList?.filterIsInstance<PeriodTime>() ?: listOf(), true)
                )
                displayStatusView()
            }

        // Cloud list responses are handled only in mode 2. State 1 with items starts the cloud
        // player like the SD branch; state 1 without items clears the lists; state 2 only
        // refreshes the status view. The day-play button stays visible only for state 1 with a
        // non-empty list.
        p2pPlayerComponent.playerViewModel
            .cloudVideoListLiveData
            .observe(this) { response ->

                if (!PlayerHelper.isMode2(currentPlayMode)) {
                    return@observe
                }

                if (response?.state == 1) {
                    if (response.videoList.isNullOrEmpty()) {
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(listOf(), response.seekTime, false, false, 0)
                        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(listOf(), 0L)
                        p2pPlayerComponent.playerViewModel.clearTimeSelection()
                        displayStatusView()
                    } else {
                        applyTimestamp(response.seekTime)
                        val dayBase = DateTimeUtil.getUtcDayStartTimeStamp(response.seekTime * 1000L)
                        refreshTimeBar(
                            PlayerHelper.convertVideoEventList(
                                deviceUuid,
                                response.videoList?.filterIsInstance<PeriodTime>() ?: listOf(),
                                false,
                                checkCloudRecordTypeIsEvent()
                            ),
                            dayBase,
                            true,
                            response.seekTime,
                            true,
                        )
                        val timeSecond = calculateModeEvent()
                        val startTime =
                            if (timeSecond?.needUpdateTimestamp == true) timeSecond.updateTimestamp else response.seekTime.toLong()
                        startP2pPlayerCloudVideo(
                            deviceUuid,
                            startTime,
                            "start play video list",
                            checkIsPlaybackViewModeEvent(),
                            { },
                        )

                        if (warningOfVideoIsFoundEnable && !response.videoIsFound) {
                            warningOfVideoIsFoundEnable = false
                            showAlert(PlaybackAvailableVideoMessageAlt(this))
                        }

                        displayStatusView()
                    }
                } else if (response?.state == 2) {
                    displayStatusView()
                }
                updateDayPlayVisibility(response?.state == 1 && !response.videoList.isNullOrEmpty())
            }

        // Thumbnail messages are filtered per device and per mode before both widgets get them. A
        // null, empty or non-list value is dropped.
        p2pPlayerComponent.playerViewModel
            .eventMsgListLiveData
            .observe(this) { eventMsgListData ->
                val eventMsgList = eventMsgListData as? List<EventMsgModel>
                if (eventMsgList.isNullOrEmpty()) {
                    return@observe
                }
                updateEventThumbnails(
                    eventMsgList.filter {
                        it.checkValidEventMsg(deviceUuid, PlayerHelper.isMode2(currentPlayMode))
                    }
                )
            }

        // An empty or missing message list still re-enables hours from the filtered list in event
        // mode, so the hour selector matches the filter even without new messages.
        p2pPlayerComponent.playerViewModel
            .eventMsgNcLiveData
            .observe(this) { eventAllMsgListData ->
                val eventAllMsgList = eventAllMsgListData as? List<EventAllMsgModel>
                if (eventAllMsgList.isNullOrEmpty()) {
                    if (checkIsPlaybackViewModeEvent()) {
                        p2pPlayerComponent.playerViewModel.updateTimeSelectingEnable(
                            YREventBarViewRepository.getVideoListAfterFilter()
                        )
                    }
                    return@observe
                }
                refreshAllEventMsg(
                    eventAllMsgList.filter {
                        it.checkValidEventMsg(deviceUuid)
                    }
                )
            }

        // The help page opens only while the status overlay is hidden.
        binding.yrXplayerPlaybackPlayerPlaybackPanelHelpBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (binding.xpPlaybackPlayerStatus.visibility == View.VISIBLE) {
                    return
                }
                openPlaybackHelpPage { }
            }
        })

    }
    /**
     * openDevice must run first, because deviceUuid and the TAG suffix depend on it. The
     * repository is reset so that a previous screen's events and filters are not carried over. The
     * default play mode is stored last; the connectState observer added in initView still receives
     * it once the activity is started.
     */
    private fun initData() {
        YRLog.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        basePlayerVM.openDevice(obtainDeviceId(), obtainModelId())
        TAG += "-${deviceUuid}"
        addDefaultWaveoutState()

        if (obtainOpenSource().isEmpty()) {
            warningOfVideoIsFoundEnable = true
        } else {
            warningOfVideoIsFoundEnable = false
        }

        YREventBarViewRepository.reset()

        basePlayerVM.connectState.value =
            PlayerHelper.getDefaultPlayMode(deviceUuid, obtainPlayMode(), checkIsOwner(), checkIsSupportSD())
    }
    /**
     * Sets every item on both panels at once. Callers disable items on switches and re-enable them
     * only on the first video frame.
     */
    fun enableControlPanelBtn(enable: Boolean, scene: String = "") {
        YRLog.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        // Item state passed to both control panels: 2 when enabled, 0 when disabled.
        val newState = if (enable) {
            2
        } else {
            0
        }
        binding.xpPlaybackPlayerControlPanel.updateItemsState(newState)
        binding.xpPlaybackPlayerControlPanelLandSpace.updateItemsState(newState)
    }
    /**
     * The cursor is set before any panel is built, because the date bar and the hour selector read
     * it during setup. The panels are then wired in a fixed order before the LiveData observers
     * are added.
     */
    private fun initView() {
        initBasePlayer(deviceUuid)
        updatePlayerViewSize(deviceUuid, false)
        // Start at the given timestamp, or at the start of today (seconds)
        val initPlaybackTimestamp =
            if (obtainTimestamp() > 0) {
                obtainTimestamp()
            } else {
                DateTimeUtil.getUtcTodayStartTimeStamp() / 1000
            }
        updateCurrentTimestamp(initPlaybackTimestamp)
        changePlayerContainerMiniHeight(checkIsLandSpace())
        setupNavigationBar()
        setupControlPanel()
        setupDatePanel()
        setupTimeBarView()
        setupTimeSelectingBar()
        setPetFeedPanel()
        setupOverlayClickListener()
        setupCloudBugView()
        val landControlPanel = binding.xpPlaybackPlayerControlPanelLandSpace
        updateLandControlViewSize(landControlPanel)

        binding.xpPlaybackPlayerStatus.initNeedChangeColor(checkNeedChangeColor())

        // A tap shows the hidden control panel and hides it again later; otherwise it hides the panel now
        binding.xpPlaybackPlayerScreenMask.setOnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                if (binding.xpPlaybackPlayerControlPanel.visibility != View.VISIBLE &&
                    binding.xpPlaybackPlayerControlPanelLandSpace.visibility != View.VISIBLE
                ) {
                    applyPanelVisibility(checkIsLandSpace(), true)
                    runUiTask(hideLandSpaceUITask, 5)
                } else {
                    applyPanelVisibility(checkIsLandSpace(), false)
                    cancelUiTask(hideLandSpaceUITask)
                }
            }
            return@setOnTouchListener false
        }
        // Each emission replaces the bit-rate text; a null or empty value shows "0.0KB/s".
        p2pPlayerComponent.playerViewModel.labelLiveData.observe(this) { setBitRateText(it as? String) }
        p2pPlayerComponent.playerViewModel.recordDateMapLiveData.observe(this) {
            (it as? Map<String, Any>)?.let { data -> subscribeUpdateTimeObserver(data) }
        }
        // An Int value drives the blinking dot and the elapsed recording time; any other value is
        // ignored.
        p2pPlayerComponent.playerViewModel.indexLiveData.observe(this) {
            (it as? Int)?.apply {
                updateRecordingBlink(this)
            }
            onRecordingTimeChanged(it as? Int)
        }
        p2pPlayerComponent.playerViewModel.dateLiveData.observe(this) { subscribePlayEventObserver(it as? String) }
        p2pPlayerComponent.playerViewModel.titleLiveData.observe(this) { handleLoadingEvent(it as? String) }
        p2pPlayerComponent.playerViewModel.msgOptLiveData.observe(this) {
            refreshCloudMode()
        }
        // The playState observer only triggers an orientation check; refreshUI itself decides
        // whether anything changes.
        basePlayerVM.playState.observe(this) {
            refreshUI(checkIsLandSpace(), false)
        }
        basePlayerVM.connectState.observe(this) {
            applyPlayModeUi(it)
        }
        basePlayerVM.muteState.observe(this) {
            applyPlaybackViewMode(it)
        }
        // Record-day emissions are only logged here; showCalendarView reads these values when the
        // calendar opens.
        p2pPlayerComponent.playerViewModel.cloudRecDayLiveData.observe(this@YRP2PPlaybackPlayerActivity) {
            YRLog.e(TAG, "-->> playbackRecordDays  p2pPlayerComponent:$it")
        }
        p2pPlayerComponent.playerViewModel.cloudSelectLiveData.observe(this@YRP2PPlaybackPlayerActivity) {
            YRLog.e(TAG, "-->> playbackSDCardRecordDays  p2pPlayerComponent:$it")
        }
        // When sync is true, the SD-abnormal prompt is evaluated for owner and mode; false or null
        // hides it.
        p2pPlayerComponent.playerViewModel.cloudReadyLiveData.observe(this@YRP2PPlaybackPlayerActivity) {
                isSync ->
            if (isSync == true) {
                checkShowSDCardAbnormal(checkIsOwner(), currentPlayMode, checkSDCardAbnormal())
            } else {
                hideSDCardAbnormalDialog()
            }
        }
        // Ignored until the SD card info has been queried. After that, each emission refreshes
        // mode 1's date list, requests the SD record days once, and, the first time the value is
        // true, resumes playback if mode 1 is active.
        p2pPlayerComponent.playerViewModel.playingLiveData.observe(this@YRP2PPlaybackPlayerActivity) {
                localStorageInfo ->
            YRLog.e(
                TAG,
                "-->> queryStorageInfo p2pPlayerComponent localStorageInfo:$localStorageInfo hasSendPlaySDCard:$hasSendPlaySDCard hasCard:${checkSDCardEnable(true)} hasDealWithSDCard:$hasDealWithSDCard checkHasQuerySDCardInfo:${checkHasQuerySDCardInfo()}"
            )
            // SD 卡信息是否已返回
            if (checkHasQuerySDCardInfo() != true) {
                return@observe
            }
            refreshForPlayMode(1)
            if (!hasDealWithSDCard && checkIsOnline() && checkIsSupportSD() && checkSDCardEnable(true)) {
                hasDealWithSDCard = true
                p2pPlayerComponent.playerViewModel.getSdcardRecDay(deviceUuid)
            }
            if (!hasSendPlaySDCard && localStorageInfo == true) {
                hasSendPlaySDCard = true
                // SD 卡 - 播放
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    resumePlayerForMode(
                        currentPlayMode,
                        "query sdcard storage info",
                        { },
                    )
                }
            }
            updateCloudBugVisibility(currentPlayMode)
            showPlaybackHelpIfNeeded()
        }
        // Ignored until cloud info has been queried. After that, record days are queried once,
        // when the map carries "dayNum", and cloud playback resumes once if mode 2 is active and
        // cloud is enabled.
        p2pPlayerComponent.playerViewModel.cloudInfoLiveData.observe(this@YRP2PPlaybackPlayerActivity) {
                cloudStorageInfo ->
            YRLog.e(
                TAG,
                "-->> queryStorageInfo p2pPlayerComponent cloudStorageInfo:$cloudStorageInfo hasSendWithCloud:$hasSendWithCloud hasCloud:${checkCloudEnable()} checkHasQueryCloudInfo:${checkHasQueryCloudInfo()}"
            )
            // 云存储信息是否已返回
            if (checkHasQueryCloudInfo() != true) {
                return@observe
            }
            refreshForPlayMode(2)
            if (!hasDealWithCloud && checkCloudEnable() &&
                (cloudStorageInfo as? Map<*, *>)?.containsKey("dayNum") == true
            ) {
                hasDealWithCloud = true
                queryCloudPlayBackDay()
            }
            if (!hasSendWithCloud && checkCloudEnable()) {
                hasSendWithCloud = true
                // 云 - 播放
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    resumePlayerForMode(
                        currentPlayMode,
                        "query cloud storage info",
                        { },
                    )
                }
            }
            updateCloudBugVisibility(currentPlayMode)
            showPlaybackHelpIfNeeded()
        }
        p2pPlayerComponent.playerViewModel.recCountLiveData.observe(this@YRP2PPlaybackPlayerActivity) {
                storageInfo ->
            YRLog.e(TAG, "-->> queryStorageInfo p2pPlayerComponent storageInfo:$storageInfo hasQueryStorageInfo:${checkHasQueryStorageInfo()}")
        }
        // Acts only in mode 2 with a positive Float progress. When the play speed has changed,
        // waveout is switched off or disabled (state 0) and recording is stopped or disabled, so
        // sound and recording are unavailable. At normal speed, items that are off are re-enabled
        // with state 2.
        p2pPlayerComponent.playerViewModel.progressLiveData.observe(this) { progressData ->
            val progress = progressData as? Float ?: 0f
            if (progress > 0 && PlayerHelper.isMode2(currentPlayMode)) {
                val hasWaveoutOn = binding.xpPlaybackPlayerControlPanel.checkItemIsOn("waveout")
                if (checkPlaySpeedChanged()) {
                    // 开启播放声音，需要关闭
                    if (hasWaveoutOn) {
                        switchWaveout(false, false, false, true, true, { })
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
        // Only a true value shows the loading view; false or null hides it.
        p2pPlayerComponent.playerViewModel.loadingLiveData.observe(this) {
            YRLog.e(TAG, "-->> loadingOnShow cloud observe show $it")
            displayLoading(it == true)
        }
        // Any value other than true counts as a failed recording: the recording item goes back to
        // state 2 and the record bar hides after the delayed refresh.
        p2pPlayerComponent.playerViewModel.cloudVisibleLiveData.observe(this) {
            isRecordSuccess = it == true
            if (!isRecordSuccess) {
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
        // A missing or non-Int value is passed on as 0.
        p2pPlayerComponent.playerViewModel.freeCloudStatusLiveData.observe(this) {
            binding.xpPlaybackPlayerCloudBug.updateOneDayFreeCloudStatus(it as? Int ?: 0)
        }
    }
    /**
     * Marks the days that have recordings: cloud days in mode 2, SD days otherwise. Non-string
     * entries are dropped and a missing list gives no marks. A date picked after the activity is
     * destroyed is ignored.
     */
    private fun showCalendarView() {
        val date = DateTimeUtil.getUtcTimeString(
            currentTimestamp * 1000L,
            "yyyy-MM-dd"
        )
        val size = binding.xpPlaybackPlayerDatePanelDateBar.getDayCount()

        XLogHelper.e(TAG, "-->> showCalendarView currentDate:$date dayCount:$size")

        val recordDates = if (PlayerHelper.isMode2(currentPlayMode)) {
            (p2pPlayerComponent.playerViewModel.cloudRecDayLiveData.value as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        } else {
            (p2pPlayerComponent.playerViewModel.cloudSelectLiveData.value as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        }

        showCalendarView(size, date, recordDates) { selectDate ->
            if (isDestroyed()) return@showCalendarView

            binding.xpPlaybackPlayerDatePanelDateBar.selectDateByYMD(selectDate)
        }
    }
    /**
     * Only requests a list for the cursor's day. For SD, nothing is requested unless the device is
     * online and supports SD. The list observers then start the player.
     */
    private fun startPlayback(mode: Int) {
        XLogHelper.e(TAG, "-->> startPlayback mode:$mode")
        // Cloud playback; otherwise the SD card recordings are loaded
        if (PlayerHelper.isMode2(mode)) {
            p2pPlayerComponent.playerViewModel.loadCloudVideoList(deviceUuid, currentTimestamp, checkIsOwner())
        } else {
            if (checkIsOnline() && checkIsSupportSD()) {
                p2pPlayerComponent.playerViewModel.loadSDVideoList(deviceUuid, currentTimestamp)
            }
        }
    }
    /**
     * The cursor moves even when paused or when no video exists, so the UI position always follows
     * the request. A day that is not cached (cloud) or a time without video (SD) shows "no video
     * found". A running player seeks; a stopped one is started at seekTime.
     */
    private fun startPlaybackSeek(mode: Int, seekTime: Long) {
        updateCurrentTimestamp(seekTime)
        if (isPause) return
        if (PlayerHelper.isMode2(mode)) {
            if (!p2pPlayerComponent.playerViewModel.hasCachedCloudDay(seekTime)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                return
            }

            if (isPlaying) {
                seekP2PCloudVideo(seekTime) { }
            } else {
                startP2pPlayerCloudVideo(deviceUuid, seekTime, "seek", checkIsPlaybackViewModeEvent()) { }
            }
        } else {
            if (!p2pPlayerComponent.playerViewModel.hasVideoAt(seekTime)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                return
            }

            if (isPlaying) {
                seekSDVideo(deviceUuid, seekTime) { }
            } else {
                startPlayerSDVideo(deviceUuid, seekTime, "seek") { }
            }
        }
    }
    /**
     * For example, "12.5" becomes "12.5KB/s"; null or empty shows "0.0KB/s".
     */
    private fun setBitRateText(bitRate: String?) {
        binding.xpPlaybackPlayerBitRate.text = if (bitRate.isNullOrEmpty()) {
            "0.0KB/s"
        } else {
            bitRate + "KB/s"
        }
    }
    /**
     * Player events, each identified by a string key. "start_video" records the play and enables
     * the controls; mode 2 then syncs the play speed, while mode 1 turns sound on for pinned
     * devices. "playback_finish" fills the progress bar and pauses with the controls disabled.
     * "reload_video" stops recording and turns sound off and disabled.
     */
    private fun subscribePlayEventObserver(action: String?) {
        if ("start_video" == action) {
            YREventTrackHelper.trackCloudPlay(deviceUuid, PlayerHelper.isMode2(currentPlayMode))
            enableControlPanelBtn(true, "first frame")
            if (PlayerHelper.isMode2(currentPlayMode)) {
                p2pPlayerComponent.updatePlaySpeed(deviceUuid) { speed ->
                    updatePlaySpeed(deviceUuid, speed) { }
                }
            } else {
                if (XpConfigureManager.isPinnedDevice(deviceUuid)) {
                    // Runs 500 ms after the first frame and is skipped if the screen has paused by
                    // then. rememberState is false, so the pinned list is not changed.
                    mainThread(500L) {
                        if (!isPause) {
                            XLogHelper.e(TAG, "-->> waveout after first frame")
                            switchWaveout(true, false, false, false, false) { }
                        }
                    }
                }
            }
        } else if ("playback_finish" == action) {
            resetEvntProgress()
            showAlert { getString(R.string.yr_xplayer_playback_finish) }
            pausePlayer(currentPlayMode) {
                enableControlPanelBtn(false, "playback finish")
            }
        } else if ("playback_damaged_file" == action) {
            showAlert { getString(R.string.yr_xplayer_playback_damaged_file) }
        } else if ("reload_video" == action) {
            switchRecording(false, false) {
                enableControlPanelBtn(false, "player reload")
            }
            switchWaveout(false, false, false, true, false) { }
        }
    }
    /**
     * Only the two loading keys are tracked; any other value is ignored.
     */
    private fun handleLoadingEvent(action: String?) {
        if ("start_loading" == action) {
            YREventTrackHelper.trackPlayState(deviceUuid, true, PlayerHelper.isMode2(currentPlayMode))
        } else if ("stop_loading" == action) {
            YREventTrackHelper.trackPlayState(deviceUuid, false, PlayerHelper.isMode2(currentPlayMode))
        }
    }
    /**
     * Seeks, realigns the hour selector and, in event mode, moves the list highlight to the cursor
     * that startPlaybackSeek has just set.
     */
    private fun trySeekOnEventItemSelected(seekTime: Long, from: String = "") {
        startPlaybackSeek(currentPlayMode, seekTime)
        refreshTimeSelectingBarPosition(from)
        if (checkIsPlaybackViewModeEvent()) {
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)
        }
    }
    private fun startRecordingForDevice(deviceId: String, callback: (Any?) -> Unit) {
        // Passes straight through to startRecordingP2P.
        startRecordingP2P(deviceId, callback)
    }
    /**
     * Logs whether the cloud mode is active, then forwards to stopRecordingP2P.
     */
    private fun tryStopRecording(deviceId: String, callback: (Any?, Any?) -> Unit) {
        XLogHelper.e(TAG, "-->> tryStopRecording isCloud ${PlayerHelper.isMode2(currentPlayMode)} ")
        stopRecordingP2P(deviceId, callback)
    }
    private fun updatePlaySpeed(deviceId: String, speed: Float, callback: (Any?) -> Unit) {
        updatePlaySpeedP2P(deviceId, speed, callback)
    }
    /**
     * Mode 2 uses plain waveout. Otherwise the combined talk and waveout call is made with talk
     * off.
     */
    private fun switchWaveOut(deviceId: String, enable: Boolean, callback: (Boolean) -> Unit) {
        if (PlayerHelper.isMode2(currentPlayMode)) {
            waveOutP2P(deviceId, enable, callback)
        } else {
            talkAndWaveOut(deviceId, false, enable, callback)
        }
    }
    /**
     * Each query's observer later resumes playback. The SD query is skipped for devices without SD
     * support.
     */
    private fun refreshDeviceState() {
        if (checkIsSupportSD()) p2pPlayerComponent.playerViewModel.getSDCardInfo(deviceUuid, checkIsOnline())
        p2pPlayerComponent.playerViewModel.queryCloudStorageInfo(deviceUuid, checkIsOwner())
    }
    private fun placeholder() {

    }
    /**
     * Like releasePlayerForMode but without the checkCanPlay gate, and the callback receives
     * stopP2pPlayer's result whether it succeeded or failed.
     */
    private fun pausePlayer(mode: Int, callback: (Boolean) -> Unit) {
        switchRecording(false, true) { }
        if (PlayerHelper.isMode2(mode)) {
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
        } else {
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
        }
        stopP2pPlayer("pause player") { callback(it) }
    }
    /**
     * Each relay function only calls the callback it is given with the value it is given.
     */
    companion object {
        @JvmStatic
        fun relayToResume(functionCallback: (Any?) -> Unit, s: Any?): Unit = functionCallback(s)

        @JvmStatic
        fun relayToPause(callback: (Any?) -> Unit, playerResult: Any?): Unit {
            callback(playerResult)
        }

        @JvmStatic
        fun relayToPlay(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToTime(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToWave(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToRecord(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToLoading(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToEvent(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToSpeed(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToSeek(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToStart(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToDate(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToCalendar(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToRelease(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)
    }
    /**
     * Sound on or off for the current device. With loadingEnable, the loading view is dismissed
     * and made cancellable before the request. Both panels update only on success. The callback
     * always receives the result. With rememberState, the device is added to or removed from the
     * pinned list right away, before the result arrives; the first-frame handler reads that list.
     */
    private fun switchWaveout(
        on: Boolean,
        rememberState: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        force: Boolean,
        callback: (open: Boolean) -> Unit
    ) {
        if (loadingEnable) {
            LoadingEvent@ this.dismissLoading()
            LoadingEvent@ this.setLoadingCancelEnable()
        }
        if (on) {
            switchWaveOut(deviceUuid, true) { success ->
                if (success) {
                    updateWaveoutState(on, disable, force)
                }
                LoadingEvent@ this.dismissLoading()
                callback(success)
            }
            if (rememberState) {
                XpConfigureManager.addPinnedDevice(deviceUuid)
            }
        } else {
            switchWaveOut(deviceUuid, false) { success ->
                if (success) {
                    updateWaveoutState(on, disable, force)
                }
                LoadingEvent@ this.dismissLoading()
                callback(success)
            }
            if (rememberState) {
                XpConfigureManager.removePinnedDevice(deviceUuid)
            }
        }
    }
    /**
     * Ignores a request for the current mode or for mode 0, and any request while the player is
     * loading. The lists and hour selection are cleared, the current mode is released, and then
     * the new mode is stored and resumed. A refused or failed release leaves the mode unchanged.
     * The help check runs at once, before the release finishes.
     */
    fun switchPlaybackMode(currentMode: Int, mode: Int) {
        YRLog.e(TAG, "-->> playbackSwitch currentMode:$currentMode  mode:$mode")
        if (currentMode == mode || mode == 0) {
            return
        }
        val isModelTwo = PlayerHelper.isMode2(currentMode)
        if ((isModelTwo && p2pPlayerComponent.playerViewModel.loadingLiveData.value == true)
            || (!isModelTwo && p2pPlayerComponent.playerViewModel.loadingLiveData.value == true)
        ) {
            return
        }

        warningOfVideoIsFoundEnable = false
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0, isModelTwo, false, 0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0)

        p2pPlayerComponent.playerViewModel.clearTimeSelection()
        releasePlayerForMode(currentMode, "playback switch") {
            // When the cursor's day is not listed for the new mode, the cursor jumps to today's
            // UTC start plus the default seek time. For example, a day that cloud does not offer
            // becomes today's 00:00 UTC plus the offset.
            if (!PlayerHelper.containsDate(DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000), createCurrentDateList(mode))) {
                applyTimestamp(DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime())
            }

            basePlayerVM.connectState.value = mode
            updateCloudBugVisibility(mode)
            enableControlPanelBtn(false,"playback switch")
            resumePlayerForMode(mode, "playback switch") { }
        }
        showPlaybackHelpIfNeeded()
    }
    fun updateWaveoutState(on: Boolean, disable: Boolean, force: Boolean) {
        // 1 = on, 2 = off, 0 = off and disabled
        var state = if (on) 1 else 2
        // For example, on=false with disable=true gives 0, and on=false with disable=false gives
        // 2.
        if (state == 2 && disable) {
            state = 0
        }
        if (on) {
            binding.xpPlaybackPlayerControlPanel.updateItemState("waveout", state, force)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("waveout", state, force)
        } else {
            binding.xpPlaybackPlayerControlPanel.updateItemState("waveout", state, force)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("waveout", state, force)
        }
    }
    /**
     * Passes the current A/B cloud mode to the cloud bug view.
     */
    fun refreshCloudMode() {
        binding.xpPlaybackPlayerCloudBug.updateCloudMode(getABTestCloudMode())
    }
    /**
     * Collects the distinct event types of the given fragments into the repository. isReset
     * chooses between replacing the list and adding to it.
     */
    fun refreshEventTypeBar(videoEventList: List<RecFragment>, isReset: Boolean, scene: String) {
        YRLog.e(TAG, "-->> refreshEventTypeBar scene $scene isEmpty ${videoEventList.isEmpty()}")
        val types = PlayerHelper.getAllEventTypes(videoEventList)
        YREventBarViewRepository.updateDateList(types, isReset)
    }
    /**
     * Does nothing outside event mode. Otherwise the hours are re-enabled from the filtered list,
     * and if checkNeedUpdate moved the cursor onto an event, the bar, list, hour selector and
     * player all follow it.
     */
    fun refreshModeEvent() {
        if (!checkIsPlaybackViewModeEvent()) {
            return
        }
        p2pPlayerComponent.playerViewModel.updateTimeSelectingEnable(YREventBarViewRepository.getVideoListAfterFilter())
        val needUpDatePosition = checkNeedUpdate(currentTimestamp)
        if (needUpDatePosition.needUpdateTimestamp) {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(needUpDatePosition.timeOffset)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)
            refreshTimeSelectingBarPosition("refreshModeEvent")
            YRP2PPlaybackPlayerActivity@ this.startPlaybackSeek(currentPlayMode, currentTimestamp)
        }
    }
    /**
     * Returns null outside event mode. checkNeedUpdate may move the cursor. The event bar is
     * updated 250 ms later, and skipped if destroyed; the list and hour selector are updated at
     * once. The returned value lets callers start at the adjusted time.
     */
    fun calculateModeEvent(): NeedUpdateTimestamp? {
        if (!checkIsPlaybackViewModeEvent()) {
            return null
        }
        val needUpDatePosition = checkNeedUpdate(currentTimestamp)
        if (needUpDatePosition.needUpdateTimestamp) {
            mainThread(250) {
                if (YRP2PPlaybackPlayerActivity@ this.isDestroyed()) {
                    return@mainThread
                }
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(needUpDatePosition.timeOffset)
            }
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)
            refreshTimeSelectingBarPosition("calculateModeEvent")

        }
        return needUpDatePosition
    }
    /**
     * Has an effect only in mode 2. Release runs first. After 200 ms, unless the screen is
     * destroyed or paused, both listeners are re-attached and the cloud player restarts at the
     * cursor with the current event-mode flag, whether or not the release succeeded.
     */
    fun changePlaybackViewMode(scene: String) {
        if (PlayerHelper.isMode2(currentPlayMode)) {
            releasePlayerForMode(currentPlayMode, scene) {
                enableControlPanelBtn(false, scene)
            }
            mainThread(200) {
                if (YRP2PPlaybackPlayerActivity@ this.isDestroyed() || YRP2PPlaybackPlayerActivity@ this.isPause) {
                    return@mainThread
                }
                enableControlPanelBtn(false, scene)
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
                binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.listener = eventVideoListListener

                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
                resetPlayerComponent()

                YRP2PPlaybackPlayerActivity@ this.startP2pPlayerCloudVideo(
                    deviceUuid, currentTimestamp, scene, checkIsPlaybackViewModeEvent()) { }
            }
        }
    }
    /**
     * 1 shows the event list and the timeline icon, which offers the way back. Any other value
     * shows the timeline bar and the event icon.
     */
    fun applyPlaybackViewMode(mode: Int) {
        if (mode == 1) {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setVisibility(View.GONE)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.setVisibility(View.VISIBLE)
            binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_event)
        } else {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setVisibility(View.VISIBLE)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.setVisibility(View.GONE)
            binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_time_line)
        }
    }
    // 检测是否能播放
    fun checkCanPlay(mode: Int): Boolean {
        // Offline triggers the network prompt. A cursor later than now is refused: for example, a
        // cursor of 1700090000 s when the clock reads 1700000000 s. Mode one then requires an
        // enabled SD card and every other mode requires cloud.
        if (!NetUtil.isOnline(this)) {
            checkNetwork()
            return false
        }
        // 检测时间是不是 未来时间
        if (currentTimestamp > System.currentTimeMillis() / 1000L) {
            XLogHelper.instance.e(TAG, "-->> pp: 未来的视频")
            return false
        }

        if (PlayerHelper.isModeOne(mode)) {
            return checkSDCardEnable()
        }else{
            return checkCloudEnable()
        }

    }
    /**
     * Draws the fragments on the event bar and the video list, and enables the hours that have
     * video. Download on the bar and list is offered only when day playback and download are both
     * supported. With isSyncSeekTime, the bar moves 250 ms later to seekTime minus the day base;
     * for example, base 1700006400000 ms with seek 1700010000 s gives 3600.
     */
    fun refreshTimeBar(videoEventList: List<RecFragment>, baseTime: Long, isCloud: Boolean, seekTime: Long, isSyncSeekTime: Boolean) {
        val maxTitleLength = PlayerHelper.getMaxNameLength(videoEventList)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
            videoEventList, baseTime, isCloud, false,
            maxTitleLength,
            null,
            checkIsSupportDayPlayback() && checkIsSupportDownload(),
            PlayerHelper.getCloudServiceStatus(isCloud, checkCloudRecordTypeIsEvent())
        )
        p2pPlayerComponent.playerViewModel.updateTimeSelectingEnable(videoEventList)
        refreshTimeSelectingBarPosition("refreshTimeBar")

        if (isSyncSeekTime) {
            mainThread(250) {
                if (YRP2PPlaybackPlayerActivity@ this.isDestroyed()) {
                    return@mainThread
                }
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue((seekTime - baseTime / 1000).toInt())
            }
        }

        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(videoEventList, currentTimestamp, checkIsSupportDayPlayback() && checkIsSupportDownload())
    }
    /**
     * Asks PlayerHelper where the cursor lies against the filtered events. When a move is needed,
     * currentTimestamp is updated here as a side effect, and the result's timeOffset is ready for
     * the event bar.
     */
    fun checkNeedUpdate(timestamp: Long) : NeedUpdateTimestamp{
        val needUpDatePosition = PlayerHelper.refreshFragmentTitle(
            timestamp,
            YREventBarViewRepository.getVideoListAfterFilter()
        )
        YRLog.e(TAG, "-->> checkNeedUpdate needUpdateTimestamp:$needUpDatePosition ")
        if (needUpDatePosition.needUpdateTimestamp) {
            updateCurrentTimestamp(needUpDatePosition.updateTimestamp)
        }
        return needUpDatePosition
    }
    /**
     * Both widgets receive the new messages for the current mode before the list is rebuilt.
     */
    fun refreshAllEventMsg(eventAllMsgList: List<EventAllMsgModel>) {
        binding.xpPlaybackPlayerPlaybackPanelEventBar.updateAllEventMsg(eventAllMsgList, PlayerHelper.isMode2(currentPlayMode))
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateAllEventMsg(eventAllMsgList, PlayerHelper.isMode2(currentPlayMode))
        // The list rebuilds its rows from the repository's filtered records, whatever list is
        // passed: the records the event bar has just typed from these messages. refreshModeEvent
        // then realigns the position against the filtered events.
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), currentTimestamp, checkIsSupportDayPlayback() && checkIsSupportDownload())
        refreshModeEvent()
    }
    /**
     * Both widgets receive the same messages, with the current mode.
     */
    fun updateEventThumbnails(eventMsgList: List<EventMsgModel>) {
        binding.xpPlaybackPlayerPlaybackPanelEventBar.updateThumbnails(eventMsgList, PlayerHelper.isMode2(currentPlayMode))
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateThumbnails(eventMsgList, PlayerHelper.isMode2(currentPlayMode))
    }
    /**
     * The hour index is the whole hours since the cursor's UTC midnight. For example, 10:30 UTC is
     * 37800 s into the day, which gives 10.
     */
    fun refreshTimeSelectingBarPosition(scene: String) {
        XLogHelper.error(
            TAG,
            "-->> refreshTimeSelectingBarPosition scene $scene"
        )
        val time =
            (currentTimestamp - (DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000)) / 3600
        binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar.updateSelectTime(time, currentTimestamp, 1)
    }
    /**
     * Applies only in timeline mode. offsetTime is seconds from the cursor's UTC midnight, and the
     * cursor jumps to the start of the fragment found there in the unfiltered source list. When no
     * fragment is found, nothing changes.
     */
    fun dealWithTimeBarScroll(offsetTime: Int) {
        if (!checkIsPlaybackViewModeEvent()) {
            val oldDayStartTime =
                DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000
            val selectingTime = oldDayStartTime + offsetTime
            /// 当前日历选择的时间
            XLogHelper.error(
                TAG,
                "-->> setupTimeSelectingBar dealWithTimeBarScroll  selectingTime ${
                    DateTimeUtil.getUtcTimeString(
                        selectingTime * 1000,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }"
            )
            val playableRecFragment = PlayerHelper.findEventRecFragment(
                selectingTime,
                YREventBarViewRepository.sourcePlaybackVideoList
            )
            playableRecFragment?.let {
                updateCurrentTimestamp(playableRecFragment.dayStartTime + playableRecFragment.startTime)
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(playableRecFragment.startTime)
                binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)
                refreshTimeSelectingBarPosition("dealWithTimeBarSelectForModeEvent")
                startPlaybackSeek(currentPlayMode, currentTimestamp)
                XLogHelper.error(
                    TAG,
                    "-->> setupTimeSelectingBar seekTime ${
                        DateTimeUtil.getUtcTimeString(
                            currentTimestamp,
                            "yyyy-MM-dd HH:mm:ss"
                        )
                    }"
                )
            }
        }
    }
    /**
     * Looks for video within the hour after the picked hour's start, using the live list for the
     * current mode; with no match, the method returns and nothing moves. For example, hour 14
     * gives selectingTime = day start + 50400.
     */
    fun dealWithTimeBarSelect(timeSelectingModel: YRPlayerTimeSelectingModel) {
        val oldDayStartTime =
            DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000
        /// 当前日历选择的时间
        val selectingTime = oldDayStartTime + timeSelectingModel.time * 3600
        XLogHelper.error(
            TAG,
            "-->> setupTimeSelectingBar time ${timeSelectingModel.time} selectingTime ${
                DateTimeUtil.getUtcTimeString(
                    selectingTime * 1000,
                    "yyyy-MM-dd HH:mm:ss"
                )
            }"
        )
        /// 当前日历选择时间所在的那天的回放事件总列表
        val timeTable = if (PlayerHelper.isMode2(currentPlayMode)) {
            p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList?.filterIsInstance<PeriodTime>()
                ?: emptyList()
        } else {
            p2pPlayerComponent.playerViewModel.playbackVideoListLiveData.value?.videoList?.filterIsInstance<PeriodTime>()
                ?: emptyList()
        }
        val offsetOfSelectedTime =
            PlayerHelper.findSelectedPeriodTime(
                timeTable,
                selectingTime * 1000,
                3600000L,
                false
            )
                ?: return
        var seekTime =
            offsetOfSelectedTime.startTime.timeInMillis / 1000
        // A negative relativeStart moves the seek later by that many seconds. For example,
        // relativeStart -120 gives startTime + 120 s.
        if (offsetOfSelectedTime.relativeStart < 0) {
            seekTime =
                (offsetOfSelectedTime.startTime.timeInMillis - offsetOfSelectedTime.relativeStart * 1000) / 1000
        }
        // This is the offset in seconds from the start of the day, which is the unit
        // binding.xpPlaybackPlayerPlaybackPanelEventBar.value expects.
        val seekTimeOffset =
            (seekTime - oldDayStartTime)
                .toInt()
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(seekTimeOffset)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(
            seekTime,
            checkIsPlaybackViewModeEvent()
        )
        XLogHelper.error(
            TAG,
            "-->> setupTimeSelectingBar time ${timeSelectingModel.time} seekTimeOffset ${seekTimeOffset}  seekTime ${
                DateTimeUtil.getUtcTimeString(
                    seekTime * 1000,
                    "yyyy-MM-dd HH:mm:ss"
                )
            }"
        )
        startPlaybackSeek(currentPlayMode, seekTime)
        refreshTimeSelectingBarPosition("dealWithTimeBarSelect")
    }
    /**
     * A bar that has progressed is shown as full. The player state is cleared 500 ms later, unless
     * the screen has been destroyed by then.
     */
    fun resetEvntProgress() {
        if (binding.xpPlaybackProgressBar.progress > 0) {
            binding.xpPlaybackProgressBar.progress = binding.xpPlaybackProgressBar.max
        }
        mainThread(500L) {
            if (isDestroyed) {
                return@mainThread
            }
            resetPlayerComponent()
        }
    }
    /**
     * Event-mode form of the hour pick: the cursor jumps to the start of the filtered event found
     * for the hour, then the bar, list, hour selector and player follow. When no event is found,
     * nothing changes.
     */
    fun dealWithTimeBarSelectForModeEvent(timeSelectingModel: YRPlayerTimeSelectingModel) {
        val oldDayStartTime =
            DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000
        val selectingTime = oldDayStartTime + timeSelectingModel.time * 3600
        XLogHelper.error(
            TAG,
            "-->> setupTimeSelectingBar time ${timeSelectingModel.time} selectingTime ${
                DateTimeUtil.getUtcTimeString(
                    selectingTime * 1000,
                    "yyyy-MM-dd HH:mm:ss"
                )
            }"
        )
        val playableRecFragment =
            PlayerHelper.findEventRecFragment(selectingTime, YREventBarViewRepository.getVideoListAfterFilter())
        playableRecFragment?.let {
            updateCurrentTimestamp(playableRecFragment.dayStartTime + playableRecFragment.startTime)
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(playableRecFragment.startTime)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true)
            refreshTimeSelectingBarPosition("dealWithTimeBarSelectForModeEvent")
            startPlaybackSeek(currentPlayMode, currentTimestamp)
            XLogHelper.error(
                TAG,
                "-->> setupTimeSelectingBar time ${timeSelectingModel.time}  seekTime ${
                    DateTimeUtil.getUtcTimeString(
                        currentTimestamp,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }"
            )
        }
    }
    /**
     * In mode 2 the cloud bug shows only once cloud info has been queried and cloud is not
     * enabled; in any other mode it is hidden. The status view is refreshed either way.
     */
    fun updateCloudBugVisibility(mode: Int) {
        if (PlayerHelper.isMode2(mode)) {
            binding.xpPlaybackPlayerCloudBug.isVisible = !checkCloudEnable() && checkHasQueryCloudInfo() == true
            displayStatusView()
        } else {
            displayStatusView()
            binding.xpPlaybackPlayerCloudBug.isVisible = false
        }
    }
    /**
     * The day-play button and its background share one rule: visible is true, the device supports
     * day playback and the day feature, and the screen is in portrait. checkIsSupportDayPlayback
     * already requires mode 2.
     */
    fun updateDayPlayVisibility(visible: Boolean) {
        binding.yrXplayerP2pPlaybackPlayerPlaybackPanelDayPlayBtn.isVisible =
            visible && checkIsSupportDayPlayback() && checkIsSupportDorbevoDay() && checkIsLandSpace() == false
        binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeBg.isVisible =
            visible && checkIsSupportDayPlayback() && checkIsSupportDorbevoDay() && checkIsLandSpace() == false
    }
    /**
     * The tab bar's left action finishes the screen; other actions are ignored. Whether the bar
     * shows depends on the product type.
     */
    fun setPetFeedPanel() {
        updatePetFeedTabBarVisibility(true)
        binding.xpPlaybackPlayerPetFeedTabBar.switchTabBarLabel(false)
        binding.xpPlaybackPlayerPetFeedTabBar.listener = { action: String ->
            if ("tab_bar_left" == action) {
                finish()
            }
        }
    }
    fun updatePetFeedTabBarVisibility(show: Boolean) {
        // product type 4 is the pet feeder
        val isFeedDevice = basePlayerVM.deviceConfigure.value?.productType == 4
        binding.xpPlaybackPlayerPetFeedTabBar.isVisible = isFeedDevice && show
    }
    fun setupCloudBugView() {
        binding.xpPlaybackPlayerCloudBug.updateOneDayImg(deviceModel, deviceImgUrl, deviceName)
        binding.xpPlaybackPlayerCloudBug.updateSupportABTest(XPlayerController.hasConfigModeOne())
        // Action 1 opens the cloud store, action 2 opens the cloud help page, and action 3 opens
        // the one-day free trial dialog, which leads to the store.
        binding.xpPlaybackPlayerCloudBug.listener = { action: Int ->
            when (action) {
                1 -> {
                    openCloudStore()
                }

                2 -> {
                    YRCloudHelperActivity.start()
                }

                3 -> {
                    showAbTestOneDayFreeCloudDialog { openCloudStore() }
                }
            }
        }
    }
    /**
     * Landscape always hides the status. In mode 2, status 2 shows when cloud is enabled and
     * listed but has no records. Otherwise the first match wins: offline gives 3, SD info queried
     * but the card disabled gives 0, not open gives 4, and card enabled and listed but empty gives
     * 2. The overlay follows the status.
     */
    fun displayStatusView() {
        if (checkIsLandSpace()) {
            binding.xpPlaybackPlayerStatus.isVisible = false
            return
        }

        if (PlayerHelper.isMode2(currentPlayMode)) {
            val hasQueryCloudInfo = checkHasQueryCloudInfo()
            val cloudEnable = checkCloudEnable()
            val hasCloudRecord = checkHasCloudRecord()
            XLogHelper.error(
                TAG,
                "-->> displayStatusView checkHasQueryCloudInfo:$hasQueryCloudInfo checkCloudEnable:$cloudEnable checkHasCloudRecord():$hasCloudRecord"
            )
            if (checkCloudEnable() && checkHasQueryCloudList() && !checkHasCloudRecord()) {
                setOverlayVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(2)
                binding.xpPlaybackPlayerStatus.isVisible = true
            } else {
                setOverlayVisible(false)
                binding.xpPlaybackPlayerStatus.isVisible = false
            }
        } else {
            val connectDeviceOnline = checkIsOnline()
            val isOpen = checkIsOpen()
            val sdCardEnable = checkSDCardEnable(true)
            val hasQuerySDCardInfo = checkHasQuerySDCardInfo() == true
            val hasQuerySDCardList = checkHasQuerySDCardList()
            val hasSDCardRecord = checkHasSDCardRecord()
            XLogHelper.error(
                TAG,
                "-->> displayStatusView isOnline:${connectDeviceOnline} isOpen:$isOpen isSdCardEnable:${sdCardEnable} hasQuerySDCardInfo:$hasQuerySDCardInfo hasQuerySDCardList:$hasQuerySDCardList hasSDCardRecord:$hasSDCardRecord "
            )
            if (!connectDeviceOnline) {
                setOverlayVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(3)
                binding.xpPlaybackPlayerStatus.isVisible = true
            } else if (hasQuerySDCardInfo && !sdCardEnable) {
                setOverlayVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(0)
                binding.xpPlaybackPlayerStatus.isVisible = true
            } else if (!isOpen) {
                setOverlayVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(4)
                binding.xpPlaybackPlayerStatus.isVisible = true
            } else if (sdCardEnable && hasQuerySDCardList && !hasSDCardRecord) {
                setOverlayVisible(true)
                binding.xpPlaybackPlayerStatus.updateMode(2)
                binding.xpPlaybackPlayerStatus.isVisible = true
            } else {
                setOverlayVisible(false)
                binding.xpPlaybackPlayerStatus.isVisible = false
            }
        }
    }
    fun setOverlayVisible(show: Boolean) {
        // The overlay is clickable; setupOverlayClickListener opens the SD helper dialog from it.
        binding.xpPlaybackPlayerVideoNotView.visibility = if (show) View.VISIBLE else View.GONE
    }
    /**
     * In event mode a scroll only nudges the selector: for example, an id of 3 scrolls to position
     * 4, an id of 30 scrolls to 24, and a missing model counts as -3. In timeline mode an offset
     * of -1000 only re-syncs the selector to the cursor; any other offset seeks.
     */
    fun onTimeSelected(offsetTime: Int, timeSelectingModel: YRPlayerTimeSelectingModel?) {
        if (checkIsPlaybackViewModeEvent()) {
            XLogHelper.instance.e(TAG, "-->>timeSelectingModel:$timeSelectingModel   ")
            val x = timeSelectingModel?.id ?: -3
            // 选中块靠近两端时，把时间选择条滚动回可见范围
            if(x < 5){
                binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar.scrollToPosition(4, 100)
            }else if( x > 28){
                binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar.scrollToPosition(24, 100)
            }
            return
        }

        if (offsetTime == -1000) {
            refreshTimeSelectingBarPosition("isScroll offsetTime:$offsetTime")
        } else {
            dealWithTimeBarScroll(offsetTime)
        }
    }
    // 应用事件条上选中的事件时间，并清除选中状态
    fun applySelectedEventData() {
        // The timestamp is applied only when it is positive. The selection is cleared in every
        // case, so it is used at most once.
        val selectedEventData = YREventBarViewRepository.selectedEventData
        if (selectedEventData != null) {
            val timestamp = selectedEventData.dayStartTime + selectedEventData.startTime
            if (timestamp > 0L) {
                updateCurrentTimestamp(timestamp)
                refreshTimeSelectingBarPosition("applySelectedEventData")
            }
        }
        YREventBarViewRepository.selectedEventData = null
    }
    /**
     * A scroll goes to onTimeSelected. A tap on an hour goes to the timeline or event-mode
     * handler. Both are ignored after destroy. The selector is seeded with the hour list right
     * after the observer is added.
     */
    fun setupTimeSelectingBar() {
        binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar.listener = { isScroll: Boolean, model: YRPlayerTimeSelectingModel?, offsetTime: Int ->
            if (isScroll) {
                if (!isDestroyed) {
                    onTimeSelected(offsetTime, model)
                }
            } else if (!isDestroyed && model != null) {
                if (!checkIsPlaybackViewModeEvent()) {
                    dealWithTimeBarSelect(model)
                } else {
                    dealWithTimeBarSelectForModeEvent(model)
                }
            }
        }
        p2pPlayerComponent.playerViewModel.timeSelectingLiveData.observe(this) { list: List<YRPlayerTimeSelectingModel>? ->
            if (!isDestroyed && list != null) {
                binding.yrXplayerP2pPlaybackPlayerPlaybackPanelTimeSelectingBar.updateDateList(list)
            }
        }
        p2pPlayerComponent.playerViewModel.timeSelectingLiveData.value =
            PlayerHelper.getHourTimeSelectingList()
    }
    /**
     * Closes any open dialog and reuses the one instance. In landscape it is 372 dp wide and full
     * height; in portrait it is full width and 80% of the screen height, so a 2000 px screen gives
     * 1600 px.
     */
    fun showEventTypeDialog() {
        hideEventTypeDialog()
        if (eventTypeDialog == null) {
            val fragment = if (checkIsLandSpace()) {
                val ww = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    372f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                YREventTypeDialogFragment(true, ww, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                YREventTypeDialogFragment(false, ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenHeight(this) * 0.8).toInt())
            }
            eventTypeDialog = fragment

            fragment.listener = { _ ->
                // The dialog has stored the chosen types in the repository; the filter takes the
                // types left unselected.
                val set = YREventBarViewRepository.getEventTypeList().filter { !it.isSelect }.mapNotNull { it.getMap()["event_type"] as? Int }.toSet()
                binding.xpPlaybackPlayerPlaybackPanelEventBar.refreshUIOnFilterEventChanged(set)
                binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshUIOnFilterEventChanged(set)

                if (checkIsPlaybackViewModeEvent()) {
                    p2pPlayerComponent.playerViewModel.updateTimeSelectingEnable(YREventBarViewRepository.getVideoListAfterFilter())
                    val v = checkNeedUpdate(currentTimestamp)
                    if (v.needUpdateTimestamp) {
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(v.timeOffset)
                    }
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(currentTimestamp, true);
                    refreshTimeSelectingBarPosition("event type dialog click")
                    if (PlayerHelper.isMode2(currentPlayMode)) {
                        changePlaybackViewMode("event type dialog click")
                    } else {
                        seekSDVideo(deviceUuid, currentTimestamp) {}
                    }
                }
            }
        }

        eventTypeDialog?.show(supportFragmentManager, this.javaClass.simpleName)
    }
    /**
     * Dialogs and the calendar are closed before the players are released. The repository listener
     * is removed so the shared repository keeps no reference to this screen, and the SD-abnormal
     * flag is reset for the next screen.
     */
    override fun onDestroySafe() {
        super.onDestroySafe()
        hidePermissionDialog()
        hidePermissionDesDialog()
        hideSDCardAbnormalDialog()
        hideSDCardHelperDialog()
        hideAbTestOneDayFreeCloudDialog()
        releaseCalendarView()
        // 清除播放器数据
        releaseBasePlayer()
        destroyP2pPlayer()
        resetPlayerComponent()
        binding.xpPlaybackPlayerPlaybackPanelEventBar.clearData()
        // 清除监听
        eventBarViewRepositoryListener?.let { YREventBarViewRepository.removeListener(it) }
        // 清除数据
        haveShowSDCardAbnormal = false
    }
    /**
     * While permissions are being requested, playback is left running. Otherwise both listeners
     * are detached, both lists cleared and the player released, so no list callbacks arrive until
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        XLogHelper.instance.e(TAG, "-->> permission pause")
        if (permissionRequesting) {
            return
        }
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(null)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.listener = null
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0, false, false, 0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0)
        releasePlayerForMode(currentPlayMode, "pause") {
            enableControlPanelBtn(false, "pause release player")
        }
        hideCalendarView()
        resetPlayerComponent()
    }
    /**
     * Skipped during permission requests, as in onPause. Otherwise the controls stay disabled
     * until the first frame, both listeners are re-attached, and playback resumes for the current
     * mode.
     */
    override fun onResume() {
        super.onResume()
        XLogHelper.instance.e(TAG, "-->> permission resume devicePlaybackIsSwitching ${devicePlaybackIsSwitching} permissionRequesting ${permissionRequesting}")
        if (permissionRequesting) {
            return
        }

        checkPortraitNavigationBarColor()

        enableControlPanelBtn(false, "resume")
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.listener = eventVideoListListener
        resumePlayback(currentPlayMode)
    }
    /**
     * The cursor takes the new intent's time, or today's UTC start. When the new intent asks for
     * the current mode, switchPlaybackMode returns early and only the cursor changes.
     */
    override fun onUpdateIntent() {
        super.onUpdateIntent()
        // 应用选中的游标时间
        updateCurrentTimestamp(if (obtainTimestamp() > 0L) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L)
        // 切换模式
        switchPlaybackMode(currentPlayMode, obtainPlayMode())
    }
    override val currentPlayMode: Int
        get() {
            // Mode 1 until a value is stored in connectState.
            return basePlayerVM.connectState.value ?: 1
        }
    override fun obtainPlayMode(): Int {
        // A missing intent or missing extra gives mode 1.
        return intent?.getIntExtra("playMode", 1)
            ?: 1
    }
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // initData runs before initView, because the view setup reads the device and mode that
        // initData stores.
        super.onViewCreated(savedInstanceState)
        initData()
        initView()
    }
    override val playerContainer: ViewGroup
        get() = binding.xpPlaybackPlayerViewContainers
    override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.xpPlaybackPlayerP2p.playerView
    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.xpPlaybackPlayerP2p
    fun setupOverlayClickListener() {
        setOverlayVisible(false)
        // 处理 SD 卡异常帮助按钮点击事件
        binding.xpPlaybackPlayerVideoNotView.setOnClickListener {
            showSDCardHelperDialog(PlayerHelper.isMode2(currentPlayMode))
            XLogHelper.instance.e(
                TAG,
                "-->> SD_ACTION_NONE onRetryClicked mode:${currentPlayMode},  sn:${deviceUuid}"
            )
        }
    }
    fun onRecordingTimeChanged(recordingTime: Int?) {
        if (recordingTime != null) {
            updateRecordingBlink(recordingTime)
        }
    }
    // 尝试下载视频
    fun tryDownloadVideo(deviceId: String, startTime: Long, eventItem: RecFragment, position: Int) {
        val playbackVideoListResponse =
            p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value
        val request =
            if (playbackVideoListResponse != null && playbackVideoListResponse.deviceId == deviceId) {
                playbackVideoListResponse.toCloudFilePreSignRequest(
                    listOf(startTime),
                    PlayerFileUtil.getDownloadFolder(application, deviceId, true) ?: ""
                )
            } else null
        if (request != null) {
            p2pPlayerComponent.playerViewModel.startDownVideo(
                request,
                { _ ->
                    // progress is counted in percent
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setMax(100, eventItem, position)
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshItemUIOnDataChanged(eventItem)
                },
                { progress: Long ->
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setCurrentProgress(
                        progress.toInt(),
                        eventItem,
                        position
                    )
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshItemUIOnDataChanged(eventItem)
                },
                { success: Boolean, data: Any? ->
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setDownFinish(0, eventItem, position, success && (data as? String).orEmpty().isNotEmpty())
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshItemUIOnDataChanged(eventItem)
                }
            )
        }
    }
    // 云回放时，回放列表包含默认录像类型才支持按天回放
    open fun checkIsSupportDayPlayback(): Boolean {
        // Open. Returns false when the mode is not 2 or the cloud list is missing.
        return PlayerHelper.isMode2(currentPlayMode) &&
            p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.hasFilterType(
                PlayerHelper.getDefaultEventTags()
            ) == true
    }
    fun takeScreenShotP2P(deviceId: String, callback: (imagePath: String, success: Boolean) -> Unit) {
        // Forwards to the base screenshot call; the callback receives the image path and whether
        // it succeeded.
        startScreenShotP2P(deviceId, callback)
    }
    /**
     * The help dialog is offered only when the active mode's storage is enabled: cloud in mode 2,
     * or the SD card in mode one.
     */
    fun showPlaybackHelpIfNeeded() {
        if (PlayerHelper.isMode2(currentPlayMode) && checkCloudEnable()) {
            dealShowPlaybackHelpDialog()
        } else if (PlayerHelper.isModeOne(currentPlayMode) && checkSDCardEnable(true)) {
            dealShowPlaybackHelpDialog()
        }
    }
    /**
     * Open hooks for subclasses. Download and the day feature default to supported, and the
     * status-view colour change defaults to off.
     */
    open fun checkIsSupportDownload(): Boolean = true
    open fun checkIsSupportDorbevoDay(): Boolean = true
    open fun checkNeedChangeColor(): Boolean = false
}
