/*
 * Drives a device playback screen that plays recordings through two player components:
 * playerComponent for the SD path, and p2pPlayerComponent for the path where PlayerHelper.isMode2
 * holds, which reads the cloud video list. initView calls setup methods that wire the control
 * panels, date bar, event bar, video list and hour bars, and LiveData observers turn each loaded
 * video list into bar contents, a chosen seek time and a player start. Most methods read and
 * change the same shared state: the current timestamp, the play mode held in
 * basePlayerVM.connectState, and YREventBarViewRepository. Mode and date switches reset component
 * state and clear the bars before releasing the player, then resume inside the release callback.
 * onResume reattaches listeners and resumes data, and onPause detaches them and releases the
 * player.
 */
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
import android.view.View
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.checkValidEventMsg
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import com.mivizo.base.utils.mainThread
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.base.isPinnedDevice
import com.braderix.xplayer.base.isUserDeviceKeyAdded
import com.braderix.xplayer.track.YREventTrackHelper
import com.mivizo.base.utils.CompatUtil
import com.braderix.xplayer.ui.viewmodel.toCloudFilePreSignRequest
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.datebar.NormalDateModel
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import android.view.MotionEvent
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.websocket.WebSocketApi
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import com.braderix.xplayer.bean.DeviceConfigure
import com.braderix.xplayer.widget.decorator.YRCloudDateDecorator
import com.braderix.xplayer.widget.decorator.YRCloudDateUnSelectedDecorator
import com.braderix.xplayer.widget.decorator.YRCloudRecDayDecorator
import com.braderix.xplayer.widget.decorator.YRCloudSelectRecDayDecorator
import android.os.Bundle
import com.dylanc.longan.getCompatColor
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.extension.loadImage
import com.braderix.xplayer.ui.viewmodel.hasFilterType
import com.braderix.xplayer.widget.P2PPlayerContainerView

open class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {
    /**
     * Starts as the class's simple name; initData then appends "-" and deviceUuid, so log lines
     * written before initData lack the device suffix.
     */
    internal var TAG: String = javaClass.simpleName
    /**
     * Orientation last applied by refreshUI. It starts null, so the first refreshUI call always
     * runs; later calls with the same orientation return early unless forced.
     */
    private var lastLandSpace: Boolean? = null
    //存储低电量播放暂停状态
    private var isLowerPause: Boolean = false
    private var devicePlaybackIsSwitching: Boolean = false
    /**
     * Set by the cloud storage info observer the first time cloud is enabled and the info map
     * holds "dayNum". Nothing in this class resets it.
     */
    private var hasDealWithCloud: Boolean = false
    /**
     * Makes getSdcardRecDay run once per activity instance, on the first storage update where the
     * device is online, supports SD and has an enabled card.
     */
    private var hasDealWithSDCard: Boolean = false
    /**
     * Lets the SD storage observer resume playback only on its first accepted update. Later
     * updates only reapply the mode, the controls and the panel mode.
     */
    private var hasSendPlaySDCard: Boolean = false
    /**
     * The same one-shot guard for the cloud storage observer. The first update with cloud enabled
     * resumes playback if the current mode takes the isMode2 path.
     */
    private var hasSendWithCloud: Boolean = false
    /**
     * Kept between showings. showPlaySpeedDialog2 builds a new dialog only while this field is
     * null.
     */
    private var playSpeedDialog: PlaySpeedDialogFragment? = null
    /**
     * Kept between showings. showEventTypeDialog builds a new dialog and its listener only while
     * this field is null.
     */
    private var eventTypeDialog: YREventTypeDialogFragment? = null
    /**
     * Built in setupTimeBarView but attached to the event bar only in onResume and
     * changePlaybackViewMode, and detached in onPause. The bar therefore reports scrolls only
     * while the screen is resumed.
     */
    private var eventBarScrollListener: EventBarScrollListener? = null
    /**
     * Registered with YREventBarViewRepository in setupTimeBarView and removed in onDestroySafe.
     * Action 1 rebuilds the event type list with reset, action 2 without reset.
     */
    private var eventBarViewRepositoryListener: ((status: Int, response: Any?) -> Unit)? = null
    /**
     * Handler for the video list view, set in onResume and changePlaybackViewMode and cleared in
     * onPause. Action 1 seeks to an item, action 2 loads event messages for a page, and action 3
     * downloads an item.
     */
    private var eventVideoListListener: ((status: Int, response: Any?) -> Unit)? = null
    /**
     * Handler for the event message list, attached in onResume. Action 1 selects a message and
     * opens the cloud store; action 2 loads the NC event messages for a page of fragments.
     */
    private var eventMsgListListener: ((status: Int, response: Any?) -> Unit)? = null
    /** 延时隐藏控制面板 */
    private val hideLandSpaceUITask = Runnable {
        // Reads the orientation when the task fires, not when it was scheduled. A rotation in
        // between therefore hides the panel that matches the new layout.
        updateControlPanelVisibility(checkIsLandSpace(), false)
    }
    /**
     * Prepares the portrait and landscape control panels with one shared click handler. The "talk"
     * item starts hidden and every item starts disabled until a first frame arrives. The
     * orientation item starts at state 2 in portrait and 1 in landscape, and the play option
     * starts at 2.
     */
    private fun setupControlPanel() {
        binding.controlPanel.updateItemModel("talk") { }
        binding.controlPanelLand.updateItemModel(
            "talk"
        ) { }
        // Stays disabled until handlePlayEvent receives "start_video", which enables both panels.
        enableControlPanelButtons(false, "set up")
        binding.controlPanel.updateItemState("orientation", 2, true)
        binding.controlPanel.setItemsVisible(mutableMapOf("talk" to false))
        binding.controlPanelLand.updateItemState("orientation", 1, true)
        binding.controlPanelLand.setItemsVisible(mutableMapOf("talk" to false))
        binding.controlPanelLand.setPanelOrientation(false)

        // One handler serves both panels, so every on-state check reads the portrait panel.
        // recordingSwitch and updateWaveOutItems write both panels, which keeps them in step.
        val clickCallback: (String) -> Unit = { key: String ->
            when (key) {
                "recording" -> {
                    // Recording and screenshots both wait for storage permission. The toggle reads
                    // the current recording state and asks for the opposite.
                    checkStoragePermission {
                        recordingSwitch(!binding.controlPanel.checkItemIsOn("recording"), true) { }
                    }
                }

                "screen_shot" -> {
                    checkStoragePermission {
                        startScreenShotByMode(deviceUuid) { _, _ -> }
                    }
                }

                "waveout" -> {
                    // On the isMode2 path the waveout toggle is ignored while
                    // checkPlaySpeedChanged() holds. The progress observer also switches waveout
                    // off in that state.
                    if (PlayerHelper.isMode2(currentPlayMode)) {
                        if (!checkPlaySpeedChanged()) {
                            // rememberState is true, so switching on pins the device and switching
                            // off unpins it. handlePlayEvent later reads the pin to decide whether
                            // SD playback turns waveout on after the first frame.
                            switchWaveOutState(
                                !binding.controlPanel.checkItemIsOn("waveout"),
                                true,
                                true, false, false
                            ) { }
                        }
                    } else {
                        switchWaveOutState(
                            !binding.controlPanel.checkItemIsOn("waveout"),
                            true,
                            true, false, false
                        ) { }
                    }
                }

                "talk" -> {
                    // The "talk" item opens the play speed dialog, and applyPlayMode shows it only
                    // on the isMode2 path. The progress value, read as a Float, is taken as the
                    // current speed. When that value is missing or not above zero,
                    // p2pPlayerComponent is asked for the speed first.
                    val frameRate = p2pPlayerComponent.playerViewModel.progressLiveData.value as? Float ?: 0f
                    if (frameRate.toFloat() > 0.0f) {
                        showPlaySpeedDialog2(frameRate.toFloat())
                    } else {
                        p2pPlayerComponent.updatePlaySpeed(
                            deviceUuid
                        ) { speed: Float -> showPlaySpeedDialog2(speed) }
                    }
                }

                "alarm" -> {
                    // The "alarm" item forces a reconnect of the device; the result lambda ignores
                    // the outcome.
                    startForceReconnect(
                        deviceUuid
                    ) { }
                }
                "orientation" -> {
                    // The item flips between landscape and portrait according to the layout
                    // currently in use.
                    if (!checkIsLandSpace()) {
                        setLandscapeOrientation(true)
                    } else {
                        setPortraitOrientation(true)
                    }
                }
            }
        }
        binding.controlPanel.listener = clickCallback
        binding.controlPanelLand.listener = clickCallback

        // Starts at play option 2. startPlayOptionTask later sets 1, and the play option observer
        // hides the play button while the option is 1.
        playerComponent.playerVM.updatePlayerPlayOption(2, "set up")
        // Tapping the recording time bar only stops recording; it never starts it.
        binding.recodingTimeBar.setOnClickListener { recordingSwitch(false, true) { } }
        binding.yrXplayerPlaybackPlayerPlayBtn.setOnClickListener {
            clickPlayBtn()
        }
        // Opens the day playback screen for the UTC day of the current timestamp, in seconds.
        // Example: a timestamp of 90,000 s becomes 90,000,000 ms, whose day start is 86,400,000
        // ms, so "timestamp" is 86,400. "playMode" is always 2.
        binding.yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn.setOnClickListener {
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
    /**
     * Fills the date bar and wires the date bar, the view-mode icon and the event icon. The bar
     * holds 30 days when checkIsSupportNC() holds and 7 otherwise, and starts on the UTC day of
     * the current timestamp.
     */
    private fun setupDatePanel() {
        val capacity = if (checkIsSupportNC()) 30 else 7
        binding.dateBar.updateDateList(PlayerHelper.getCalendarList(capacity).toMutableList())
        binding.dateBar.updateSelectDate(
            DateTimeUtil.getUtcDayStartTimeStamp(
                getCurrentTimestamp() * 1000L
            )
        )
        // While needShowNcView() holds, every date tap opens the calendar instead of switching
        // day. The "more" item also opens the calendar, and a null date model does nothing.
        binding.dateBar.setDateItemListener { isMore, dateModel ->
            if (needShowNcView()) {
                refreshCalendarView()
                return@setDateItemListener
            }
            if (isMore) {
                refreshCalendarView()
            } else {
                if (dateModel != null) {
                    // A manual date pick clears the low-power pause, so isAutoPlayAllowed permits
                    // automatic SD starts again.
                    isLowerPause = false
                    selectDate(currentPlayMode, dateModel)
                }
            }
        }

        // Switches between event view and timeline view; the branch follows the view mode before
        // the click. basePlayerVM.muteState is written first, and switchPlaybackPanelMode then
        // applies currentPlaybackViewMode to the panel.
        binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setOnClickListener {
            if (checkIsPlaybackViewModeEvent()) {
                basePlayerVM.muteState.value = 0
                // When leaving event view, hour enablement goes back to the full source list, not
                // the filtered one.
                playerComponent.playerVM.updateTimeSelectingEnable(YREventBarViewRepository.sourcePlaybackVideoList)
                refreshTimeSelectingBarPosition("click mode view")
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    // On the isMode2 path the cloud player restarts here only when the filtered
                    // list is empty.
                    if (YREventBarViewRepository.getVideoListAfterFilter().isEmpty()) {
                        changePlaybackViewMode("click mode view")
                    }
                }
            } else {
                basePlayerVM.muteState.value = 1
                // When entering event view, hours are enabled only where filtered event fragments
                // exist, and checkNeedUpdateTimestamp may move the timestamp onto one of them.
                playerComponent.playerVM.updateTimeSelectingEnable(YREventBarViewRepository.getVideoListAfterFilter())
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    // 可能需要弄新定位时间
                    val updateResult = checkNeedUpdateTimestamp(getCurrentTimestamp())
                    if (updateResult.needUpdateTimestamp) {
                        binding.playbackPanelEventBar.setValue(updateResult.timeOffset)
                    }
                    // The video list highlights the possibly moved timestamp, with the event flag
                    // set.
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
                    // The cloud player restarts so that the new start reads the event view flag
                    // through checkIsPlaybackViewModeEvent().
                    changePlaybackViewMode("click mode view")
                } else {
                    val updateResult = checkNeedUpdateTimestamp(getCurrentTimestamp())
                    if (updateResult.needUpdateTimestamp) {
                        binding.playbackPanelEventBar.setValue(updateResult.timeOffset)
                        // The SD video is re-seeked only when the timestamp actually moved;
                        // otherwise the stream keeps playing.
                        seekSDVideo(deviceUuid, getCurrentTimestamp()) { }
                    }
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
                }
                refreshTimeSelectingBarPosition("click mode view")
            }
            switchPlaybackPanelMode(currentPlaybackViewMode)
        }
        binding.yrXplayerPlayerDatePanelPlaybackEventIcon.setOnClickListener {
            // On an NC device without cloud, the event icon leads to the cloud store instead of
            // the type filter.
            if (needShowNcView()) {
                openCloudStore()
            } else {
                showEventTypeDialog()
            }
        }
    }
    /**
     * Sets the portrait look of the navigation bar and routes its taps. Back finishes the screen,
     * the right button opens device settings in portrait only, and the sd and cloud labels switch
     * the play mode to 1 or 2.
     */
    private fun setupNavigationBar() {
        binding.navigationBar.setNavLeftIcon(R.drawable.xp_ic_nav_return)
        binding.navigationBar.setNavText(deviceName)
        binding.navigationBar.setNavTextIcon(R.drawable.ic_arrow_down)
        binding.navigationBar.listener = { tag: String ->
            when (tag) {
                "nav_text" -> {
                }

                "nav_left" -> {
                    finish()
                }

                "nav_right" -> {
                    // Settings are not opened in landscape, where updateNavigationBar also hides
                    // and disables the right button.
                    if (!checkIsLandSpace()) {
                        openDeviceSetting(1)
                    }
                }

                "nav_sd" -> {
                    playbackSwitch(currentPlayMode, 1)
                }

                "nav_cloud" -> {
                    playbackSwitch(currentPlayMode, 2)
                }

                else -> {}
            }
        }
    }
    /**
     * Builds the listeners for the event bar, video list, event message list and repository, then
     * clears the event bar and video list. It also observes the LiveData that fill them. Each
     * component's video list observer ends in a player start at the chosen seek time.
     */
    private fun setupTimeBarView() {
        eventBarScrollListener = object : EventBarScrollListener {
            // timeBase is in milliseconds and timeOffset in seconds past it. The seek therefore
            // converts timeBase to seconds before adding.
            override fun onScrollFinish(timeBase: Long, timeOffset: Int) {
                // 播放
                YRLog.e(
                    TAG,
                    "-->> onScrollFinish timeBase ${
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
                // Example: timeBase 86,400,000 and timeOffset 3,600 give 86,400 + 3,600 = 90,000
                // s.
                val seekTime = timeBase / 1000L + timeOffset
                seekToTime(seekTime, "onScrollFinish")
            }


            override fun onDrawTime(seekTime: Int) {
            }

            // The download start is the base, in seconds, plus the item's startTime. A null item
            // downloads nothing.
            override fun onDownloadVideo(
                timeBase: Long,
                eventItem: RecFragment?,
                position: Int
            ) {
                YRLog.e(
                    TAG,
                    "-->> onDownloadVideo timeBase $timeBase position $position eventItem $eventItem"
                )
                if (eventItem != null) {
                    val startTime = timeBase / 1000L + eventItem.startTime
                    tryDownloadVideo(deviceUuid, startTime, eventItem, position)
                }
            }

            override fun onNeedLoadThumbnail(
                startTime: Int,
                reallyStartTime: Int,
                cnt: Int,
                items: MutableList<RecFragment>?,
            ) {
                YRLog.e(
                    TAG,
                    "-->> onNeedLoadThumbnail startTime $startTime reallyStartTime:$reallyStartTime cnt $cnt"
                )
                // Passes both the requested start and the start actually reached, together with
                // the items whose thumbnails are needed.
                p2pPlayerComponent.playerViewModel.loadEventMsgList(
                    deviceUuid,
                    startTime,
                    reallyStartTime,
                    100,
                    items
                )
            }
        }

        // Casts that fail leave the action without effect, so data of the wrong type is ignored
        // silently.
        eventVideoListListener = { actionId, data ->
            when (actionId) {
                1 -> {
                    // A negative startTime seeks to the end of that day. Example: dayStartTime
                    // 86,400 and startTime -300 seek to 86,400 + 86,400 = 172,800, and maxOf puts
                    // the event bar at 0.
                    val recFragment = data as? RecFragment
                    if (recFragment != null) {
                        val startTime = recFragment.dayStartTime + recFragment.startTime
                        val seekTime = if (recFragment.startTime < 0) {
                            recFragment.dayStartTime + 24 * 3600
                        } else {
                            startTime
                        }
                        seekToTime(seekTime, "video list click")

                        binding.playbackPanelEventBar.setValue(
                            maxOf(0, recFragment.startTime)
                        )
                    }
                }

                2 -> {
                    // Action 2 loads event messages from start_time for the listed fragments.
                    // Entries that are not RecFragment are dropped by filterIsInstance.
                    val resultMap = data as? Map<*, *>
                    if (resultMap != null) {
                        val targetStartTime = DataFormatUtil.parseParamAsLong(resultMap, "start_time").toInt()
                        val dataList = DataFormatUtil.parseParamAsList<Any?>(resultMap, "data_list")
                        YRLog.e(TAG, "-->> setupTimeBarView eventVideoListListener load event msg startTime $targetStartTime")
                        p2pPlayerComponent.playerViewModel.loadEventMsgList(deviceUuid, targetStartTime, 0, 100, dataList.filterIsInstance<RecFragment>())
                    }
                }

                3 -> {
                    val recFragment = data as? RecFragment
                    if (recFragment != null) {
                        val startTime = recFragment.dayStartTime + recFragment.startTime
                        // Example for the download start: dayStartTime 86,400 and startTime -300
                        // give 86,400 + 86,400 - 300 = 172,500. A non-negative startTime gives
                        // dayStartTime + startTime.
                        val seekTime = if (recFragment.startTime < 0) {
                            recFragment.dayStartTime + 24 * 3600 + recFragment.startTime
                        } else {
                            startTime
                        }
                        tryDownloadVideo(deviceUuid, seekTime, recFragment, 0)
                    }
                }
            }
        }

        eventMsgListListener = { actionId, data ->
            when (actionId) {
                1 -> {
                    // A tapped message sets only the event timestamp, with a negative startTime
                    // mapped to dayStartTime + 86,400. It then moves the hour bar selection there
                    // and opens the cloud store. The playback timestamp is left as it was.
                    val aModel = data as? EventAllMsgItemModel
                    if (aModel != null) {
                        val startTime = (aModel.dayStartTime + aModel.startTime)
                        val seekTime =
                            if (aModel.startTime < 0) aModel.dayStartTime + 24 * 3600 else startTime
                        updateCurrentEventTimestamp(seekTime)
                        refreshSelectTime()
                        openCloudStore()
                    }
                }

                2 -> {
                    val resultMap = data as? Map<*, *>
                    if (resultMap != null) {
                        val targetStartTime = DataFormatUtil.parseParamAsLong(resultMap, "start_time").toInt()
                        val dataList = DataFormatUtil.parseParamAsList<Any?>(resultMap, "data_list")
                        YRLog.e(TAG, "-->> setupTimeBarView loadEventMsgListForNC load event msg startTime $targetStartTime")
                        p2pPlayerComponent.playerViewModel.loadEventMsgListForNC(deviceUuid, targetStartTime, 0, 100, dataList.filterIsInstance<RecFragment>())
                    }
                }
            }
        }

        // Repository updates carry a list. A null or non-list value becomes an empty list, and
        // non-RecFragment entries are dropped.
        eventBarViewRepositoryListener = { actionId, data ->
            when (actionId) {
                1 -> {
                    refreshEventTypeBar((data as? List<*>)?.filterIsInstance<RecFragment>() ?: emptyList(), true, "repository")
                }

                2 -> {
                    refreshEventTypeBar((data as? List<*>)?.filterIsInstance<RecFragment>() ?: emptyList(), false, "repository")
                }
            }
        }
        YREventBarViewRepository.addListener(eventBarViewRepositoryListener!!)

        // 初始化时间刻度和视频区间
        binding.playbackPanelEventBar.setEventList(
            emptyList(),
            0L,
            false,
            false,
            0
        )
        // The event bar and video list start empty, with base 0, until a list arrives from an
        // observer.
        binding.playbackPanelEventBar.setValue(0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList<RecFragment>(), 0L)

        // 监听回放视频列表
        playerComponent.playerVM.videoListLiveData.observe(this) {
            // Observes the SD list. It is ignored on the isMode2 path, where the cloud list
            // observer takes over.
            if (PlayerHelper.isMode2(currentPlayMode)) {
                // 事件模式下不用处理
            } else {
                if (!it.videoList.isNullOrEmpty()) {
                    // The timestamp is set to the list's seek time before the bars are built,
                    // because refreshPlaybackEvents passes getCurrentTimestamp() to the video
                    // list.
                    updateCurrentTimestamp(it.seekTime)
                    // 更新视频列表
                    refreshPlaybackEvents(
                        videoEventList = PlayerHelper.convertVideoEventList(
                            deviceUuid,
                            it.videoList?.filterIsInstance<PeriodTime>() ?: emptyList(),
                            true
                        ),
                        baseTime = DateTimeUtil.getUtcDayStartTimeStamp(it.seekTime * 1000L),
                        isCloud = false,
                        seekTime = it.seekTime,
                        isSyncSeekTime = true
                    )
                    // 请求p2p接口获取第一条视频，开始播放
                    val needUpdateTimestampInfo = calculateModeEvent()
                    // In event view, calculateModeEvent may have moved the timestamp onto a
                    // filtered event fragment, and that time then wins. Outside event view it
                    // returns null and the list's seekTime is used.
                    val seekTimestamp =
                        if (needUpdateTimestampInfo?.needUpdateTimestamp == true) needUpdateTimestampInfo.updateTimestamp else it.seekTime
                    startPlayerSDVideo(
                        deviceUuid,
                        seekTimestamp,
                        "start play video list"
                    ) { }

                    YRLog.e(
                        TAG,
                        "-->> checkVideoIsFound sdcard warningOfVideoIsFoundEnable:$warningOfVideoIsFoundEnable videoIsFound:${it.videoIsFound}"
                    )
                    // The no-video alert shows at most once, because the flag is cleared here.
                    // playbackSwitch and dateSwitch also clear it before loading a new list.
                    if (warningOfVideoIsFoundEnable && !it.videoIsFound) {
                        warningOfVideoIsFoundEnable = false
                        showAlert { getString(R.string.yr_xplayer_no_video_found) }
                    }

                    updateStatusView()

                    // Once playback has started, the event messages for the whole day's list are
                    // loaded for the current timestamp.
                    p2pPlayerComponent.playerViewModel
                        .loadAllEventMsgList(deviceUuid, getCurrentTimestamp(),
                            PlayerHelper.convertVideoEventList(deviceUuid, it.videoList
                                ?.filterIsInstance<PeriodTime>() ?: emptyList()))


                } else {
                    // An empty list resets the bars, using the list's seek time as the event bar
                    // base, and disables every hour.
                    binding.playbackPanelEventBar.setEventList(
                        emptyList(),
                        it.seekTime,
                        false,
                        false,
                        0
                    )
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList<RecFragment>(), 0L)
                    playerComponent.playerVM.updateTimeSelectingEnable(emptyList())
                    // 如果因为没有录像导致状态为needRecordStorage时，停止低功耗心跳
                    if ((it.state == 1 && it.rspType == 2) || it.state == 2) {
                        // Only for these state and rspType combinations does the low-power task
                        // stop and a playing SD stream pause. Other empty results only refresh the
                        // status view.
                        playerComponent.playerVM.stopLowPowerPlayTask("playback sd empty")
                        if (isPlaying) {
                            pausePlayer(currentPlayMode) { enableControlPanelButtons(false, "playback sd empty") }
                        }
                    }
                    updateStatusView()
                }
            }
        }

        p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.observe(this) {
            // Observes the cloud list, and acts only on the isMode2 path.
            if (!PlayerHelper.isMode2(currentPlayMode)) return@observe
            // Only state 1 carries a list to show. State 2 only refreshes the status view, and
            // null or other states change nothing except hiding the day play button.
            if (it != null && it.state == 1) {
                if (!it.videoList.isNullOrEmpty()) {
                    updateCurrentTimestamp(it.seekTime)
                    // isEventVideo follows checkCloudRecordTypeIsEvent(), whereas the SD observer
                    // always passes true.
                    refreshPlaybackEvents(
                        videoEventList = PlayerHelper.convertVideoEventList(
                            deviceUuid,
                            it.videoList?.filterIsInstance<PeriodTime>() ?: emptyList(),
                            isEventVideo = checkCloudRecordTypeIsEvent()
                        ),
                        baseTime = DateTimeUtil.getUtcDayStartTimeStamp(it.seekTime * 1000L),
                        isCloud = true,
                        seekTime = it.seekTime,
                        isSyncSeekTime = true
                    )
                    val needUpdateTimestampInfo = calculateModeEvent()
                    val seekTimestamp =
                        if (needUpdateTimestampInfo?.needUpdateTimestamp == true) needUpdateTimestampInfo.updateTimestamp else it.seekTime
                    startP2pPlayerCloudVideo(
                        deviceUuid,
                        seekTimestamp,
                        "start play video list",
                        checkIsPlaybackViewModeEvent()
                    ) { }

                    YRLog.e(
                        TAG,
                        "-->> checkVideoIsFound cloud warningOfVideoIsFoundEnable:$warningOfVideoIsFoundEnable videoIsFound:${it.videoIsFound}"
                    )
                    if (warningOfVideoIsFoundEnable && !it.videoIsFound) {
                        warningOfVideoIsFoundEnable = false
                        showAlert { getString(R.string.yr_xplayer_no_video_found) }
                    }

                    updateStatusView()
                } else {
                    binding.playbackPanelEventBar.setEventList(
                        emptyList(),
                        it.seekTime,
                        false,
                        false,
                        0
                    )
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList<RecFragment>(), 0L)
                    playerComponent.playerVM.updateTimeSelectingEnable(emptyList())
                    updateStatusView()
                }
            } else if (it != null && it.state == 2) {
                updateStatusView()
            }
            // The day play button is requested only after a non-empty state-1 list.
            // updateDayPlayButtonVisibility then applies its own support and orientation checks.
            updateDayPlayButtonVisibility(
                it != null && it.state == 1 && !it.videoList.isNullOrEmpty()
            )
        }

