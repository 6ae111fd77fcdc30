package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    var TAG = javaClass.simpleName
    private var lastLandSpace: Boolean? = null
    private var needShowUploadLogView = false
    var whiteLightState = 0
    private var talkAndWaveoutIsClicked = false
    var devicePlayLiveIsSwitching = false
    private var isRecordSuccess = false

    private fun loadOwnerFeature() {
        // The upgrade lock is checked first; a locked device shows the warning and skips the
        // owner-only steps.
        p2pPlayerComponent.deviceViewModel().checkDeviceUpgrading(deviceUuid) { deviceIsLock: Boolean ->
            if (deviceIsLock) {
                dealShowUpgradingWarningDialog()
                return@checkDeviceUpgrading
            }
            if (!checkIsOwner()) {
                return@checkDeviceUpgrading
            }
            // Owners of online devices query update info unless ignoreUpdateInfo2 is set; in all
            // other owner cases the popup window list is queried instead.
            if (checkIsOnline() && !XpConfigureManager.instance.ignoreUpdateInfo2) {
                p2pPlayerComponent.deviceViewModel().queryUpdateInfo(deviceUuid)
            } else {
                queryPopupWindowList()
            }
        }
    }

    /**
     * Both portrait and landscape control panels are updated together so the recording item state
     * stays the same across orientations; state 1 is used when starting and 2 when stopping.
     */
    internal fun recordingSwitch(
        on: Boolean,
        showThumbnail: Boolean,
        callback: (Any?) -> Unit
    ) {
        if (on) {
            binding.xpLivePlayerControlPanel.updateItemState("recording", 1)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("recording", 1)
            // On start, the response goes to the caller unchanged; the UI state for a started
            // recording is not set here.
            startRecordingP2P(deviceUuid) { response: Any? ->
                callback(response)
            }
        } else {
            binding.xpLivePlayerControlPanel.updateItemState("recording", 2)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("recording", 2)
            stopRecordingP2P(deviceUuid) { response: Any? ->
                dismissLoadingDialog()
                var bool = false
                // Stopping counts as successful only when the response is a Boolean, whatever its
                // value; any other type, or null, shows the retry toast.
                if (response is Boolean) {
                    bool = true
                }
                if (bool) {
                    isRecordingStart = false
                    isShowRecordingWarningTip = false
                    stopBackGroundVoiceRecording()
                    // showThumbnail picks the low-battery stop message instead of the plain stop
                    // message.
                    if (showThumbnail) {
                        val description =
                            getString(R.string.xp_recording_stopped_action_not_charge_due_to_low_battery)
                        showToast(description)
                    } else {
                        val description = getString(R.string.xp_video_recording_stop)
                        showToast(description)
                    }
                    controlView.setLogoIcon(false)
                    updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
                } else {
                    XLogHelper.v(TAG, "-->> stop record failure " + response?.javaClass)
                    showToast(getString(R.string.xp_record_turn_off_failed_retry_tips))
                }
                // This flag is cleared whether the stop succeeded or failed, and before the
                // callback runs.
                pausedByCFlowcumulative = false
                callback(response)
            }
        }
        // These run right away, before the start or stop response arrives.
        displayRecordingTimeBar()
        updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
    }


    /**
     * Runnables posted for later check isDestroyed first so they do not touch views after the
     * activity is gone.
     */
    private val closeAlarmUITask = Runnable {
        if (isDestroyed) {
            return@Runnable
        }
        alarmSwitchUI(false)
    }

    private fun refreshNavigationBar(landSpace: Boolean) {
        var navRightIconId: Int
        var navEnableVisible = View.VISIBLE
        CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
        var navClickMoreIconResId = R.drawable.xp_ic_nav_setting
        val navShareIconResId = R.drawable.xp_ic_nav_share
        val leftEnable: Boolean
        val rightEnable: Boolean
        val navLeftIconId: Int
        var nanRightVisible = View.VISIBLE
        if (landSpace) {
            navRightIconId = 0
            nanRightVisible = View.INVISIBLE
            CompatUtil.getColor(applicationContext, R.color.white)
            leftEnable = false
            rightEnable = false
            navLeftIconId = 0
            if (binding.navigationBar.textClicked) {
                CompatUtil.getColor(applicationContext, R.color.theme_color)
            }
            // While recording in landscape, the nav text is removed with GONE rather than hidden,
            // so it takes no space.
            if (isRecordingOn()) {
                navEnableVisible = View.GONE
            }
        } else {
            navLeftIconId = R.drawable.xp_ic_nav_return
            CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
            navClickMoreIconResId = R.drawable.xp_ic_nav_setting
            leftEnable = true
            rightEnable = true
            if (binding.navigationBar.textClicked) {
                CompatUtil.getColor(applicationContext, R.color.theme_color)
                navRightIconId = R.drawable.xp_ic_arrow_up
            } else {
                navRightIconId = R.drawable.xp_ic_arrow_down
            }
        }
        // With no channel names, the right text icon is cleared in both orientations.
        val names = p2pPlayerComponent.deviceViewModel().channelListData().value
        if (names == null || names.isEmpty()) {
            navRightIconId = 0
        }
        YRLog.d(
            TAG,
            "-->> refreshNavigationBar landSpace $landSpace natTextIconResId $navRightIconId "
        )

        binding.navigationBar.setNavLeftEnable(leftEnable)
        binding.navigationBar.setNavLeftIcon(navLeftIconId)
        binding.navigationBar.setNavTextVisibility(navEnableVisible)
        binding.navigationBar.setNavTextEnable(false)

        binding.navigationBar.setNavRightVisibility(nanRightVisible)
        binding.navigationBar.setNavRightEnable(rightEnable)
        binding.navigationBar.setNavRightIcon(navClickMoreIconResId)
        binding.navigationBar.setNavShareIcon(navShareIconResId)
        emptyHook()
    }

    private fun refreshDatePicker() {
        binding.playerBackHeaderControlPanel.updateDateList(
            createCurrentDateList(
                currentPlayMode
            )
        )
        // currentTimestamp is in seconds; it is multiplied by 1000 for the day-start lookup, which
        // works in milliseconds.
        binding.playerBackHeaderControlPanel.updateSelectDate(DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000L))
    }

    private val hideLandSpaceUITask = Runnable {
        if (isDestroyed) {
            return@Runnable
        }
        updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
    }

    private fun refreshUI(landSpace: Boolean) {
        YRLog.v(
            TAG,
            "-->> refreshUI landSpace $landSpace lastLandSpace $lastLandSpace requestedOrientation $requestedOrientation orientation ${basePlayerVM.orientation.value}"
        )
        if (!landSpace) {
            val timestamp = currentTimestamp
            if (timestamp > 0 && binding.xpPlaybackTimeLineBar.visibility == View.VISIBLE) {
                // The timeline is set 100 ms later, after the bar has been laid out for portrait;
                // the timestamp is captured first so a later change to currentTimestamp does not
                // affect it.
                binding.xpPlaybackTimeLineBar.postDelayed({ setTimeLineMinutes(this, timestamp) }, 100L)
            }
        }
        // The timeline refresh above runs on every portrait call, but everything below runs only
        // when the orientation actually changes; lastLandSpace starts as null so the first call
        // always passes.
        if (lastLandSpace == landSpace) {
            return
        }
        changePlayerContainerMiniHeight(landSpace);
        lastLandSpace = landSpace
        binding.xpLivePlayerTopView.visibility = if (landSpace) View.GONE else View.VISIBLE
        if (landSpace) {
            binding.xpLiveUploadLog.visibility = View.GONE
        } else {
            // The upload log view shows only in portrait, when requested and in mode zero.
            binding.xpLiveUploadLog.visibility =
                if (needShowUploadLogView && PlayerHelper.instance.isModeZero(
                        currentPlayMode
                    )
                ) View.VISIBLE else View.GONE
        }
        binding.xpLivePlayerControlLandScapeOrientation.visibility = if (landSpace) View.GONE else View.VISIBLE
        updateSwitchQualityButtonVisibility(!landSpace)
        updateWhiteLightSettingBtn(!landSpace)
        setNavShareVisible(checkIsOwner() && !landSpace)
        displayControlPanel(landSpace)

        updatePlayContainerSize(landSpace)

        updateMsgTopView()
        // This re-applies landscape control visibility shortly after the switch, through
        // hideLandSpaceUITask.
        runUiTask(hideLandSpaceUITask, 5)
        refreshNavigationBar(landSpace)

        // Quality selector and dialogs are hidden when entering landscape; returning to portrait
        // does not reopen them.
        if (landSpace) {
            hidePlayerQualitySelector()
            PlayerHelper.instance.hideActiveDialog()
            hideUpgradeDialog()
            hideIntercomNoticeDialog()
        }

        checkShowPlaybackGuideView(currentPlayMode)
    }

    /**
     * Events with an empty name or device id are ignored; only "remove" and "update" are handled.
     */
    private val deviceOnChangeCallback: (String, String) -> Unit = { event: String, deviceId: String ->
        if (event.isNotEmpty() && deviceId.isNotEmpty()) {
            val isEqual = deviceId == deviceUuid
            when (event) {
                "remove" -> {
                    // Removing the device shown on this page closes it; removing any other device
                    // refreshes the list instead.
                    if (isEqual) {
                        finishPage("device remove")
                    } else {
                        p2pPlayerComponent.deviceViewModel().refreshDeviceList(deviceUuid);
                    }
                }

                "update" -> {
                    // Updates to other devices are ignored; for this device, the info is refreshed
                    // and the title reset to deviceName.
                    if (isEqual) {
                        basePlayerVM.refreshDeviceInfo(deviceId)
                        binding.navigationBar.setNavText(deviceName)
                    }
                }
            }
        }
    }


    private val retryResumePlayerOfOnLineTask = Runnable {
        if (isDestroyed) {
            return@Runnable
        }
        val isLivePlayMode = PlayerHelper.instance.isModeZero(currentPlayMode)
        // The retry only counts as timed out once more than 15000 ms have passed since
        // startPlayTime, so a device that comes online during a fresh start attempt is not
        // restarted twice.
        val startPlayTimeOut = System.currentTimeMillis() - startPlayTime > 15000
        YRLog.i(
            TAG,
            "-->> handleOnReceiveWsPostMsg uuid $deviceUuid checkIsEnable ${checkIsEnable()} isPause ${isPause()} startPlayTimeOut $startPlayTimeOut checkPlayerVideoIsStarted ${checkPlayerVideoIsStarted()} isLivePlayMode:$isLivePlayMode"
        )
        // No retry while paused, outside the live mode, once video has started, or when the device
        // is not enabled; any one of these ends the check.
        val shouldRetry = if (isPause()
            || !isLivePlayMode
            || checkPlayerVideoIsStarted()
            || !checkIsEnable()
        ) {
            false
        } else {
            if (checkIsLowPower()) {
                if (!checkIsLowPower()) {
                    false
                } else {
                    // A low-power device is retried only when its power mode reads exactly 1 and
                    // the start has timed out; a null power mode never retries.
                    val powerMode = p2pPlayerComponent.deviceViewModel().powerModeData().value
                    powerMode != null && powerMode == 1 && startPlayTimeOut
                }
            } else {
                startPlayTimeOut
            }
        }
        YRLog.i(TAG, "-->> handleOnReceiveWsPostMsg uuid $deviceUuid retryResumePlayer $shouldRetry")
        // The top and bottom status is refreshed only after a retry has been issued, so a skipped
        // retry leaves the current status in place.
        if (shouldRetry) {
            retryResumePlayer("device online")
            refreshTopBottomStatus(currentPlayMode, "OnlineStatus")
        }
    }

    companion object {
        /**
         * 设置时间线的分钟刻度。
         *
         * @param timestamp 时间戳，单位是秒。
         */
        private fun setTimeLineMinutes(
            activity: YRP2PLivePlayerActivity,
            timestamp: Long
        ) {
            // Day start comes back in milliseconds, so it is divided by 1000 to match the
            // seconds-based timestamp before subtracting.
            val utcDayStartTimeStamp = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L)
            val minute = ((timestamp - (utcDayStartTimeStamp / 1000L))).toInt()
            activity.binding.xpPlaybackTimeLineBar.setCurrentTimeMinutes(minute)
        }

        @JvmStatic
        fun accept01(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept02(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept03(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept04(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept05(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept06(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept07(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept08(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept09(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept10(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept11(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept12(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept13(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept14(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept15(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept16(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept17(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept18(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept19(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept20(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept21(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }

        @JvmStatic
        fun accept22(consumer: (Any?) -> Unit, obj: Any?) {
            consumer.invoke(obj)
        }
    }
}
