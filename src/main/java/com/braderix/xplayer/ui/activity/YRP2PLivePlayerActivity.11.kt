package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addIgnoredDevice
import com.braderix.xplayer.base.removeIgnoredDevice
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    private val TAG = javaClass.simpleName

    // 监听消息流（列表）事件、上下刷新、消息item点击事件
    fun setupMsgEvent() {
        binding.playerBackEventMsgList.setListener { what, obj ->
            when (what) {
                1 -> {
                    updateMsgTopView()
                }

                2 -> {
                    // 播放消息里面的视频
                    val msgItem = if (obj is EventAllMsgItemModel) obj else null
                    msgItem?.apply {
                        currentMsgItemModel = msgItem
                        updateNeedDealWithMsgClick(true, "msg item click")
                        handleOnMsgItemClick2(msgItem)
                    }
                }

                // 下拉刷新
                3 -> {
                    // A positive selectMsgItemTime means the page was opened from a message, so
                    // the first pull-down runs the recursive load aimed at that time. It is then
                    // reset to 0 so later pull-downs do a plain reload.
                    if (selectMsgItemTime > 0) {
                        needDealMsgForMsgEnter = true
                        // 进入消息播放页面第一次打开先定位
                        p2pPlayerComponent.componentViewModel.loadMsgEventItemListRecursion(deviceUuid, deviceName, currentTimestamp, "", selectMsgItemTime, true)
                        selectMsgItemTime = 0
                    } else {
                        resetNeedDealMsg()
                        p2pPlayerComponent.componentViewModel.loadMsgEventItemList(deviceUuid, deviceName, currentTimestamp, "", selectMsgItemTime, YREventBarViewRepository.msgTypes, true)
                    }
                }

                // 上拉加载更多
                4 -> {
                    resetNeedDealMsg()
                    val list = p2pPlayerComponent.componentViewModel.eventAllLiveData.value as? List<EventAllMsgItemModel>
                    // With nothing loaded there is no last msgId to page from, so the footer is
                    // just closed and the list does not stay in its loading state.
                    if (list.isNullOrEmpty()) {
                        binding.playerBackEventMsgList.closeHeaderOrFooter()
                    } else {
                        // Paging continues from the msgId of the last loaded item, and an empty
                        // string is passed when that id is null. The time argument is 0 here,
                        // unlike the pull-down case.
                        p2pPlayerComponent.componentViewModel.loadMsgEventItemList(deviceUuid, deviceName, currentTimestamp, list.last().msgId ?: "", 0, YREventBarViewRepository.msgTypes, false)
                    }
                }

                5 -> {
                    openCloudStore(false)
                }

                6 -> {
                    openDetectPage(deviceUuid, deviceModel, XpConfigureManager.sdkTextC) {}
                }
            }
        }

    }

    fun refreshExtraViews() {}

    // 云/SD 回放加载中时保留 loading，否则隐藏 loading
    fun showLoadingIfNeeded() {
        // Loading is kept only in playback modes one and two while playbackLoadingLiveData is
        // true. In every other case it is hidden.
        if ((PlayerHelper.isModeTwo(currentPlayMode) || PlayerHelper.isModeOne(currentPlayMode))
            && p2pPlayerComponent.componentViewModel.playbackLoadingLiveData.value == true
        ) {
            YRLog.e(TAG, "-->> cloud/sd loading show ")
            return
        }
        hideLoading()
    }

    fun setupMsgTopView() {
        binding.msgTopView.setOnClickListener { view -> onMsgTopViewClick(this, view) }
    }

    // 更新时间轴缩略图（批量版本 - 一次性更新所有事件标记）
    fun updateTimeLineBarThumbnails(eventMsgList: List<EventMsgModel>) {
        if (eventMsgList.isEmpty()) {
            YRLog.w(TAG, "-->> updateTimeLineBarThumbnails: empty list")
            return
        }

        YRLog.e(TAG, "-->> updateTimeLineBarThumbnails: received ${eventMsgList.size} messages")

        // 构建批量更新数据 (Map<String, String>: key -> thumbnailUrl)
        val updates = mutableMapOf<String, String>()

        eventMsgList.forEach { eventMsg ->
            if (eventMsg.thumbnailKey.isNotBlank() && eventMsg.thumbnailUrl.isNotBlank()) {
                updates[eventMsg.thumbnailKey] = eventMsg.thumbnailUrl
                YRLog.v(
                    TAG,
                    "-->> Prepared thumbnail: key=${eventMsg.thumbnailKey}, deviceTime=${eventMsg.deviceTime}"
                )
            }
        }

        // The time-line bar is not called at all when no message had usable thumbnail data.
        if (updates.isNotEmpty()) {
            // 批量更新到时间轴
            binding.playbackTimeLineBar.updateEventThumbnailUrls(updates)
            YRLog.e(TAG, "-->> Batch updated ${updates.size} thumbnails")
        }
    }

    /**
     * 云文件播放，获取下载链接
     */
    fun queryFilePreSignUrlForMsg(currentTime: Long, callback: (obj: Map<String, Any?>?) -> Unit) {
        // With no download params the callback gets null at once, on the caller's thread. The
        // pre-sign result is always delivered on the main thread.
        val params = findEventRecFragmentForDownloadParam(currentTime)
        if (params == null) {
            callback.invoke(null)
            return
        }
        // A missing current message item sends deviceTime 0.
        p2pPlayerComponent.componentViewModel.queryFilePreSignUrlForMsg(currentMsgItemModel?.deviceTime ?: 0L, params) { preSignUrl ->
            YRLog.e(TAG, "-->> handleOnMsgItemClick queryFilePreSignUrl:$preSignUrl needDealWithMsgClick:${needDealWithMsgClick}")
            mainThread {
                callback.invoke(preSignUrl)
            }
        }
    }

    /**
     * handleOnHeadEvent 回放按钮的[事件]点击处理
     */
    fun handleOnHeadEvent() {
        YRLog.e(TAG, "-->> handleOnHeadEvent click currentPlayMode:$currentPlayMode  currentPlaybackMode:${currentPlaybackMode}")
        resetMsgClickState()
        // The head event button moves from an event mode to its matching plain playback mode
        // (three to two, four to one), and from a plain mode to its event mode (two to three, one
        // to four). Switching into an event mode first moves the timestamp to the UTC start of
        // today, in seconds, plus the default seek time.
        if (PlayerHelper.isModeThree(currentPlaybackMode)) {
            // 处理ncv1的非法eventCloud
            if (checkIsSupportNC() && !checkCloudEnable()) {
                dealWithNCNoCloud()
                return
            }
            // three to two
            resetPlaybackListForMode(2, "handleOnHeadEvent eventCloud")
            // 改变ui
            basePlayerVM.modeLiveData.value = 2
            playbackSwitch(currentPlayMode, 2, scene = "event mode switch")

        } else if (PlayerHelper.isModeFour(currentPlaybackMode)) {
            // 处理nc的非法eventCloud
            if (checkIsSupportNC()) {
                return
            }
            resetPlaybackListForMode(1, "handleOnHeadEvent eventSd")
            basePlayerVM.modeLiveData.value = 1
            playbackSwitch(currentPlayMode, 1, scene = "event mode switch")


        } else if (PlayerHelper.isModeTwo(currentPlaybackMode)) {
            // cloud to three
            // [切绿区] 切换到绿区：cloud -> event
            updateCurrentTimestamp(DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime(), "handleOnHeadEvent")
            resetPlaybackListForMode(2, "handleOnHeadEvent cloud")
            basePlayerVM.modeLiveData.value = 3
            // Both event modes pass 0 as the target mode to playbackSwitch, while the plain modes
            // pass 2 or 1.
            playbackSwitch(currentPlayMode, 0, scene = "event mode switch")


        } else if (PlayerHelper.isModeOne(currentPlaybackMode)) {
            // [切绿区] 切换到绿区：sd -> event
            updateCurrentTimestamp(DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime(), "handleOnHeadEvent")
            resetPlaybackListForMode(1, "handleOnHeadEvent sdcard")
            basePlayerVM.modeLiveData.value = 4
            playbackSwitch(currentPlayMode, 0, scene = "event mode switch")

        }
    }

    /**
     * handleOnHeadCloud 回放按钮的[云]点击处理
     */
    fun handleOnHeadCloud() {
        YRLog.e(TAG, "-->> handleOnHeadCloud current playback mode:$currentPlaybackMode ")
        if (PlayerHelper.isModeFour(currentPlaybackMode)) {
            // Going from mode four to three only changes the UI mode value. No playback switch is
            // started and the playback list is not reset.
            basePlayerVM.modeLiveData.value = 3

        } else if (PlayerHelper.isModeOne(currentPlaybackMode)) {
            resetMsgClickState()
            resetPlaybackListForMode(2, "handleOnHeadCloud")
            basePlayerVM.modeLiveData.value = 2
            playbackSwitch(currentPlayMode, 2, scene = "handleOnHeadCloud")
        }
    }

    fun updateWhiteLightSettingLevel(level: Int) {
        // Nothing is sent and no loading is shown unless the device supports white light settings.
        if (!checkIsSupportWhiteLightSetting()) {
            return
        }
        showLoading()
        sendWhiteLightSettingLevel(deviceUuid, level) { success ->
            showLoadingIfNeeded()
            if (success) {
                // Both the portrait and landscape selectors are updated, and only when the command
                // succeeds, so a failure leaves the old level shown.
                binding.whiteLightSelector.updateSelector(level)
                binding.landWhiteLightSelector.updateSelector(level)
            }
        }
    }

    /**
     * handleOnHeadSD 回放按钮的[SD]点击处理
     */
    fun handleOnHeadSD() {
        // NC devices never switch into SD modes from this button.
        if (checkIsSupportNC()) {
            return
        }
        YRLog.e(TAG, "-->> handleOnHeadSD current playback mode:$currentPlaybackMode ")
        if (PlayerHelper.isModeThree(currentPlaybackMode)) {
            // Going from mode three to four only changes the UI mode value, with no playback
            // switch.
            basePlayerVM.modeLiveData.value = 4

        } else if (PlayerHelper.isModeTwo(currentPlaybackMode)) {
            resetMsgClickState()
            resetPlaybackListForMode(1, "handleOnHeadSD")
            basePlayerVM.modeLiveData.value = 1
            playbackSwitch(currentPlayMode, 1, scene = "handleOnHeadSD")
        }
    }

    /**
     * waveout ui 切换
     */
    fun waveoutLiveSwitch(on: Boolean, rememberState: Boolean, loadingEnable: Boolean, talkOn: Boolean, callback: (Boolean) -> Unit) {
        if (loadingEnable) {
            showLoadingIfNeeded()
            // showLoadingIfNeeded may hide a loading view left from an earlier call before
            // showLoading shows it again; if cloud or SD playback is still loading, that loading
            // view stays.
            showLoading()
        }
        if (on) {
            talkAndWaveOut(deviceUuid, talkOn, on) { success ->
                if (success) {
                    // 删除alarm ui task
                    cancelUiTask(closeAlarmUITask)
                    alarmSwitchUI(false)
                    updateWaveoutAndTalkState(on)
                }
                showLoadingIfNeeded()
                callback.invoke(success)
            }
            // The ignored-device set is changed right after the request is sent, not when it
            // succeeds, so it follows the requested state even if talkAndWaveOut later reports
            // failure.
            XpConfigureManager.addIgnoredDevice(deviceUuid)
        } else {
            talkAndWaveOut(deviceUuid, talkOn, on) { success ->
                // 改变按钮状态
                if (success) {
                    updateWaveoutAndTalkState(on)
                }
                showLoadingIfNeeded()
                callback.invoke(success)
            }
            XpConfigureManager.removeIgnoredDevice(deviceUuid)
        }

    }

    /**
     * 中心控制视图的点击处理
     */
    fun setupPlayerCenterControlView() {
        binding.centerControlView.setListener { what ->
            when (what) {
                2 -> {
                    onPlayerClickButton()
                }

                3 -> {
                    sendCloseSleep()
                }

                9 -> {
                    showCloudSubScribeNCDialog { openCloudStore(false) }
                }

                10 -> {
                    showNCRecordingInvalidShareHelpDialog()
                }

                12 -> {
                    showCloudSubScribeDialog(getString(R.string.yr_xplayer_video_storage_desc)) { openCloudStore(false) }
                }

                13 -> {
                    toastShareNoVideoRecording()
                }

                // 录像失效类帮助提示
                6, 7, 8, 11 -> {
                    getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_recording_failure).let {
                        showRecordingInvalidHelpConfirmDialog(it)
                    }
                }
            }
        }
    }
}
