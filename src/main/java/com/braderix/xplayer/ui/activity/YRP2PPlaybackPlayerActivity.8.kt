package com.braderix.xplayer.ui.activity

import androidx.core.view.isVisible
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isUserDeviceKeyAdded
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.itemdelegate.YRPlayerTimeSelectingModel

open class YRP2PPlaybackPlayerActivity :
    YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {

    private var TAG = javaClass.simpleName


    fun checkShowSDCardAbnormal() {
        XLogHelper.debug(
            TAG,
            "-->> checkShowSDCardAbnormal haveShowSDCardAbnormal:$haveShowSDCardAbnormal checkIsOwner:${checkIsOwner()} currentPlaybackMode:${currentPlayMode} checkIsSupportSD:${checkIsSupportSD()} checkSDCardAbnormal:${checkSDCardAbnormal()} sdCardAbnormalExist:${XpConfigureManager.isUserDeviceKeyAdded(XpConfigureManager.obtainUserKey(), obtainDeviceId())} sdCardAbnormalDialog:${sdCardAbnormalDialog == null}"
        )
        // The dialog is shown only to the owner, outside mode two, when SD is supported and
        // abnormal, and only if this user/device key has not yet been recorded.
        if (!haveShowSDCardAbnormal && checkIsOwner() && !PlayerHelper.isModeTwo(currentPlayMode) && checkIsSupportSD() && checkSDCardAbnormal() && XpConfigureManager.isUserDeviceKeyAdded(
                XpConfigureManager.obtainUserKey(),
                obtainDeviceId()
            ) == false
        ) {
            showSDCardAbnormalDialog {
                // The loading dialog covers the time until the settings kit returns through
                // sdCardAbnormalCallback.
                showLoadingDialog()
                PlayerHelper.openCameraSettingKitWithType(
                    deviceUuid,
                    deviceModel,
                    XpConfigureManager.sdkTextC,
                    4,
                    sdCardAbnormalCallback(this)
                )
            }
        }
    }

    fun updateEventThumbnails(eventMsgList: List<PlaybackEventMsg>) {
        binding.eventBar.updateThumbnails(eventMsgList, PlayerHelper.isModeTwo(currentPlayMode))
        binding.videoList.updateThumbnails(eventMsgList, PlayerHelper.isModeTwo(currentPlayMode))
    }


    fun refreshTimeSelectingBarPosition(scene: String) {
        XLogHelper.error(
            TAG,
            "-->> refreshTimeSelectingBarPosition scene $scene"
        )
        val time =
            (currentTimestamp - (DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000)) / 3600
        binding.timeSelectingBar.updateSelectTime(time, currentTimestamp, 1)
    }

    fun dealWithTimeBarScroll(offsetTime: Int) {
        // In event view mode this scroll handler does nothing at all.
        if (!checkIsPlaybackViewModeEvent()) {
            val oldDayStartTime =
                DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000) / 1000
            // offsetTime is a count of seconds from the UTC start of the day that is currently
            // shown, not from the moment now playing.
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
            val playableRecFragment = PlayerHelper.findPlayableRecFragment(
                selectingTime,
                YREventBarViewRepository.sourcePlaybackVideoList
            )
            playableRecFragment?.let {
                // Snaps to the start of the nearest playable fragment rather than to the exact
                // scrolled time. The current timestamp is updated first because the bar refresh
                // and the seek below both read it.
                updateCurrentTimestamp(playableRecFragment.dayStartTime + playableRecFragment.startTime)
                binding.eventBar.value = playableRecFragment.startTime
                binding.videoList.updateCurrentTimestamp(currentTimestamp, true)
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
        val timeTable = if (PlayerHelper.isModeTwo(currentPlayMode)) {
            p2pPlayerComponent.obtainPlaybackVM().cloudVideoListData().value?.videoList
                ?: emptyList()
        } else {
            p2pPlayerComponent.obtainPlaybackVM().sdCardVideoListData().value?.videoList
                ?: emptyList()
        }
        // Looks for a recording that overlaps the one-hour window starting at the selected hour,
        // in milliseconds; with no overlap nothing is sought and the bars keep their old position.
        val offsetOfSelectedTime =
            PlayerHelper.findOverlappingPeriod(
                timeTable,
                selectingTime * 1000,
                3600000L,
                false
            )
                ?: return
        var seekTime =
            offsetOfSelectedTime.startTime.timeInMillis / 1000
        // A negative relativeStart means the recording begins before the selected hour, so the
        // seek moves forward by that many seconds to land inside the hour; the minus sign turns
        // the negative offset into a positive shift.
        if (offsetOfSelectedTime.relativeStart < 0) {
            seekTime =
                (offsetOfSelectedTime.startTime.timeInMillis - offsetOfSelectedTime.relativeStart * 1000) / 1000
        }
        // This is the offset in seconds from the start of the day, which is the unit
        // binding.eventBar.value expects.
        val seekTimeOffset =
            (seekTime - oldDayStartTime)
                .toInt()
        binding.eventBar.value = seekTimeOffset
        binding.videoList.updateCurrentTimestamp(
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

    fun resetEvntProgress() {
        // An event that has started is filled to its end before the reset. A bar still at zero is
        // left as it is.
        if (binding.progressBar.progress > 0) {
            binding.progressBar.progress = binding.progressBar.max
        }
        // The reset is put off by 500 ms so the full bar can be seen. It is skipped if the
        // activity is destroyed by then, so the component of a finished screen is never touched.
        mainThread(500L) {
            if (isDestroyed) {
                return@mainThread
            }
            resetPlayerComponent()
        }
    }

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
            PlayerHelper.findPlayableRecFragment(selectingTime, YREventBarViewRepository.videoListAfterFilter)
        playableRecFragment?.let {
            updateCurrentTimestamp(playableRecFragment.dayStartTime + playableRecFragment.startTime)
            binding.eventBar.value = playableRecFragment.startTime
            binding.videoList.updateCurrentTimestamp(currentTimestamp, true)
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

    fun updateCloudBugVisibility(mode: Int) {
        // In mode two, the buy banner is shown only once cloud info has been queried and cloud
        // turns out not to be enabled. Every other mode always hides it.
        if (PlayerHelper.isModeTwo(mode)) {
            binding.cloudBuyView.isVisible = !checkCloudEnable() && checkHasQueryCloudInfo()
            displayStatusView()
        } else {
            displayStatusView()
            binding.cloudBuyView.isVisible = false
        }
    }


    fun updateDayPlayVisibility(visible: Boolean) {
        // Both views share one condition so the day-play button and its background always show or
        // hide together. They stay hidden in landscape.
        binding.dayPlayButton.isVisible =
            visible && checkIsSupportDayPlayback() && checkIsSupportDorbevoDay() && checkIsLandSpace() == false
        binding.timeBg.isVisible =
            visible && checkIsSupportDayPlayback() && checkIsSupportDorbevoDay() && checkIsLandSpace() == false
    }

    fun setPetFeedPanel() {
        updatePetFeedTabBarVisibility(true)
        binding.xpPlaybackPlayerPetFeedTabBar.switchTabBarLabel(false)
        binding.xpPlaybackPlayerPetFeedTabBar.setListener { action: String ->
            if ("tab_bar_left" == action) {
                finish()
            }
        }
    }

    fun updatePetFeedTabBarVisibility(show: Boolean) {
        // product type 4 is the pet feeder
        val isFeedDevice = basePlayerVM.deviceConfigureData().value?.productType == 4
        binding.xpPlaybackPlayerPetFeedTabBar.isVisible = isFeedDevice && show
    }


    fun setupCloudBugView() {
        binding.cloudBuyView.updateOneDayImg(deviceModel, deviceImgUrl, deviceName)
        binding.cloudBuyView.updateSupportABTest(XPlayerController.hasConfigModeOne())
        binding.cloudBuyView.setListener { action: Int ->
            when (action) {
                1 -> {
                    openCloudStore()
                }

                2 -> {
                    YRCloudHelperActivity.startIfPossible()
                }

                3 -> {
                    showAbTestOneDayFreeCloudDialog(abTestOneDayFreeCloudCallback(this))
                }
            }
        }
    }

    fun displayStatusView() {
        // In landscape the status view is always hidden, and the overlay state is left as it is.
        if (checkIsLandSpace()) {
            binding.xpPlaybackPlayerStatus.isVisible = false
            return
        }

        if (PlayerHelper.isModeTwo(currentPlayMode)) {
            val hasQueryCloudInfo = checkHasQueryCloudInfo()
            val cloudEnable = checkCloudEnable()
            val hasCloudRecord = checkHasCloudRecord()
            XLogHelper.error(
                TAG,
                "-->> displayStatusView checkHasQueryCloudInfo:$hasQueryCloudInfo checkCloudEnable:$cloudEnable checkHasCloudRecord():$hasCloudRecord"
            )
            // Cloud mode shows the "no record" state (2) only after the list query, when cloud is
            // enabled yet empty. This avoids flashing it while the query is still loading.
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
            // The argument passed here is true; checkSDCardEnable is not shown, so what it changes
            // is left open.
            val sdCardEnable = checkSDCardEnable(true)
            val hasQuerySDCardInfo = checkHasQuerySDCardInfo()
            val hasQuerySDCardList = checkHasQuerySDCardList()
            val hasSDCardRecord = checkHasSDCardRecord()
            XLogHelper.error(
                TAG,
                "-->> displayStatusView isOnline:${connectDeviceOnline} isOpen:$isOpen isSdCardEnable:${sdCardEnable} hasQuerySDCardInfo:$hasQuerySDCardInfo hasQuerySDCardList:$hasQuerySDCardList hasSDCardRecord:$hasSDCardRecord "
            )
            // The order sets the priority: offline (3), then SD unusable once queried (0), then
            // camera closed (4), then an empty SD list (2). Only the first state that matches is
            // shown.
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
}
