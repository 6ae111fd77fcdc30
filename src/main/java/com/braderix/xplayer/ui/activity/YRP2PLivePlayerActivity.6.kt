package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.getPlayBackMode
import com.braderix.xplayer.base.getPlayMode
import com.braderix.xplayer.base.hasDevicePlayConfig
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.PlaybackVideoListResponse

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding?>() {
    private var TAG: String = this.javaClass.simpleName

    /*****************************************************************************************************************************************
     *****************************************************************************************************************************************
     ********************************************  1.PlaybackMode--Observe
     *****************************************************************************************************************************************
     *****************************************************************************************************************************************/
    fun refreshPlaybackUI(mode: Int) {
        YRLog.e(TAG, "-->> refreshPlaybackUI mode:" + mode + " ")
        // Modes 1 and 2 show the timeline; 3 and 4 show the event list; any other value changes
        // nothing.
        when (mode) {
            3 -> {
                binding!!.playerBackHeaderControlPanel.updatePlayMode(mode)
                binding!!.xpPlaybackTimeLineBar.setVisibility(View.GONE)
                // The list is cleared and reloaded only when it becomes visible, so repeated calls
                // in the same mode keep the loaded events.
                if (binding!!.xpPlayerBackEventMsgList.getVisibility() != View.VISIBLE) {
                    //events消息
                    p2pPlayerComponent.getPlaybackVM().getEventMsgListData().setValue(ArrayList())
                    binding!!.xpPlayerBackEventMsgList.updateList(emptyList())

                    // Delayed so the cleared list is applied before the refresh starts; the
                    // destroyed check stops a late callback from touching the binding after the
                    // activity is gone.
                    mainThread(200) {
                        if (this@YRP2PLivePlayerActivity.isDestroyed) {
                            return@mainThread
                        }
                        binding!!.xpPlayerBackEventMsgList.autoRefresh()
                    }
                }
                binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(5)
                binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(false)
                binding!!.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
            }

            1 -> {
                binding!!.playerBackHeaderControlPanel.updatePlayMode(mode)
                binding!!.xpPlayerBackEventMsgList.setVisibility(View.GONE)
                binding!!.xpPlaybackTimeLineBar.setVisibility(View.VISIBLE)
            }

            2 -> {
                binding!!.playerBackHeaderControlPanel.updatePlayMode(mode)
                binding!!.xpPlayerBackEventMsgList.setVisibility(View.GONE)
                binding!!.xpPlaybackTimeLineBar.setVisibility(View.VISIBLE)
            }

            4 -> {
                binding!!.playerBackHeaderControlPanel.updatePlayMode(mode)
                binding!!.xpPlaybackTimeLineBar.setVisibility(View.GONE)

                val isOnline = checkIsOnline()
                val sDCardAbnormal = checkSDCardAbnormal()
                val isOpen = checkIsOpen()
                val isSdCardEnable = checkSDCardEnable(true)
                val hasQuerySDCardInfo = checkHasQuerySDCardInfo()

                YRLog.e(
                    TAG,
                    "-->> refreshPlaybackUI sdcard isOnline:" + isOnline + " isOpen:" + isOpen + " isSdCardEnable:" + isSdCardEnable + " hasQuerySDCardInfo:" + hasQuerySDCardInfo + " sDCardAbnormal:" + sDCardAbnormal
                )

                // Order sets priority: unknown SD card state hides the list with no status, then
                // offline, abnormal card, closed device and disabled card each show their own
                // status mode in that order; only a usable card shows the event list.
                if (!checkHasQuerySDCardInfo()) {
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(5)
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(false)
                    binding!!.xpPlayerBackEventMsgList.setVisibility(View.GONE)
                } else if (!isOnline) {
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(3)
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding!!.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else if (sDCardAbnormal) {
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(1)
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding!!.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else if (!isOpen) {
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(4)
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding!!.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else if (!isSdCardEnable) {
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(0)
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding!!.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else {
                    if (binding!!.xpPlayerBackEventMsgList.getVisibility() != View.VISIBLE) {
                        //events消息
                        p2pPlayerComponent.getPlaybackVM().getEventMsgListData().setValue(ArrayList())
                        binding!!.xpPlayerBackEventMsgList.updateList(emptyList())

                        mainThread(200) {
                            if (this@YRP2PLivePlayerActivity.isDestroyed) {
                                return@mainThread
                            }
                            binding!!.xpPlayerBackEventMsgList.autoRefresh()
                        }
                    }
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusMode(5)
                    binding!!.xpPlayerBackEventMsgList.updateSdCardStatusVisible(false)
                    binding!!.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    fun updateLiveInfoVisibility(mode: Int, visible: Boolean) {
        // Live info shows only in mode zero, with the device open and the caller asking for it;
        // any one failing hides it.
        binding!!.xpLivePlayerLiveInfo.visibility =
            if (PlayerHelper.instance.isModeZero(mode) && checkIsOpen() && visible) View.VISIBLE else View.GONE
    }

    fun updateQualityText(quality: Int) {
        binding!!.switchQualityButton.text = PlayerHelper.instance.getQualityLabel(quality)
    }

    fun updateRecordingIndicator(time: Int) {
        // The dot blinks once per second: shown on even seconds, hidden (space kept) on odd ones,
        // so the time text does not shift.
        binding!!.recordingTimeBar.setDotVisible(if (time % 2 == 0) View.VISIBLE else View.INVISIBLE)
        binding!!.recordingTimeBar.setDotColorFilter(
            CompatUtil.getColor(
                this.getApplicationContext(),
                R.color.theme_warning_color
            )
        )
        binding!!.recordingTimeBar.setRecodingTime(PlayerHelper.instance.formatTimeHms(time))
    }


    /*****************************************************************************************************************************************
     *****************************************************************************************************************************************
     ********************************************  Operation
     *****************************************************************************************************************************************
     *****************************************************************************************************************************************/
    fun addTimeLineBarListeners() {
        binding!!.xpPlaybackTimeLineBar.setOnScrollEndListener { duration, onOffset, time, event ->
            if (duration != 0L) {
                // Duration is in milliseconds and onOffset in seconds, so the sum is a seek target
                // in seconds; a zero duration means no position was chosen and no seek is made.
                trySeekOnEventItemSelected(duration / 1000L + onOffset, "onScrollFinish")
            }
        }

        //请求回放事件视频缩略图
        binding!!.xpPlaybackTimeLineBar.setOnThumbnailLoadRequest { startTime, eventsNeedLoad ->
            p2pPlayerComponent.getPlaybackVM()
                .loadEventThumbnails(deviceUuid, startTime, eventsNeedLoad)
        }
    }

    fun refreshTimelineBarView(response: PlaybackVideoListResponse, scene: String) {
        // Taken once up front so the day passed to setEvents and the later cursor position use the
        // same timestamp even if currentTimestamp changes before the delayed post runs.
        var currentTimeStamp = this.currentTimestamp
        val instance = PlayerHelper.instance

        val playbackEvents = instance.convertToTimelineEvents(deviceUuid, response.videoList ?: emptyList())
        // The day start is computed from milliseconds, so the seconds timestamp is multiplied by
        // 1000 here and the result divided by 1000 below.
        binding!!.xpPlaybackTimeLineBar.setEvents(
            DateTimeUtil.getUtcDayStartTimeStamp(currentTimeStamp * 1000),
            playbackEvents,
            scene
        )

        mainThread {
            binding!!.xpPlaybackTimeLineBar.postDelayed({
                // Posted 100 ms later so the bar has laid out the events set above before it is
                // scrolled; the offset is seconds since UTC midnight, e.g. a timestamp of 90061
                // gives 90061 - 86400 = 3661.
                binding!!.xpPlaybackTimeLineBar.setCurrentTime(
                    (currentTimeStamp - DateTimeUtil.getUtcDayStartTimeStamp(
                        currentTimeStamp * 1000
                    ) / 1000L).toInt()
                )
            }, 100)
        }
    }

    //region PlaybackMode

    fun observePlaybackMode() {
        val modeZero = obtainPlayMode()
        // Mode two forces playback mode 2 and ignores any cached per-device setting.
        if (PlayerHelper.instance.isModeTwo(modeZero)) {
            basePlayerVM.getPlaybackModeData().setValue(2)
        } else if (XpConfigureManager.hasDevicePlayConfig(deviceUuid)) {
            val cachePlayMode = XpConfigureManager.getPlayBackMode(deviceUuid)
            val cachePlaybackMode = XpConfigureManager.getPlayMode(deviceUuid)

            YRLog.e(
                TAG,
                "-->> observe playbackMode cachePlayMode:" + cachePlayMode + " cachePlaybackMode:" + cachePlaybackMode
            )

            // Only 1 and 2 are copied into the play mode, so a missing or other cached value
            // leaves the current play mode unchanged.
            if ((cachePlayMode == 1) || (cachePlayMode == 2)) {
                basePlayerVM.getPlayModeData().setValue(cachePlayMode!!)
            }
            // The cached playback mode is applied even when the cached play mode was rejected
            // above.
            basePlayerVM.getPlaybackModeData().setValue(cachePlaybackMode)
        } else {
            //是否开启了sdcard
            if (!checkCloudEnable() && checkSDCardEnable(true)) {
                basePlayerVM.getPlaybackModeData().setValue(4)
            } else {
                basePlayerVM.getPlaybackModeData().setValue(3)
            }
        }
    }

    //endregion
}
