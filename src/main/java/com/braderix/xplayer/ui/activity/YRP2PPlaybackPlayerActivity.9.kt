package com.braderix.xplayer.ui.activity

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ScreenUtil
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.hasFilterType
import com.braderix.xplayer.ui.viewmodel.toCloudFilePreSignRequest
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel
import kotlin.math.abs

// P2P 回放播放器页面，支持 SD 卡回放与云回放两种模式
open class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {
     var  TAG = this.javaClass.simpleName

    private var eventTypeDialog: YREventTypeDialogFragment? = null
    private var eventBarScrollListener: EventBarScrollListener? = null
    private var devicePlaybackIsSwitching = false
    private var eventBarViewRepositoryListener: ((Int?, Any?) -> Unit)? = null
    private var eventVideoListListener: ((Int?, Any?) -> Unit)? = { eventKey: Int?, data: Any? ->
        if (!checkIsPlaybackViewModeEvent()) {
            when (eventKey) {
                EventKey.EVENT_KEY_RECORDING_TIME -> {
                    onRecordingTimeChanged(data as? Int)
                }
                EventKey.EVENT_KEY_VIDEO_LIST_BTN_CLICK -> tryShowEventTypeDialog()
            }
        }
    }


    fun setOverlayVisible(show: Boolean) {
        binding.videoNotView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun onTimeSelected(offsetTime: Int, timeSelectingModel: YRPlayerTimeSelectingModel?) {
        if (checkIsPlaybackViewModeEvent()) {
            XLogHelper.instance.e(TAG, "-->>timeSelectingModel:$timeSelectingModel   ")
            // A missing model falls back to -3, which takes the "near the start" branch and
            // scrolls the bar to position 4.
            val x = timeSelectingModel?.id ?: -3
            // 选中块靠近两端时，把时间选择条滚动回可见范围
            if(x < 5){
                binding.timeSelectingBar.scrollToPosition(4, 100)
            }else if( x > 28){
                binding.timeSelectingBar.scrollToPosition(24, 100)
            }
            return
        }

        // An offset of -1000 is treated as a marker rather than a real offset: it only re-marks
        // the selected block and never seeks.
        if (offsetTime == -1000) {
            refreshTimeSelectingBarPosition("isScroll offsetTime:$offsetTime")
        } else {
            seekByTimeBarScroll(offsetTime)
        }
    }

    private fun tryShowEventTypeDialog() {
        frozenEventListOnShowEventTypeDialog()
        showEventTypeDialog()
    }

    // 应用事件条上选中的事件时间，并清除选中状态
    fun applySelectedEventData() {
        val selectedEventData = YREventBarViewRepository.selectedEventData
        if (selectedEventData != null) {
            // The event time is stored as a day start plus an offset within that day. Only a
            // positive sum is applied, and the selection is cleared in either case so it is used
            // at most once.
            val timestamp = selectedEventData.dayStartTime + selectedEventData.startTime
            if (timestamp > 0L) {
                updateCurrentTimestamp(timestamp)
                onCurrentTimestampUpdated()
            }
        }
        YREventBarViewRepository.selectedEventData = null
    }

    fun setupTimeSelectingBar() {
        binding.timeSelectingBar.setListener { isScroll: Boolean, model: YRPlayerTimeSelectingModel?, offsetTime: Int ->
            if (isScroll) {
                if (!isDestroyed) {
                    onTimeSelected(offsetTime, model)
                }
            } else if (!isDestroyed && model != null) {
                if (!checkIsPlaybackViewModeEvent()) {
                    seekToSelectedHour(model)
                } else {
                    seekToFilteredEvent(model)
                }
            }
        }
        p2pPlayerComponent.playerViewModel.timeSelectingModelListLive.observe(this) { list: List<YRPlayerTimeSelectingModel>? ->
            if (!isDestroyed && list != null) {
                binding.timeSelectingBar.updateDateList(list)
            }
        }
        // The bar is seeded with the default list, and the observer above forwards later lists.
        p2pPlayerComponent.playerViewModel.timeSelectingModelListLive.value =
            PlayerHelper.instance.getDefaultTimeSelectingModelList()
    }

    fun showEventTypeDialog() {
        // Any open dialog is hidden first. The fragment is built only once and keeps the size
        // chosen at that time, even if the orientation changes later.
        hideEventTypeDialog()
        if (eventTypeDialog == null) {
            val fragment = if (checkIsLandSpace()) {
                // In landscape the dialog is 372dp wide and full height; in portrait it is full
                // width and 80% of the screen height.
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

            fragment.setListener { dataList: Any ->
                val set = (dataList as? Set<Int>) ?: return@setListener
                binding.xpPlaybackPlayerPlaybackPanelEventBar.refreshUIOnFilterEventChanged(set)
                binding.videoList.refreshUIOnFilterEventChanged(set)

                // Filtering only re-seeks in the filtered-event view. In mode two the player is
                // rebuilt, otherwise the SD video seeks to the current time.
                if (checkIsPlaybackViewModeEvent()) {
                    p2pPlayerComponent.playerViewModel.updateEventList(YREventBarViewRepository.videoListAfterFilter)
                    // The event bar is moved only when the current time still falls inside the
                    // refreshed, filtered data range.
                    val v = checkNeedUpdate(currentTimestamp)
                    if (v.needUpdateTimestamp) {
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(v.timeOffset)
                    }
                    binding.videoList.updateCurrentTimestamp(currentTimestamp, true);
                    refreshTimeSelectingBarPosition("event type dialog click")
                    if (PlayerHelper.instance.isModeTwo(currentPlayMode)) {
                        changePlaybackViewMode("event type dialog click")
                    } else {
                        seekSDVideo(deviceUuid, currentTimestamp) {}
                    }
                }
            }
        }

        eventTypeDialog?.show(supportFragmentManager, this.javaClass.simpleName)
    }

    // 改变播放模式
    fun switchPlaybackMode(currentMode: Int, mode: Int) {
        // This flag is only ever set to true here and is read only by the resume log.
        devicePlaybackIsSwitching = true
        p2pPlayerComponent.playerViewModel.isClickEventTypeDialog.value = false
        val doSwitching: (Int, Int, String) -> Unit = { p, m, scene ->
            XLogHelper.instance.e(TAG, "-->> 切换播放模式: $p -> $m   ${currentTimestamp.getDayStartTime()}  ${currentTimestamp.getHour()}   $scene ")
            basePlayerVM.updatePlayMode(m)
            binding.xpPlaybackPlayerPlaybackPanelEventBar.switchPlayMode(m)
            binding.videoList.switchPlayMode(m)
            if(isChangeLandSpace){
                applyPanelVisibility(true, true)
            }
            p2pPlayerComponent.tryStartP2PPlayer(true) {
            }
        }
        // The current mode's player is released before anything is rebuilt. If the release reports
        // a timeout (true), the control panel stays disabled and the switch stops there, so no new
        // player is started.
        releasePlayerForMode(currentMode, "切换模式: $currentMode -> $mode") {
            if(it){
                enableControlPanelBtn(false, "切换播放模式: 释放播放器等待超时")
                return@releasePlayerForMode
            }
            // The component is reset and the features re-initialised before the mode is applied,
            // so the player started in doSwitching uses the new mode.
            resetPlayerComponent()
            initP2pPlayerFeature()
            doSwitching(currentMode, mode, "切换模式 释放")
        }
    }

    // 改变云播放视图模式（模式一和模式二的切换）
    fun changePlaybackViewMode(scene: String = "") {
        // The current mode is passed as both source and target, so this tears down and restarts
        // the player in the same mode to refresh the view.
        switchPlaybackMode(currentPlayMode, currentPlayMode)
    }

    // 检测当前数据范围是否需要更新数据
    fun checkNeedUpdate(timestamp: Long): NeedUpdateTimestamp {
        val model = checkNeedUpdate(timestamp, YREventBarViewRepository.videoListAfterFilter, p2pPlayerComponent.playerViewModel.getDataListStart(), p2pPlayerComponent.playerViewModel.getDataListEnd())
        return model
    }

    // 检测是否能播放
    fun checkCanPlay(mode: Int): Boolean {
        // Checks run in a fixed order: network, then future time, then mode. Mode one requires the
        // SD card and any other mode requires cloud.
        if(!checkNetwork()){
            return false
        }
        // 检测时间是不是 未来时间
        if (timeIsTheFuture()) {
            XLogHelper.instance.e(TAG, "-->> pp: 未来的视频")
            return false
        }

        if (PlayerHelper.instance.isModeOne(mode)) {
            return checkSDCardEnable()
        }else{
            return checkCloudEnable()
        }

    }

    // 刷新 时间选择条 当前位置（当前位置的选择块 设置为 圆点）
    fun refreshTimeSelectingBarPosition(scene:String = "") {
        val selectModel = timeSelectingProcessor.getTimeSelectingModelSelected()
        XLogHelper.instance.e(TAG, "-->> 已选中时间:${selectModel?.id},  当前位置数据：:   $scene" )
        binding.timeSelectingBar.setSelectedPosition("refreshTimeSelectingBarPosition" , selectModel)
    }

    // 模式二根据时间选择条滚动刷新视频
    fun seekByTimeBarScroll(offsetTime: Int) {
        XLogHelper.instance.d(TAG, "-->> seekByTimeBarScroll offsetTime: $offsetTime")
        // No seek happens when the current time has no data range for the selected index.
        val dataRangeBySelectedIndex = getPlaybackViewDataRangeBySelectedIndex(currentTimestamp)
        if (dataRangeBySelectedIndex == null) {
            return
        }
        // The new time is the start of the day for offsetTime plus its hour in seconds; minutes
        // and seconds are dropped.
        val newTimestamp = offsetTime.getDayStartTime() + offsetTime.getHour() * 3600L
        // 显示的时间的改变
        updateCurrentTimestamp(newTimestamp)
        // The date list is rebuilt only when the new time moves to another day.
        if (needChangeDate()) {  // 跨天播放才能看到
            refreshDateList()
        }
        p2pPlayerComponent.playerViewModel.updateSelectedTimestamp(timestamp = newTimestamp)
        updateRecordingBlink(0)
    }

    // 选中某个 时间选择块
    fun seekToSelectedHour(timeSelectingModel: YRPlayerTimeSelectingModel) {
        XLogHelper.instance.e(TAG, "-->> 应用选中的小时段： [${timeSelectingModel.startTimeFormat()}-${timeSelectingModel.endTimeFormat()}]")

        updateCurrentTimestampByHour(timeSelectingModel)
        refreshEventData(currentTimestamp)
        // The bar position is refreshed only when the manual-mode result equals the code of 'P'.
        if (applyManualModeEventIfPossible() == 'P'.code) {
            refreshTimeSelectingBarPosition("seekToSelectedHour")
        }
    }

    // 根据筛选的视频来执行跳转（如果点在筛选的数据上就滚动到那里）
    fun seekToFilteredEvent(timeSelectingModel: YRPlayerTimeSelectingModel) {

        val newTimestamp = timeSelectingModel.getSelectedTimestampByTimeSelectingModel(currentTimestamp)
        // 和当前时间小于52秒的  不进行处理
        if (abs(newTimestamp - currentTimestamp) <= 52) {
            XLogHelper.instance.e(TAG, "-->> 时间差100秒内,不进行推流")
            return
        }
        XLogHelper.instance.e(TAG, "-->> seekToFilteredEvent 执行　newTimestamp:${newTimestamp}")
        updateCurrentTimestamp(newTimestamp)
        binding.videoList.updateCurrentTimestamp(newTimestamp, "seekToFilteredEvent　newTimestamp:${newTimestamp}")
        p2pPlayerComponent.playerViewModel.updateSelectedTimestamp(newTimestamp, true)
        updateRecordingBlink(0)
    }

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
        setHaveShowSDCardAbnormal(false)

    }

    override fun onPause() {
        super.onPause()
        XLogHelper.instance.e(TAG, "-->> permission pause")
        // While a permission request is in progress, pause and resume leave listeners and the
        // player alone, so the permission dialog does not tear down playback.
        if (permissionRequesting) {
            return
        }
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(null)
        binding.videoList.setListener(null)
        // Listeners are detached and lists emptied before the player is released, so late
        // callbacks cannot refresh views with stale data.
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0, false, false, 0)
        binding.videoList.updateVideoList(emptyList(), 0)
        releasePlayerForMode(currentPlayMode, "pause") {
            enableControlPanelBtn(false, "pause release player")
        }
        hideCalendarView()
        resetPlayerComponent()
    }

