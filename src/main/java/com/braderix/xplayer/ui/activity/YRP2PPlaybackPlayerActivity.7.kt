package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {

    private var eventBarScrollListener: EventBarScrollListener? = null
    private var eventVideoListListener: ((Int, Any?) -> Unit)? = null

    override var TAG: String = this::class.java.simpleName

    private fun switchWaveout(
        on: Boolean,
        rememberState: Boolean,
        loadingEnable: Boolean,
        disable: Boolean,
        force: Boolean,
        callback: (open: Boolean) -> Unit
    ) {
        // The loading dialog is dismissed first, then made cancellable. It is dismissed again in
        // the switch callback, whatever the result.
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
            // The pinned-device setting is written as soon as the switch is requested, without
            // waiting for the switch to succeed. The UI state only changes on success.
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

    fun switchPlaybackMode(currentMode: Int, mode: Int) {
        YRLog.e(TAG, "-->> playbackSwitch currentMode:$currentMode  mode:$mode")
        // Nothing happens when the mode is unchanged, or when the requested mode is 0.
        if (currentMode == mode || mode == 0) {
            return
        }
        val isModelTwo = PlayerHelper.isModeTwo(currentMode)
        // Both branches test the same busy flag, so the switch is refused whenever the playback
        // controller is busy, whatever the current mode.
        if ((isModelTwo && p2pPlayerComponent.playbackController().busyState().value == true)
            || (!isModelTwo && p2pPlayerComponent.playbackController().busyState().value == true)
        ) {
            return
        }

        setWarningOfVideoIsFoundEnable(false)

        // The event bar and the video list are cleared before the release, so entries from the old
        // mode are not shown while the new mode loads.
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0, isModelTwo, false, 0)
        binding.videoList.updateVideoList(emptyList(), 0)

        p2pPlayerComponent.playbackController().resetPlaybackState()
        releasePlayerForMode(currentMode, "playback switch") {
            // Runs only after the old mode's player is released. If the loaded day is not in the
            // new mode's date list, it falls back to today's UTC start plus the default seek time.
            // currentTimestamp is in seconds, so it is scaled to milliseconds for the day lookup,
            // and today's start is scaled back to seconds.
            if (!PlayerHelper.containsDate(DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000), createCurrentDateList(mode))) {
                applyTimestamp(DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime())
            }

            basePlayerVM.playModeData().value = mode
            updateCloudBugVisibility(mode)
            enableControlPanelBtn(false,"playback switch")
            resumePlayerForMode(mode, "playback switch") { }
        }
        showPlaybackHelpIfNeeded()
    }

    fun updateWaveoutState(on: Boolean, disable: Boolean, force: Boolean) {
        // 1 = on, 2 = off, 0 = off and disabled
        var state = if (on) 1 else 2
        // The off state becomes 0 (off and disabled) only when disable is set. An on state ignores
        // disable.
        if (state == 2 && disable) {
            state = 0
        }
        if (on) {
            binding.controlPanel.updateItemState("waveout", state, force)
            binding.landSpaceControlPanel.updateItemState("waveout", state, force)
        } else {
            binding.controlPanel.updateItemState("waveout", state, force)
            binding.landSpaceControlPanel.updateItemState("waveout", state, force)
        }
    }

    fun refreshCloudMode() {
        binding.cloudBuyView.updateCloudMode(aBTestCloudMode, XpConfigureManager.getSdkIntB())
    }

    fun refreshEventTypeBar(videoEventList: List<Video>, isReset: Boolean, scene: String) {
        YRLog.e(TAG, "-->> refreshEventTypeBar scene $scene isEmpty ${videoEventList.isEmpty()}")
        val types = PlayerHelper.collectEventAllTypes(videoEventList)
        YREventBarViewRepository.updateDateList(types, isReset)
    }

    fun refreshModeEvent() {
        if (!checkIsPlaybackViewModeEvent()) {
            return
        }
        p2pPlayerComponent.playbackController().updateVideoEventList(YREventBarViewRepository.getVideoListAfterFilter())
        // This can move currentTimestamp onto an entry of the filtered list. In that case the bar,
        // the list and the selecting bar are realigned, and a seek starts at the new time.
        val needUpDatePosition = checkNeedUpdate(currentTimestamp)
        if (needUpDatePosition.needUpdateTimestamp) {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(needUpDatePosition.timeOffset)
            binding.videoList.updateCurrentTimestamp(currentTimestamp, true)
            refreshTimeSelectingBarPosition("refreshModeEvent")
            YRP2PPlaybackPlayerActivity@ this.startPlaybackSeek(currentPlayMode, currentTimestamp)
        }
    }

    /**
     * Returns null outside event view mode. Unlike refreshModeEvent, it does not start a seek, so
     * the caller decides whether to seek.
     */
    fun calculateModeEvent(): NeedUpdateTimestamp? {
        if (!checkIsPlaybackViewModeEvent()) {
            return null
        }
        val needUpDatePosition = checkNeedUpdate(currentTimestamp)
        if (needUpDatePosition.needUpdateTimestamp) {
            // The bar value is set after 250 ms, and skipped if the activity was destroyed in the
            // meantime. The video list and the selecting bar are updated at once.
            mainThread(250) {
                if (YRP2PPlaybackPlayerActivity@ this.isDestroyed()) {
                    return@mainThread
                }
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue(needUpDatePosition.timeOffset)
            }
            binding.videoList.updateCurrentTimestamp(currentTimestamp, true)
            refreshTimeSelectingBarPosition("calculateModeEvent")

        }
        return needUpDatePosition
    }

    fun changePlaybackViewMode(scene: String) {
        if (PlayerHelper.isModeTwo(currentPlayMode)) {
            releasePlayerForMode(currentPlayMode, scene) {
                enableControlPanelBtn(false, scene)
            }
            // The new player is prepared 200 ms after the release is requested, and not at all if
            // the activity is destroyed or paused by then. The scroll and list listeners are
            // attached again before playback restarts at currentTimestamp.
            mainThread(200) {
                if (YRP2PPlaybackPlayerActivity@ this.isDestroyed() || YRP2PPlaybackPlayerActivity@ this.isPause()) {
                    return@mainThread
                }
                enableControlPanelBtn(false, scene)
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
                binding.videoList.setListener(eventVideoListListener)

                p2pPlayerComponent.preparePlayer(deviceUuid, PlayerHelper.isModeOne(currentPlayMode))
                resetPlayerComponent()

                YRP2PPlaybackPlayerActivity@ this.startP2pPlayerCloudVideo(
                    deviceUuid, currentTimestamp, scene, checkIsPlaybackViewModeEvent()) { }
            }
        }
    }

    fun applyPlaybackViewMode(mode: Int) {
        // Mode 1 shows the video list and hides the event bar. Any other value shows the event
        // bar.
        if (mode == 1) {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setVisibility(View.GONE)
            binding.videoList.setVisibility(View.VISIBLE)
            binding.viewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_event)
        } else {
            binding.xpPlaybackPlayerPlaybackPanelEventBar.setVisibility(View.VISIBLE)
            binding.videoList.setVisibility(View.GONE)
            binding.viewModeIcon.setImageResource(R.drawable.yr_xplayer_playback_view_mode_time_line)
        }
    }

    fun checkCanPlay(mode: Int): Boolean {
        // Mode two depends only on cloud availability. The other modes need the device online, its
        // switch open and the SD card usable.
        if (PlayerHelper.isModeTwo(mode)) {
            return checkCloudEnable()
        }
        val isOnline = checkIsOnline()
        val isOpenRistSwitch = checkIsOpen()
        val isSdCardEnable = checkSDCardEnable(true)
        YRLog.e(TAG, "-->> checkCanPlay isOnline:$isOnline isOpen:$isOpenRistSwitch isSdCardEnable:$isSdCardEnable")
        return isOnline && isSdCardEnable && isOpenRistSwitch
    }

    fun refreshTimeBar(videoEventList: List<Video>, baseTime: Long, isCloud: Boolean, seekTime: Long, isSyncSeekTime: Boolean) {
        val maxTitleLength = PlayerHelper.getMaxTitleLength(videoEventList)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(
            videoEventList, baseTime, isCloud, false,
            maxTitleLength,
            null,
            checkIsSupportDayPlayback() && checkIsSupportDownload(),
            PlayerHelper.getCloudEventMode(isCloud, checkCloudRecordTypeIsEvent())
        )
        p2pPlayerComponent.playbackController().updateVideoEventList(videoEventList)
        refreshTimeSelectingBarPosition("refreshTimeBar")

        if (isSyncSeekTime) {
            mainThread(250) {
                if (YRP2PPlaybackPlayerActivity@ this.isDestroyed()) {
                    return@mainThread
                }
                // seekTime is in seconds and baseTime in milliseconds, so baseTime is divided by
                // 1000 before taking the offset. For example, a seekTime of 3600 seconds past a
                // baseTime of 0 sets the bar to 3600.
                binding.xpPlaybackPlayerPlaybackPanelEventBar.setValue((seekTime - baseTime / 1000).toInt())
            }
        }

        binding.videoList.updateVideoList(videoEventList, currentTimestamp, checkIsSupportDayPlayback() && checkIsSupportDownload())
    }

    fun checkNeedUpdate(timestamp: Long) : NeedUpdateTimestamp{
        val needUpDatePosition = PlayerHelper.checkNeedUpdateTimestamp(
            timestamp,
            YREventBarViewRepository.getVideoListAfterFilter()
        )
        YRLog.e(TAG, "-->> checkNeedUpdate needUpdateTimestamp:$needUpDatePosition ")
        if (needUpDatePosition.needUpdateTimestamp) {
            // Only the stored timestamp is changed here. Moving the views to match is left to the
            // caller.
            updateCurrentTimestamp(needUpDatePosition.updateTimestamp)
        }
        return needUpDatePosition
    }

    fun refreshAllEventMsg(eventAllMsgList: List<Video>) {
        binding.xpPlaybackPlayerPlaybackPanelEventBar.updateAllEventMsg(eventAllMsgList, PlayerHelper.isModeTwo(currentPlayMode))
        binding.videoList.updateAllEventMsg(eventAllMsgList, PlayerHelper.isModeTwo(currentPlayMode))
        // The list is emptied here and is not refilled in this method. refreshModeEvent then
        // realigns the position against the filtered events.
        binding.videoList.updateVideoList(emptyList(), currentTimestamp, checkIsSupportDayPlayback() && checkIsSupportDownload())
        refreshModeEvent()
    }
}