        p2pPlayerComponent.playerViewModel.eventMsgListLiveData.observe(this) { data ->
            val list = (data as? List<*>)?.filterIsInstance<EventMsgModel>()
            // Empty or non-list data is ignored. Otherwise messages that fail checkValidEventMsg
            // for this device and mode are dropped before the thumbnails reach the event bar and
            // the video list.
            if (list.isNullOrEmpty()) return@observe
            updateEventThumbnails2(list.filter {
                it.checkValidEventMsg(
                    deviceUuid,
                    PlayerHelper.isMode2(currentPlayMode)
                )
            })
        }

        p2pPlayerComponent.playerViewModel.eventMsgNcLiveData.observe(this) { data ->
            val list = (data as? List<*>)?.filterIsInstance<EventAllMsgModel>()
            // An empty NC result still refreshes hour enablement from the filtered list while in
            // event view.
            if (!list.isNullOrEmpty()) {
                updateEventMessages(list.filter {
                    it.checkValidEventMsg(
                        deviceUuid,
                        PlayerHelper.isMode2(currentPlayMode)
                    )
                })
            } else {
                if (checkIsPlaybackViewModeEvent()) {
                    playerComponent.playerVM.updateTimeSelectingEnable(YREventBarViewRepository.getVideoListAfterFilter())
                }
            }
        }

        // eventMsgLiveData feeds the message list thumbnails and the large event image.
        // eventAllLiveData refills the message list, with null treated as empty.
        p2pPlayerComponent.playerViewModel.eventMsgLiveData.observe(this) { updateEventThumbnails((it as? List<*>)?.filterIsInstance<EventMsgModel>()) }
        p2pPlayerComponent.playerViewModel.eventAllLiveData.observe(this) { refreshEventMessageList(it ?: emptyList()) }