    override fun onResume() {
        super.onResume()
        XLogHelper.instance.e(TAG, "-->> permission resume devicePlaybackIsSwitching ${devicePlaybackIsSwitching} permissionRequesting ${permissionRequesting}")
        if (permissionRequesting) {
            return
        }

        checkPortraitNavigationBarColor()

        // Controls stay disabled on resume until playback is ready again.
        enableControlPanelBtn(false, "resume")
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
        binding.videoList.setListener(eventVideoListListener)
        resumePlayback(currentPlayMode)
    }

    private fun resumePlayback(scenePlayMode: Int) {
        if (PlayerHelper.instance.isModeOne(scenePlayMode)) {
            XLogHelper.instance.e(TAG, "-->> [recovery] Mode1 playback entry")
        } else if (PlayerHelper.instance.isModeTwo(scenePlayMode)) {
            XLogHelper.instance.e(TAG, "-->> [recovery] Mode2 playback entry")
        }
    }

    override fun onUpdateIntent() {
        super.onUpdateIntent()
        // 应用选中的游标时间
        updateCurrentTimestamp(if (obtainTimestamp() > 0L) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000L)
        // 切换模式
        switchPlaybackMode(currentPlayMode, obtainPlayMode())
    }


    override val currentPlayMode: Int
        get() {
            // When no mode has been set yet, mode 1 is used, matching the default in
            // obtainPlayMode.
            return basePlayerVM.playModeLive.value ?: 1
        }


