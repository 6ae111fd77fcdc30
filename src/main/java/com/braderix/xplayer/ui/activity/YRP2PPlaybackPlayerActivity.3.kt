package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.bean.EventAllMsgModel
import com.braderix.xplayer.bean.checkValidEventMsg
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {
    var TAG = this::class.java.simpleName

    private var eventBarScrollListener: EventBarScrollListener? = null
    private var eventBarViewRepositoryListener: ((type: Int, params: Any?) -> Unit)? = null
    private var eventVideoListListener: ((type: Int, params: Any?) -> Unit)? = null

    // Wires the event bar, the video list, the view model observers and the help button.
    private fun setupTimeBarView() {
        eventBarScrollListener = object : EventBarScrollListener {
            override fun onDrawTime(seekTime: Int) {
            }

            override fun onDownloadVideo(timeBase: Long, eventItem: RecFragment?, position: Int) {
                YRLog.e(
                    tag = TAG,
                    message = "-->> onDownloadVideo timeBase $timeBase position $position eventItem $eventItem"
                )
                eventItem?.run {
                    // timeBase is in milliseconds and startTime is an offset in seconds from it,
                    // so downTime is a timestamp in seconds.
                    val downTime = timeBase / 1000 + eventItem.startTime
                    tryDownloadVideo(deviceUuid, downTime, this, position)
                }
            }

            override fun onNeedLoadThumbnail(
                startTime: Int,
                reallyStartTime: Int,
                cnt: Int,
                items: List<EventAllMsgModel>
            ) {
                YRLog.e(
                    tag = TAG,
                    message = "-->> onNeedLoadThumbnail startTime $startTime reallyStartTime:$reallyStartTime cnt $cnt"
                )
                p2pPlayerComponent.viewModel.loadEventMsgList(
                    deviceUuid,
                    startTime,
                    reallyStartTime,
                    100,
                    items,
                )
            }

            override fun onScrollFinish(timeBase: Long, timeOffset: Int) {
                YRLog.e(
                    tag = TAG,
                    message = "-->> onScrollFinish timeBase ${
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
                // timeBase is in milliseconds and timeOffset in seconds, so the seek target is a
                // timestamp in seconds. For example, timeBase 1700000000000 with timeOffset 90
                // gives 1700000090.
                val timeOffsetMillis = timeBase / 1000 + timeOffset.toLong()
                seekToEventItem(timeOffsetMillis, "onScrollFinish")
            }
        }

        eventVideoListListener = eventVideoListListener@{ type, params ->
            val map = params as? Map<String, Any>
            val recFragment = params as? RecFragment
            when (type) {
                1 -> {
                    recFragment?.run {
                        val timeOffsetMillis = recFragment.dayStartTime + recFragment.startTime
                        // A negative startTime means the fragment began before dayStartTime. In
                        // that case the seek goes to one full day (86400 s) past dayStartTime, not
                        // to the sum.
                        val seekTime = if (recFragment.startTime < 0) {
                            recFragment.dayStartTime + 3600 * 24 //add one day
                        } else {
                            timeOffsetMillis
                        }
                        seekToEventItem(seekTime, "video list click")
                        // The event bar takes no negative position, so a fragment starting before
                        // the day is pinned to 0.
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(PlayerHelper.instance.clampNonNegative(recFragment.startTime))
                    }
                }

                2 -> {
                    map?.run {
                        // The "start_time" value is read as a Long and narrowed to Int for the
                        // loader.
                        val startTime = DataFormatUtil.parseParamAsLong(this, "start_time").toInt()
                        val eventMsgList =
                            DataFormatUtil
                                .parseParamAsList(this, "data_list")
                        YRLog.e(
                            tag = TAG,
                            message = "-->> setupTimeBarView eventVideoListListener load event msg startTime $startTime"
                        )
                        p2pPlayerComponent.viewModel.loadEventMsgList(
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
                        val date = recFragment.dayStartTime + recFragment.startTime
                        // Here a negative startTime is added to the next day's start. With
                        // dayStartTime D and startTime -300, downTime is D + 86400 - 300.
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

        eventBarViewRepositoryListener = eventBarViewRepositoryListener@{ type: Int, params: Any? ->
            when (type) {
                1, 2 -> {
                    // A payload that is not a list is treated as an empty list, so the type bar is
                    // still refreshed. Type 1 and type 2 differ only in the flag passed on.
                    val list = params as? List<EventAllMsgModel> ?: listOf()
                    refreshEventTypeBar(list, type == 1)
                }

                else -> {}
            }
        }.also {
            // The listener is registered on the shared repository, which holds it beyond this
            // method.
            YREventBarViewRepository.addListener(it)
        }

        // The bar and the list are cleared before any observer delivers data, so nothing stale is
        // shown.
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(listOf(), 0, false, false, 0)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(0)
        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(listOf(), 0L)

        p2pPlayerComponent.viewModel
            .playbackVideoLiveData
            .observe(this) { response ->

                if (PlayerHelper.instance.isModeTwo(currentPlayMode)) {
                    return@observe
                }

                if (response.videoList.isNullOrEmpty()) {
                    binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(listOf(), response.seekTime, false, false, 0)
                    binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(listOf(), 0L)
                    p2pPlayerComponent.viewModel.clearTimeSelection()

                    // Playback is paused only for these empty-list states: state 1 with rspType 2,
                    // or state 2. Other empty responses just clear the views.
                    if ((response.state == 1 && response.rspType == 2)
                        || response.state == 2
                    ) {
                        if (isPlaying()) {
                            pausePlayer(currentPlayMode) { }
                        }
                    }

                    updatePlaybackStatusView()

                    return@observe
                }
                applyTimestamp(response.seekTime)
                // seekTime is in seconds, so it is scaled to milliseconds to find the UTC day
                // start.
                val dayBase = DateTimeUtil.getUtcDayStartTimeStamp(response.seekTime * 1000L)
                refreshTimeBar(
                    PlayerHelper.instance.filterEventList(
                        deviceUuid,
                        response.videoList ?: listOf(),
                        true
                    ),
                    dayBase,
                    false,
                    response.seekTime,
                    true,
                )
                val timeSecond = calculateModeEvent()
                // A pending timestamp from calculateModeEvent takes priority over the response's
                // seekTime.
                val startTime =
                    if (timeSecond?.needUpdateTimestamp == true) timeSecond.updateTimestamp else response.seekTime.toLong()
                startPlayerSDVideo(
                    deviceUuid,
                    startTime,
                    "start play video list",
                    { }
                )

                // The missing-video alert is shown at most once, because the flag is cleared
                // before showing it.
                if (warningOfVideoIsFoundEnable && !response.videoIsFound) {
                    warningOfVideoIsFoundEnable = false
                    showAlert(this) { }
                }
                // This uses currentTimestamp, which applyTimestamp set above, so the event
                // messages match the new position.
                p2pPlayerComponent.viewModel.loadAllEventMsgList(
                    deviceUuid,
                    currentTimestamp,
                    PlayerHelper.instance.filterEventList(deviceUuid, response.videoList ?: listOf())
                )
                updatePlaybackStatusView()
            }

        p2pPlayerComponent.viewModel
            .cloudVideoListLiveData
            .observe(this) { response ->

                if (!PlayerHelper.instance.isModeTwo(currentPlayMode)) {
                    return@observe
                }

                if (response?.state == 1) {
                    if (response.videoList.isNullOrEmpty()) {
                        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(listOf(), response.seekTime, false, false, 0)
                        binding.yrXplayerPlaybackPlayerPlaybackPanelVideoList.updateVideoList(listOf(), 0L)
                        p2pPlayerComponent.viewModel.clearTimeSelection()
                        updatePlaybackStatusView()
                    } else {
                        applyTimestamp(response.seekTime)
                        val dayBase = DateTimeUtil.getUtcDayStartTimeStamp(response.seekTime * 1000L)
                        refreshTimeBar(
                            PlayerHelper.instance.filterEventList(
                                deviceUuid,
                                response.videoList ?: listOf(),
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
                            showAlert(this) { }
                        }

                        updatePlaybackStatusView()
                    }
                } else if (response?.state == 2) {
                    updatePlaybackStatusView()
                }
                // The day-play control is shown only for state 1 with a non-empty list. A null
                // response hides it.
                updateDayPlayVisibility(response?.state == 1 && !response.videoList.isNullOrEmpty())
            }

        p2pPlayerComponent.viewModel
            .eventMsgListLiveData
            .observe(this) { eventMsgList ->
                if (eventMsgList.isNullOrEmpty()) {
                    return@observe
                }
                updateEventThumbnails(
                    eventMsgList.filter {
                        // Messages are checked against the device and the current mode before
                        // display.
                        checkValidEventMsg(
                            it,
                            deviceUuid,
                            PlayerHelper.instance.isModeTwo(currentPlayMode)
                        )
                    }
                )
            }

        p2pPlayerComponent.viewModel
            .eventMsgNcLiveData
            .observe(this) { eventAllMsgList ->
                if (eventAllMsgList.isNullOrEmpty()) {
                    // With no event messages in event view mode, records are marked from the
                    // repository's filtered video list instead.
                    if (checkIsPlaybackViewModeEvent()) {
                        p2pPlayerComponent.viewModel.markRecordEnable(
                            YREventBarViewRepository.videoListAfterFilter
                        )
                    }
                    return@observe
                }
                refreshAllEventMsg(
                    eventAllMsgList.filter {
                        checkValidEventMsg(
                            it,
                            deviceUuid,
                            PlayerHelper.instance.isModeTwo(currentPlayMode)
                        )
                    }
                )
            }

        binding.yrXplayerPlaybackPlayerPlaybackPanelHelpBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The help page does not open while the status overlay is visible.
                if (binding.xpPlaybackPlayerStatus.visibility == View.VISIBLE) {
                    return
                }
                openPlaybackHelpPage { }
            }
        })

    }

}