        binding.yrXplayerPlaybackPlayerPlaybackPanelHelpBtn.setOnClickListener {
            // Help opens only while the status view is not visible.
            if (binding.statusView.visibility != View.VISIBLE) {
                openPlaybackHelpPage { }
            }
        }
    }
    /**
     * Wires the hour bar. Scrolling moves playback within the day, and releasing on an hour seeks
     * to the first period or event in it. The bar is filled from timeSelectingLiveData, which is
     * seeded here with the hour list.
     */
    private fun setupTimeSelectingBar() {
        binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.listener = listener@{ isScrolling, model, pixelTime ->
            if (isScrolling) {
                // Callbacks that arrive after destroy are dropped.
                if (isDestroyed) return@listener
                scrollTimeSelectingBar(pixelTime, model)
            } else {
                if (isDestroyed) return@listener
                model?.let {
                    if (!checkIsPlaybackViewModeEvent()) {
                        onTimeSelected(it)
                    } else {
                        onEventTimeSelected(it)
                    }
                }
            }
        }
        playerComponent.playerVM.timeSelectingLiveData.observe(this) {
            if (isDestroyed) return@observe
            it?.let {
                binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.updateDateList(it)
            }
        }
        // Seeded after the observer is added, so the bar receives the hour list once the lifecycle
        // is active.
        playerComponent.playerVM.timeSelectingLiveData.value = (PlayerHelper.getHourTimeSelectingList())

    }
    /**
     * Hides videoNotView at start. A tap on the status view opens the SD card help dialog, with
     * the cloud flag taken from the current mode.
     */
    private fun setupSdHelperPanel() {
        //设备 sd 检查相关面板是否可见
        setStatusViewVisible(false)
        //点击展示sd卡帮助弹窗
        binding.statusView.setOnClickListener {
            showSDCardHelperDialog(
                PlayerHelper.isCloudPlayMode(
                    currentPlayMode
                )
            )
        }
    }
    /**
     * Opens the calendar on the current UTC day with the record days. The day the user picks is
     * passed to the date bar, unless the screen has been destroyed by then.
     */
    private fun refreshCalendarView() {
        val currentDate = DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000, "yyyy-MM-dd")
        val dayCount = binding.dateBar.getDayCount()
        YRLog.d(TAG, "-->> showCalendarView currentDate:$currentDate dayCount:$dayCount")
        val monthList: List<String>
        if (PlayerHelper.isCloudPlayMode(currentPlayMode)) {
            monthList = getRecordDays()
        } else {
            monthList = getRecordDays()
        }
        showCalendarView(
            dayCount,
            currentDate,
            monthList
        ) {
            if (isDestroyed) return@showCalendarView
            binding.dateBar.selectDateByYMD(it)
        }
    }
    /**
     * Works only in event view. It aligns the timestamp with the filtered event list through
     * checkNeedUpdateTimestamp, updates the video list and hour bar at once, and returns the
     * result. Outside event view it returns null, which tells callers to keep the list's own seek
     * time.
     */
    private fun calculateModeEvent(): NeedUpdateTimestamp? {
        //支持事件模式的检测
        if (checkIsPlaybackViewModeEvent()) {
            //查找需要刷新的时间
            val needUpdateTimestamp = checkNeedUpdateTimestamp(getCurrentTimestamp())
            if (needUpdateTimestamp.needUpdateTimestamp) {
                // The event bar is set 250 ms later, the same delay refreshPlaybackEvents uses for
                // its own setValue when it has just run.
                mainThread(250) {
                    if (isDestroyed) return@mainThread
                    binding.playbackPanelEventBar.setValue(needUpdateTimestamp.timeOffset)
                }
                binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(
                    getCurrentTimestamp(), true
                )
                refreshTimeSelectingBarPosition("calculateModeEvent")
            }
            return needUpdateTimestamp
        }
        return null
    }
    /**
     * Shows the event type filter. In landscape it is a sheet 372 dp wide and full height; in
     * portrait it is full width and 80% of the screen height, so a 2,000 px screen gives 1,600 px.
     * A dialog kept in eventTypeDialog is reused with its original size.
     */
    private fun showEventTypeDialog() {
        hideEventTypeDialog()
        if (eventTypeDialog == null) {
            eventTypeDialog = if (checkIsLandSpace()) {
                YREventTypeDialogFragment(
                    true,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 372f, Resources.getSystem().displayMetrics
                    ).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } else {
                YREventTypeDialogFragment(
                    false,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (ScreenUtil.getScreenHeight(this) * 0.8).toInt()
                )
            }
            // The filtered-out types are applied to the event bar and the video list first. In
            // event view the timestamp is then re-aligned with the filtered list and the player
            // updated.
            eventTypeDialog?.listener = {
                // The dialog has stored the chosen types in the repository before it calls back;
                // the filter takes the types left unselected.
                val typeList = YREventBarViewRepository.getEventTypeList().filter { !it.isSelect }.mapNotNull { it.getMap()["event_type"] as? Int }.toSet()

                binding.playbackPanelEventBar.refreshUIOnFilterEventChanged(typeList)
                binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshUIOnFilterEventChanged(typeList)

                //重新找到当前选择的时间戳，刷新ui以及底层数据
                if (checkIsPlaybackViewModeEvent()) {
                    playerComponent.playerVM.updateTimeSelectingEnable(YREventBarViewRepository.getVideoListAfterFilter())
                    //查找需要刷新的时间
                    val needUpdateTimestamp = checkNeedUpdateTimestamp(getCurrentTimestamp())
                    if (needUpdateTimestamp.needUpdateTimestamp) {
                        binding.playbackPanelEventBar.setValue(needUpdateTimestamp.timeOffset)
                    }
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(
                        getCurrentTimestamp(), true
                    )
                    refreshTimeSelectingBarPosition("event type dialog click")

                    // For cloud the player restarts; for SD only a seek is made, so the stream is
                    // kept.
                    if (PlayerHelper.isCloudPlayMode(currentPlayMode)) {
                        changePlaybackViewMode("event type dialog click")
                    } else {
                        seekSDVideo(
                            deviceUuid, getCurrentTimestamp()
                        ) { }
                    }
                }
            }
        }
        eventTypeDialog?.show(supportFragmentManager, javaClass.simpleName)
    }
    private fun applyCurrentTimestamp(timestamp: Long) {
        updateCurrentTimestamp(timestamp)
    }
    private fun showPlaybackHelpDialogIfNeeded() {
        if (PlayerHelper.isCloudPlayMode(currentPlayMode) && checkCloudEnable()) {
            dealShowPlaybackHelpDialog()
        } else if (PlayerHelper.isMode1(currentPlayMode)
            && checkSDCardEnable(true)
        ) {
            dealShowPlaybackHelpDialog()
        }
    }
    /**
     * Starts the low-power play timer at most once. If the play option is already 1 it returns;
     * otherwise it sets 1 and starts a task limited by deviceLimitPlayTime. When the task ends
     * with the option still 1, it sets 2, marks isLowerPause and releases the player. For scene
     * "event mode" it resumes right after the release.
     */
    private fun startPlayOptionTask(scene: String) {
        if (playerComponent.playerVM.playOptionLiveData.value != 1) {
            playerComponent.playerVM.updatePlayerPlayOption(1, "$scene task start")
        } else {
            return
        }
        playerComponent.playerVM.startLowPowerPlayTask(deviceLimitPlayTime, scene) {
            if (isDestroyed) return@startLowPowerPlayTask

            if (playerComponent.playerVM.playOptionLiveData.value == 1) {
                playerComponent.playerVM.updatePlayerPlayOption(2, "$scene task stop")
                // isLowerPause makes isAutoPlayAllowed refuse automatic SD starts on cellular or
                // low-power direct play until the user presses play again.
                isLowerPause = true
                releasePlayer(currentPlayMode, "$scene task stop") {
                    if (isDestroyed) return@releasePlayer
                    if (scene == "event mode") {
                        tryResumePlayer(currentPlayMode, "$scene restore") { }
                    }
                }
            }
        }
    }
    /**
     * Restarts the cloud player so it picks up the current view mode; in other modes it does
     * nothing. The player is released first, and the restart follows 200 ms later.
     */
    private fun changePlaybackViewMode(scene: String) {
        if (!PlayerHelper.isCloudPlayMode(currentPlayMode)) return

        releasePlayer(currentPlayMode, scene) {
            enableControlPanelButtons(false, scene)
        }
        mainThread(200) {
            // The restart is dropped if the screen was destroyed or paused in the meantime; in
            // that case onResume performs its own resume.
            if (isDestroyed || isPause) return@mainThread
            enableControlPanelButtons(false, scene)

            // The listeners are set again here because onPause clears them.
            binding.playbackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.listener = eventVideoListListener
            p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)

            // Component state is cleared just before the new start, so the start works from
            // cleared state.
            resetPlayerComponents()

            startP2pPlayerCloudVideo(
                deviceUuid, getCurrentTimestamp(), scene,  checkIsPlaybackViewModeEvent()
            ) { }
        }
    }
    /**
     * Queries storage status. SD info is fetched only when SD is supported and the device is
     * either not on cellular or traffic is enabled. Cloud info is always fetched, and free-cloud
     * status only for owners. The results reach the storage observers in initView, which resume
     * playback on their first accepted update.
     */
    private fun refreshDeviceStatus() {
        //sd 卡事件拉取
        if (checkIsSupportSD() &&
            (!checkIsCellular() || checkIsTrafficEnable())
        ) {
            playerComponent.playerVM.getSDCardInfo(deviceUuid)
        }
        //云存储状态拉取
        p2pPlayerComponent.playerViewModel.queryCloudStorageInfo(
            deviceUuid, checkIsOwner()
        )
        if (checkIsOwner()) {
            p2pPlayerComponent.playerViewModel
                .queryHaveFreeCloud(deviceUuid, XPlayerController.hasConfigModeOne())
        }
    }
    /**
     * Loads the day's list for the mode at the current timestamp, and the list observers then
     * start playback. An SD list also needs the device online and supporting SD.
     */
    private fun loadPlaybackData(mode: Int) {
        if (PlayerHelper.isCloudPlayMode(mode)) {
            p2pPlayerComponent.playerViewModel.loadCloudVideoList(
                deviceUuid, getCurrentTimestamp(), checkIsOwner()
            )
        } else {
            if (checkIsOnline() && checkIsSupportSD()) {
                playerComponent.playerVM.loadSDVideoList(
                    deviceUuid, getCurrentTimestamp()
                )
            }
        }
    }
    /**
     * On the isMode2 path only cloud service matters. Otherwise the device must be online and open
     * and have an enabled SD card, and each check is logged.
     */
    private fun checkCanPlay(mode: Int): Boolean {
        return if (PlayerHelper.isMode2(mode)) {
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
     * Seeks within the day when a recording covers the target. A playing player is seeked; a
     * stopped one is started there.
     */
    private fun startPlaybackSeek(mode: Int, timestamp: Long) {
        // The timestamp is stored before the pause check, so a seek made while paused is used by
        // the next resume.
        updateCurrentTimestamp(timestamp)
        if (isPause) {
            return
        }
        if (PlayerHelper.isMode2(mode)) {
            XLogHelper.e(TAG, "startPlaybackSeek cloud")
            // The target, converted to ms, must fall inside a cloud period. Otherwise the alert
            // shows and the player is left as it is.
            if (PlayerHelper.findPeriodTime(
                    p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList?.filterIsInstance<PeriodTime>() ?: emptyList(),
                    timestamp * 1000L, false) == null) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                return
            }
            if (isPlaying) {
                seekP2PCloudVideo(timestamp) { }
            } else {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
                startP2pPlayerCloudVideo(
                    deviceUuid,
                    timestamp,
                    "seek",
                    checkIsPlaybackViewModeEvent()
                ) { }
            }
        } else {
            if (!playerComponent.playerVM.hasVideoAt(timestamp)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                XLogHelper.e(TAG, "checkSDVideoExist timestamp:$timestamp not recording found")
                return
            }
            if (isPlaying) {
                seekSDVideo(deviceUuid, timestamp) { }
            } else {
                // A stopped SD player starts only when isAutoPlayAllowed() returns true. After a
                // low-power pause on cellular or direct play, the seek only moves the timestamp.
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
    /**
     * Reads the portrait panel, which recordingSwitch keeps equal to the landscape one.
     */
    fun isRecording(): Boolean {
        return binding.controlPanel.checkItemIsOn("recording")
    }
    /**
     * Empty or null becomes "0.0KB/s"; "12.5" becomes "12.5KB/s".
     */
    private fun showBitRate(bitRate: String?) {
        binding.bitRate.text = if (bitRate.isNullOrEmpty()) "0.0KB/s" else "${bitRate}KB/s"
    }
    /**
     * 检查是否需要更新时间戳，需要时更新当前时间戳
     */
    private fun checkNeedUpdateTimestamp(timestamp: Long): NeedUpdateTimestamp {
        // Compares the timestamp with the filtered event list. When an update is needed, the
        // current timestamp is moved as a side effect, and callers use timeOffset to place the
        // event bar.
        val needUpdateTimestamp = PlayerHelper
            .refreshFragmentTitle(timestamp, YREventBarViewRepository.getVideoListAfterFilter())
        YRLog.e(TAG, "-->> checkNeedUpdate needUpdateTimestamp:$needUpdateTimestamp ")
        if (needUpdateTimestamp.needUpdateTimestamp) {
            updateCurrentTimestamp(needUpdateTimestamp.updateTimestamp)
        }
        return needUpdateTimestamp
    }
    /**
     * Stops recording, then stops the player of the mode. The isMode2 path stops device tracking
     * and the other path clears it; the callback receives the stop result.
     */
    private fun pausePlayer(mode: Int, callback: (Boolean) -> Unit) {
        if (PlayerHelper.isMode2(mode)) {
            recordingSwitch(false, showThumbnail = true) { }
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
            stopP2pPlayer { callback(it) }
        } else {
            recordingSwitch(false, showThumbnail = true) { }
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
            stopPlayer(deviceUuid) { callback(it) }
        }
    }
    /**
     * Reacts to the event strings from the dateLiveData of the component that matches the current
     * mode.
     */
    private fun handlePlayEvent(event: String) {
        when (event) {
            "start_video" -> {
                YREventTrackHelper
                    .trackCloudPlay(deviceUuid, PlayerHelper.isMode2(currentPlayMode))
                // The first frame enables the control panel buttons that setup, switches and
                // reloads disabled.
                enableControlPanelButtons(true, scene = "first frame")
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    //cloud playback
                    p2pPlayerComponent.updatePlaySpeed(deviceUuid) {
                        changePlaySpeed(
                            deviceUuid,
                            it
                        ) { }
                    }
                } else {
                    //SD playback
                    if (XpConfigureManager.instance.isPinnedDevice(deviceUuid)) {
                        // If an earlier remembered waveout switch pinned the device, waveout is
                        // turned back on 500 ms after the first SD frame, unless paused.
                        // rememberState is false here, so the pin is not rewritten.
                        mainThread(500) {
                            if (!isPause) {
                                YRLog.e(TAG, "-->> waveout after first frame")
                                switchWaveOutState(true, false, false, false, false) { }
                            }
                        }
                    }
                }
            }

            "playback_one_finish" -> {
                //nothing
            }

            "playback_finish" -> {
                // When playback finishes, the progress bar is filled, the low-power task stopped,
                // an alert shown, and the player paused with buttons disabled.
                resetEvntProgress()
                playerComponent.playerVM.stopLowPowerPlayTask("playback finish")
                showAlert { getString(R.string.yr_xplayer_playback_finish) }
                pausePlayer(currentPlayMode) {
                    enableControlPanelButtons(false, scene = "playback finish")
                }
            }

            "playback_damaged_file" -> {
                showAlert { getString(R.string.yr_xplayer_playback_damaged_file) }
            }

            "reload_video" -> {
                // On reload, recording stops without a thumbnail and waveout goes off with disable
                // true, so its items show state 0. The buttons stay off until the next first
                // frame.
                recordingSwitch(false, showThumbnail = false) { }
                switchWaveOutState(false, false, false, true, false) { }
                enableControlPanelButtons(false, scene = "player reload")
            }
        }
    }
    /**
     * Shows the abnormal SD card dialog once its conditions hold; the dialog's action opens device
     * settings page 4.
     */
    private fun checkShowSDCardAbnormal() {
        YRLog.d(
            TAG,
            "-->> checkShowSDCardAbnormal haveShowSDCardAbnormal:$haveShowSDCardAbnormal checkIsOwner:${checkIsOwner()} currentPlaybackMode:${currentPlayMode} checkIsSupportSD:${checkIsSupportSD()} checkSDCardAbnormal:${checkSDCardAbnormal()} sdCardAbnormalExist:${XpConfigureManager.instance.isUserDeviceKeyAdded(XpConfigureManager.getSdkGrantedToken(), obtainDeviceId())} sdCardAbnormalDialog:${sdCardAbnormalDialog == null}"
        )
        // Every condition must hold: not shown before, owner, not the isMode2 path, SD supported,
        // card abnormal, and the user key for this device not yet added. onDestroySafe resets
        // haveShowSDCardAbnormal.
        if (!haveShowSDCardAbnormal &&
            checkIsOwner() &&
            !PlayerHelper.isMode2(currentPlayMode) &&
            checkIsSupportSD() &&
            checkSDCardAbnormal() &&
            !XpConfigureManager.instance.isUserDeviceKeyAdded(XpConfigureManager.getSdkGrantedToken(), obtainDeviceId())
        ) {
            showSDCardAbnormalDialog {
                openDeviceSetting(4)
            }
        }
    }
    /**
     * Switches between the play modes. It clears the lists and the repository, releases the
     * current player, and in the release callback sets the new mode and resumes. A switch is
     * refused while the current mode's player is loading.
     */
    private fun playbackSwitch(currentMode: Int, mode: Int) {
        YRLog.e(TAG, "-->> playbackSwitch currentMode:$currentMode  mode:$mode")
        // The same mode, or mode 0, does nothing.
        if (currentMode != mode && mode != 0) {
            isLowerPause = false
            // A busy player in the current mode stops the switch here, before the components are
            // reset, so the old player keeps its state and the mode stays the same.
            if (PlayerHelper.isMode2(currentMode) && p2pPlayerComponent.playerViewModel.loadingLiveData.value == true) return
            if (!PlayerHelper.isMode2(currentMode) && playerComponent.playerVM.loadingLiveData.value == true) return
            resetPlayerComponents()
            warningOfVideoIsFoundEnable = false
            binding.playbackPanelEventBar.setEventList(
                emptyList(), 0L, PlayerHelper.isMode2(currentMode), false, 0
            )
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0L)
            YREventBarViewRepository.clearVideoList()
            // Everything after the release runs in its callback. releasePlayer invokes it whether
            // or not the old mode could play.
            releasePlayer(currentMode, "playback switch") {
                // If the current day is not in the new mode's date list, the timestamp jumps to
                // the UTC start of today plus getDefaultSeekTime().
                if (!PlayerHelper.containsDate(
                        DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L),
                        createCurrentDateList(mode)
                    )
                ) {
                    val timestamp =
                        DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime()
                    applyCurrentTimestamp(timestamp)
                }
                // Writing connectState is what changes currentPlayMode.
                basePlayerVM.connectState.value = mode
                updateControlVisibility(mode)
                enableControlPanelButtons(false, scene = "playback switch")
                playerComponent.playerVM.updatePlayerPlayOption(2, "playback switch")
                tryResumePlayer(mode, "playback switch") { }
            }
            if (mode == 2) {
                XLogHelper.e(TAG, "playbackSwitch mode:$mode")
            }
            // applyPlayMode receives the new mode directly, so it does not depend on when the
            // release callback writes connectState.
            applyPlayMode(mode)
        }
    }
    /**
     * Reports loading start and stop to tracking; any other string does nothing.
     */
    private fun handleLoadingEvent(event: String) {
        if ("start_loading" == event) {
            YREventTrackHelper
                .trackPlayState(
                    deviceUuid,
                    true,
                    PlayerHelper.isMode2(currentPlayMode)
                )
        } else if ("stop_loading" == event) {
            YREventTrackHelper
                .trackPlayState(
                    deviceUuid,
                    false,
                    PlayerHelper.isMode2(currentPlayMode)
                )
        }
    }
    /**
     * Starts the low-power task first, which sets play option 1 so the play button hides. It then
     * resumes with needStartPlay false, which in mode one starts the SD video at the current
     * timestamp instead of reloading the list.
     */
    fun clickPlayBtn() {
        startPlayOptionTask("player click btn")
        resumePlayer(
            currentPlayMode, "player click btn task start",
            false
        ) { }
        isLowerPause = false
    }
    /**
     * Both panels' recording items are changed before the asynchronous start or stop: 1 for on, 2
     * for off. On start the callback gets true if the returned path is not empty; on stop it gets
     * the stop result. The recording bar and navigation bar then refresh and the control panel
     * hides.
     */
    fun recordingSwitch(on: Boolean, showThumbnail: Boolean, callback: (Boolean) -> Unit) {
        if (on) {
            binding.controlPanel.updateItemState("recording", 1)
            binding.controlPanelLand.updateItemState("recording", 1)
            startRecordingByMode(deviceUuid) { callback(it.isNotEmpty()) }
        } else {
            binding.controlPanel.updateItemState("recording", 2)
            binding.controlPanelLand.updateItemState("recording", 2)
            stopRecordingForPlayMode(
                deviceUuid
            ) { _, result -> callback(result) }
        }
        updateRecordingTimeBar()
        updateControlPanelVisibility(
            checkIsLandSpace(),
            false
        )
    }
    /**
     * A null time leaves the indicator unchanged.
     */
    private fun updateRecordingTime(recordingTime: Int?) {
        recordingTime?.run { blinkRecordingIndicator(this) }
    }
    /**
     * Clears the day's data and stores the new timestamp before releasing the player. The resume
     * inside the release callback then loads the list for the new day.
     */
    private fun dateSwitch(mode: Int, timestamp: Long) {
        updateDayPlayButtonVisibility(false)
        resetPlayerComponents()
        binding.playbackPanelEventBar.setEventList(
            emptyList(), 0L, PlayerHelper.isMode2(mode), false, 0
        )
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0L)
        YREventBarViewRepository.clearVideoList()
        applyCurrentTimestamp(timestamp)
        releasePlayer(mode, "data switch") {
            enableControlPanelButtons(false, scene = "date switch")
            warningOfVideoIsFoundEnable = false
            playerComponent.playerVM.updatePlayerPlayOption(2, "date switch")
            tryResumePlayer(mode, "data switch") { }
            updateControlVisibility(mode)
        }
    }
    /**
     * Switches to the chosen day's midnight in seconds plus getDefaultSeekTime(). A model without
     * a date does nothing.
     */
    private fun selectDate(from: Int, it: NormalDateModel) {
        val date = it.date
        if (date != null) {
            dateSwitch(from, date.timeInMillis / 1000 + getDefaultSeekTime())
        }
    }
    private fun refreshCloudMode() {
        binding.cloudBuyView.updateCloudMode(getABTestCloudMode())
    }
    /**
     * Downloads one event video through a pre-signed request and reports percent progress to the
     * event bar item and the video list item.
     */
    private fun tryDownloadVideo(deviceId: String, utcSeconds: Long, eventItem: RecFragment, itemPosition: Int) {

        val currentData = p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value
        // A request is built only when the loaded cloud list belongs to this device, and only for
        // the single start time. Otherwise nothing is downloaded and no progress is shown.
        val preSignRequestBean = if (currentData != null && currentData.deviceId == deviceId) {
            val timestamps = listOf(utcSeconds)
            currentData.toCloudFilePreSignRequest(timestamps, PlayerFileUtil.getDownloadFolder(application, deviceId, true) ?: "")
        } else {
            null
        }

        if (preSignRequestBean != null) {
            // Progress arrives in percent of the file
            p2pPlayerComponent.playerViewModel.startDownVideo(preSignRequestBean,
                { _ ->
                    // The pre-signed address is ready; progress is counted in percent from here.
                    binding.playbackPanelEventBar.setMax(100, eventItem, itemPosition)
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshItemUIOnDataChanged(eventItem)
                }, { progress ->
                    binding.playbackPanelEventBar.setCurrentProgress(progress.toInt(), eventItem, itemPosition)
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshItemUIOnDataChanged(eventItem)
                }, { success, filePath ->
                    val successFlagTrue = success && (filePath as? String).orEmpty().isNotEmpty()
                    // Success needs both the flag and a non-empty String path; the bar and the
                    // list are told the outcome either way.
                    binding.playbackPanelEventBar.setDownFinish(0, eventItem, itemPosition, successFlagTrue)
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.refreshItemUIOnDataChanged(eventItem)
                })
        }
    }
    /**
     * Acts in timeline view only. selectingTime is seconds from the day start; the fragment found
     * at that second in the full source list gives the new timestamp. Example: 7,200 on day start
     * 86,400 looks up 93,600. If no fragment is found, nothing changes.
     */
    private fun onTimeBarScroll(selectingTime: Int) {
        if (!checkIsPlaybackViewModeEvent()) {
            val seekTime = (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000) + selectingTime
            YRLog.e(
                TAG,
                "-->> setupTimeSelectingBar dealWithTimeBarScroll  selectingTime ${
                    DateTimeUtil.getUtcTimeString(
                        (seekTime * 1000), "yyyy-MM-dd HH:mm:ss")
                }"
            )
            val fragment = PlayerHelper.findEventRecFragment(seekTime, YREventBarViewRepository.sourcePlaybackVideoList)
            if (fragment != null) {
                updateCurrentTimestamp(fragment.startTime + fragment.dayStartTime)
                binding.playbackPanelEventBar.setValue(fragment.startTime)
                binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
                refreshTimeSelectingBarPosition("dealWithTimeBarSelectForModeEvent")
                startPlaybackSeek(currentPlayMode, getCurrentTimestamp())
                YRLog.e(
                    TAG,
                    "-->> setupTimeSelectingBar seekTime ${
                        DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000, "yyyy-MM-dd HH:mm:ss")
                    }"
                )
            }
        }
    }
    /**
     * Refills the event message list and scrolls it to the top. It then aligns the event
     * timestamp, the list highlight and the hour bar, and stores the list in the repository.
     */
    private fun refreshEventMessageList(eventMsgList: List<EventAllMsgItemModel>) {
        updateControlVisibility(currentPlayMode)
        binding.yrXplayerPlaybackEventMsgList.updateList(eventMsgList)
        binding.yrXplayerPlaybackEventMsgList.handleOnScrollFinish(0)
        updateCurrentEventTimestamp(getCurrentTimestamp())

        // The event timestamp snaps to the nearest message if there is one; otherwise it stays at
        // the playback timestamp.
        val matchEventMessage = PlayerHelper.findNearestEventAllMsgItem(getCurrentEventTimestamp(), eventMsgList)
        if (matchEventMessage != null) {
            updateCurrentEventTimestamp(matchEventMessage.dayStartTime + matchEventMessage.startTime)
        }
        binding.yrXplayerPlaybackEventMsgList.updateCurrentTimestamp(getCurrentEventTimestamp(), true)
        refreshSelectTime()
        YREventBarViewRepository.updateEventMsgList(eventMsgList)
    }
    /**
     * Seeks to the first period of the chosen hour in the current mode's video list. If the hour
     * holds no period, nothing changes.
     */
    private fun onTimeSelected(it: YRPlayerTimeSelectingModel) {
        val seekTime = (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000) + it.time * 3600L
        YRLog.e(
            TAG,
            "-->> setupTimeSelectingBar time ${it.time} selectingTime ${DateTimeUtil.getUtcTimeString(seekTime * 1000, "yyyy-MM-dd HH:mm:ss")}"
        )
        // The hour is searched as a 3,600,000 ms window from seekTime.
        val timePeriod = if (PlayerHelper.isMode2(currentPlayMode)) {
            PlayerHelper.findSelectedPeriodTime(
                p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList?.filterIsInstance<PeriodTime>()
                ?: emptyList<PeriodTime>(),
                seekTime * 1000,
                3600000,
                false
            )
        } else {
            PlayerHelper.findSelectedPeriodTime(
                playerComponent.playerVM.videoListLiveData.value?.videoList?.filterIsInstance<PeriodTime>()
                ?: emptyList<PeriodTime>(),
                seekTime * 1000,
                3600000,
                false
            )
        }
        if (timePeriod != null) {
            val currentTimeStamp = (timePeriod.startTime.timeInMillis / 1000)
            // A negative relativeStart moves the seek later by that many seconds. Example: start
            // 90,000,000 ms with relativeStart -600 gives (90,000,000 + 600,000) / 1000 = 90,600.
            val matchSeekTime = if (timePeriod.relativeStart < 0) {
                ((timePeriod.startTime.timeInMillis - timePeriod.relativeStart * 1000) / 1000)
            } else {
                currentTimeStamp
            }
            // The offset from the day start places the event bar: 90,600 on day start 86,400 gives
            // 4,200.
            val seekOffsetTime = matchSeekTime - (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000)
            binding.playbackPanelEventBar.setValue(seekOffsetTime.toInt())
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(matchSeekTime, checkIsPlaybackViewModeEvent())
            YRLog.e(
                TAG,
                "-->> setupTimeSelectingBar time ${it.time} seekTimeOffset $seekOffsetTime  seekTime ${
                    DateTimeUtil.getUtcTimeString(
                        (matchSeekTime * 1000),
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }"
            )
            startPlaybackSeek(currentPlayMode, matchSeekTime)
            refreshTimeSelectingBarPosition("dealWithTimeBarSelect")
        }
    }
    /**
     * Rebuilds the repository's event type list from every type found in the fragments; isReset is
     * passed through unchanged.
     */
    private fun refreshEventTypeBar(videoEventList: List<RecFragment>, isReset: Boolean, scene: String ) {
        YRLog.e(TAG, "-->> refreshEventTypeBar scene ${scene} isEmpty ${videoEventList.isEmpty()}")
        val eventAllTypes = PlayerHelper.getAllEventTypes(videoEventList)
        YREventBarViewRepository.updateDateList(eventAllTypes, isReset)
    }
    /**
     * Seeks, then moves the hour bar; the video list highlight is updated only in event view.
     */
    private fun seekToTime(seekTime: Long, scene: String) {
        startPlaybackSeek(currentPlayMode, seekTime)
        refreshTimeSelectingBarPosition(scene)
        if (checkIsPlaybackViewModeEvent()) {
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
        }
    }
    /**
     * Works like onTimeSelected but searches the filtered event list, so a filtered-out type is
     * never chosen.
     */
    private fun onEventTimeSelected(timeSelectingModel: YRPlayerTimeSelectingModel) {
        val targetTime = (DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000) + timeSelectingModel.time * 3600L
        YRLog.e(
            TAG,
            "-->> setupTimeSelectingBar time ${timeSelectingModel.time} selectingTime ${
                DateTimeUtil.getUtcTimeString((targetTime * 1000), "yyyy-MM-dd HH:mm:ss")
            }"
        )
        val player = PlayerHelper
        val result = player.findEventRecFragment(targetTime, YREventBarViewRepository.getVideoListAfterFilter())
        if (result != null) {
            updateCurrentTimestamp(result.startTime + result.dayStartTime)
            binding.playbackPanelEventBar.setValue(result.startTime)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
            refreshTimeSelectingBarPosition("dealWithTimeBarSelectForModeEvent")
            startPlaybackSeek(currentPlayMode, getCurrentTimestamp())
            YRLog.e(
                TAG, "-->> setupTimeSelectingBar time ${timeSelectingModel.time}  seekTime ${
                    DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000, "yyyy-MM-dd HH:mm:ss")
                }"
            )
        }
    }
    /**
     * In event view, re-aligns with the filtered list and seeks only if the timestamp moved;
     * outside event view it does nothing.
     */
    private fun refreshEventMode() {
        if (!checkIsPlaybackViewModeEvent()) {
            return
        }
        playerComponent.playerVM.updateTimeSelectingEnable(YREventBarViewRepository.getVideoListAfterFilter())
        val needUpdateTimestamp = checkNeedUpdateTimestamp(getCurrentTimestamp())
        if (needUpdateTimestamp.needUpdateTimestamp) {
            binding.playbackPanelEventBar.setValue(needUpdateTimestamp.timeOffset)
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateCurrentTimestamp(getCurrentTimestamp(), true)
            refreshTimeSelectingBarPosition("refreshModeEvent")
            startPlaybackSeek(currentPlayMode, getCurrentTimestamp())
        }
    }
    /**
     * Routes to the recorder of the current mode, p2p on the isMode2 path.
     */
    private fun startRecordingByMode(deviceId: String, callBack: (String) -> Unit) {
        if (PlayerHelper.isMode2(currentPlayMode)) {
            startRecordingP2P(deviceId,callBack)
        } else {
            startRecording(deviceId,callBack)
        }

    }
    /**
     * On the isMode2 path the NC view replaces the playback panel and the view-mode icon. The buy
     * view shows only when cloud is off, cloud info has been queried and the NC view is not shown.
     * Other modes show the playback panel and hide all cloud items.
     */
    private fun updateControlVisibility(from:Int) {
        if (PlayerHelper.isMode2(from)) {
            val showNcView = needShowNcView()
            binding.cloudBuyView.visibility = if (!checkCloudEnable() && checkHasQueryCloudInfo() && !showNcView) View.VISIBLE else View.GONE
            binding.eventMsgPanel.visibility = if (showNcView) View.VISIBLE else View.GONE
            binding.yrXplayerPlaybackEventMsgImgView.visibility = if (showNcView) View.VISIBLE else View.GONE
            binding.playbackPanel.visibility = if (showNcView) View.GONE else View.VISIBLE
            binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.visibility = if (showNcView) View.GONE else View.VISIBLE

        } else {
            binding.cloudBuyView.visibility = View.GONE
            binding.eventMsgPanel.visibility = View.GONE
            binding.yrXplayerPlaybackEventMsgImgView.visibility = View.GONE
            binding.playbackPanel.visibility = View.VISIBLE
            binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.visibility = View.VISIBLE
        }
        updateStatusView()
    }
    /**
     * Builds the bar state for the orientation in local variables and applies it all at the end.
     */
    private fun updateNavigationBar(landSpace: Boolean) {
        val normalTitleColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
        var navRightVisibility = View.VISIBLE
        var navLeftIcon = R.drawable.xp_ic_nav_return
        var navLeftColor = normalTitleColor
        val natTextIconResId = 0
        var navTextVisibility: Int
        var navPlaybackLabelVisibility = View.GONE
        var navRightEnable = true
        var navLeftEnable = true
        val navRightIconResId = R.drawable.xp_ic_nav_setting
        if (landSpace) {
            // Full screen: no back icon, right button kept in place but hidden and disabled
            navLeftIcon = 0
            navLeftColor = CompatUtil.getColor(applicationContext, R.color.white)
            // In landscape the title hides while recording.
            navTextVisibility = if (isRecording()) View.GONE else View.VISIBLE
            navRightVisibility = View.INVISIBLE
            navRightEnable = false
            navLeftEnable = false
        } else {
            // In portrait the title and the playback label are exact complements. The title shows
            // for (no cloud and not owner) or no SD, and the label for (cloud or owner) and SD, so
            // exactly one of them is visible.
            navTextVisibility = if (!checkCloudEnable() && !checkIsOwner() || !checkIsSupportSD()) View.VISIBLE else View.GONE
            if ((checkCloudEnable() || checkIsOwner()) && checkIsSupportSD()) {
                navPlaybackLabelVisibility = View.VISIBLE
            }
        }
        YRLog.e(
            TAG, "-->> refreshNavigationBar landSpace ${landSpace} natTextIconResId ${natTextIconResId}  navPlaybackLabelVisibility ${navPlaybackLabelVisibility}"
        )
        binding.navigationBar.setNavLeftEnable(navLeftEnable)
        binding.navigationBar.setNavLeftIcon(navLeftIcon)
        binding.navigationBar.setNavTextColor(navLeftColor)
        binding.navigationBar.setNavTextIcon(natTextIconResId)
        binding.navigationBar.setNavTextVisibility(navTextVisibility)
        binding.navigationBar.setNavTextEnable(true)
        binding.navigationBar.setNavRightVisibility(navRightVisibility)
        binding.navigationBar.setNavRightEnable(navRightEnable)
        binding.navigationBar.setNavRightIcon(navRightIconResId)
        binding.navigationBar.setNavPlaybackLabelVisibility(navPlaybackLabelVisibility)
        binding.navigationBar.switchNavPlaybackLabel(PlayerHelper.isMode2(currentPlayMode))
        doNothing()
    }
    /**
     * Routes to the screenshot call of the current mode, p2p on the isMode2 path.
     */
    internal fun startScreenShotByMode(deviceId: String, callBack: (String, Boolean) -> Unit) {
        if (PlayerHelper.isMode2(currentPlayMode)) {
            startScreenShotP2P(deviceId,callBack)
        } else {
            startScreenShot(deviceId,callBack)
        }
    }
    /**
     * The portrait panel shows only in portrait when visible, and the landscape panel only in
     * landscape when visible. The navigation bar hides only in landscape when the panels are
     * hidden. A visible panel also gets the mask background.
     */
    private fun updateControlPanelVisibility(
        landSpace: Boolean,
        isVisible: Boolean
    ) {
        if (isVisible) {
            binding.screenMask.setBackgroundResource(R.drawable.xp_bg_screen_mask)
        } else {
            binding.screenMask.setBackgroundResource(0)

        }
        binding.controlPanel.visibility =
            if (!landSpace && isVisible) View.VISIBLE else View.GONE
        binding.navigationBar.visibility =
            if (landSpace && !isVisible) View.GONE else View.VISIBLE
        binding.controlPanelLand.visibility =
            if (landSpace && isVisible) View.VISIBLE else View.GONE
        // The day play button is requested unless the landscape panel is showing.
        // updateDayPlayButtonVisibility also hides it in any landscape layout.
        updateDayPlayButtonVisibility(!landSpace || !isVisible)

        if (landSpace) {
            hideCalendarView()
        }
    }
    /**
     * Rebuilds the date bar from the current mode's dates and reselects the UTC day of the current
     * timestamp.
     */
    private fun refreshCalendarDates() {
        binding.dateBar.updateDateList(createCurrentDateList(currentPlayMode).toMutableList())
        val dayStartTimeStamp = DateTimeUtil.getUtcDayStartTimeStamp(
            getCurrentTimestamp() * 1000L
        )
        binding.dateBar.updateSelectDate(dayStartTimeStamp)
    }
    /**
     * Routes the stop to the recorder of the current mode; the callback receives the path string
     * and the result.
     */
    private fun stopRecordingForPlayMode(
        deviceId: String,
        callback: (String, Boolean) -> Unit
    ) {
        YRLog.e(TAG, "-->> tryStopRecording isCloud ${PlayerHelper.isMode2(currentPlayMode)} ")

        when {
            PlayerHelper.isMode2(currentPlayMode) -> stopRecordingP2P(
                deviceId,
                callback
            )

            else -> stopRecording(deviceId, callback)
        }
    }
    /**
     * The button and its time background share one rule: requested visible, day playback and
     * Dorbevo day supported, and portrait.
     */
    private fun updateDayPlayButtonVisibility(visible: Boolean) {
        binding.yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn.visibility = if (
            visible
            && checkIsSupportDayPlayback()
            && checkIsSupportDorbevoDay()
            && !checkIsLandSpace()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.yrXplayerPlaybackPlayerPlaybackPanelTimeBg.visibility = if (
            visible
            && checkIsSupportDayPlayback()
            && checkIsSupportDorbevoDay()
            && !checkIsLandSpace()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    /**
     * Refreshes the navigation bar; the calendar dates are refreshed only when the reported mode
     * is the current one.
     */
    private fun onPlayModeChanged(mode: Int) {
        updateNavigationBar(checkIsLandSpace())
        when {
            mode == currentPlayMode -> refreshCalendarDates()
        }
    }
    /**
     * Sends the speed through p2p on the isMode2 path, and through the device command otherwise.
     */
    private fun changePlaySpeed(
        deviceId: String,
        speed: Float,
        callback: (Boolean) -> Unit
    ) {
        when {
            PlayerHelper.isMode2(currentPlayMode) -> updatePlaySpeedP2P(
                deviceId,
                speed,
                callback
            )

            else -> sendPlaySpeed(deviceId, speed, callback)
        }
    }
    /**
     * Opens the device, tags the log name, restores the waveout state, sets the no-video warning,
     * resets the shared repository and picks the initial play mode.
     */
    private fun initData() {
        YRLog.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        basePlayerVM.openDevice(obtainDeviceId(), obtainModelId())
        TAG += "-$deviceUuid"
        addDefaultWaveoutState()
        warningOfVideoIsFoundEnable = obtainOpenSource().isEmpty()
        //重置事件栏数据
        YREventBarViewRepository.reset()
        // The initial mode comes from PlayerHelper.getDefaultPlayMode, given the intent mode,
        // ownership and SD support. Writing connectState sets currentPlayMode.
        basePlayerVM.connectState.value = PlayerHelper.getDefaultPlayMode(
            deviceUuid,
            obtainPlayMode(),
            checkIsOwner(),
            checkIsSupportSD()
        )
    }
    /**
     * Sizes the player area, where a 1,080 px wide screen gives 607 px after toInt truncates
     * 607.5. It runs every setup method and then observes both components. The paired observers
     * act only for the component of the current mode.
     */
    private fun initView() {
        // The player area keeps a 16:9 ratio of the screen width
        binding.container.minimumHeight =
            (0.5625f * ScreenUtil.getScreenWidth(
                applicationContext
            )).toInt()
        initBasePlayer(deviceUuid)
        p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
        // Starts at the intent timestamp when it is positive, otherwise at the UTC start of today.
        updateCurrentTimestamp(
            if (obtainTimestamp() > 0L) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L
        )
        setupNavigationBar()
        setPetFeedPanel()
        setupControlPanel()
        setupTimeBarView()
        setupDatePanel()
        setupTimeSelectingBar()
        setupCloudBugView()
        setupTimeSelectingEventMsgBar()
        setupSdHelperPanel()

        updateLandControlViewSize(binding.controlPanelLand)

        binding.statusView.initNeedChangeColor(checkNeedChangeColor())
        // A tap on the video hides a shown control panel, or shows it and hides it again after a delay
        binding.screenMask.setOnTouchListener(object : View.OnTouchListener {
            // Returns false so the touch is not consumed by this listener.
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if (binding.controlPanel.visibility == View.VISIBLE || binding.controlPanelLand.visibility == View.VISIBLE) {
                        updateControlPanelVisibility(checkIsLandSpace(), false)
                        cancelUiTask(hideLandSpaceUITask)
                    } else {
                        updateControlPanelVisibility(checkIsLandSpace(), true)
                        // The panel is scheduled to hide again through runUiTask; the hide branch
                        // cancels any pending task.
                        runUiTask(hideLandSpaceUITask, 5)
                    }
                }
                return false
            }
        })

        // Each signal comes from both components. Every observer acts only for the component of
        // the current mode, so the inactive one cannot overwrite the label, the recording time or
        // the play events.
        playerComponent.playerVM.labelLiveData
            .observe(this) { bitRate ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    showBitRate(bitRate as? String)
                }
            }

        p2pPlayerComponent.playerViewModel.labelLiveData
            .observe(this) { bitRate ->
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    showBitRate(bitRate as? String)
                }
            }

        // SD play time drives the progress bar, while the cloud map goes to
        // subscribeUpdateTimeObserver.
        playerComponent.playerVM.recordDateMapLiveData
            .observe(this) { data ->
                (data as? Map<*, *>)?.let { updateProgressByPlayTime(it) }
            }

        p2pPlayerComponent.playerViewModel.recordDateMapLiveData
            .observe(this) { data ->
                @Suppress("UNCHECKED_CAST")
                (data as? Map<String, Any>)?.let { subscribeUpdateTimeObserver(it) }
            }

        playerComponent.playerVM.indexLiveData
            .observe(this) { recordingTime ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    updateRecordingTime(recordingTime as? Int)
                }
            }

        p2pPlayerComponent.playerViewModel.indexLiveData
            .observe(this) { recordingTime ->
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    updateRecordingTime(recordingTime as? Int)
                }
            }

        playerComponent.playerVM.deviceMapLiveData
            .observe(this) { value ->
                val data = value as? Map<*, *>
                if (!data.isNullOrEmpty()) {
                    val deviceId = DataFormatUtil.parseParamAsString(data, "deviceId")
                    val state = DataFormatUtil.parseParamAsString(data, "state")
                    if (deviceId.equals(deviceUuid, true)) {
                        val deviceConnected = state == "connected"
                    }
                }
            }

        // Play event strings go to handlePlayEvent. A non-String value becomes an empty string,
        // which matches no case.
        playerComponent.playerVM.dateLiveData
            .observe(this) { error ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    handlePlayEvent(error as? String ?: "")
                }
            }

        p2pPlayerComponent.playerViewModel.dateLiveData
            .observe(this) { error ->
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    handlePlayEvent(error as? String ?: "")
                }
            }

        playerComponent.playerVM.playerTitleLiveData
            .observe(this) { warning ->
                if (PlayerHelper.isModeOne(currentPlayMode)) {
                    XLogHelper.e(TAG, "-->> network state $warning")
                }
            }

        p2pPlayerComponent.playerViewModel.playerTitleLiveData
            .observe(this) { warning ->
                if (PlayerHelper.isMode2(currentPlayMode)) {
                    XLogHelper.e(TAG, "-->> network state $warning")
                }
            }

        // Every message option update refreshes the cloud buy view's mode.
        p2pPlayerComponent.playerViewModel.msgOptLiveData
            .observe(this) {
                refreshCloudMode()
            }

        basePlayerVM.playState
            .observe(this) {
                refreshUI(checkIsLandSpace())

            }

        basePlayerVM.deviceConfigure
            .observe(this) {
                updateNavigationBar(checkIsLandSpace())
                updateControlVisibility(currentPlayMode)
            }

        // When the device reports SimDataRunOut, playback outside the isMode2 path drops to play
        // option 2 and the player is released. Cloud playback is left alone.
        basePlayerVM.deviceMsgHandler?.addSubscribeCallback(WebSocketApi.buildEventMethod("SimDataRunOut")) {
            XLogHelper.e(TAG, "-->> initView addSubscribeCallback result $it")
            if (PlayerHelper.isMode2(currentPlayMode)) {
                return@addSubscribeCallback
            }
            playerComponent.playerVM.updatePlayerPlayOption(2, "traffic disable")
            releasePlayer(
                currentPlayMode,
                "traffic disable"
            ) {
                refreshUI(checkIsLandSpace())
            }
        }

        p2pPlayerComponent.playerViewModel.cloudRecDayLiveData
            .observe(this) { list ->
                XLogHelper.e(TAG, "-->> playbackRecordDays  p2pPlayerComponent:$list")
            }

        playerComponent.playerVM.cloudSelectLiveData
            .observe(this) { list ->
                XLogHelper.e(TAG, "-->> playbackSDCardRecordDays playerComponent:$list")
            }

        // true checks whether to show the abnormal SD card dialog; any other value hides it.
        playerComponent.playerVM.cloudReadyLiveData
            .observe(this) { enable ->
                XLogHelper.e(TAG, "-->> playbackSDCardRecordDays playerComponent:$enable")
                if (enable == true) {
                    checkShowSDCardAbnormal()
                } else {
                    hideSDCardAbnormalDialog()
                }
            }

        // Handles the SD storage info and does nothing until that info has been queried.
        playerComponent.playerVM.playingLiveData
            .observe(this) {
                XLogHelper.e(
                    TAG,
                    "-->> queryStorageInfo playerComponent localStorageInfo:$it hasSendPlaySDCard:$hasSendPlaySDCard hasCard:${
                        checkSDCardEnable(
                            true
                        )
                    } hasDealWithSDCard:$hasDealWithSDCard checkHasQuerySDCardInfo:${checkHasQuerySDCardInfo()}"
                )
                if (!checkHasQuerySDCardInfo()) {
                    return@observe
                }
                // The calendar is refreshed here only when 1 is the current mode.
                onPlayModeChanged(1)
                if (!hasDealWithSDCard && checkIsOnline() && checkIsSupportSD() && checkSDCardEnable(true)) {
                    hasDealWithSDCard = true
                    playerComponent.playerVM.getSdcardRecDay(deviceUuid)
                }
                if (!hasSendPlaySDCard) {
                    hasSendPlaySDCard = true
                    XLogHelper.e(
                        TAG,
                        "-->> hasSendPlaySDCard:$hasSendPlaySDCard "
                    )
                    if (PlayerHelper.isModeOne(currentPlayMode)) {
                        tryResumePlayer(
                            currentPlayMode,
                            "query sdcard storage info"
                        ) { }
                    }
                }
                // Every accepted update reapplies the mode, the controls and the panel mode, not
                // only the first.
                applyPlayMode(currentPlayMode)
                updateControlVisibility(currentPlayMode)
                switchPlaybackPanelMode(currentPlaybackViewMode)
            }

        // Handles the cloud storage info and does nothing until that info has been queried.
        p2pPlayerComponent.playerViewModel.cloudInfoLiveData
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
                onPlayModeChanged(2)
                // queryCloudPlayBackDay runs in both branches; the condition only decides whether
                // hasDealWithCloud is set.
                if (!hasDealWithCloud && checkCloudEnable() && (it as? Map<*, *>)?.containsKey("dayNum") == true) {
                    hasDealWithCloud = true
                    queryCloudPlayBackDay()
                } else {
                    queryCloudPlayBackDay()
                }

                if (!hasSendWithCloud && checkCloudEnable()) {
                    hasSendWithCloud = true
                    if (PlayerHelper.isMode2(currentPlayMode)) {
                        tryResumePlayer(
                            currentPlayMode,
                            "query cloud storage info"
                        ) { }
                    }
                }
                applyPlayMode(currentPlayMode)
                updateControlVisibility(currentPlayMode)
                switchPlaybackPanelMode(currentPlaybackViewMode)
            }

        p2pPlayerComponent.playerViewModel.cloudLoadedLiveData
            .observe(this) {
                XLogHelper.e(
                    TAG,
                    "-->> storageInfo:$it hasQueryStorageInfo:${checkHasQueryStorageInfo()}"
                )
            }

        // Acts when the progress value is above zero on the isMode2 path, and keeps waveout and
        // recording in line with the play speed.
        p2pPlayerComponent.playerViewModel.progressLiveData
            .observe(this) {
                if ((it as? Float ?: 0f) > 0 && PlayerHelper.isMode2(currentPlayMode)) {
                    val waveOutOpen =
                        binding.controlPanel.checkItemIsOn("waveout")
                    // With a changed speed, waveout is switched off, which also unpins the device
                    // because rememberState is true, or forced to state 0 if already off.
                    // Recording is stopped and then forced to 0. Both items therefore end up
                    // disabled.
                    if (checkPlaySpeedChanged()) {
                        if (waveOutOpen) {
                            switchWaveOutState(false, true, true, false, false) { }
                        } else {
                            binding.controlPanel.updateItemState(
                                "waveout",
                                0,
                                true
                            )
                            binding.controlPanelLand.updateItemState(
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
                                binding.controlPanel.updateItemState("recording", 0, true)
                                binding.controlPanelLand.updateItemState("recording", 0, true)
                            }
                        } else {
                            binding.controlPanel.updateItemState(
                                "recording",
                                0,
                                true
                            )
                            binding.controlPanelLand.updateItemState(
                                "recording",
                                0,
                                true
                            )
                        }
                    } else {
                        // At normal speed, any item that is off goes back to state 2; items that
                        // are on are left alone.
                        if (!waveOutOpen) {
                            binding.controlPanel.updateItemState(
                                "waveout",
                                2
                            )
                            binding.controlPanelLand.updateItemState(
                                "waveout",
                                2
                            )
                        }

                        if (!isRecording()) {
                            binding.controlPanel.updateItemState(
                                "recording",
                                2
                            )
                            binding.controlPanelLand.updateItemState(
                                "recording",
                                2
                            )
                        }
                    }
                }
            }

        // Both loading signals drive the same indicator, whichever mode is current.
        playerComponent.playerVM.loadingLiveData
            .observe(this) {
                XLogHelper.e(TAG, "-->> loadingOnShow sd observe show $it")
                displayLoading(it == true)
            }

        p2pPlayerComponent.playerViewModel.loadingLiveData
            .observe(this) {
                XLogHelper.e(TAG, "-->> loadingOnShow cloud observe show $it")
                displayLoading(it == true)
            }

        // The play button needs mode one, an option other than 1, an enabled card and no visible
        // videoNotView. updatePlayButtonVisibility also requires a low-power device.
        playerComponent.playerVM.playOptionLiveData
            .observe(this) {
                val currentIsCloudVideo =
                    PlayerHelper.isMode2(currentPlayMode)
                val needShow =
                    !currentIsCloudVideo && (it != 1) && checkSDCardEnable(false) && binding.videoNotView.visibility == View.GONE
                updatePlayButtonVisibility(needShow)
            }

        // A value that is not an Int is shown as 0.
        p2pPlayerComponent.playerViewModel.freeCloudStatusLiveData
            .observe(this) {
                binding.cloudBuyView.updateOneDayFreeCloudStatus(it as? Int ?: 0)
            }
    }
    /**
     * A missing device configuration hides the bar.
     */
    private fun updatePetFeedTabBarVisibility(show: Boolean) {
        val value: DeviceConfigure? = basePlayerVM.deviceConfigure.value
        // 仅 productType 为 4 的设备显示喂食标签栏
        val isPetFeeder = value?.productType == 4
        binding.petFeedTabBar.visibility =
            if (isPetFeeder && show) View.VISIBLE else View.GONE
    }
    /**
     * Applies the mode's look: player view, navigation label, talk item (visible only on the
     * isMode2 path), stream tag icon and calendar dates. It also hides the day play button until a
     * list arrives and checks the abnormal SD card dialog.
     */
    private fun applyPlayMode(mode: Int) {
        val isCloud = PlayerHelper.isMode2(mode)
        updatePlayerViewVisibility(isCloud)
        binding.navigationBar.switchNavPlaybackLabel(isCloud)
        binding.controlPanel.setItemsVisible(mutableMapOf("talk" to isCloud))
        binding.controlPanelLand.setItemsVisible(mutableMapOf("talk" to isCloud))
        if (isCloud) {
            binding.streamTag.setBackgroundResource(R.drawable.xp_ic_cloud_on)
        } else {
            binding.streamTag.setBackgroundResource(R.drawable.xp_ic_sd_on)
        }
        refreshCalendarDates()
        updateDayPlayButtonVisibility(false)
        checkShowSDCardAbnormal()
    }
    /**
     * The SD path uses talkAndWaveOut with its first flag false.
     */
    private fun switchWaveOut(
        deviceId: String,
        on: Boolean,
        callback: (switchSuc: Boolean) -> Unit,
    ) {
        if (PlayerHelper.isMode2(currentPlayMode)) {
            waveOutP2P(deviceId, on, callback)
        } else {
            talkAndWaveOut(deviceId, false, on, callback)
        }
    }
    /**
     * Any mode other than 1 shows the timeline view.
     */
    private fun switchPlaybackPanelMode(mode: Int) {
        // 0: 时间轴模式, 1: 事件模式.
        if (mode == 1) {
            binding.playbackPanelEventBar.visibility = View.GONE
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.visibility = View.VISIBLE
            binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_event)
        } else {
            binding.playbackPanelEventBar.visibility = View.VISIBLE
            binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.visibility = View.GONE
            binding.yrXplayerPlayerDatePanelPlaybackViewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_time_line)
        }
    }
    private fun doNothing() = Unit
    /**
     * Refreshes the navigation bar as well, because in landscape its title depends on the
     * recording state.
     */
    private fun updateRecordingTimeBar() {
        updateNavigationBar(checkIsLandSpace())
        binding.recodingTimeBar.visibility = if (isRecording()) View.VISIBLE else View.GONE
    }
    /***************************************************************************************************
     *  录像(闪烁)呼吸灯
     */
    private fun blinkRecordingIndicator(time: Int) {
        // Even seconds show the dot and odd seconds hide it: 6 shows and 7 hides.
        binding.recodingTimeDot.visibility =
            if (time % 2 == 0) View.VISIBLE else View.INVISIBLE
        // 录像时间圆圈颜色
        binding.recodingTimeDot.setColorFilter(
            CompatUtil.getColor(applicationContext, R.color.theme_warning_color)
        )
        binding.recodingTime.text = PlayerHelper.hh_mm_ss_from_d(time)
    }
    /**
     * Switches waveout and updates both panels only when the switch succeeds.
     */
    private fun switchWaveOutState(
        on: Boolean,
        rememberState: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        force: Boolean,
        callback: (switchSuc: Boolean) -> Unit,
    ) {
        // Hiding before showing restarts the loading indicator. It is hidden again in the switch
        // callback, on success or failure.
        if (loadingEnable) {
            hideLoading()
            showLoading()
        }
        if (on) {
            switchWaveOut(deviceUuid, true) { switchSuc ->
                if (switchSuc) {
                    updateWaveOutItems(on, disable, force)
                }
                hideLoading()
                callback.invoke(switchSuc)
            }
            // The pin changes at once, before the switch result is known.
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
    /**
     * In landscape it always hides. Otherwise it picks the status mode from the cloud or SD state
     * of the current mode.
     */
    private fun updateStatusView() {
        if (checkIsLandSpace()) {
            binding.statusView.visibility = View.GONE
            return
        }
        if (PlayerHelper.isMode2(currentPlayMode)) {
            XLogHelper.e(
                TAG,
                "-->> displayStatusView checkHasQueryCloudInfo:${checkHasQueryCloudInfo()} " +
                        "checkCloudEnable:${checkCloudEnable()} checkHasCloudRecord():${checkHasCloudRecord()} checkHasQueryCloudInfo:${checkHasQueryCloudInfo()}"
            )
            if (checkCloudEnable()) {
                if (checkHasQueryCloudList() && !checkHasCloudRecord()) {
                    setStatusViewVisible(true)
                    binding.statusView.updateMode(2)
                    binding.statusView.visibility = View.VISIBLE
                } else {
                    setStatusViewVisible(false)
                    binding.statusView.visibility = View.GONE
                }
            } else {
                setStatusViewVisible(false)
                binding.statusView.visibility = View.GONE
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
            // The checks run in priority order: offline (mode 3), card queried but not enabled
            // (0), device not open (4), and an enabled card with a queried list but no records
            // (2). In every other case the view is hidden.
            if (!isOnline) {
                setStatusViewVisible(true)
                binding.statusView.updateMode(3)
                binding.statusView.visibility = View.VISIBLE
            } else if (hasQuerySDCardInfo && !isSdCardEnable) {
                setStatusViewVisible(true)
                binding.statusView.updateMode(0)
                binding.statusView.visibility = View.VISIBLE
            } else if (!isOpen) {
                setStatusViewVisible(true)
                binding.statusView.updateMode(4)
                binding.statusView.visibility = View.VISIBLE
            } else if (isSdCardEnable && hasQuerySDCardList && !hasSDCardRecord) {
                setStatusViewVisible(true)
                binding.statusView.updateMode(2)
                binding.statusView.visibility = View.VISIBLE
            } else {
                setStatusViewVisible(false)
                binding.statusView.visibility = View.GONE
            }
        }
    }
    /**
     * Loads fragments into the event bar, the repository, the hour enablement and the video list.
     * It places the event bar at seekTime, but only after a delay.
     */
    private fun refreshPlaybackEvents(
        videoEventList: List<RecFragment>,
        baseTime: Long,
        isCloud: Boolean,
        seekTime: Long,
        isSyncSeekTime: Boolean,
    ) {
        val titleLength = PlayerHelper.getMaxNameLength(videoEventList)
        binding.playbackPanelEventBar.setEventList(
            videoEventList, baseTime, isCloud, false, titleLength, null,
            checkIsSupportDayPlayback() && checkIsSupportDownload(),
            PlayerHelper.getCloudServiceStatus(
                isCloud,
                checkCloudRecordTypeIsEvent()
            )
        )
        YREventBarViewRepository.updateVideoList(videoEventList)
        playerComponent.playerVM.updateTimeSelectingEnable(videoEventList)
        refreshTimeSelectingBarPosition("refreshTimeBar")
        // 延时将事件条同步到 seek 时间
        if (isSyncSeekTime) {
            mainThread(250) {
                // The offset is in seconds: baseTime 86,400,000 ms and seekTime 90,000 give 3,600.
                binding.playbackPanelEventBar.setValue((seekTime - baseTime / 1000).toInt())
            }
        }

        // The video list receives getCurrentTimestamp(), so callers must set the timestamp first.
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(
            videoEventList, getCurrentTimestamp(),
            checkIsSupportDayPlayback() && checkIsSupportDownload()
        )
    }
    /**
     * State 1 means on, 2 means off, and 0 means off with disable; on with disable stays 1. Both
     * panels get the same state and force flag.
     */
    private fun updateWaveOutItems(on: Boolean, disable: Boolean, force: Boolean) {
        var state = if (on) 1 else 2
        if (state == 2 && disable) {
            state = 0
        }
        if (on) {
            binding.controlPanel.updateItemState(
                "waveout", state, force
            )
            binding.controlPanelLand.updateItemState(
                "waveout", state, force
            )
        } else {
            binding.controlPanel.updateItemState(
                "waveout", state, force
            )
            binding.controlPanelLand.updateItemState(
                "waveout", state, force
            )
        }
    }
    /**
     * 控制窗口显示
     */
    private fun setStatusViewVisible(show: Boolean) {
        // Drives videoNotView, not statusView. The play option observer keeps the play button
        // hidden while videoNotView is visible.
        binding.videoNotView.visibility =
            if (show) View.VISIBLE else View.GONE
    }
    /**
     * Adds the full event messages to the event bar and the video list. It refreshes the list,
     * loads thumbnails in mode one and re-aligns event view.
     */
    private fun updateEventMessages(eventAllMsgList: List<EventAllMsgModel>) {
        binding.playbackPanelEventBar.updateAllEventMsg(
            eventAllMsgList,
            PlayerHelper.isMode2(currentPlayMode)
        )
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateAllEventMsg(
            eventAllMsgList,
            PlayerHelper.isMode2(currentPlayMode)
        )
        // The list is refreshed with the fragments stored by refreshPlaybackEvents, whatever list is
        // passed.
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(
            emptyList(), getCurrentTimestamp(),
            checkIsSupportDayPlayback() && checkIsSupportDownload()
        )

        // In mode one the event bar's thumbnail task runs 500 ms later.
        if (PlayerHelper.isModeOne(currentPlayMode)) {
            mainThread(500) { binding.playbackPanelEventBar.runLoadThumbnailTask() }
        }
        refreshEventMode()
    }
    /**
     * Handles hour bar scrolling. In timeline view it moves playback; in event view it only keeps
     * the selection away from the ends.
     */
    private fun scrollTimeSelectingBar(offsetTime: Int, timeSelectingModel: YRPlayerTimeSelectingModel?) {
        if (!checkIsPlaybackViewModeEvent()) {
            // An offset of -1000 only re-centres the bar on the current time, without seeking.
            if (offsetTime == -1000) {
                refreshTimeSelectingBarPosition("isScroll offsetTime:$offsetTime")
                return
            }
            onTimeBarScroll(offsetTime)
        } else {
            // 事件模式下选中项靠近两端时滚动时间选择条
            val id = timeSelectingModel?.id ?: -3
            // A null model counts as id -3, so it scrolls to position 4 like any id below 5. Ids
            // above 28 scroll to 24, and ids 5 to 28 leave the bar where it is.
            if (id < 5) {
                binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.scrollToPosition(4, 100L)
            } else if (id > 28) {
                binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.scrollToPosition(24, 100L)
            }
        }
    }
    /**
     * Sends the message thumbnails to the event bar and the video list, with the mode flag.
     */
    private fun updateEventThumbnails2(eventMsgList: List<EventMsgModel>) {
        binding.playbackPanelEventBar.updateThumbnails(
            eventMsgList,
            PlayerHelper.isMode2(currentPlayMode)
        )
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateThumbnails(
            eventMsgList,
            PlayerHelper.isMode2(currentPlayMode)
        )
    }
    /**
     * Every item is set to 2 when enabled and 0 when disabled, on both panels.
     */
    fun enableControlPanelButtons(enable: Boolean, scene: String) {
        XLogHelper.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        binding.controlPanel.updateItemsState(if (enable) 2 else 0)
        binding.controlPanelLand.updateItemsState(if (enable) 2 else 0)
    }
    /**
     * 更新时间(视图) bar
     */

    private fun refreshTimeSelectingBarPosition(scene: String) {
        XLogHelper.e(TAG, "-->> refreshTimeSelectingBarPosition scene ${scene}")
        val timestamp = getCurrentTimestamp()
        // The hour of the current time within its UTC day: 5,400 s after the day start gives 1.
        val start0 =
            timestamp - DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000) / 1000
        val h = start0 / 3600
        binding.yrXplayerPlaybackPlayerPlaybackPanelTimeSelectingBar.updateSelectTime(
            h, getCurrentTimestamp(), 1
        )
    }
    /**
     * Uses the event chosen elsewhere only once, since it is cleared even when unused. Only a
     * positive target time moves the timestamp and the calendar.
     */
    private fun applySelectedEventData() {
        val fragment = YREventBarViewRepository.selectedEventData
        if (fragment != null) {
            val targetTime = fragment.dayStartTime + fragment.startTime
            if (targetTime > 0) {
                updateCurrentTimestamp(targetTime)
                refreshCalendarDates()
            }
        }
        YREventBarViewRepository.selectedEventData = null
    }
    /**
     * Applies the layout for an orientation. Panels and bars hide in landscape, the control panel
     * shows and is scheduled to hide, and dialogs close.
     */
    private fun refreshUI(landSpace: Boolean, force: Boolean = false) {
        YRLog.i(
            TAG,
            "-->> refreshUI landSpace $landSpace lastLandSpace $lastLandSpace requestedOrientation $requestedOrientation orientation ${basePlayerVM.playState.value}"
        )
        if (!force && lastLandSpace == landSpace) {
            return
        }
        lastLandSpace = landSpace
        binding.topView.setVisibility(if (landSpace) View.GONE else View.VISIBLE)
        binding.datePanel.setVisibility(if (landSpace) View.GONE else View.VISIBLE)
        binding.playbackPanel.setVisibility(if (landSpace) View.GONE else View.VISIBLE)
        binding.bitRate.setVisibility(View.GONE)
        // Shows the panel for the new orientation; hideLandSpaceUITask hides it again.
        updateControlPanelVisibility(landSpace, true)
        runUiTask(hideLandSpaceUITask, 5)
        updateNavigationBar(landSpace)
        updateControlVisibility(currentPlayMode)
        hidePlaySpeedDialog()
        hideEventTypeDialog()
        updatePetFeedTabBarVisibility(!landSpace)
    }
    // 释放播放器
    private fun releasePlayer(
        mode: Int,
        scene: String = "",
        params: Map<String, Any?>? = null,
        callback: (isOk: Boolean) -> Unit
    ) {
        YRLog.d(TAG, "-->> releasePlayer $scene params $params")
        // The low-power task stops unless params holds keepLowPowerTask set to true.
        if (!DataFormatUtil.parseParamAsBoolean(params, "keepLowPowerTask")) {
            playerComponent.playerVM.stopLowPowerPlayTask(scene)
        }
        hideLowPowerPlayDialog()
        detachPlayerView(scene)
        // Recording stops in both branches. When the mode cannot play, the callback gets false and
        // the player is not stopped.
        if (PlayerHelper.isMode2(mode)) {
            recordingSwitch(
                on = false,
                showThumbnail = true,
                callback = {}
            )
            if (!checkCanPlay(mode)) {
                YRLog.d(TAG, "-->> releasePlayer $scene checkCanPlay false")
                callback.invoke(false)
                return
            }
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
            // When the mode can play, the callback receives the stop result.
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
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
            stopPlayer(deviceUuid) { callback(it) }
        }
    }
    /** 进度条拉满后延时重置播放器组件 */
    private fun resetEvntProgress() {

        // A bar that has started is filled to its maximum; an untouched bar stays at 0.
        val progress = binding.xpPlaybackProgressBar.getProgress()
        if (progress > 0) {
            binding.xpPlaybackProgressBar.setProgress(binding.xpPlaybackProgressBar.getMax())
        }

        // Component state is cleared 500 ms later, unless the screen has been destroyed.
        mainThread(500L) {
            if (isDestroyed) {
                return@mainThread
            }
            resetPlayerComponents()
        }
    }
    /** 重置播放器组件状态 */
    private fun resetPlayerComponents() {
        // Clears both components, whichever mode is current.
        playerComponent.playerVM.clearState()
        p2pPlayerComponent.playerViewModel.clearState()
    }
    /** 恢复数据，已查询存储信息时尝试继续播放 */
    private fun resumeData(mode: Int) {
        // The selected event is applied first so the resume uses its time.
        applySelectedEventData()
        resetPlayerComponents()
        // If storage info has already been queried, the player resumes now. Otherwise the queries
        // run and the storage observers resume on their first accepted update.
        if (checkHasQueryStorageInfo()) {
            tryResumePlayer(mode = mode, scene = "resume data", callback = {})
        } else {
            refreshDeviceStatus()
        }
    }
    /**
     * Shows the pet feed tab bar when the device qualifies; its left tab finishes the screen.
     */
    private fun setPetFeedPanel() {
        updatePetFeedTabBarVisibility(true)
        binding.petFeedTabBar.switchTabBarLabel(false)
        binding.petFeedTabBar.listener = { action ->
            when (action) {
                "tab_bar_left" -> {
                    finish()
                }
            }
        }
    }
    /**
     * Fills the cloud buy view. Action 1 opens the cloud store, 2 opens the cloud help screen, and
     * 3 shows the free-day dialog, which also leads to the store.
     */
    private fun setupCloudBugView() {
        binding.cloudBuyView.updateOneDayImg(deviceModel, deviceImgUrl, deviceName)
        binding.cloudBuyView.updateSupportABTest(XPlayerController.instance.hasConfigModeOne())
        binding.cloudBuyView.listener = { action ->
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
    /** 设置事件消息时间选择栏 */
    fun setupTimeSelectingEventMsgBar() {
        // Tapping the event image opens the cloud store.
        binding.yrXplayerPlaybackEventMsgImgView.setOnClickListener {
            openCloudStore()
        }
        binding.yrXplayerPlaybackPanelTimeSelectingEventMsgBar.listener = listener@{ isSelected, item, index ->
            if (isDestroyed) {
                return@listener
            }
            // An hour tap maps to dayStart + hour × 3,600, so hour 3 on day start 86,400 gives
            // 97,200. The nearest message sets the event timestamp. The list is highlighted even
            // when none is found, at the previous event timestamp.
            val timeSeconds = item.time * 3600L
            val eventTime: Long =
                DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L) / 1000L + timeSeconds
            val eventAllMsgItemModel = PlayerHelper.findNearestEventAllMsgItem(
                eventTime,
                binding.yrXplayerPlaybackEventMsgList.getDataList()
            )
            if (eventAllMsgItemModel != null) {
                val currentEventTimestamp =
                    eventAllMsgItemModel.dayStartTime + eventAllMsgItemModel.startTime
                updateCurrentEventTimestamp(currentEventTimestamp)
            }
            binding.yrXplayerPlaybackEventMsgList.updateCurrentTimestamp(
                getCurrentEventTimestamp(),
                true,
                true
            )
        }
        playerComponent.playerVM.eventTimeLiveData.observe(this) { playbackTimeSelectingMsgItemModelList ->
            YRLog.d(
                TAG,
                "-->> playbackTimeSelectingMsgItemModelList debug $playbackTimeSelectingMsgItemModelList"
            )
            if (isDestroyed) {
                return@observe
            }
            playbackTimeSelectingMsgItemModelList ?: return@observe
            binding.yrXplayerPlaybackPanelTimeSelectingEventMsgBar.updateDateList(playbackTimeSelectingMsgItemModelList)
        }
        val hoursSelectingList = PlayerHelper.getHourTimeSelectingList()
        // Seeded after the observer is added, so the bar is filled with the hour list.
        playerComponent.playerVM.eventTimeLiveData.setValue(hoursSelectingList)
    }
    /** 显示日历 */
    fun showBottomCalendarView() {
        // Replaces the decorators for the current day count and record days, selects the current
        // day and shows the calendar. It also shows the NC dialog, whose actions open the cloud
        // store or hide the calendar.
        val currentDate = DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000L, "yyyy-MM-dd")
        val dayCount = binding.dateBar.getDayCount()
        val eventDays = getRecordDays()
        YRLog.d(TAG, "-->> showCalendarView currentDate:$currentDate dayCount:$dayCount")
        val highlightedDates = PlayerHelper.convertCalendarDays(eventDays).toMutableList()
        val now = PlayerHelper.convertCalendarDay(currentDate)
        val decorators = listOf(
            YRCloudDateDecorator(dayCount),
            YRCloudRecDayDecorator(now, highlightedDates),
            YRCloudSelectRecDayDecorator(now, highlightedDates),
            YRCloudDateUnSelectedDecorator(dayCount),
        )
        // Earlier decorators are removed before the new ones are added each time it is shown.
        binding.calendarView.removeDecorators()
        binding.calendarView.addDecorators(decorators)
        binding.calendarView.setSelectedDate(now)
        binding.calendarView.setVisibility(View.VISIBLE)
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
        // Returns false only in mode one after a low-power pause while on cellular or low-power
        // direct play.
        return if (PlayerHelper.isModeOne(currentPlayMode) && isLowerPause && (checkIsCellular() || checkIsLowPowerDirectPlay())) {
            false
        } else {
            true
        }
    }
    /**
     * Play speed result handler. It holds the activity so the static helper can act on it.
     */
    private class PlaySpeedChangedCallback(
        private val needStopRequest: Boolean,
        private val activity: YRPlaybackPlayerActivity,
    ) : Function1<Boolean, Unit> {
        override fun invoke(success: Boolean) = callback(needStopRequest, success, activity)

        private companion object {
            /**
             * 播放速度改变后的回调处理，需要停止请求时重新开始数据请求，同时重新刷新播放标题
             */
            private fun callback(needStopRequest: Boolean, success: Boolean, activity: YRPlaybackPlayerActivity) = if (success) {
                // With needStopRequest, loading is un-cancelled and onUpdateIntent re-reads the
                // intent timestamp and mode. Any success refreshes the navigation bar, and a
                // failure shows an alert.
                if (needStopRequest) {
                    activity.p2pPlayerComponent.playerViewModel.resetLoadCanceled(true)
                    activity.onUpdateIntent()
                }
                activity.updateNavigationBar(activity.checkIsLandSpace())
            } else {
                activity.showAlert { activity.getString(R.string.play_set_fail) }
            }
        }
    }
    open fun checkNeedChangeColor() = false
    open fun checkIsSupportDownload() = true
    /**
     * Day playback needs the isMode2 path and a loaded cloud list with the default event tags; a
     * missing list gives false.
     */
    open fun checkIsSupportDayPlayback() = PlayerHelper.isMode2(currentPlayMode) && p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.hasFilterType(PlayerHelper.getDefaultEventTags()) == true
    open fun checkIsSupportDorbevoDay() = true
    /**
     * 显示播放速度弹框
     */
    fun showPlaySpeedDialog2(speed: Float) {
        // In landscape the dialog is 450 dp wide with height -1; in portrait its width is -1 and
        // it is 450 dp high. needStopRequest is true only when checkPlaySpeedChanged() holds now
        // but not for the chosen speed.
        hidePlaySpeedDialog()
        if (playSpeedDialog == null) {
            playSpeedDialog = if (checkIsLandSpace()) {
                val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450F, Resources.getSystem().displayMetrics)
                PlaySpeedDialogFragment(true, widthPx.toInt(), -1, speed)
            } else {
                val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450F, Resources.getSystem().displayMetrics)
                PlaySpeedDialogFragment(false, -1, heightPx.toInt(), speed)
            }
            playSpeedDialog?.listener = { speedItem ->
                XLogHelper.i(TAG, "-->> showPlaySpeedDialog select item $speedItem")
                hidePlaySpeedDialog()
                val needStopRequest = checkPlaySpeedChanged() && !checkPlaySpeedChanged(speedItem.speed)
                changePlaySpeed(deviceUuid, speedItem.speed, PlaySpeedChangedCallback(needStopRequest, this))
            }
        }
        playSpeedDialog?.show(supportFragmentManager, this::class.java.simpleName)
    }
    /**
     * 支持NC时，按当前时间戳请求记录
     */
    fun requestNcRecords() {
        // Loads all NC event message items for the current timestamp; devices without NC support
        // skip it.
        if (checkIsSupportNC()) {
            p2pPlayerComponent.playerViewModel.loadAllEventMsgItemList(deviceUuid, getCurrentTimestamp())
        }
    }
    /**
     * 是否需要展示夜摄的消息
     */
    fun needShowNcView(): Boolean {
        // 支持夜摄，只要没开云录就显示夜摄文案
        if (checkIsSupportNC() && !checkCloudEnable()) {
            val hasQueryMsgItemList = checkHasQueryMsgItemList()
            val hasEventMsgNotEmpty = p2pPlayerComponent.playerViewModel.eventAllLiveData.value.isNullOrEmpty()
            XLogHelper.e(TAG, "-->> needShowNcView hasQueryMsgItemList:$hasQueryMsgItemList  hasEventMsgNotEmpty:$hasEventMsgNotEmpty ")
            // hasEventMsgNotEmpty is true when the list is null or empty. The result is therefore
            // false only when the message list has been queried and came back null or empty;
            // before the query it is true.
            return hasQueryMsgItemList && !hasEventMsgNotEmpty || !hasQueryMsgItemList
        }

        return false
    }
    /**
     * 更新事件文件的预览图
     */
    fun updateEventThumbnails(list: List<EventMsgModel>?) {
        // Shows the first thumbnail URL found in the list, or the placeholder when there is none.
        binding.yrXplayerPlaybackEventMsgList.updateThumbnails(list ?: emptyList())
        val url = PlayerHelper.findFirstThumbnail(binding.yrXplayerPlaybackEventMsgList.getDataList())
        if (!url.isNullOrEmpty()) {
            binding.yrXplayerPlaybackEventMsgImgView.loadImage(url, R.drawable.xp_event_thumbnail_big, R.drawable.xp_event_thumbnail_big)
        } else {
            binding.yrXplayerPlaybackEventMsgImgView.setImageResource(R.drawable.xp_event_thumbnail_big)
        }
    }
    /**
     * 更新播放时间
     */
    fun updateProgressByPlayTime(data: Map<*, *>) {
        // Maps the play time onto the source fragments to get the event flag, duration and
        // position for the progress bar.
        val curTime = DataFormatUtil.parseParamAsInt(data, "playTime")
        val fragmentInfo = PlayerHelper.getPlayProgressInfo(curTime, YREventBarViewRepository.sourcePlaybackVideoList)
        val isEvent = DataFormatUtil.parseParamAsBoolean(fragmentInfo, "isEvent")
        val dur = DataFormatUtil.parseParamAsInt(fragmentInfo, "dur")
        val pos = DataFormatUtil.parseParamAsInt(fragmentInfo, "pos")
        refreshProgressBar(isEvent, dur, pos)
    }
    /**
     * 尝试恢复播放
     */
    fun tryResumePlayer(mode: Int, scene: String, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> tryResumePlayer $scene isDestroyed $isDestroyed")
        // Does nothing after destroy.
        if (isDestroyed) return
        // 低频设备，没开启流量播放，直接阻止播放
        if (!PlayerHelper.isMode2(mode) && checkIsLowPower() && !checkIsLowPowerDirectPlay()) {
            // A low-power device without direct play does not start SD playback; the callback
            // still gets true.
            callback.invoke(true)
            return
        }
        // 流量或低功耗直连时，先停止再按当前模式恢复
        if ((checkIsCellular() || checkIsLowPowerDirectPlay()) && !PlayerHelper.isMode2(mode)) {
            // On cellular or direct play the SD player is stopped and resumed in currentPlayMode
            // with needStartPlay true.
            stopPlayer(deviceUuid) { }
            resumePlayer(currentPlayMode, "$scene task start", true, { })
        } else { // 直接恢复播放
            resumePlayer(mode, scene, true, callback)
        }
    }
    /**
     * 恢复播放
     */
    fun resumePlayer(mode: Int, scene: String, needStartPlay: Boolean, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> resumePlayer $scene isDestroyed $isDestroyed")
        if (isDestroyed) return
        // Prepares the player of the mode, then either starts SD playback directly or loads the
        // playback list.
        if (PlayerHelper.isMode2(mode)) {
            p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
        } else {
            attachPlayerView(scene)
        }
        // The view is attached before the play check, and the callback gets true even when play is
        // refused.
        if (!checkCanPlay(mode)) {
            XLogHelper.e(TAG, "-->> tryResumePlayer $scene checkCanPlay false }")
            callback.invoke(true)
            return
        }
        // With needStartPlay false in mode one, the SD video starts directly at the current
        // timestamp. Every other case loads the list, and the list's observer starts playback.
        if (PlayerHelper.isModeOne(mode) && !needStartPlay) {
            startPlayerSDVideo(deviceUuid, getCurrentTimestamp(), "$scene start play video list", { })
        } else {
            loadPlaybackData(mode)
        }
        callback.invoke(true)
    }
    /**
     * 更新播放按钮可见性
     */
    fun updatePlayButtonVisibility(visible: Boolean) {
        // The button also needs a low-power device.
        binding.yrXplayerPlaybackPlayerPlayBtn.visibility = if (visible && checkIsLowPower()) View.VISIBLE else View.GONE
    }
    /**
     * 更新播放器可见性
     */
    fun updatePlayerViewVisibility(isP2pPlayer: Boolean) {
        // Only p2pContainer's visibility differs between the two cases; the container is black in
        // both.
        if (isP2pPlayer) {
            binding.p2pContainer.visibility = View.VISIBLE
            binding.container.setBackgroundColor(getCompatColor(R.color.black))
        } else {
            binding.p2pContainer.visibility = View.GONE
            binding.container.setBackgroundColor(getCompatColor(R.color.black))
        }
    }
    open override fun obtainPlayMode(): Int {
        // A missing extra or a null intent gives 1.
        return intent?.getIntExtra("playMode", 1) ?: 1
    }
    /** 当前的播放模式，默认 1 */
    open override val currentPlayMode
        get() = basePlayerVM.connectState.value ?: 1
    open override val playerContainer: ViewGroup
        get() = binding.container
    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.p2pContainer
    open override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.p2pContainer.playerView
    /**
     * Closes the dialogs and the calendar first, then the players and component state. It also
     * removes the repository listener and resets haveShowSDCardAbnormal.
     */
    override fun onDestroySafe() {
        super.onDestroySafe()
        hidePermissionDialog()
        hidePermissionDesDialog()
        hideSDCardAbnormalDialog()
        hideSDCardHelperDialog()
        hideEventTypeDialog()
        hideAbTestOneDayFreeCloudDialog()
        releaseCalendarView()
        destroyPlayer()
        releaseBasePlayer()
        destroyP2pPlayer()
        resetPlayerComponents()
        binding.playbackPanelEventBar.clearData()
        eventBarViewRepositoryListener?.let {
            YREventBarViewRepository.removeListener(it)
        }
        haveShowSDCardAbnormal = false
    }
    override fun onPause() {
        super.onPause()
        XLogHelper.e(TAG, "-->> permission pause isLowerPause：$isLowerPause")
        // While a permission request is running, pause keeps the player and the listeners, and
        // onResume skips its work in the same way.
        if (permissionRequesting) return
        isLowerPause = false
        playerComponent.playerVM.removePlayerListener(deviceUuid)
        // 释放展示用的数据
        binding.playbackPanelEventBar.setVerticalScrollListener(null)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.listener = null
        // The bars are emptied while paused; resumeData reloads them on resume.
        binding.playbackPanelEventBar.setEventList(emptyList(), 0, false, false, 0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList(), 0)

        releasePlayer(currentPlayMode, "pause") {
            enableControlPanelButtons(false, "pause release player")
        }
        hideTrafficDisableDialog()
        hideCalendarView()
        resetPlayerComponents()
    }
    override fun onResume() {
        super.onResume()
        XLogHelper.e(
            TAG, "-->> permission resume devicePlaybackIsSwitching $devicePlaybackIsSwitching " +
                "permissionRequesting $permissionRequesting isLowerPause：$isLowerPause",
        )
        // 正在申请权限时不处理
        if (permissionRequesting) return
        // Every resume clears the low-power pause.
        isLowerPause = false
        checkPortraitNavigationBarColor()

        // 先禁用控制面板按钮
        enableControlPanelButtons(false, "resume")

        // The listeners that onPause cleared are attached again before resumeData.
        binding.playbackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.listener = eventVideoListListener
        binding.yrXplayerPlaybackEventMsgList.listener = eventMsgListListener
        playerComponent.playerVM.addPlayerListener(deviceUuid)
        resumeData(currentPlayMode)

    }
    override fun onUpdateIntent() {
        super.onUpdateIntent()
        // A new intent sets its timestamp, or today's UTC start, and switches to its play mode.
        // playbackSwitch does nothing when that mode is unchanged or 0.
        updateCurrentTimestamp((if (obtainTimestamp() > 0) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000))
        playbackSwitch(currentPlayMode, obtainPlayMode())
    }
    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        // initData opens the device and sets the play mode before initView's setup reads it
        // through currentPlayMode.
        initData()
        initView()
        requestNcRecords()
    }
    /**
     * The hour of the event timestamp, counted from the UTC day start of the playback timestamp:
     * event 93,700 on day start 86,400 gives 2.
     */
    fun refreshSelectTime() {
        val dayStart = DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L) / 1000L
        val selectTime = (getCurrentEventTimestamp() - dayStart) / 3600L
        binding.yrXplayerPlaybackPanelTimeSelectingEventMsgBar.updateSelectTime(selectTime)
    }
    /**
     * Hides only the calendar view; the NC dialog shown with it is not closed here.
     */
    fun hideCalendarPanel() {
        binding.calendarView.visibility = View.GONE
    }
}