    override fun obtainPlayMode(): Int {
        return intent?.getIntExtra("playMode", 1)
            ?: 1
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initData()
        initView()
    }

    private fun initData() {
        // This is paired with removeListener in onDestroySafe. With a null listener, neither side
        // registers anything.
        eventBarViewRepositoryListener?.let { YREventBarViewRepository.addListener(it) }
    }

    private fun initView() {
        setupRecylerView()
        setupTimeSelectingBar()
        setupOverlayClickListener()
        setupCalendarView()
    }

    override val playerContainer: ViewGroup
        get() = binding.xpPlaybackPlayerViewContainers

    override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.p2pContainer.playerView

    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.p2pContainer

    fun setupOverlayClickListener() {
        setOverlayVisible(false)
        // 处理 SD 卡异常帮助按钮点击事件
        binding.videoNotView.setOnClickListener {
            toSDCardHelp()
            XLogHelper.instance.e(
                TAG,
                "-->> SD_ACTION_NONE onRetryClicked mode:${currentPlayMode},  sn:${deviceUuid}"
            )
        }
    }

    fun onRecordingTimeChanged(recordingTime: Int?) {
        if (recordingTime != null) {
            updateRecordingTime(recordingTime)
        }
    }

    // 尝试下载视频
    fun tryDownloadVideo(deviceId: String, startTime: Long, eventItem: RecFragment, position: Int) {
        val playbackVideoListResponse =
            p2pPlayerComponent.playerViewModel.playbackVideoListLive.value
        val request =
            if (playbackVideoListResponse != null && playbackVideoListResponse.deviceId == deviceId) {
                playbackVideoListResponse.toCloudFilePreSignRequest(
                    listOf(startTime),
                    PlayerFileUtil.instance.getDeviceFilePath(application, deviceId, true) ?: ""
                )
            } else null
        if (request != null) {
            p2pPlayerComponent.playerViewModel.requestDownload(
                request,
                { totalSize: Long ->
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setMax(
                        (totalSize / 1024).toInt(),
                        eventItem,
                        position
                    )
                    binding.videoList.refreshItemUIOnDataChanged(eventItem)
                },
                { currentDownloadBtYes: Long ->
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setCurrentProgress(
                        (currentDownloadBtYes / 1024).toInt(),
                        eventItem,
                        position
                    )
                    binding.videoList.refreshItemUIOnDataChanged(eventItem)
                },
                { success: Boolean, path: String ->
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setDownFinish(0, eventItem, position, success && path.isNotEmpty())
                    binding.videoList.refreshItemUIOnDataChanged(eventItem)
                }
            )
        }
    }

    // 云回放时，回放列表包含默认录像类型才支持按天回放
    open fun checkIsSupportDayPlayback(): Boolean {
        // Day playback needs mode two and a list that contains the default record types; a missing
        // list counts as unsupported.
        return PlayerHelper.instance.isModeTwo(currentPlayMode) &&
            p2pPlayerComponent.playerViewModel.playbackVideoListLive.value?.hasFilterType(
                PlayerHelper.instance.getDefaultRecordTypeValues()
            ) == true
    }

    fun takeScreenShotP2P(deviceId: String, callback: (success: Boolean, imagePath: String) -> Unit) {
        startScreenShotP2P(deviceId, callback)
    }

    fun showPlaybackHelpIfNeeded() {
        if (PlayerHelper.instance.isModeTwo(currentPlayMode) && checkCloudEnable()) {
            dealShowPlaybackHelpDialog()
        } else if (PlayerHelper.instance.isModeOne(currentPlayMode) && checkSDCardEnable(true)) {
            dealShowPlaybackHelpDialog()
        }
    }

    open fun checkIsSupportDownload(): Boolean = true

    open fun checkIsSupportDorbevoDay(): Boolean = true

    open fun checkNeedChangeColor(): Boolean = false
}
