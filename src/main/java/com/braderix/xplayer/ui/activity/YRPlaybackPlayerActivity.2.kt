package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.checkValidEventMsg
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {


    var TAG: String = javaClass.simpleName
    private var eventVideoListListener: Function2<Int, Any?, Unit>? = null
    private var eventMsgListListener: Function2<Int, Any?, Unit>? = null
    private var eventBarScrollListener: EventBarScrollListener? = null
    private var eventBarViewRepositoryListener: Function2<Int, Any?, Unit>? = null

    private fun setupTimeBarView() {
        eventBarScrollListener = object : EventBarScrollListener {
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
                // timeBase is in milliseconds and timeOffset in seconds, so the seek time is in
                // seconds: timeBase 1700000000000 with offset 30 gives 1700000030.
                val seekTime = timeBase / 1000L + timeOffset
                seekToTime(seekTime, "onScrollFinish")
            }


            override fun onDrawTime(seekTime: Int) {
            }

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
                    // Convert the millisecond day base to seconds before adding the fragment's
                    // second offset.
                    val startTime = timeBase / 1000L + eventItem.startTime
                    tryDownloadVideo(deviceUuid, startTime, eventItem, position)
                }
            }

            override fun onNeedLoadThumbnail(
                startTime: Int,
                reallyStartTime: Int,
                cnt: Int,
                items: List<*>?
            ) {
                YRLog.e(
                    TAG,
                    "-->> onNeedLoadThumbnail startTime $startTime reallyStartTime:$reallyStartTime cnt $cnt"
                )
                p2pPlayerComponent.viewModel.loadEventMsgList(
                    deviceUuid,
                    startTime,
                    reallyStartTime,
                    100,
                    items
                )
            }
        }

        eventVideoListListener = { actionId, data ->
            when (actionId) {
                1 -> {
                    val recFragment = data as? RecFragment
                    if (recFragment != null) {
                        val startTime = recFragment.dayStartTime + recFragment.startTime
                        // A negative startTime means the fragment begins before this day; on click
                        // the seek goes to the end of the day (dayStartTime + 86400 s), not into
                        // the previous day.
                        val seekTime = if (recFragment.startTime < 0) {
                            recFragment.dayStartTime + 24 * 3600
                        } else {
                            startTime
                        }
                        seekToTime(seekTime, "video list click")

                        // The event bar takes a non-negative offset, so a fragment that started
                        // the previous day is pinned to 0.
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(
                            PlayerHelper.instance.clampNonNegative(
                                recFragment.startTime
                            )
                        )
                    }
                }

                2 -> {
                    val resultMap = data as? Map<*, *>
                    if (resultMap != null) {
                        // start_time is read as a Long and narrowed to Int for the loader.
                        val targetStartTime = DataFormatUtil.parseParamAsLong(resultMap, "start_time").toInt()
                        val dataList = DataFormatUtil.parseParamAsList(resultMap, "data_list")
                        YRLog.e(TAG, "-->> setupTimeBarView eventVideoListListener load event msg startTime $targetStartTime")
                        p2pPlayerComponent.viewModel.loadEventMsgList(deviceUuid, targetStartTime, 0, 100, dataList)
                    }
                }

                3 -> {
                    val recFragment = data as? RecFragment
                    if (recFragment != null) {
                        val startTime = recFragment.dayStartTime + recFragment.startTime
                        // Unlike the click case, a download keeps the negative offset: with
                        // dayStartTime 1000 and startTime -60 the start is 1000 + 86400 - 60 =
                        // 87340.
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
                        val dataList = DataFormatUtil.parseParamAsList(resultMap, "data_list")
                        YRLog.e(TAG, "-->> setupTimeBarView loadEventMsgListForNC load event msg startTime $targetStartTime")
                        p2pPlayerComponent.viewModel.loadEventMsgListForNC(deviceUuid, targetStartTime, 0, 100, dataList)
                    }
                }
            }
        }

        eventBarViewRepositoryListener = { actionId, data ->
            when (actionId) {
                1 -> {
                    // A non-list payload is treated as an empty list, so the bar is cleared rather
                    // than the call failing.
                    refreshEventTypeBar(data as? List<*> ?: emptyList<Any>(), true)
                }

                2 -> {
                    refreshEventTypeBar(data as? List<*> ?: emptyList<Any>(), false)
                }
            }
        }
        // The repository holds this listener; it is registered once per setup, so calling setup
        // again adds another.
        YREventBarViewRepository.addListener(eventBarViewRepositoryListener!!)

        // 初始化时间刻度和视频区间
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
            emptyList(),
            0L,
            false,
            false,
            0
        )
        // The bar and list start empty with a zero base until a list observer supplies data.
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList<RecFragment>(), 0L)

        // 监听回放视频列表
        playerComponent.playbackViewModel.playbackVideoListLiveData.observe(this) {
            // In mode two the cloud list observer drives playback, so SD list updates are ignored
            // here.
            if (PlayerHelper.instance.isModeTwo(currentPlayMode)) {
                // 事件模式下不用处理
            } else {
                if (!it.videoList.isNullOrEmpty()) {
                    updateLastTimestamp(it.seekTime)
                    // 更新视频列表
                    refreshPlaybackEvents(
                        videoEventList = PlayerHelper.instance.buildEventItems(
                            deviceUuid,
                            it.videoList ?: emptyList(),
                            true
                        ),
                        baseTime = DateTimeUtil.getUtcDayStartTimeStamp(it.seekTime * 1000L),
                        isCloud = false,
                        seekTime = it.seekTime,
                        isSyncSeekTime = true
                    )
                    // 请求p2p接口获取第一条视频，开始播放
                    val needUpdateTimestampInfo = getNeedUpdateTimestampInfo()
                    // A pending timestamp from getNeedUpdateTimestampInfo takes priority over the
                    // list's seekTime, so a position chosen earlier is kept when the list reloads.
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
                    // The flag is cleared before showing the alert, so the not-found warning
                    // appears at most once until something sets it again.
                    if (warningOfVideoIsFoundEnable && !it.videoIsFound) {
                        warningOfVideoIsFoundEnable = false
                        showAlert { videoNotFoundAlert() }
                    }

                    updateStatusView()

                    // Event messages are requested after playback starts so that
                    // getCurrentTimestamp reflects the position just chosen.
                    p2pPlayerComponent.viewModel
                        .loadAllEventMsgList(deviceUuid, getCurrentTimestamp(),
                            PlayerHelper.instance.buildEventItems(deviceUuid, it.videoList
                                ?: emptyList()))


                } else {
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
                        emptyList(),
                        it.seekTime,
                        false,
                        false,
                        0
                    )
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList<RecFragment>(), 0L)
                    playerComponent.playbackViewModel.clearVideoListState()
                    // 如果因为没有录像导致状态为needRecordStorage时，停止低功耗心跳
                    if ((it.state == 1 && it.rspType == 2) || it.state == 2) {
                        playerComponent.playbackViewModel.stopLowPowerPlayTask("playback sd empty")
                        if (isPlaying()) {
                            // Pausing is skipped when nothing is playing, so emptySdCardAction
                            // runs only after an active pause.
                            pausePlayer(currentPlayMode) { emptySdCardAction() }
                        }
                    }
                    updateStatusView()
                }
            }
        }

        p2pPlayerComponent.viewModel.cloudVideoListLiveData.observe(this) {
            // The cloud list only matters in mode two; the SD observer covers the other modes.
            if (!PlayerHelper.instance.isModeTwo(currentPlayMode)) return@observe
            // State 1 carries a list (possibly empty); state 2 only refreshes the status view; a
            // null value changes neither.
            if (it != null && it.state == 1) {
                if (!it.videoList.isNullOrEmpty()) {
                    updateLastTimestamp(it.seekTime)
                    refreshPlaybackEvents(
                        videoEventList = PlayerHelper.instance.buildEventItems(
                            deviceUuid,
                            it.videoList ?: emptyList(),
                            isEvent = checkCloudRecordTypeIsEvent()
                        ),
                        baseTime = DateTimeUtil.getUtcDayStartTimeStamp(it.seekTime * 1000L),
                        isCloud = true,
                        seekTime = it.seekTime,
                        isSyncSeekTime = true
                    )
                    val needUpdateTimestampInfo = getNeedUpdateTimestampInfo()
                    // Same priority as for SD playback: a pending timestamp wins over the cloud
                    // list's seekTime.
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
                    // Cleared before alerting so the cloud warning shows at most once.
                    if (warningOfVideoIsFoundEnable && !it.videoIsFound) {
                        warningOfVideoIsFoundEnable = false
                        showAlert { cloudVideoNotFoundAlert() }
                    }

                    updateStatusView()
                } else {
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
                        emptyList(),
                        it.seekTime,
                        false,
                        false,
                        0
                    )
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(emptyList<RecFragment>(), 0L)
                    playerComponent.playbackViewModel.clearVideoListState()
                    updateStatusView()
                }
            } else if (it != null && it.state == 2) {
                updateStatusView()
            }
            // Runs for every emission, including null, so the day play button hides unless state
            // is 1 with a non-empty list.
            updateDayPlayButtonVisibility(
                it != null && it.state == 1 &&
                        (it.videoList != null && it.videoList.isNotEmpty())
            )
        }

        p2pPlayerComponent.viewModel.eventMsgListLiveData.observe(this) {
            // Empty or null results are dropped so existing thumbnails are not cleared.
            if (it.isNullOrEmpty()) return@observe
            // Each message is filtered against the device and current mode before thumbnails are
            // updated.
            updateEventThumbnails2(it.filter {
                checkValidEventMsg(
                    it,
                    deviceUuid,
                    PlayerHelper.instance.isModeTwo(currentPlayMode)
                )
            })
        }

        p2pPlayerComponent.viewModel.eventAllLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                updateEventMessages(it.filter {
                    checkValidEventMsg(
                        it,
                        deviceUuid,
                        PlayerHelper.instance.isModeTwo(currentPlayMode)
                    )
                })
            } else {
                // With no event messages in event view mode, recording is marked from the
                // repository's filtered video list instead.
                if (checkIsPlaybackViewModeEvent()) {
                    playerComponent.playbackViewModel.markRecordEnable(YREventBarViewRepository.videoListAfterFilter)
                }
            }
        }

        p2pPlayerComponent.viewModel.eventMsgLiveData.observe(this) { updateEventThumbnails(it) }
        p2pPlayerComponent.viewModel.eventAllMsgItemLiveData.observe(this) { refreshEventMessageList(it) }

        binding.yrXplayerPlaybackPlayerPlaybackPanelHelpBtn.setOnClickListener {
            // The help page opens only while the status overlay is not visible.
            if (binding.xpPlaybackPlayerStatus.visibility != View.VISIBLE) {
                openPlaybackHelpPage { }
            }
        }
    }

}
