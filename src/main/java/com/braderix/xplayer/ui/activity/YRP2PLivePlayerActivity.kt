/*
 * Drives a camera player screen over P2P. It switches among numbered play modes, held in
 * currentPlayMode, and a separate playback mode, held in currentPlaybackMode, which picks what the
 * header, timeline and message list show. setupObservers is the hub: it subscribes to the
 * component view model's untyped LiveData through typed(), and its observers send player events,
 * video list responses, device attributes and upgrade info into the control panels, timeline bar,
 * message list and center status view. Every mode change goes through switchPlayMode, which
 * releases the current player first; only in the release callback does it write the new mode to
 * basePlayerVM.connectState, rebuild the views and call handleOnPlay. onPause and onResume run the
 * same teardown and rebuild. State shared across methods includes currentMsgItemModel and
 * needDealWithMsgClick for message clicks, and the Runnable tasks scheduled with runUiTask.
 * onViewCreated must run initData before initView and setupObservers.
 */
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
import android.view.MotionEvent
import androidx.core.view.isVisible
import com.mivizo.base.utils.mainThread as baseMainThread
import com.dylanc.longan.mainThread as longanMainThread
import com.braderix.xplayer.base.isIgnoredDevice
import com.braderix.xplayer.base.isPinnedDevice
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.widget.datebar.NormalDateModel
import androidx.lifecycle.Observer
import com.braderix.xplayer.widget.YRRockerLandView
import com.braderix.xplayer.widget.YRRockerView
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.controller.XPlayerController
import com.dylanc.longan.mainThread
import com.braderix.xplayer.base.getPlayBackMode
import com.braderix.xplayer.base.getPlayMode
import com.braderix.xplayer.base.hasDevicePlayConfig
import com.braderix.xplayer.ui.viewmodel.PlaybackVideoListResponse
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.log.YRLogHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.bean.CloudFilePreSignRequest
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.viewmodel.toCloudFilePreSignRequestFromMsg
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.YRPlaybackGuideView
import com.braderix.xplayer.widget.YRPlaybackMsgListView
import com.braderix.xplayer.widget.YRRoundedMaskView
import com.braderix.xplayer.widget.eventbar.bean.RecFragment
import android.os.Bundle
import android.view.KeyEvent
import com.braderix.xplayer.base.saveDevicePlayMode
import com.braderix.xplayer.log.StorgeSpaceHelper
import com.braderix.xplayer.base.addIgnoredDevice
import com.braderix.xplayer.base.removeIgnoredDevice
import com.braderix.xplayer.bean.EventMsgModel
import com.braderix.xplayer.bean.checkValidEventMsg
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import androidx.lifecycle.LiveData
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import com.braderix.xplayer.widget.doOnClick
import com.mivizo.quickui.utils.ToastUtil
import androidx.lifecycle.Transformations
import com.braderix.xplayer.bean.DeviceUpgradeInfo

/**
 * Members used here but not declared, such as binding, p2pPlayerComponent, basePlayerVM,
 * deviceUuid, currentPlayMode, runUiTask and the many check methods, come from the base player
 * activity or from extensions; the class is open so a subclass can extend it.
 */
open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    /**
     * Starts as the class name and is reassigned once in initData to "<class>-<deviceUuid>", so
     * log lines written after openDevice carry the device uuid.
     */
    private var TAG = javaClass.simpleName
    /**
     * Null until refreshUI first runs. Because null equals neither true nor false, the first
     * refreshUI call always gets past its early return and lays out the whole screen.
     */
    private var lastLandSpace: Boolean? = null
    /**
     * Set true only when the upload-log countdown started by startUploadLogCountDown finishes, and
     * cleared by stopUploadLogTask. refreshUI reads it to decide whether the upload-log button
     * comes back when the screen returns to portrait.
     */
    private var needShowUploadLogView: Boolean = false
    /**
     * Holds 1 or 0 after a successful white light request, or the parsed "WhiteLightSw" attribute
     * from applyDeviceAttributes. The first-frame handler passes it to onPlaybackStateChanged.
     */
    private var whiteLightState: Int = 0
    /**
     * Re-entry guard for handleTalkAndWaveoutClick. It is set before a talk or waveout request and
     * cleared only in that request's callback, so taps made while a request is in flight are
     * dropped.
     */
    private var talkAndWaveoutIsClicked = false
    /**
     * onResume returns early while this is true, skipping the whole rebuild of the play mode.
     */
    private var devicePlayLiveIsSwitching = false
    /**
     * Mirrors cloudVisibleLiveData in its observer. displayRecordingTimeBar shows the recording
     * time bar only when this is true and the recording item is on.
     */
    private var isRecordSuccess = false
    /**
     * Called on every onResume. A locked device (upgrade in progress) shows the upgrading warning
     * and stops. Non-owners stop there too. An online owner who does not ignore update info loads
     * upgrade info, and the msgSelectLiveData observer answers with the upgrade dialog or
     * queryPopupWindowList. Any other owner goes straight to queryPopupWindowList.
     */
    private fun loadOwnerFeature() {
        p2pPlayerComponent.playerViewModel.queryDeviceUpgradeStatus(deviceUuid) { deviceIsLock: Boolean ->
            if (deviceIsLock) {
                dealShowUpgradingWarningDialog()
                return@queryDeviceUpgradeStatus
            }
            if (!checkIsOwner()) {
                return@queryDeviceUpgradeStatus
            }
            if (checkIsOnline() && !XpConfigureManager.instance.ignoreUpdateInfo) {
                p2pPlayerComponent.playerViewModel.loadDeviceUpgradeInfo(deviceUuid)
            } else {
                queryPopupWindowList()
            }
        }
    }
    /**
     * Starts or stops recording on the device. The recording item is set to on (1) or off (2)
     * before the device answers, and displayRecordingTimeBar plus the landscape hide run right
     * after the request is sent, not after the answer. The callback gets the start response
     * string, or the stop result as a Boolean.
     */
    internal fun recordingSwitch(
        on: Boolean,
        showThumbnail: Boolean,
        callback: (Any?) -> Unit
    ) {
        if (on) {
            // Both panels are updated together so portrait and landscape show the same recording
            // state; isRecordingOn reads the portrait panel.
            binding.xpLivePlayerControlPanel.updateItemState("recording", 1)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("recording", 1)
            startRecordingP2P(deviceUuid) { response: String ->
                callback(response)
            }
        } else {
            binding.xpLivePlayerControlPanel.updateItemState("recording", 2)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("recording", 2)
            // The first callback argument is ignored; only the Boolean result decides between the
            // success and retry paths.
            stopRecordingP2P(deviceUuid) { _, response: Boolean ->
                dismissLoadingDialog()
                var bool = false
                // Stopping counts as successful when the player kept a recording; otherwise the
                // retry toast shows.
                if (response) {
                    bool = true
                }
                if (bool) {
                    isRecordingStart = false
                    isShowRecordingWarningTip = false
                    // Selects which stop message is shown. Every call in this file passes false,
                    // so the plain "recording stopped" toast is the one that appears.
                    if (showThumbnail) {
                        val description =
                            getString(R.string.xp_recording_stopped_action_not_charge_due_to_low_battery)
                        showToast(description)
                    } else {
                        val description = getString(R.string.xp_video_recording_stop)
                        showToast(description)
                    }
                    // Hides the landscape overlay after a stop, so the recording time bar is not
                    // left under visible controls.
                    updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
                } else {
                    XLogHelper.v(TAG, "-->> stop record failure $response")
                    showToast(getString(R.string.xp_record_turn_off_failed_retry_tips))
                }
                // Cleared on every stop answer, whether the stop succeeded or failed.
                pausedByCFlowcumulative = false
                callback(response)
            }
        }
        // Runs before the device answers. displayRecordingTimeBar waits 500 ms before reading the
        // item state and isRecordSuccess, which gives the observers time to report.
        displayRecordingTimeBar()
        updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
    }
    /**
     * switchAlarm schedules this after the device reports the alarm on, so the alarm item turns
     * back to off (2, not disabled) later. switchAlarm, switchTalk and waveoutLiveSwitch cancel it
     * when they take over the audio.
     */
    private val closeAlarmUITask = Runnable {
        // The task runs after a delay, and the activity may be gone by then; touching views after
        // destruction is skipped.
        if (isDestroyed) {
            return@Runnable
        }
        updateAlarmItemState(false, false)
    }
    /**
     * In landscape both navigation buttons are disabled, the right one is made invisible and the
     * text is hidden while recording. In portrait the return icon is shown and the arrow follows
     * textClicked. setNavRightIcon always gets navClickMoreIconResId; navRightIconId reaches only
     * the log line.
     */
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
            if (binding.xpLivePlayerNavigationBar.textClicked) {
                CompatUtil.getColor(applicationContext, R.color.theme_color)
            }
            if (isRecordingOn()) {
                navEnableVisible = View.GONE
            }
        } else {
            navLeftIconId = R.drawable.xp_ic_nav_return
            CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
            navClickMoreIconResId = R.drawable.xp_ic_nav_setting
            leftEnable = true
            rightEnable = true
            if (binding.xpLivePlayerNavigationBar.textClicked) {
                CompatUtil.getColor(applicationContext, R.color.theme_color)
                navRightIconId = R.drawable.xp_ic_arrow_up
            } else {
                navRightIconId = R.drawable.xp_ic_arrow_down
            }
        }
        // A device list that is missing, not a list or empty forces navRightIconId to 0 in either
        // orientation.
        val names = p2pPlayerComponent.playerViewModel.devicesLiveData.value as? List<*>
        if (names == null || names.isEmpty()) {
            navRightIconId = 0
        }
        YRLog.d(
            TAG,
            "-->> refreshNavigationBar landSpace $landSpace natTextIconResId $navRightIconId "
        )

        binding.xpLivePlayerNavigationBar.setNavLeftEnable(leftEnable)
        binding.xpLivePlayerNavigationBar.setNavLeftIcon(navLeftIconId)
        binding.xpLivePlayerNavigationBar.setNavTextVisibility(navEnableVisible)
        // The title text stays non-clickable in both orientations; only its visibility changes.
        binding.xpLivePlayerNavigationBar.setNavTextEnable(false)

        binding.xpLivePlayerNavigationBar.setNavRightVisibility(nanRightVisible)
        binding.xpLivePlayerNavigationBar.setNavRightEnable(rightEnable)
        binding.xpLivePlayerNavigationBar.setNavRightIcon(navClickMoreIconResId)
        binding.xpLivePlayerNavigationBar.setNavShareIcon(navShareIconResId)
    }
    private fun refreshDatePicker() {
        // Rebuilds the header date list for the current play mode and selects the UTC day that
        // holds the current timestamp.
        binding.xpPlayerBackHeaderControlPanel.updateDateList(
            createCurrentDateList(
                currentPlayMode
            ).toMutableList()
        )
        // getCurrentTimestamp() is in seconds; it is multiplied by 1000 for the day-start lookup, which
        // works in milliseconds.
        binding.xpPlayerBackHeaderControlPanel.updateSelectDate(DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L))
    }
    /**
     * Collapses the landscape overlay by calling updateLandSpaceControlsVisibility with isVisible
     * false. refreshUI and ptz touch-up schedule it with 5, a tap on the player with 4; a tap
     * while the panel is visible and a ptz press cancel it.
     */
    private val hideLandSpaceUITask = Runnable {
        if (isDestroyed) {
            return@Runnable
        }
        updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
    }
    /**
     * Called from setupObservers at start and from onConfigurationChanged. The timeline re-sync
     * runs on every portrait call. Everything after the lastLandSpace check runs only when the
     * orientation really changed. Example: lastLandSpace false and landSpace false only posts the
     * timeline minute and returns.
     */
    private fun refreshUI(landSpace: Boolean) {
        YRLog.v(
            TAG,
            "-->> refreshUI landSpace $landSpace lastLandSpace $lastLandSpace requestedOrientation $requestedOrientation orientation ${resources.configuration.orientation}"
        )
        if (!landSpace) {
            val timestamp = getCurrentTimestamp()
            // The re-sync needs a positive timestamp and a visible timeline bar; a zero or
            // negative timestamp leaves the bar as it is.
            if (timestamp > 0 && binding.xpPlaybackTimeLineBar.visibility == View.VISIBLE) {
                // The timeline is set 100 ms later, after the bar has been laid out for portrait;
                // the timestamp is captured first so a later change to getCurrentTimestamp() does not
                // affect it.
                binding.xpPlaybackTimeLineBar.postDelayed({ setTimeLineMinutes(this, timestamp) }, 100L)
            }
        }
        if (lastLandSpace == landSpace) {
            return
        }
        // The container's minimum height is changed before lastLandSpace is updated and before
        // updatePlayContainerSize runs below, so the size is computed against the new minimum.
        changePlayerContainerMiniHeight(landSpace);
        lastLandSpace = landSpace
        binding.xpLivePlayerTopView.visibility = if (landSpace) View.GONE else View.VISIBLE
        if (landSpace) {
            binding.xpLiveUploadLog.visibility = View.GONE
        } else {
            // In portrait the upload-log button comes back only if its countdown had finished
            // (needShowUploadLogView) and the play mode is the isModeZero one.
            binding.xpLiveUploadLog.visibility =
                if (needShowUploadLogView && PlayerHelper.instance.isModeZero(
                        currentPlayMode
                    )
                ) View.VISIBLE else View.GONE
        }
        binding.xpLivePlayerControlLandScapeOrientation.visibility = if (landSpace) View.GONE else View.VISIBLE
        // The quality button and the white light setting button are portrait-only, so both get
        // !landSpace.
        updateSwitchQualityButtonVisibility(!landSpace)
        updateWhiteLightSettingBtn(!landSpace)
        setNavShareVisible(checkIsOwner() && !landSpace)
        // Shows the landscape controls right after rotating to landscape; the hide task scheduled
        // two lines later collapses them. In portrait the same call hides every landscape-only
        // view, because lanSpace is false.
        updateLandSpaceControlsVisibility(landSpace, true)

        updatePlayContainerSize(landSpace)

        updateMsgTopView()
        // Schedules the landscape overlay to collapse. In portrait the task does not change what
        // is visible, because landscape views are already hidden.
        runUiTask(hideLandSpaceUITask, 5)
        refreshNavigationBar(landSpace)

        // Dialogs laid out for portrait are closed on entering landscape rather than left over the
        // full-screen player.
        if (landSpace) {
            hidePlayerQualitySelector()
            PlayerHelper.hideAdvertisementDialog()
            hideUpgradeDialog()
            hideIntercomNoticeDialog()
        }

        checkShowPlaybackGuideView(currentPlayMode)
    }
    /**
     * Registered with YRDeviceManager in setupObservers and removed in onDestroySafe. Events with
     * an empty name or device id are ignored. "remove" for this device closes the page; "remove"
     * for another device re-queries the device list that refreshNavigationBar reads. "update" for
     * this device reloads its configure and the title.
     */
    private val deviceOnChangeCallback: (String, String) -> Unit = { event: String, deviceId: String ->
        if (event.isNotEmpty() && deviceId.isNotEmpty()) {
            val isEqual = deviceId == deviceUuid
            when (event) {
                "remove" -> {
                    if (isEqual) {
                        finishPage("device remove")
                    } else {
                        p2pPlayerComponent.playerViewModel.queryDevices(deviceUuid);
                    }
                }

                "update" -> {
                    if (isEqual) {
                        basePlayerVM.refreshDeviceConfigure(deviceId)
                        binding.xpLivePlayerNavigationBar.setNavText(deviceName)
                    }
                }
            }
        }
    }
    /**
     * Scheduled by handleOnReceiveWsPostMsg when the device reports online, and cancelled by
     * resetModeView and the connectState observer. It retries only if the activity is not paused,
     * the mode passes isModeZero, no video has started and the device is enabled. A non-low-power
     * device also needs more than 15000 ms since startPlayTime; a low-power device needs play
     * option 1 as well. Example: playing started 10 s ago, so startPlayTimeOut is false and
     * nothing happens.
     */
    private val retryResumePlayerOfOnLineTask = Runnable {
        if (isDestroyed) {
            return@Runnable
        }
        val isLivePlayMode = PlayerHelper.instance.isModeZero(currentPlayMode)
        val startPlayTimeOut = System.currentTimeMillis() - startPlayTime > 15000
        YRLog.i(
            TAG,
            "-->> handleOnReceiveWsPostMsg uuid $deviceUuid checkIsEnable ${checkIsEnable()} isPause ${isPause} startPlayTimeOut $startPlayTimeOut checkPlayerVideoIsStarted ${checkPlayerVideoIsStarted()} isLivePlayMode:$isLivePlayMode"
        )
        val shouldRetry = if (isPause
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
                    val powerMode = p2pPlayerComponent.playerViewModel.playOptionLiveData.value
                    powerMode != null && powerMode == 1 && startPlayTimeOut
                }
            } else {
                startPlayTimeOut
            }
        }
        YRLog.i(TAG, "-->> handleOnReceiveWsPostMsg uuid $deviceUuid retryResumePlayer $shouldRetry")
        // A retry releases and resumes the player, then redraws the center status now that the
        // device is online.
        if (shouldRetry) {
            retryResumePlayer("device online")
            refreshTopBottomStatus(currentPlayMode, "OnlineStatus")
        }
    }
    /**
     * Holds the timeline minute helper used by refreshUI, plus pass-through consumer helpers that
     * are static for Java callers.
     */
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
            // timestamp is in seconds and the day-start lookup works in milliseconds, so the
            // result is divided back to seconds. Example: a timestamp 3723 s after its UTC
            // midnight gives 3723 / 60 = 62 minutes after integer division.
            val utcDayStartTimeStamp = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L)
            val minute = ((timestamp - (utcDayStartTimeStamp / 1000L)) / 60L).toInt()
            activity.binding.xpPlaybackTimeLineBar.setCurrentTimeMinutes(minute)
        }

        /**
         * Each acceptNN helper calls the consumer with obj on the caller's thread and returns
         * nothing; all twenty-two helpers have the same body.
         */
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
    /**
     * it is a timestamp in seconds. Message-click state is reset and the timestamp updated first,
     * so every load started below reads the new day. The first branch tests the playback mode,
     * while the next two test the mode argument, so the 4-or-3 playback modes take precedence.
     */
    private fun handleDateSwitch(mode: Int, it: Long) {
        resetMsgClickState()
        updateCurrentTimestamp(it, "dateSwitch")
        when {
            // In the 4-or-3 playback modes the player is released only if the play mode is also 4
            // or 3. The message list is then emptied and refreshed for the new day, and the record
            // date map, the selected message and the SD list are cleared.
            PlayerHelper.instance.isModeFourOrThree(currentPlaybackMode) -> {
                if (PlayerHelper.instance.isModeFourOrThree(currentPlayMode)) {
                    releasePlayer(currentPlayMode, " msg event dateSwitch") {
                        enableControlPanelBtn(false, "msg event dateSwitch")
                    }
                }
                p2pPlayerComponent.playerViewModel.msgItemListLiveData.value = mutableListOf<EventAllMsgItemModel>()
                binding.xpPlayerBackEventMsgList.updateList(emptyList())
                binding.xpPlayerBackEventMsgList.autoRefresh()
                resetPlaybackViewModel()
                currentMsgItemModel = null
                // 1 shl 0 is 1, which resetPlaybackListForMode treats as SD: it clears
                // sdCardVideoList and empties the timeline. The cloud branch below passes 1 shl 1
                // = 2, which clears cloudVideoList.
                resetPlaybackListForMode(1 shl 0, "dateSwitch msg event")
            }

            PlayerHelper.instance.isMode2(mode) -> {
                resetPlaybackListForMode(1 shl 1, "dateSwitch cloud")
                // The player is released before tryResumePlayer runs so playback restarts at the
                // timestamp set above; controls stay disabled until the first frame enables them.
                releasePlayer(mode, "data switch") {
                    enableControlPanelBtn(false, "date switch")
                    tryResumePlayer(mode, "data switch") { }
                }
            }

            PlayerHelper.instance.isModeOne(mode) -> {
                resetPlaybackListForMode(1 shl 0, "dateSwitch sdCard")
                releasePlayer(mode, "data switch") {
                    enableControlPanelBtn(false, "date switch")
                    tryResumePlayer(mode, "data switch") { }
                }
            }
        }
    }
    /**
     * Dates without a value are ignored. The date's milliseconds become seconds and
     * getDefaultSeekTime() is added. Example: timeInMillis 86,400,000 gives 86,400 s plus the
     * default seek offset.
     */
    private fun switchToDateModel(mode: Int, it: NormalDateModel) {
        it.date?.let { date ->
            handleDateSwitch(mode, date.timeInMillis / 1000 + getDefaultSeekTime())
        }
    }
    /**
     * Player events come as strings from the dateLiveData observer. "start_video" marks the first
     * frame, "reload_video" a reconnect, "playback_finish" the end of a playback, and
     * "playback_damaged_file" a file that cannot be played; "playback_one_finish" does nothing.
     */
    private fun handlePlayEvent(s: String) {
        when {
            "start_video" == s -> {
                // Controls are disabled from setup and on every release, so the first frame is
                // where they become usable again.
                enableControlPanelBtn(true, "first frame")
                binding.xpLivePlayerPtzControlPanelLandSpace.run {
                    isEnabled = true
                    alpha = 1.0f
                }
                // A first frame means loading succeeded, so the countdown that would offer the
                // upload-log button is cancelled.
                stopUploadLogTask("first frame")
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        // waveoutLiveSwitch adds the device to the ignored set when waveout is
                        // turned on and removes it when turned off. So a device in the set gets
                        // waveout turned back on 500 ms after the first frame, unless the activity
                        // has been paused by then.
                        if (XpConfigureManager.instance.isIgnoredDevice(deviceUuid)) {
                            longanMainThread(500) {
                                when {
                                    !isPause -> {
                                        XLogHelper.e(TAG, "-->> waveout after first frame")
                                        waveoutLiveSwitch(true) { }
                                    }
                                }
                            }
                        }

                        // First frame ,auto save preview picture
                        savePreviewPicture { }

                        // Paired with the stopPlayTimeEventTask calls in "reload_video" and
                        // releasePlayer, so the play time task runs only while frames flow.
                        p2pPlayerComponent.startPlayTimeEventTask(deviceUuid, "first frame")
                        //初次加载第一帧 设置白光灯状态
                        onPlaybackStateChanged(whiteLightState)
                    }

                    PlayerHelper.instance.isMode2(currentPlayMode) || PlayerHelper.instance.isMode3(
                        currentPlayMode
                    ) -> {
                        // Reads the current speed and sends it back to the device, so playback
                        // resumes at the chosen speed after a first frame.
                        p2pPlayerComponent.updatePlaySpeed(deviceUuid) {
                            requestPlaySpeedP2P(
                                deviceUuid,
                                it
                            ) { }
                        }
                        if (PlayerHelper.instance.isMode2(currentPlayMode)) {
                            YREventTrackHelper.trackCloudPlay(deviceUuid, true)
                        }
                    }

                    PlayerHelper.instance.isModeOne(currentPlayMode) || PlayerHelper.instance.isModeFour(
                        currentPlayMode
                    ) -> {
                        // The pinned set is written by waveoutPlaybackSwitch when rememberState is
                        // true, so a playback waveout the user turned on is restored 500 ms after
                        // the first frame.
                        if (XpConfigureManager.instance.isPinnedDevice(deviceUuid)) {
                            baseMainThread(500) {
                                when {
                                    !isPause -> {
                                        XLogHelper.e(TAG, "-->> waveout after first frame")
                                        waveoutPlaybackSwitch(true) { }
                                    }
                                }
                            }
                        }
                        YREventTrackHelper.trackCloudPlay(deviceUuid, false)
                    }

                }
            }

            "reload_video" == s -> {
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        // On reload in the isModeZero mode the preview cover is hidden and
                        // controls are disabled. Talk and alarm are turned off with their items
                        // disabled, the play time task is stopped, and the upload-log countdown
                        // restarts until the next first frame.
                        switchPreview(false, false) {
                            enableControlPanelBtn(false, "player reload")
                        }
                        switchTalk(false, false, true, false) { }
                        switchAlarm(false, disable = true) { }
                        p2pPlayerComponent.stopPlayTimeEventTask(deviceUuid, "player reload")

                        startUploadLogCountDown("reload_video")
                    }

                    else -> {
                        switchPreview(false, false) {
                            enableControlPanelBtn(false, "player reload")
                        }
                        // Other modes only hide the preview and turn playback waveout off;
                        // rememberState stays false, so the pinned set is left unchanged.
                        waveoutPlaybackSwitch(false, false) { }
                    }
                }
            }

            "playback_one_finish" == s -> {

            }

            "playback_finish" == s -> {
                // A finished playback stops the low power timer and the upload-log countdown,
                // shows the finish alert, drops cached record dates and releases the player with
                // controls disabled.
                p2pPlayerComponent.playerViewModel.stopLowPowerPlayTask("playback finish")
                stopUploadLogTask("playback finish")
                showAlert {
                    getString(R.string.yr_xplayer_playback_finish)
                }
                resetPlaybackViewModel()
                releasePlayer(currentPlayMode, "playback finish") {
                    enableControlPanelBtn(false, "playback finish")
                }
            }

            "playback_damaged_file" == s -> {
                showAlert {
                    getString(R.string.yr_xplayer_playback_damaged_file)
                }
            }
        }
    }
    /**
     * Loading events come as strings from the titleLiveData observer. In the isModeZero mode
     * "start_loading" starts the upload-log countdown and "stop_loading" cancels it, so the
     * upload-log button appears only when loading outlasts the countdown. Playback modes only
     * report the loading state for tracking.
     */
    private fun handleLoadingEvent(s: String) {
        when {
            "start_loading" == s -> {
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        startUploadLogCountDown("start_loading")
                    }

                    PlayerHelper.instance.isMode2(currentPlayMode) -> {
                        YREventTrackHelper.trackPlayState(
                            deviceUuid,
                            true,
                            true
                        )
                    }

                    PlayerHelper.instance.isModeOne(currentPlayMode) || PlayerHelper.instance.isModeFour(
                        currentPlayMode
                    ) -> {
                        YREventTrackHelper.trackPlayState(deviceUuid, true, false)
                    }
                }
            }

            "stop_loading" == s -> {
                when {
                    PlayerHelper.instance.isModeZero(currentPlayMode) -> {
                        stopUploadLogTask("stop_loading")
                    }

                    PlayerHelper.instance.isMode2(currentPlayMode) -> {
                        YREventTrackHelper.trackPlayState(
                            deviceUuid,
                            false,
                            true
                        )
                    }

                    PlayerHelper.instance.isModeOne(currentPlayMode) || PlayerHelper.instance.isModeFour(
                        currentPlayMode
                    ) -> {
                        YREventTrackHelper.trackPlayState(deviceUuid, false, false)
                    }
                }
            }
        }
    }
    /**
     * Opens the device from the intent's id and model, then tags TAG, seeds the waveout default,
     * marks an entry from home history when an open source was given, and seeds connectState with
     * the requested play mode.
     */
    private fun initData() {
        XLogHelper.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        basePlayerVM.openDevice(obtainDeviceId(), obtainModelId())
        // TAG gets the device uuid only after openDevice has run, so the log line in initData
        // still uses the bare class name.
        TAG = "$TAG-$deviceUuid"
        addDefaultWaveoutState()
        fromHomeHistory = obtainOpenSource().isNotEmpty()
        basePlayerVM.connectState.value = obtainPlayMode()
    }
    /**
     * Runs after initData, because initBasePlayer and the player size use deviceUuid.
     */
    private fun initView() {
        initBasePlayer(deviceUuid)
        updatePlayerViewSize(deviceUuid, false)
        // The message time to jump to comes from the intent timestamp, except on entry from home
        // history, where selectMsgItemTime keeps its current value.
        if (!fromHomeHistory) {
            selectMsgItemTime = obtainTimestamp()
        }
        // A missing or zero intent timestamp falls back to the start of today in UTC, in seconds,
        // plus the default seek offset. Example: obtainTimestamp() returns 0, so the value is
        // getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime().
        updateCurrentTimestamp(
            if (obtainTimestamp() > 0) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime(),
            "initView"
        )
        changePlayerContainerMiniHeight(landSpace = checkIsLandSpace())
        setupNavigationBar()
        setupControlPanel()
        setupMsgEvent()
        setupPlaybackHeaderControlPanel()
        setupPlayerCenterControlView()
        hideAppNameAfterDelay()
        setupPlaybackGuideView()
        setupWifiView()
        setupBatteryView()
        updateSleepViewVisibility()

        // Tapping the player toggles the land space control panel
        binding.xpLivePlayerScreenMask.setOnTouchListener(object : View.OnTouchListener {
            // Only ACTION_DOWN acts. A tap hides a visible panel and cancels its pending hide;
            // otherwise it shows the controls and schedules the hide. Returning false leaves the
            // gesture unconsumed for other handlers.
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (binding.xpLivePlayerControlPanelLandSpace.isVisible) {
                                updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
                                cancelUiTask(hideLandSpaceUITask)
                            } else {
                                updateLandSpaceControlsVisibility(checkIsLandSpace(), true)
                                runUiTask(hideLandSpaceUITask, 4)
                            }
                        }
                    }
                }
                return false
            }
        })
    }
    /**
     * Landscape with isVisible shows the mask, the landscape panel, the landscape navigation bar,
     * ptz and white light. Landscape without isVisible hides all of them and the portrait
     * navigation bar. Portrait always shows the portrait navigation bar and hides every
     * landscape-only view.
     */
    private fun updateLandSpaceControlsVisibility(lanSpace: Boolean, isVisible: Boolean) {
        // 更新遮罩
        binding.xpLivePlayerScreenMask.setBackgroundResource(if (isVisible && lanSpace) R.drawable.xp_bg_screen_mask else 0)
        // 更新导航栏
        binding.xpLivePlayerNavigationBar.visibility = if (lanSpace && !isVisible) View.GONE else View.VISIBLE
        // 更新横屏控制面板
        binding.xpLivePlayerControlPanelLandSpace.visibility = if (lanSpace && isVisible) View.VISIBLE else View.GONE
        binding.xpLivePlayerLandscapeNavigationBar.visibility = if (lanSpace && isVisible) View.VISIBLE else View.GONE
        // 更新PTZ控制面板
        updatePtzControlPanelVisibility(lanSpace && isVisible)
        updateWhiteLightSettingVisibility(lanSpace && isVisible)
        if (lanSpace) {
            // Any landscape layout call closes the calendar, since it is laid out for portrait.
            hideCalendarView()
        }
    }
    private fun setupControlPanel() {
        // The control lists are built from the device's capability checks at setup time;
        // updateControlFuncList later swaps between these and the SD, cloud and message lists by
        // mode.
        liveControlFuncList =
            PlayerHelper.getDetailControlList(checkIsSupportLightSw(), checkIsSupportWhiteLightSw(),checkIsSupportPTZ(),checkIsSupportAlarm())
        liveControlFuncLandScapeList =
            PlayerHelper.getAllScreenItems(checkIsSupportLightSw(), checkIsSupportWhiteLightSw(),checkIsSupportAlarm())
        // 设置msgEventControlPanel
        msgEventControlFuncList.addAll(PlayerHelper.getDeviceSetButtons(checkIsOwner()))

        // 默认禁用控制功能
        enableControlPanelBtn(false, "set up")
        // 给选项列表赋值
        binding.xpLivePlayerControlPanel.initSupportView(liveControlFuncList)
        // 横屏底部的控制面板
        binding.xpLivePlayerControlPanelLandSpace.initSupportView(liveControlFuncLandScapeList)
        // The landscape ptz panel starts disabled and dimmed, matching
        // enableControlPanelBtn(false); the first frame re-enables it.
        binding.xpLivePlayerPtzControlPanelLandSpace.isEnabled = false
        binding.xpLivePlayerPtzControlPanelLandSpace.alpha = 0.5f
        // Shared by both panels, so a tap in portrait or landscape runs the same code. Toggles
        // read the portrait panel's item state, which both panels keep equal through the update
        // methods.
        val controlListener = { code: String ->
            when (code) {
                "speed" -> {
                    // A positive speed from progressLiveData opens the speed dialog for it. A
                    // missing or zero speed asks the device for its speed instead of opening the
                    // dialog.
                    val playbackSpeed = p2pPlayerComponent.playerViewModel.progressLiveData.value as? Float ?: 0.0f
                    if (playbackSpeed > 0) {
                        handleOnSpeedDialog(playbackSpeed)
                    } else {
                        p2pPlayerComponent.updatePlaySpeed(deviceUuid) { }
                    }
                }

                "recording" -> {
                    this@YRP2PLivePlayerActivity.checkStoragePermission(callback = {
                        // A tap stops with the plain stop message (as the left-out record toggle
                        // P2PLiveRecordingToggle meant), not the low-battery one.
                        recordingSwitch(!isRecordingOn(), false) { }
                    })
                }

                "waveout" -> {
                    // In the isModeZero mode waveout goes through the guarded talk/waveout click.
                    // In SD and cloud playback modes it toggles playback waveout with
                    // rememberState true, so the choice is pinned and restored on the next first
                    // frame.
                    if (PlayerHelper.isModeZero(currentPlayMode)) {
                        handleTalkAndWaveoutClick(0)
                    } else if (PlayerHelper.isModeOne(currentPlayMode) || PlayerHelper.isModeFour(currentPlayMode)) {
                        if (!checkPlaySpeedChanged()) {
                            waveoutPlaybackSwitch(binding.xpLivePlayerControlPanel.checkItemIsOn(code).not(), rememberState = true, loadingEnable = true, callback = { })
                        } else {
                            waveoutPlaybackSwitch(binding.xpLivePlayerControlPanel.checkItemIsOn(code).not(), rememberState = true, loadingEnable = true, callback = { })
                        }
                    } else if (PlayerHelper.isCloudPlayMode(currentPlayMode)) {
                        waveoutPlaybackSwitch(binding.xpLivePlayerControlPanel.checkItemIsOn(code).not(), rememberState = true, loadingEnable = true, callback = { })
                    }
                }

                "talk" -> {
                    this@YRP2PLivePlayerActivity.checkAudioPermission(callback = P2PLiveTalkClickAction(this))
                }

                "screen_shot" -> {
                    this@YRP2PLivePlayerActivity.checkStoragePermission(callback = ScreenShotAction(this))
                }

                "download" -> {
                    handleOnMsgDownload()
                }

                "alarm" -> {
                    switchAlarm(binding.xpLivePlayerControlPanel.checkItemIsOn(code).not(), loadingEnable = true, callback = { })
                }

                "delete" -> {
                    this@YRP2PLivePlayerActivity.showDeleteMsgConfirmDialog(P2PLiveHandleOnMsgDeleteCall(this))
                }

                "orientation" -> {
                    // Tapping the orientation item flips to the other orientation; refreshUI then
                    // relays the screen from onConfigurationChanged.
                    if (!checkIsLandSpace()) {
                        setLandscapeOrientation(true)
                    } else {
                        setPortraitOrientation(true)
                    }
                }

                "white_light_switch" -> {
                    whiteLightSwitch(binding.xpLivePlayerControlPanel.checkItemIsOn(code).not(), loadingEnable = true, callback = { })
                }

            }
        }
        binding.xpLivePlayerControlPanel.listener = controlListener
        binding.xpLivePlayerControlPanelLandSpace.listener = controlListener
        updatePtzControlPanelVisibility(checkIsLandSpace())
        // Seeds playState with 2 before any player event arrives.
        basePlayerVM.playState.value = 2
        // 监听云台方向控制
        val ptzControlListener = YRRockerView.OnDirectionChangedListener { direction: YRRockerView.Direction ->
            onPtzDirectionChanged(direction)
        }
        // 监听横屏云台方向控制
        val ptzControlLandScapeListener = YRRockerLandView.OnDirectionChangedListener { direction: YRRockerLandView.Direction ->
            onPtzLandDirectionChanged(direction)
        }
        binding.xpLivePlayerControlPanel.onDirectionChangedListener = ptzControlListener
        binding.xpLivePlayerPtzControlPanelLandSpace.setOnDirectionChangedListener(ptzControlLandScapeListener)
        binding.xpLivePlayerPtzControlPanelLandSpace.setOnTouchListener { view, event ->
            onPtzLandTouch(view, event)
            false
        }
        binding.xpLivePlayerRecodingTimeBar.doOnClick { }
        binding.xpLivePlayerControlLandScapeOrientation.setOnClickListener(ControlPanelLandscapeClickListener(true, 500L, this))
        // Updates the quality button text whenever p2pPlayerVM's quality changes, including the
        // change made by setPlayerQuality.
        p2pPlayerVM.callingState.observe(this, Observer { quality->
            updateQualityText(quality)
        })
        resetLayoutForOrientation()
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.setOnClickListener(ControlPanelQualityClickListener(true, 500L, this))
        binding.xpLiveUploadLog.setOnClickListener(ControlPanelLogClickListener(true, 500L, this))
        updateWhiteLightSettingBtn(!checkIsLandSpace())
        updateWhiteLightSettingVisibility(checkIsLandSpace())
        // Click code 1 toggles the white light setting and code 3 applies the level passed in
        // data. The landscape listener below also reads the portrait button's state to decide the
        // toggle.
        binding.yrXplayerLivePlayerWhiteLightSettingBtn.setListener { onClick, data ->
            when (onClick) {
                1 -> whiteLightSettingSwitch(binding.yrXplayerLivePlayerWhiteLightSettingBtn.checkItemIsOn().not(), loadingEnable = true, callback = { })
                3 -> updateWhiteLightSettingLevel(data)
            }
        }
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.setListener { onClick, data ->
            when (onClick) {
                1 -> whiteLightSettingSwitch(binding.yrXplayerLivePlayerWhiteLightSettingBtn.checkItemIsOn().not(), loadingEnable = true, callback = { })
                3 -> updateWhiteLightSettingLevel(data)
            }
        }
    }
    /**
     * The rocker direction is checked against the device's supported directions before the move
     * type is sent; an unsupported one shows a tip and sends nothing.
     */
    private fun onPtzDirectionChanged(direction: YRRockerView.Direction) {
        val ptzDirection = PlayerHelper.getRockerDirection(direction)
        YRLog.e(TAG, "-->> ptz OnDirectionChangedListener ptzDirection $ptzDirection")
        if (!checkIsSupportDefinedDirection(ptzDirection)) {
            showPlayerControlPtzUnsupportedTips(ptzDirection)
            return
        }
        val ptzControlType = PlayerHelper.getRockerType(direction)
        p2pPlayerComponent.playerViewModel.sendMovePTZ(deviceUuid, ptzControlType)
    }
    /**
     * Item states: 2 makes every item enabled and off, 0 disables them. Disabling also dims the
     * ptz panel and quality button, hides the bitrate and live info, and closes the intercom
     * notice. Enabling restores the speed item from isSpeedCustomized so a custom speed stays
     * marked.
     */
    fun enableControlPanelBtn(enable: Boolean, scene: String) {
        YRLog.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        val state = if (enable) 2 else 0
        binding.xpLivePlayerControlPanel.updateItemsState(state)
        binding.xpLivePlayerControlPanelLandSpace.updateItemsState(state)
        binding.xpLivePlayerPtzControlPanelLandSpace.isEnabled = enable
        binding.xpLivePlayerPtzControlPanelLandSpace.alpha = if (enable) 1f else 0.5f
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.isEnabled = enable
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.alpha = if (enable) 1f else 0.5f
        binding.yrXplayerLivePlayerWhiteLightSettingBtn.enableItemState(state)
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.enableItemState(state)
        binding.xpLivePlayerBitRate.visibility = if (enable) View.VISIBLE else View.GONE
        if (enable) {
            updateSpeedItemState(isSpeedCustomized())
            updateLiveInfoVisibility(currentPlayMode, true)
        } else {
            updateLiveInfoVisibility(currentPlayMode, false)
            hideIntercomNoticeDialog()
        }
    }
    /**
     * Landscape counterpart of onPtzDirectionChanged, with the same supported-direction check
     * before sending.
     */
    private fun onPtzLandDirectionChanged(direction: YRRockerLandView.Direction) {
        val ptzDirection = PlayerHelper.getRockerLandDirection(direction)
        if (!checkIsSupportDefinedDirection(ptzDirection)) {
            showPlayerControlPtzUnsupportedTips(ptzDirection)
            return
        }
        val ptzControlType = PlayerHelper.getRockerLandType(direction)
        p2pPlayerComponent.playerViewModel.sendMovePTZ(deviceUuid, ptzControlType)
    }
    private fun requestPlaySpeedP2P(deviceId: String, speed: Float, callback: ((Boolean) -> Unit)) {
        updatePlaySpeedP2P(deviceId, speed, callback)
    }
    /**
     * While the landscape rocker is pressed or dragged, the pending overlay hide is cancelled; on
     * release it is scheduled again with 5. Returning false lets the rocker still receive the
     * touch.
     */
    private fun onPtzLandTouch(view: View, event: MotionEvent?): Boolean {
        YRLog.e(TAG, "-->> xpLivePlayerPtzControlPanelLandSpace onTouch action " + event?.action)
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            if (binding.xpLivePlayerControlPanelLandSpace.visibility == View.VISIBLE) {
                cancelUiTask(hideLandSpaceUITask)
            }
        } else if (event?.action == MotionEvent.ACTION_UP) {
            if (binding.xpLivePlayerControlPanelLandSpace.visibility == View.VISIBLE) {
                runUiTask(hideLandSpaceUITask, 5)
            }
        }
        return false
    }
    /**
     * In the isModeOne mode only waveout is sent. In any other mode a combined talk and waveout
     * request is sent with talk off.
     */
    private fun switchWaveOutOrTalkP2P(deviceId: String, enable: Boolean, callback: ((Boolean) -> Unit)) {
        if (PlayerHelper.isModeOne(currentPlayMode)) {
            waveOutP2P(deviceId, enable, callback)
        } else {
            talkAndWaveOut(deviceId, false, enable, callback)
        }
    }
    /**
     * Scrolls the message list to the top and clears its selection, then resets the time to
     * today's start plus the default seek. An SD playback mode becomes 4 and a cloud one becomes
     * 3, and the play mode switches to 0. If the play mode is already 0, switchPlayMode returns at
     * once and only the time and playback mode change.
     */
    private fun onMsgTopViewClick(view: View) {
        binding.xpPlayerBackEventMsgList.scrollToTop()
        binding.xpPlayerBackEventMsgList.resetSelectStatus()
        val timestamp = DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime()
        updateCurrentTimestamp(timestamp, "setupMsgTopView")
        // The SD and cloud playback modes map to playback mode values 4 and 3. Any other mode
        // leaves the value unchanged.
        if (PlayerHelper.isModeOne(currentPlaybackMode)) {
            basePlayerVM.videoQuality.value = 4
        } else if (PlayerHelper.isCloudPlayMode(currentPlaybackMode)) {
            basePlayerVM.videoQuality.value = 3
        }
        switchPlayMode(currentPlayMode, 0, "", "msg top click to live")
    }
    private fun setupNavigationBar() {
        binding.xpLivePlayerNavigationBar.setNavLeftIcon(R.drawable.xp_ic_nav_return)
        binding.xpLivePlayerNavigationBar.setNavText(deviceName)
        setNavShareVisible(checkIsOwner() && !checkIsLandSpace())
        // The share and right buttons open device settings (page 6 and page 1) only in portrait;
        // in landscape they do nothing.
        binding.xpLivePlayerNavigationBar.listener = { s ->
            when (s) {
                "nav_left" -> finishPage("navigation bar return")
                "nav_share" -> if (!checkIsLandSpace()) {
                    openDeviceSetting(6)
                }

                "nav_right" -> if (!checkIsLandSpace()) {
                    openDeviceSetting(1)
                }
            }
        }
        binding.xpLivePlayerLandscapeNavigationBar.setNavLeftIcon(R.drawable.xp_ic_nav_return_white)
        binding.xpLivePlayerLandscapeNavigationBar.setNavText(deviceName)
        binding.xpLivePlayerLandscapeNavigationBar.setNavTextColor(this.getColor(R.color.theme_white))
        binding.xpLivePlayerLandscapeNavigationBar.setNavRightVisibility(View.GONE)
        // The landscape bar's return button goes back to portrait instead of closing the page.
        binding.xpLivePlayerLandscapeNavigationBar.listener = { action ->
            if (action == "nav_left") {
                // Switch to portrait.
                setPortraitOrientation(true)
            }
        }
    }
    /**
     * A disabled device gets next(null) at once without capturing. Otherwise the component
     * captures a frame for this device and passes its path on.
     */
    private fun savePreviewPicture(next: (Any?) -> Unit) {
        if (!checkIsEnable()) {
            next.invoke(null)
            return
        }
        p2pPlayerComponent.startScreenShot(deviceUuid, true) { path ->
            // Passes the path on whatever the capture gave; a failed capture gives an empty path.
            next(path)
        }
    }
    /**
     * isPaidModelChanged is true when checkPlaySpeedChanged() holds for the current speed and
     * checkPlaySpeedChanged(model.speed) does not for the picked one. It is handed to
     * SpeedDialogResetAction together with the device's answer.
     */
    fun handleOnSpeedDialog(curSpeed: Float) {
        showPlaySpeedDialog(curSpeed) { model ->
            val isPaidModelChanged =
                checkPlaySpeedChanged() && !checkPlaySpeedChanged(model.speed)
            requestPlaySpeedP2P(
                deviceUuid,
                model.speed,
                SpeedDialogResetAction(isPaidModelChanged, this)
            )
        }
    }
    // Debug panel: each code simulates a device state and logs the resulting check
    fun initTestView() {
        // Codes 1 to 16 write fake states into LiveData values or the device configure in memory.
        // Codes 1 to 12 log the resulting check, 13 to 15 set battery or play-time limit without
        // logging, and 16 hides the panel. When the configure value is null, the ?.apply does
        // nothing.
        binding.xpTestView.listener = {
            when (it) {
                1 -> {
                    p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value = mapOf("enable" to true)
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_HAVE_CLOUD ${checkCloudEnable()} ${
                            p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value
                        }"
                    )
                }

                2 -> {
                    p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value = mapOf("enable" to false)
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_NOT_CLOUD ${checkCloudEnable()} ${
                            p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value
                        }"
                    )
                }

                3 -> {
                    p2pPlayerComponent.playerViewModel.playingLiveData.value = true
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_HAVE_SDCARD ${checkSDCardEnable(true)} ${
                            p2pPlayerComponent.playerViewModel.playingLiveData.value
                        }"
                    )
                }

                4 -> {
                    p2pPlayerComponent.playerViewModel.playingLiveData.value = false
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_NOT_SDCARD ${checkSDCardEnable(true)} ${
                            p2pPlayerComponent.playerViewModel.playingLiveData.value
                        }"
                    )
                }

                5 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { isOwner = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_OWNER ${checkIsOwner()} ${basePlayerViewModel.deviceConfigure.value?.isOwner}"
                    )
                }

                6 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { isOwner = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_NOT_OWNER ${checkIsOwner()} ${basePlayerViewModel.deviceConfigure.value?.isOwner}"
                    )
                }

                7 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { supportNc = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NC_DEVICE ${checkIsSupportNC()} ${basePlayerViewModel.deviceConfigure.value?.supportNc}"
                    )
                }

                8 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { supportNc = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NOT_NC_DEVICE ${checkIsSupportNC()} ${basePlayerViewModel.deviceConfigure.value?.supportNc}"
                    )
                }

                9 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { open = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_SLEEP ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure.value?.open}"
                    )
                }

                10 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { open = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NOT_SLEEP ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure.value?.open}"
                    )
                }

                11 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { online = true }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_ONLINE ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure.value?.online}"
                    )
                }

                12 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { online = false }
                    YRLog.e(
                        TAG,
                        "-->> initTestView TEST_IS_NOT_ONLINE ${checkIsEnable()} ${basePlayerViewModel.deviceConfigure.value?.online}"
                    )
                }

                13 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { batteryPrecent = 40 }
                }

                14 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { batteryPrecent = 10 }
                }

                15 -> {
                    basePlayerViewModel.deviceConfigure.value?.apply { limitPlayTime = 60 }
                }

                16 -> {
                    binding.xpTestView.visibility = View.GONE
                }
            }
        }
    }
    fun syncDeviceState() {
        // This holds only "WhiteLightSetting" at most. The device's attributes are read for it
        // only while it is online; owner and online state are read from the device configure.
        // The SD card and the cloud plan are read as the P2P playback sibling's refreshDeviceState does.
        val deviceAbilities: MutableList<String> = mutableListOf()

        // Adds "WhiteLightSetting" only if the device supports it, so loadDeviceInfo asks only for
        // attributes the device has.
        if (checkIsSupportWhiteLightSetting()) {
            deviceAbilities.add("WhiteLightSetting")
        }

        if (checkIsOnline()) {
            p2pPlayerComponent.playerViewModel.loadDeviceInfo(deviceUuid, deviceAbilities)
        }
        if (checkIsSupportSD()) p2pPlayerComponent.playerViewModel.getSDCardInfo(deviceUuid, checkIsOnline())
        // The cloud storage query runs whether or not the device is online, with the owner flag
        // passed along.
        p2pPlayerComponent.playerViewModel.queryCloudStorageInfo(deviceUuid, checkIsOwner())
    }
    /**
     * 播放模式切换
     * @param currentMode 当前播放模式
     * @param mode 切换到的播放模式
     * @param url 切换到的播放模式时所需播放的URL
     * @param scene 当前场景
     */
    fun switchPlayMode(currentMode: Int, mode: Int, url: String, scene: String) {
        // A switch runs only when the target differs from the current mode and no cloud or SD list
        // request is loading. It clears the selected message unless the target is 4 or 3, then
        // releases the current mode's player.
        YRLog.e(TAG, "-->> playModeSwitch currentMode:$currentMode  mode:$mode url:$url")
        // Switching to the same mode returns without releasing or rebuilding anything.
        if (currentMode == mode) {
            return
        }
        // Both checks read the same loadingLiveData, so a load in progress while in mode 2 or the
        // isModeOne mode blocks the switch. Other modes are never blocked.
        val currentModeReqIngCheck = when {
            //云录像播放中，并且有请求中的云录像请求时，不能切换
            PlayerHelper.isMode2(currentMode) -> p2pPlayerComponent.playerViewModel.loadingLiveData.value == true

            //SD录像播放中，并且有请求中的SD录像请求时，不能切换
            PlayerHelper.isModeOne(currentMode) -> p2pPlayerComponent.playerViewModel.loadingLiveData.value == true

            else -> false
        }
        if (currentModeReqIngCheck) {
            YRLog.e(
                TAG,
                "-->> playModeSwitch isCloudRequesting:${PlayerHelper.isMode2(
                    currentMode
                ) && p2pPlayerComponent.playerViewModel.loadingLiveData.value == true}" +
                        "  isSDCardRequestIng:${PlayerHelper.isModeOne(
                            currentMode
                        ) && p2pPlayerComponent.playerViewModel.loadingLiveData.value == true}"
            )
            return
        }

        // The selected message survives only into modes 4 and 3, which play from it; any other
        // target clears it.
        if (!PlayerHelper.isModeFourOrThree(mode)) {
            currentMsgItemModel = null
        }

        // connectState keeps the old mode until stopP2pPlayer calls back. Only then is the new
        // mode written, the views reset and rebuilt, and handleOnPlay started with the url.
        releasePlayer(mode = currentMode, scene = scene, callback = {
            basePlayerVM.connectState.value = mode
            resetModeView(mode, scene)
            switchModeView(mode, scene)
            handleOnPlay(mode, scene, url)
        })
    }
    fun refreshEventMsgList(list: List<EventAllMsgItemModel>) {
        // An empty list turns load-more off, so the footer cannot ask for a page after nothing.
        binding.xpPlayerBackEventMsgList.updateList(list)
        binding.xpPlayerBackEventMsgList.closeHeaderOrFooter()
        binding.xpPlayerBackEventMsgList.setEnableLoadMore(list.isNotEmpty())

        // 消息进入事件处理，只能处理一次，防止列表刷新时都必须操作
        val first = list.firstOrNull { it.isSelected }
        // Only the first selected item counts. It is acted on only when it came from a message
        // click and needDealMsgForMsgEnter is set; resetNeedDealMsg runs first so the next list
        // refresh does not replay the click.
        first?.let {
            if (it.formMessageClick && needDealMsgForMsgEnter) {
                resetNeedDealMsg()
                currentMsgItemModel = it
                updateNeedDealWithMsgClick(
                    value = true,
                    scene = "refreshEventMsgView"
                )
                handleOnMsgItemClick(msgItem = it)
            }
        }
        //消息模式刷新 TopView 可见性
        if (PlayerHelper.isModeFourOrThree(currentPlayMode)) {
            // In the 4-or-3 modes the center status depends on the list (an empty list shows code
            // 5), so it is redrawn after every list update.
            refreshTopBottomStatus(
                mode = currentPlayMode,
                scene = "refreshEventMsgView"
            )
        }
    }
    fun updateFreeCloudView() {
        binding.xpPlayerBackEventMsgList.setFreeCloudViewVisible(checkHasFreeCloud())
    }
    fun updateMsgTopView() {
        // The message top view is hidden in landscape and always shown outside the isModeZero
        // mode. In the isModeZero mode it shows only when the playback mode is 3 or 4 and the list
        // reports it needs the top view.
        if (checkIsLandSpace()) {
            binding.yrXplayerMsgTop.visibility = View.GONE
            return
        }
        if (!PlayerHelper.isModeZero(currentPlayMode)) {
            binding.yrXplayerMsgTop.visibility = View.VISIBLE
            return
        }

        binding.yrXplayerMsgTop.visibility =
            if (PlayerHelper.isMode3Or4(currentPlaybackMode) && binding.xpPlayerBackEventMsgList.needShowTopView()) View.VISIBLE else View.GONE
    }
    /*****************************************************************************************************************************************
     *****************************************************************************************************************************************
     ********************************************  1.PlaybackMode--Observe
     *****************************************************************************************************************************************
     *****************************************************************************************************************************************/
    fun refreshPlaybackUI(mode: Int) {
        // Redraws the header and the area under the player for a playback mode. Modes 3 and 4 show
        // the message list and hide the timeline. Modes 1 and 2 show the timeline and hide the
        // list. Mode 4 checks the SD state first.
        YRLog.e(TAG, "-->> refreshPlaybackUI mode:" + mode + " ")
        when (mode) {
            3 -> {
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(mode)
                binding.xpPlaybackTimeLineBar.setVisibility(View.GONE)
                // When the list was hidden, its old contents are cleared and a refresh is started
                // 200 ms later. A list already on screen is not reloaded.
                if (binding.xpPlayerBackEventMsgList.getVisibility() != View.VISIBLE) {
                    //events消息
                    p2pPlayerComponent.playerViewModel.eventMsgListLiveData.value = emptyList<EventMsgModel>()
                    binding.xpPlayerBackEventMsgList.updateList(emptyList())

                    // The delayed refresh may run after the page is finished, so it checks
                    // isDestroyed first.
                    mainThread(200) {
                        if (this@YRP2PLivePlayerActivity.isDestroyed) {
                            return@mainThread
                        }
                        binding.xpPlayerBackEventMsgList.autoRefresh()
                    }
                }
                binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(5)
                binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(false)
                binding.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
            }

            1 -> {
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(mode)
                binding.xpPlayerBackEventMsgList.setVisibility(View.GONE)
                binding.xpPlaybackTimeLineBar.setVisibility(View.VISIBLE)
            }

            2 -> {
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(mode)
                binding.xpPlayerBackEventMsgList.setVisibility(View.GONE)
                binding.xpPlaybackTimeLineBar.setVisibility(View.VISIBLE)
            }

            4 -> {
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(mode)
                binding.xpPlaybackTimeLineBar.setVisibility(View.GONE)

                val isOnline = checkIsOnline()
                val sDCardAbnormal = checkSDCardAbnormal()
                val isOpen = checkIsOpen()
                val isSdCardEnable = checkSDCardEnable(true)
                val hasQuerySDCardInfo = checkHasQuerySDCardInfo() == true

                YRLog.e(
                    TAG,
                    "-->> refreshPlaybackUI sdcard isOnline:" + isOnline + " isOpen:" + isOpen + " isSdCardEnable:" + isSdCardEnable + " hasQuerySDCardInfo:" + hasQuerySDCardInfo + " sDCardAbnormal:" + sDCardAbnormal
                )

                // Checks run in order, and the first match sets the SD status. Info not yet
                // queried hides the list; offline shows 3; abnormal card 1; device closed 4; no
                // card 0; otherwise the list is shown. Example: online with an abnormal card and
                // the device closed shows 1, because the card is checked before the open state.
                if (checkHasQuerySDCardInfo() != true) {
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(5)
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(false)
                    binding.xpPlayerBackEventMsgList.setVisibility(View.GONE)
                } else if (!isOnline) {
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(3)
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else if (sDCardAbnormal) {
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(1)
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else if (!isOpen) {
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(4)
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else if (!isSdCardEnable) {
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(0)
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(true)
                    binding.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                } else {
                    if (binding.xpPlayerBackEventMsgList.getVisibility() != View.VISIBLE) {
                        //events消息
                        p2pPlayerComponent.playerViewModel.eventMsgListLiveData.value = emptyList<EventMsgModel>()
                        binding.xpPlayerBackEventMsgList.updateList(emptyList())

                        mainThread(200) {
                            if (this@YRP2PLivePlayerActivity.isDestroyed) {
                                return@mainThread
                            }
                            binding.xpPlayerBackEventMsgList.autoRefresh()
                        }
                    }
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusMode(5)
                    binding.xpPlayerBackEventMsgList.updateSdCardStatusVisible(false)
                    binding.xpPlayerBackEventMsgList.setVisibility(View.VISIBLE)
                }
            }
        }
    }
    fun updateLiveInfoVisibility(mode: Int, visible: Boolean) {
        // Live info shows only in the isModeZero mode on an open device, and only when the caller
        // asks for it; enableControlPanelBtn passes its enable flag.
        binding.xpLivePlayerLiveInfo.visibility =
            if (PlayerHelper.instance.isModeZero(mode) && checkIsOpen() && visible) View.VISIBLE else View.GONE
    }
    fun updateQualityText(quality: Int) {
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.text = PlayerHelper.getQualityText(quality)
    }
    fun updateRecordingIndicator(time: Int) {
        // The dot is visible on even values and invisible on odd ones, so it blinks as the value
        // steps by one. Example: 4 shows the dot and 5 hides it. The text comes from
        // PlayerHelper.hh_mm_ss_from_d.
        binding.xpLivePlayerRecodingTimeBar.setDotVisible(if (time % 2 == 0) View.VISIBLE else View.INVISIBLE)
        binding.xpLivePlayerRecodingTimeBar.setDotColorFilter(
            CompatUtil.getColor(
                this.getApplicationContext(),
                R.color.theme_warning_color
            )
        )
        binding.xpLivePlayerRecodingTimeBar.setRecodingTime(PlayerHelper.hh_mm_ss_from_d(time))
    }
    /*****************************************************************************************************************************************
     *****************************************************************************************************************************************
     ********************************************  Operation
     *****************************************************************************************************************************************
     *****************************************************************************************************************************************/
    fun addTimeLineBarListeners() {
        // Registered on every onResume and removed by clearScrollEndListener on pause. duration is
        // in milliseconds; a zero duration is ignored. Otherwise duration / 1000 + onOffset
        // seconds is the seek target. Example: 7,000 ms with offset 100 seeks to 107.
        binding.xpPlaybackTimeLineBar.setOnScrollEndListener { duration, onOffset, time, event ->
            if (duration != 0L) {
                trySeekOnEventItemSelected(duration / 1000L + onOffset, "onScrollFinish")
            }
        }

        //请求回放事件视频缩略图
        binding.xpPlaybackTimeLineBar.setOnThumbnailLoadRequest { startTime, eventsNeedLoad ->
            p2pPlayerComponent.playerViewModel
                .loadTimeLineEventMsgList(deviceUuid, startTime, eventsNeedLoad)
        }
    }
    fun refreshTimelineBarView(response: PlaybackVideoListResponse, scene: String) {
        // Taken once up front so the day passed to setEvents and the later cursor position use the
        // same timestamp even if getCurrentTimestamp() changes before the delayed post runs.
        var currentTimeStamp = this.getCurrentTimestamp()
        // Only PeriodTime entries of the response become timeline events; a null list gives no
        // events.
        val instance = PlayerHelper.instance

        val playbackEvents = instance.convertTimeLineEventList(deviceUuid, response.videoList?.filterIsInstance<PeriodTime>() ?: emptyList())
        binding.xpPlaybackTimeLineBar.setEvents(
            DateTimeUtil.getUtcDayStartTimeStamp(currentTimeStamp * 1000),
            playbackEvents,
            scene
        )

        // The cursor is set 100 ms after the events, in seconds since the UTC day start. Example:
        // a timestamp 45,000 s after that day's midnight sets the cursor to 45,000.
        mainThread {
            binding.xpPlaybackTimeLineBar.postDelayed({
                binding.xpPlaybackTimeLineBar.setCurrentTime(
                    (currentTimeStamp - DateTimeUtil.getUtcDayStartTimeStamp(
                        currentTimeStamp * 1000
                    ) / 1000L).toInt()
                )
            }, 100)
        }
    }
    //region PlaybackMode

    fun observePlaybackMode() {
        // The play mode from the intent decides first: mode 2 forces playback mode 2. Otherwise a
        // saved per-device config applies. Otherwise playback mode 4 is chosen when there is an SD
        // card but no cloud, and 3 in every other case.
        val modeZero = obtainPlayMode()
        if (PlayerHelper.instance.isMode2(modeZero)) {
            basePlayerVM.videoQuality.setValue(2)
        } else if (XpConfigureManager.hasDevicePlayConfig(deviceUuid)) {
            val cachePlayMode = XpConfigureManager.getPlayMode(deviceUuid)
            val cachePlaybackMode = XpConfigureManager.getPlayBackMode(deviceUuid)

            YRLog.e(
                TAG,
                "-->> observe playbackMode cachePlayMode:" + cachePlayMode + " cachePlaybackMode:" + cachePlaybackMode
            )

            // A saved play mode is restored only if it was 1 or 2, while the saved playback mode
            // is always applied. Other saved play modes leave connectState as initData set it.
            if ((cachePlayMode == 1) || (cachePlayMode == 2)) {
                basePlayerVM.connectState.setValue(cachePlayMode!!)
            }
            basePlayerVM.videoQuality.setValue(cachePlaybackMode)
        } else {
            //是否开启了sdcard
            if (!checkCloudEnable() && checkSDCardEnable(true)) {
                basePlayerVM.videoQuality.setValue(4)
            } else {
                basePlayerVM.videoQuality.setValue(3)
            }
        }
    }
    //endregion
    fun refreshTopBottomStatus(mode: Int, scene: String) {
        // Picks the center status code and the SD status strip for a mode. The isModeZero branch
        // uses PlayerHelper's cover state. The other branches pick codes from the message list,
        // cloud, SD, NC and owner checks, and hide the sleep info. The center view's listener in
        // setupPlayerCenterControlView reacts to codes 2, 3 and 6 to 13.
        YRLog.e(TAG, "-->> refreshTopBottomStatus mode:$mode scene:$scene ")
        val helper = PlayerHelper
        if (helper.isModeZero(mode)) {
            // Low power counts only while play option is not 1, so the cover stops asking for a
            // tap once low-power play has started.
            val lowPower =
                p2pPlayerComponent.playerViewModel.playOptionLiveData.value != 1 && checkIsLowPower()
            val isOnline = checkIsOnline()
            val isClose = !checkIsOpen()
            val statusCode = helper.getPlayerCoverState(
                isOnline,
                isClose,
                checkIsOwner(),
                lowPower,
                checkIsCellular(),
                checkIsCellularTrafficDisEnable()
            )
            binding.xpLivePlayerCenterControlView.updateMode(statusCode, scene)
            binding.xpPlaybackSdStatus.updateMode(5)
            binding.xpPlaybackSdStatus.visibility = View.GONE
            // Sleep info shows only for a device that is online and closed; offline wins over
            // closed.
            binding.xpLivePlayerSleepInfo.visibility = if (isOnline && isClose) View.VISIBLE else View.GONE
        } else if (helper.isMode3(mode)) {
            // An empty message list shows 5 whatever else holds. With cloud and no video url for
            // the selected message: SD 6, else NC 7, else 8; with a url: 0. Without cloud: NC
            // owner 9, NC non-owner 10, SD 11, owner 12, others 13.
            if (p2pPlayerComponent.playerViewModel.eventAllLiveData.value?.isEmpty() == true) {
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)
            } else if (checkCloudEnable()) {
                if (currentMsgItemModel?.videoUrl.isNullOrEmpty()) {
                    if (checkSDCardEnable(true)) {
                        binding.xpLivePlayerCenterControlView.updateMode(6, scene)
                    } else if (checkIsSupportNC()) {
                        binding.xpLivePlayerCenterControlView.updateMode(7, scene)
                    } else {
                        binding.xpLivePlayerCenterControlView.updateMode(8, scene)
                    }
                } else {
                    binding.xpLivePlayerCenterControlView.updateMode(0, scene)
                }
            } else if (!checkCloudEnable()) {
                if (checkIsSupportNC()) {
                    if (checkIsOwner()) {
                        binding.xpLivePlayerCenterControlView.updateMode(9, scene)
                    } else {
                        binding.xpLivePlayerCenterControlView.updateMode(10, scene)
                    }
                } else {
                    // 判断是否支持sd卡存储
                    if (checkSDCardEnable(true)) {
                        binding.xpLivePlayerCenterControlView.updateMode(11, scene)
                    } else if (checkIsOwner()) {
                        binding.xpLivePlayerCenterControlView.updateMode(12, scene)
                    } else {
                        binding.xpLivePlayerCenterControlView.updateMode(13, scene)
                    }
                }
            } else {
                binding.xpLivePlayerCenterControlView.updateMode(0, scene)
            }
            binding.xpPlaybackSdStatus.updateMode(5, scene)

            binding.xpPlaybackSdStatus.visibility = View.GONE
            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        } else if (helper.isModeFour(mode)) {
            // An empty message list shows 5. With an SD card: 0 when the selected message found an
            // SD record, 6 when there is cloud, else 11 for an owner and 13 otherwise. Without SD:
            // cloud 6, NC owner 9, NC non-owner 10, owner 12, others 13.
            if (p2pPlayerComponent.playerViewModel.eventAllLiveData.value?.isEmpty() == true) {
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)
            } else if (checkSDCardEnable(true)) {
                if (currentMsgItemModel?.findSdRecord == true) {
                    binding.xpLivePlayerCenterControlView.updateMode(0, scene)
                } else if (checkCloudEnable()) {
                    binding.xpLivePlayerCenterControlView.updateMode(6, scene)
                } else {
                    if (checkIsOwner()) {
                        binding.xpLivePlayerCenterControlView.updateMode(11, scene)
                    } else {
                        binding.xpLivePlayerCenterControlView.updateMode(13, scene)
                    }
                }
            } else if (!checkSDCardEnable(true)) {
                if (checkCloudEnable()) {
                    binding.xpLivePlayerCenterControlView.updateMode(6, scene)
                } else {
                    if (checkIsSupportNC()) {
                        if (checkIsOwner()) {
                            binding.xpLivePlayerCenterControlView.updateMode(9, scene)
                        } else {
                            binding.xpLivePlayerCenterControlView.updateMode(10, scene)
                        }
                    } else {
                        if (checkIsOwner()) {
                            binding.xpLivePlayerCenterControlView.updateMode(12, scene)
                        } else {
                            binding.xpLivePlayerCenterControlView.updateMode(13, scene)
                        }
                    }
                }
            }
            binding.xpPlaybackSdStatus.updateMode(5, scene)

            binding.xpPlaybackSdStatus.visibility = View.GONE
            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        } else if (helper.isMode2(mode)) {
            // Without cloud the status strip shows 6. A list still to be queried, or already
            // holding videos, clears the status to 0. A fetched but empty list shows strip 2.
            if (!checkCloudEnable()) {
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)

                binding.xpPlaybackSdStatus.updateMode(6, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (checkNeedQueryCloudListInfo() || cloudVideoList.isNotEmpty()) {
                binding.xpLivePlayerCenterControlView.updateMode(0, scene)
                binding.xpPlaybackSdStatus.updateMode(5, scene)
                binding.xpPlaybackSdStatus.visibility = View.GONE
            } else {
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)

                binding.xpPlaybackSdStatus.updateMode(2, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            }

            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        } else if (helper.isModeOne(mode)) {
            val isOnline = checkIsOnline()
            val isOpen = checkIsOpen()
            val isSDCardEnable = checkSDCardEnable(true)
            val hasQuerySDCardInfo = checkHasQuerySDCardInfo() == true
            YRLog.e(TAG, "-->> checkNeedQuerySdListInfo():${checkNeedQuerySdListInfo()} ${sdCardVideoList.isEmpty()} hasQuerySDCardInfo:$hasQuerySDCardInfo ")
            // Checked in order. Offline gives 1 and strip 3; an abnormal card 5 and strip 1; a
            // queried but missing card strip 0; a closed device strip 4; a fetched empty list
            // strip 2; otherwise 0 with the strip hidden. Example: online, card fine, open, list
            // fetched and empty gives 5 with strip 2.
            if (!isOnline) { // 离线
                binding.xpLivePlayerCenterControlView.updateMode(1, scene)
                binding.xpPlaybackSdStatus.updateMode(3, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (checkSDCardAbnormal()) {// SD卡不可用
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(1, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (hasQuerySDCardInfo && !isSDCardEnable) {// SD卡未插入
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(0, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (!isOpen) { // 免打扰
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(4, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (!checkNeedQuerySdListInfo() && sdCardVideoList.isEmpty()) {// 无视频
                binding.xpLivePlayerCenterControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(2, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else {
                binding.xpLivePlayerCenterControlView.updateMode(0, scene)
                binding.xpPlaybackSdStatus.updateMode(5, scene)
                binding.xpPlaybackSdStatus.visibility = View.GONE
            }
            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        }
    }
    /**
     * Without alarm support the callback gets false and nothing is sent. A pending close task is
     * cancelled before sending, so an earlier timer cannot switch the new state off. The item is
     * updated only when the answer reports the alarm on. needCloseTalk turns the talk item off and
     * keeps waveout as the panel shows it.
     */
    fun switchAlarm(on: Boolean, loadingEnable: Boolean = false, disable: Boolean = false, callback: (Boolean) -> Unit) {
        if (!checkIsSupportAlarm()) {
            callback.invoke(false)
            return
        }
        if (loadingEnable) {
            showLoadingIfNeeded()
            showLoading()
        }
        cancelUiTask(closeAlarmUITask)
        sendAlarm(deviceUuid, on) { alarmIsOn, needCloseTalk ->
            if (needCloseTalk) {
                updateTalkWaveOutState(false, binding.xpLivePlayerControlPanel.checkItemIsOn("waveout"), false)
            }
            if (alarmIsOn) {
                runUiTask(closeAlarmUITask, 50)
                updateAlarmItemState(on, disable)
            }
            showLoadingIfNeeded()
            callback.invoke(alarmIsOn)
        }
    }
    fun updateAlarmItemState(on: Boolean, disable: Boolean) {
        // On maps to 1 and off to 2, or to 0 when disable is set. Example: on false with disable
        // true gives 0.
        var state = if (on) 1 else 2
        if (state == 2 && disable) {
            state = 0
        }
        if (on) {
            binding.xpLivePlayerControlPanel.updateItemState("alarm", state)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("alarm", state)
        } else {
            binding.xpLivePlayerControlPanel.updateItemState("alarm", state)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("alarm", state)
        }
    }
    fun setPlayerQuality(quality: Int) {
        // A quality equal to the current one does nothing. A new one is stored and the player is
        // retried, which keeps the low power task when quality switching is supported.
        if (p2pPlayerVM.callingState.value != quality) {
            p2pPlayerVM.callingState.value = quality
            retryResumePlayer("change player quality")
        }
    }
    fun updateWhiteLightSetting(setting: Map<String, Any?>) {
        if (!checkIsSupportWhiteLightSetting()) {
            return
        }
        // lightLevel is read as an Int and used as the selector index on both buttons.
        val brightnessIndex = DataFormatUtil.parseParamAsInt(setting, "lightLevel")
        binding.yrXplayerLivePlayerWhiteLightSettingBtn.updateSelector(brightnessIndex)
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.updateSelector(brightnessIndex)
    }
    /**
     * Recording state is the portrait panel's "recording" item, which recordingSwitch and the
     * observers keep in sync.
     */
    fun isRecordingOn(): Boolean {
        return binding.xpLivePlayerControlPanel.checkItemIsOn("recording")
    }
    fun onPlaybackStateChanged(state: Int) = Unit
    fun showSdCardAbnormalIfNeeded(scene: String) {
        checkShowSDCardAbnormal(checkIsOwner(), currentPlayMode, checkSDCardAbnormal(), scene)
    }
    fun releasePlayer(mode: Int, scene: String, params: Map<String, Any> = emptyMap(), callback: (Any?) -> Unit) {
        // Unless params["keepLowPowerTask"] is true, the low power play timer is stopped. Dialogs
        // and the mask are cleared.
        YRLog.e(TAG, "-->> releasePlayer $scene params $params")
        if (!DataFormatUtil.parseParamAsBoolean(params, "keepLowPowerTask")) {
            p2pPlayerComponent.playerViewModel.stopLowPowerPlayTask(scene)
        }
        hideLowPowerPlayDialog()
        hidePlayerQualitySelector()
        setScreenMask(false, true, callback = {})
        val helper = PlayerHelper
        // In the isModeZero mode talk, alarm and both white light controls are turned off with
        // their items disabled before the player stops.
        if (helper.isModeZero(mode)) {
            switchTalk(false, false, true, false, callback = {})
            switchAlarm(false, disable = true, callback = {})
            whiteLightSwitch(false, disable = true, callback = {})
            whiteLightSettingSwitch(false, disable = true, callback = {})
            YREventTrackHelper.trackDeviceType9(deviceUuid)
            p2pPlayerComponent.stopPlayTimeEventTask(deviceUuid, "stop player")
        } else if (helper.isMode2(mode)) {
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
        } else if (helper.isModeOne(mode) || helper.isModeFour(mode)) {
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
        }
        // The caller's callback runs when stopP2pPlayer finishes, which is where switchPlayMode
        // builds the next mode.
        stopP2pPlayer(scene, callback = { callback.invoke(it) })
    }
    fun isSpeedCustomized(): Boolean {
        // A missing or non-Float value counts as 0. Only speeds other than 0 and 1 count as
        // customized. Example: 1.5 gives true, while 1.0 or null gives false.
        val speed = p2pPlayerComponent.playerViewModel.progressLiveData.value as? Float ?: 0f
        return speed != 0f && speed != 1f
    }
    fun clearScrollEndListener() {
        binding.xpPlaybackTimeLineBar.setOnScrollEndListener(null)
    }
    fun setupPlaybackHeaderControlPanel() {
        // The header starts in playback mode 3, offers SD only to non-NC devices, and sends its
        // taps to the date, event, filter, cloud and SD handlers below.
        binding.xpPlayerBackHeaderControlPanel.updateDateList(
            createCurrentDateList(currentPlayMode).toMutableList()
        )
        binding.xpPlayerBackHeaderControlPanel.updatePlayMode(3)
        binding.xpPlayerBackHeaderControlPanel.updateSdCardSupport(!checkIsSupportNC())
        binding.xpPlayerBackHeaderControlPanel.listener = { _, type ->
            when (type) {
                "date_choose" -> {
                    showDateCalendar()
                }
                "play_mode_event" -> {
                    handleOnHeadEvent()
                }
                "play_mode_event_filter" -> {
                    showEventFilterDialog()
                }
                "play_mode_event_cloud" -> {
                    handleOnHeadCloud()
                }
                "play_mode_event_sd" -> {
                    handleOnHeadSD()
                }
            }
        }

        // A picked date with a null model is ignored; otherwise the date change is applied to the
        // current play mode.
        binding.xpPlayerBackHeaderControlPanel.dataListener = { _, model ->
            if (model != null) {
                switchToDateModel(currentPlayMode, model)
            }
        }
    }
    /**
     * Releases the player when the mode is 3, 4 or passes isModeZero, then moves to 3 or 4
     * according to the playback mode when not already there. Example: play mode 0 with playback 4
     * releases once here, then switchPlayMode(0, 4) releases mode 0 again before starting 4.
     */
    fun handleOnMsgItemClick() {
        if (PlayerHelper.isMode3(currentPlayMode)
            || PlayerHelper.isModeFour(currentPlayMode)
            || PlayerHelper.isModeZero(currentPlayMode)
        ) {
            releasePlayer(
                currentPlayMode,
                "handleOnMsgItemClick"
            ) {
                enableControlPanelBtn(false, "handleOnMsgItemClick")
            }
        }

        if (!PlayerHelper.isMode3(currentPlayMode)
            && !PlayerHelper.isModeFour(currentPlayMode)
        ) {
            switchPlayMode(
                currentPlayMode,
                if (PlayerHelper.isMode3(currentPlaybackMode)) {
                    3
                } else {
                    4
                },
                "",
                "handleOnMsgItemClick"
            )
        }
    }
    fun resetModeView(mode: Int, scene: String) {
        // Puts the play option back to 2 and cancels the online retry. It also disables controls,
        // stops the upload-log countdown, drops cached record dates, unhooks this device's
        // controller callback and closes rate, traffic, low power and calendar views.
        YRLog.d(TAG, "-->> resetModeView mode:$mode scene:$scene")
        p2pPlayerComponent.playerViewModel.updatePlayerPlayOption(2, scene)
        cancelUiTask(retryResumePlayerOfOnLineTask)
        enableControlPanelBtn(false, scene)
        stopUploadLogTask(scene)
        resetPlaybackViewModel()
        XPlayerController.removeDeviceCallback(deviceUuid)
        XPlayerController.dismissRateDialog()
        hideTrafficDisableDialog()
        hideLowPowerPlayDialog()
        hideCalendarView()
    }
    fun showDateCalendar() {
        // The calendar opens on the day of the current timestamp. Recording days come from
        // recordDateMapLiveData in playback mode 2 and from cloudSelectLiveData otherwise. A
        // non-list value gives no marked days, and entries that are not strings are dropped.
        var currentDate = DateTimeUtil.getUtcTimeString(
            getCurrentTimestamp() * 1000L,
            "yyyy-MM-dd"
        )

        var dayCount = binding.xpPlayerBackHeaderControlPanel.getDayCount()
        YRLog.d(TAG, "-->> showCalendarView currentDate:${currentDate} dayCount:${dayCount}")

        var timeList = if (PlayerHelper.isMode2(currentPlaybackMode)) {
            (p2pPlayerComponent.playerViewModel.recordDateMapLiveData.value as? List<*>)?.filterIsInstance<String>()
                ?: listOf()
        } else {
            (p2pPlayerComponent.playerViewModel.cloudSelectLiveData.value as? List<*>)?.filterIsInstance<String>()
                ?: listOf()
        }

        showCalendarView(dayCount, currentDate, timeList) {
            // The picked day is applied only if the page still exists when the calendar answers.
            if (!isDestroyed) {
                binding.xpPlayerBackHeaderControlPanel.selectDateByYMD(it)
            }
        }
    }
    fun onPlayerClickButton() {
        startLowPowerPlayCheck("player click btn")
    }
    fun resetMsgClickState() {
        // Clears the message-click flag and the cloud and SD video lists kept for the selected
        // message, so a later list response is not taken as the answer to an old click.
        updateNeedDealWithMsgClick(false, "resetMsgClickValue")
        p2pPlayerComponent.playerViewModel.msgVideoListLiveData.value = null
        YREventBarViewRepository.clearVideoListForMsg()
        YREventBarViewRepository.clearSDVideoListForMsg()
    }
    fun updateSpeedItemState(isSpeed: Boolean) {
        // 1 marks a custom speed and 2 the normal enabled state.
        var speedState = if (isSpeed) {
            1
        } else {
            2
        }
        binding.xpLivePlayerControlPanel.updateItemState("speed", speedState)
        binding.xpLivePlayerControlPanelLandSpace.updateItemState(
            "speed",
            speedState
        )
    }
    fun handleTalkAndWaveoutClick(index: Int) {
        // The lock and the flag make taps wait for the device. A second tap returns at once until
        // the first request's callback clears the flag.
        synchronized(this) {
            if (talkAndWaveoutIsClicked) {
                return
            }

            talkAndWaveoutIsClicked = true
            if (index == 1) {
                // In full duplex the waveout follows the talk switch
                var waveoutOn = !checkIsHalfCommunication()
                        && (!binding.xpLivePlayerControlPanel.checkItemIsOn("talk")
                        || binding.xpLivePlayerControlPanel.checkItemIsOn("waveout"))

                switchTalk(
                    !binding.xpLivePlayerControlPanel.checkItemIsOn("talk"),
                    true,
                    false,
                    waveoutOn
                ) {
                    talkAndWaveoutIsClicked = false
                }
            } else {
                // Half duplex always passes false. Full duplex passes the current talk state as
                // talkOn, so toggling waveout leaves talk as it is.
                var needCloseTalk =
                    if (checkIsHalfCommunication()) false
                    else binding.xpLivePlayerControlPanel.checkItemIsOn("talk")
                waveoutLiveSwitch(
                    !binding.xpLivePlayerControlPanel.checkItemIsOn("waveout"),
                    true,
                    true,
                    needCloseTalk
                ) {
                    talkAndWaveoutIsClicked = false
                }
            }
        }
    }
    fun resetPlaybackViewModel() {
        // Clears the record date map, which the recordDateMapLiveData observer passes on to
        // subscribeUpdateTimeObserver.
        p2pPlayerComponent.playerViewModel.clearRecordDateMap()
    }
    fun startUploadLogCountDown(scene: String) {
        // Hides the upload-log button and starts a countdown of 15 for a low-power device or 10
        // otherwise. When the countdown ends while the page exists, the button appears and
        // needShowUploadLogView is set so refreshUI can bring it back after a rotation.
        binding.xpLiveUploadLog.visibility = View.GONE
        YRLogHelper.startLoadingTask(
            (if (checkIsLowPower()) {
                15
            } else {
                10
            }), scene
        ) {
            if (!isDestroyed) {
                needShowUploadLogView = true
                binding.xpLiveUploadLog.visibility = View.VISIBLE
            }
        }
    }
    fun resetLayoutForOrientation() {
        hidePlayerQualitySelector()
        // At startup refreshUI runs after this from setupObservers and sets the button from
        // !landSpace.
        updateSwitchQualityButtonVisibility(checkIsLandSpace())
        p2pPlayerComponent.playerViewModel.callingState.value = 0
    }
    /**
     * 开始纯直播功能
     */
    fun startLivePlayback(scene: String) {
        // Starts the player for this device and, with it, the upload-log countdown that the first
        // frame or stop_loading cancels.
        startPlayer(deviceUuid, scene) { }
        startUploadLogCountDown(scene)
    }
    fun resetPlaybackListForMode(mode: Int, scene: String) {
        // 2 clears the cloud video list and 1 the SD list; both set the related flag and empty the
        // timeline. Any other value does nothing.
        when (mode) {
            2 -> {
                cloudVideoList.clear()
                p2pPlayerComponent.playerViewModel.audioOnLiveData.value = true
                binding.xpPlaybackTimeLineBar.setEvents(
                    0,
                    arrayListOf(),
                    scene
                )
            }

            1 -> {
                sdCardVideoList.clear()
                p2pPlayerComponent.playerViewModel.enabledLiveData.value = true
                binding.xpPlaybackTimeLineBar.setEvents(
                    0,
                    arrayListOf(),
                    scene
                )
            }
        }
    }
    fun startLowPowerPlayCheck(scene: String) {
        var currentOption = p2pPlayerComponent.playerViewModel.playOptionLiveData.value
        // A null option counts as not started, so the first click also starts the low power task;
        // while option 1 is active the running task is kept and only the player is reloaded (a
        // quality change or an online retry), as the playback sibling's clickPlayBtn does.
        if (currentOption == null || currentOption != 1) {
            p2pPlayerComponent.playerViewModel.updatePlayerPlayOption(1, scene)
            // The timer's callback acts only if play option is still 1 when it fires. The
            // low-battery stop happens at most once per page, because hasShowLowBatteryDialog is
            // set before the release.
            p2pPlayerComponent.playerViewModel.startLowPowerPlayTask(deviceLimitPlayTime, scene) {
                if (!isDestroyed) {
                    var currentOption = p2pPlayerComponent.playerViewModel.playOptionLiveData.value
                    if (currentOption != null && currentOption == 1) {
                        YRLog.d(
                            TAG,
                            "-->> stopLowPowerPlay hasShowLowBatteryDialog:${hasShowLowBatteryDialog} low20:${checkBatteryPrecentLow20Precent()}"
                        )
                        if (!hasShowLowBatteryDialog && checkBatteryPrecentLow20Precent()) {
                            hasShowLowBatteryDialog = true
                            p2pPlayerComponent.playerViewModel.updatePlayerPlayOption(2, "player time end")
                            releasePlayer(
                                currentPlayMode,
                                "player click stop"
                            ) { }
                        }
                    }
                }
            }
        }
        // The player is reloaded whether or not the timer was started, which is the reload the
        // comment above describes.
        reloadPlayer("$scene task start")
    }
    fun showEventFilterDialog() {
        // After a new event filter is picked, the message list is emptied and refreshed so only
        // matching events load.
        showEventTypeDialog {
            p2pPlayerComponent.playerViewModel.eventAllLiveData.value = arrayListOf()
            binding.xpPlayerBackEventMsgList.updateList(listOf())
            binding.xpPlayerBackEventMsgList.autoRefresh()
        }
    }
    fun resumePlayer(
        mode: Int,
        scene: String,
        value: String = "",
        result: (Any?) -> Unit
    ) {
        // Starts or resumes playback for a mode and returns early once the page is destroyed.
        // Where a list is needed first, it only asks for it; the cloudVideoListLiveData and
        // playbackVideoListLiveData observers start playback when the list arrives.
        YRLog.d(
            TAG,
            "-->> resumePlayer mode:$mode scene:$scene isDestroyed ${isDestroyed} findSdRecord:${currentMsgItemModel?.findSdRecord}"
        )
        if (isDestroyed) {
            return
        }

        if (PlayerHelper.isMode3(mode)) {
            // Mode 3 needs a url; an empty value does nothing.
            if (value.isNotEmpty()) {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, false)
                startSingleCloudPlayback(value) { }
            }
        } else if (PlayerHelper.isModeFour(mode)) {
            // Mode 4 plays only when an SD card with records exists and the selected message found
            // an SD record. It starts at the current timestamp when idle, or seeks there when
            // already playing.
            if (checkSDCardEnable(true) && checkHasSDCardRecord()) {
                if (currentMsgItemModel?.findSdRecord == true) {
                    if (!isPlaying) {
                        p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, true)
                        startPlayerSDVideo(
                            deviceUuid,
                            getCurrentTimestamp(),
                            scene
                        ) { }
                    } else {
                        seekSDVideo(
                            deviceUuid,
                            getCurrentTimestamp()
                        ) { }
                    }
                }
            }
        } else if (PlayerHelper.isMode2(mode)) {
            // Cloud mode asks for the list when one is still needed, or else plays existing
            // records from the current timestamp.
            if (checkNeedQueryCloudListInfo()) {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, false)
                p2pPlayerComponent.playerViewModel.loadCloudVideoList(
                    deviceUuid,
                    getCurrentTimestamp(),
                    checkIsOwner()
                )
            } else if (checkHasCloudRecord()) {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, false)
                startP2pPlayerCloudVideo(
                    deviceUuid,
                    getCurrentTimestamp(),
                    "start play video list",
                    checkIsPlaybackViewModeEvent()
                ) { }
            }
        } else if (PlayerHelper.isModeOne(mode)) {
            if (checkNeedQuerySdListInfo() && checkSDCardEnable(true)) {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, true)
                p2pPlayerComponent.playerViewModel.loadSDVideoList(
                    deviceUuid,
                    getCurrentTimestamp()
                )
            } else if (checkSDCardEnable(true) && checkHasSDCardRecord()) {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, true)
                startPlayerSDVideo(
                    deviceUuid,
                    getCurrentTimestamp(),
                    "start play video list"
                ) { }
            }
        } else if (PlayerHelper.isModeZero(mode)) {
            handleOnPlayByPowerState(scene)
        }
    }
    fun startPlaybackSeek(mode: Int, time: Long) {
        // The timestamp is stored even while paused, so a later resume starts at the new time; the
        // seek itself is skipped while paused.
        updateCurrentTimestamp(time)
        if (isPause) return
        if (PlayerHelper.isMode2(mode)) {
            // seek cloud
            if (!p2pPlayerComponent.playerViewModel.hasCachedCloudDay(time)) {
                showAlert {
                    getString(R.string.yr_xplayer_no_video_found)
                }
                return
            }
            if (isPlaying) {
                seekP2PCloudVideo(time) {}
            } else {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, false)
                startP2pPlayerCloudVideo(deviceUuid, time, "seek", checkIsPlaybackViewModeEvent()) {}
            }
        } else {
            // seek sd card
            if (!p2pPlayerComponent.playerViewModel.hasVideoAt(time)) {
                showAlert {
                    getString(R.string.yr_xplayer_no_video_found)
                }
                return
            }
            if (isPlaying) {
                seekSDVideo(deviceUuid, time) {}
            } else {
                p2pPlayerComponent.addPlayerMergeCallback(deviceUuid, true)
                startPlayerSDVideo(deviceUuid, time, "seek") {}
            }
        }
    }
    fun dealShowPlayerQualitySelector(quality: Int) {
        showPlayerQualitySelector(quality) {
            setPlayerQuality(it.quality)
        }
    }
    fun retryResumePlayer(tip: String) {
        YRLog.e(TAG, "-->> retryResumePlayer $tip")
        // keepLowPowerTask is true for devices that support switching quality, so a quality change
        // does not restart their play timer.
        val extra = mutableMapOf<String, Any>()
        extra["keepLowPowerTask"] = checkIsSupportSwitchQuality()
        // Controls are disabled once the release finishes; resumePlayer then restarts the current
        // mode.
        releasePlayer(currentPlayMode, "retryResumePlayer $tip", extra) { _ ->
            enableControlPanelBtn(false, "retryResumePlayer $tip")
            resumePlayer(currentPlayMode, "retryResumePlayer $tip") {}
        }
    }
    fun deferStartSingleCloudPlayback(currentMsgItemVideoUrl: String, function: String) {
        // Waits 500 ms before starting the cloud playback for the given url.
        mainThread(500L) {
            startSingleCloudPlayback(currentMsgItemVideoUrl, function) {}
        }
    }
    fun dealShowUpgradeDialog(upgradeLog: String) {
        // In landscape no dialog opens and the popup queue continues at once. In portrait,
        // confirming shows loading and opens camera settings, and dismissing or pressing back
        // continues the popup queue.
        if (checkIsLandSpace()) {
            queryPopupWindowList()
            return
        }
        showUpgradeDialog(upgradeLog, {
            showLoading()
            PlayerHelper.openCameraSetting(deviceUuid, deviceModel, XpConfigureManager.getSdkKeyValue(), P2PLiveDealShowUpgradeDialogCallback(this))
        }, {
            queryPopupWindowList()
        }, DealShowUpgradeDialogIgnoreCallback, {
            YRLog.e(TAG, "-->> addBackPressDismissDialogListener")
            queryPopupWindowList()
        })
    }
    fun sendCloseSleep() {
        // Loading shows until the device answers. On success the device and its configure are
        // refreshed, the status redrawn and the current mode resumed. The answer is dropped once
        // the page is destroyed.
        showLoading()
        p2pPlayerComponent.sendCloseSleep(deviceUuid) {
            if (isDestroyed) return@sendCloseSleep
            showLoadingIfNeeded()
            if (it) {
                YRDeviceManager.refreshDevice(deviceUuid)
                basePlayerVM.refreshDeviceConfigure(deviceUuid)
                refreshTopBottomStatus(currentPlayMode, "sendCloseSleep success")
                resumePlayer(currentPlayMode, "sendCloseSleep success") {

                }
            }
        }
    }
    fun stopUploadLogTask(token: String) {
        // Clears the flag as well as the button, so refreshUI will not bring the button back until
        // a new countdown finishes.
        needShowUploadLogView = false
        binding.xpLiveUploadLog.visibility = View.GONE
        YRLogHelper.stopLoadingTask("$token task stop")
    }
    /**
     * Called when a cloud-capable device's message is handled. A url starts that message's cloud
     * clip, by replaying in mode 3 or by switching to mode 3 with the url. No url falls back on
     * the playback mode.
     */
    fun handleOnCloudEnableMsgItemClick(it: EventAllMsgItemModel) {
        YRLog.e(TAG, "-->> handleOnMsgItemClick handleOnCloudEnableMsgItemClick msgItem:$it")
        // 检查是否又录像
        if (it.videoUrl.isNotEmpty()) {
            if (PlayerHelper.isMode3(currentPlayMode)) {
                releasePlayer(currentPlayMode, "handleOnMsgItemClick") { _ ->
                    enableControlPanelBtn(false, "handleOnMsgItemClick")
                    startSingleCloudPlayback(it.videoUrl, "handleOnMsgItemClick") {

                    }
                }
            } else {
                switchPlayMode(currentPlayMode, 3, it.videoUrl, "msg item click")
            }
            // The click is settled once a clip is found; playback mode becomes 3 if it was not,
            // and the status clears to 0.
            updateNeedDealWithMsgClick(false, "cloud find record")
            if (!PlayerHelper.isMode3(currentPlaybackMode)) {
                basePlayerVM.videoQuality.value = 3
            }
            binding.xpLivePlayerCenterControlView.updateMode(0, "find cloud")
        } else {
            // In playback 4 a message without cloud video toasts, shows 6 and moves into the
            // message play mode. In playback 3 it tries the SD card when there is one, or else
            // toasts and shows 8.
            if (PlayerHelper.isModeFour(currentPlaybackMode)) {
                toastCommonNoVideoRecording()
                binding.xpLivePlayerCenterControlView.updateMode(6, "handleOnMsgItemClick")
                updateNeedDealWithMsgClick(false, "cloud sd not find record")
                handleOnMsgItemClick()
            } else if (PlayerHelper.isMode3(currentPlaybackMode)){
                if (checkSDCardEnable(true)) {
                    handleOnSdCardEnableMsgItemClick()
                } else {
                    toastCommonNoVideoRecording()
                    binding.xpLivePlayerCenterControlView.updateMode(8, "handleOnMsgItemClick")
                    updateNeedDealWithMsgClick(false, "cloud not find record")
                    handleOnMsgItemClick()
                }
            }
        }
    }
    fun updatePtzControlPanelVisibility(visible: Boolean) {
        // The landscape ptz panel shows only when asked, the device supports ptz and the mode
        // passes isModeZero.
        binding.xpLivePlayerPtzControlPanelLandSpace.visibility =
            if (visible && checkIsSupportPTZ() && PlayerHelper.isModeZero(currentPlayMode)) View.VISIBLE else View.GONE
    }
    /**
     * The base player activity reads these views; each getter returns the same binding child every
     * time.
     */
    override val playerContainersView: ConstraintLayout?
        get() = binding.xpLivePlayerViewContainers
    override val playerContainer: ViewGroup
        get() = binding.xpLivePlayerViewContainers
    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.xpLivePlayerP2p
    override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.xpLivePlayerP2p.playerView
    override val batteryView: ImageView?
        get() = binding.xpLivePlayerBattery
    override val maskView: YRRoundedMaskView?
        get() = binding.maskView
    fun reloadPlayer(reason: String) {
        // Registers the merge callback for this device before starting live play.
        p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
        startLivePlayback(reason)
    }
    fun findEventRecFragmentForDownloadParam(time: Long): CloudFilePreSignRequest? {
        // Looks up the recording fragment at time in the message video list. Its start is the UTC
        // day start in seconds plus the fragment's startTime. Example: day start 86,400 with
        // startTime 3,600 gives 90,000.
        val eventRecFragment: RecFragment? = PlayerHelper.findEventRecFragment(time, YREventBarViewRepository.sourcePlaybackVideoListForMsg)
        eventRecFragment?.let {
            val startTimeStamp =
                DateTimeUtil.getUtcDayStartTimeStamp(time * 1000L) / 1000L + it.startTime
            val playbackVideoListForMsgBean = p2pPlayerComponent.playerViewModel.msgVideoListLiveData.value
            playbackVideoListForMsgBean?.let playbackVideoListForMsgBean@{ bean ->
                if (bean.deviceId == deviceUuid) {
                    return bean.toCloudFilePreSignRequestFromMsg(
                        listOf(startTimeStamp),
                        PlayerFileUtil.getDownloadFolder(application, deviceUuid, true) ?: ""
                    )
                }
            }
        }
        return null
    }
    fun dealWithNCNoCloud() {
        // Owners are offered the cloud subscription and taken to the cloud store on confirm;
        // shared users get the help dialog instead.
        if (checkIsOwner()) {
            showCloudSubScribeNCDialog {
                openCloudStore()
            }
        } else {
            showNCRecordingInvalidShareHelpDialog()
        }
    }
    override val playbackProgressBar: ProgressBar?
        get() = binding.xpPlaybackProgressBar
    override val playbackGuideView: YRPlaybackGuideView?
        get() = binding.xpLivePlaybackGuide
    override val msgEventListView: YRPlaybackMsgListView?
        get() = binding.xpPlayerBackEventMsgList
    fun updateSwitchQualityButtonVisibility(visible: Boolean) {
        // The quality button shows only when asked and when the device supports switching quality.
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.visibility =
            if (visible && checkIsSupportSwitchQuality()) View.VISIBLE else View.GONE
    }
    fun updateWhiteLightSettingVisibility(visible: Boolean) {
        // The landscape selector is collapsed on every call; the button shows only when asked and
        // supported.
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.setSelectorVisible(false)
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.visibility =
            if (visible && checkIsSupportWhiteLightSetting()) View.VISIBLE else View.GONE
    }
    fun switchModeView(mode: Int, scene: String) {
        YRLog.e(
            TAG,
            "-->> switchModeView mode:$mode playbackMode:$currentPlaybackMode scene:$scene"
        )
        // Swaps the control list for the mode and redraws the status. Modes 1 and 2 put their own
        // number in the header, while 3 and 4 show the current playback mode there.
        when (mode) {
            0 -> {
                updateControlFuncList(0, scene)
                refreshTopBottomStatus(mode, scene)
            }

            1 -> {
                updateControlFuncList(1, scene)
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(1)
                refreshTopBottomStatus(1, scene)
            }

            2 -> {
                updateControlFuncList(2, scene)
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(2)
                refreshTopBottomStatus(mode, scene)
            }

            3 -> {
                updateControlFuncList(mode, scene)
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(currentPlaybackMode)
                refreshTopBottomStatus(mode, scene)
            }
            4 -> {
                updateControlFuncList(mode, scene)
                binding.xpPlayerBackHeaderControlPanel.updatePlayMode(currentPlaybackMode)
                refreshTopBottomStatus(mode, scene)
            }
        }
    }
    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        // Order matters: initData opens the device and sets TAG before initView builds views and
        // setupObservers subscribes and calls refreshUI. observePlaybackMode then picks the
        // playback mode once the observers exist.
        initData()
        initView()
        initTestView()
        setupObservers()
        StorgeSpaceHelper.deleteSavePathFile()

        // 首次加载，手动调用一次
        updateLandControlViewSize(
            binding.xpLivePlayerLandscapeNavigationBar,
            binding.xpLivePlayerPtzControlPanelLandSpace,
            binding.xpLivePlayerControlPanelLandSpace
        )
        observePlaybackMode()
        setupPlayGuide()
    }
    fun updateSleepViewVisibility() {
        // The stream tag hides while the device is online but asleep.
        binding.xpLivePlayerStreamTag.isVisible = !checkIsOnlineSleep()
    }
    fun updateWhiteLightSettingBtn(visible: Boolean) {
        // The portrait button shows only when asked and the device supports the white light
        // setting, and its selector is collapsed each time.
        val supportList =
            if (visible) checkIsSupportWhiteLightSetting() else false
        binding.yrXplayerLivePlayerWhiteLightSettingBtn.setSelectorVisible(false)
        binding.yrXplayerLivePlayerWhiteLightSettingBtn.isVisible = supportList
    }
    /**
     * 这里处理Talk，WaveOut
     */
    fun switchTalk(
        isOpen: Boolean,
        needLoading: Boolean,
        disableWaveOut: Boolean,
        isWaveOutOpen: Boolean,
        callback: (isSuccess: Boolean) -> Unit,
    ) {
        // Both branches send talkAndWaveOut with the requested talk and waveout states; loading
        // hides and the callback runs on every answer. A successful open first cancels the alarm
        // close task and sets the alarm item off, or disabled when disableWaveOut is set.
        if (needLoading) {
            showLoadingIfNeeded()
            showLoading()
        }
        if (isOpen) {
            talkAndWaveOut(deviceUuid, true, isWaveOutOpen) {
                if (it) {
                    cancelUiTask(closeAlarmUITask)
                    updateAlarmItemState(false, disableWaveOut)
                    updateTalkWaveOutState(isOpen, isWaveOutOpen, disableWaveOut)
                }
                showLoadingIfNeeded()
                callback(it)
            }
        } else {
            talkAndWaveOut(deviceUuid, false, isWaveOutOpen) {
                if (it) {
                    updateTalkWaveOutState(isOpen, isWaveOutOpen, disableWaveOut)
                }
                showLoadingIfNeeded()
                callback(it)
            }
        }
    }
    fun hideAppNameAfterDelay() {
        // Waits 5.0 before hiding the app name over the player.
        p2pPlayerComponent.playerViewModel.startAppIconTask(5.0, "hide app name") {
            hideAppNameView(binding.xpLivePlayerAppIcon)
        }
    }
    // Item states: 1 = on, 2 = off, 0 = disabled
    fun updateTalkWaveOutState(
        talkOpen: Boolean,
        waveOutOpen: Boolean,
        disableWaveOut: Boolean
    ) {
        // disableWaveOut applies to both items: whichever is off becomes 0. Example: talk off and
        // waveout on with disableWaveOut true gives talk 0 and waveout 1.
        var talkState = if (talkOpen) 1 else 2
        if (talkState == 2 && disableWaveOut) {
            talkState = 0
        }
        var waveOutState = if (waveOutOpen) 1 else 2
        if (waveOutState == 2 && disableWaveOut) {
            waveOutState = 0
        }
        binding.xpLivePlayerControlPanel.updateItemState("talk", talkState)
        binding.xpLivePlayerControlPanel.updateItemState("waveout", waveOutState)
        binding.xpLivePlayerControlPanelLandSpace.updateItemState("talk", talkState)
        binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", waveOutState)
        // The intercom notice shows only while talk is on; every other state closes it.
        if (talkState == 1){
            showIntercomNoticeDialog { }
        }else{
            hideIntercomNoticeDialog()
        }
    }
    fun displayRecordingTimeBar() {
        // Collapses the landscape overlay, then waits 500 ms before reading the item state and
        // isRecordSuccess, so the recording answer and the cloudVisibleLiveData update can arrive
        // first.
        updateLandSpaceControlsVisibility(checkIsLandSpace(), false)
        mainThread(500) {
            binding.xpLivePlayerRecodingTimeBar.isVisible = isRecordingOn() && isRecordSuccess
        }
    }
    /**
     * 尝试进行重新播放
     */
    fun tryResumePlayer(
        mode: Int,
        scene: String,
        playUrl: String? = null,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        // Returns early once the page is destroyed; a null url becomes an empty string.
        YRLog.e(TAG, "-->> tryResumePlayer mode:$mode scene:$scene isDestroyed $isDestroyed")
        if (isDestroyed) {
            return
        }
        resumePlayer(mode, scene, playUrl ?: "") { callback(it == true) }
    }
    fun setNavShareVisible(isVisible: Boolean) {
        binding.xpLivePlayerNavigationBar.setNavShareVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }
    fun updateControlFuncList(mode: Int, scene: String) {
        // Modes 1 and 4 share the SD lists, 2 uses the cloud lists and 3 the message lists; other
        // values leave the panels as they are.
        when (mode) {
            0 -> {
                binding.xpLivePlayerControlPanel.initSupportView(liveControlFuncList)
                binding.xpLivePlayerControlPanelLandSpace.initSupportView(liveControlFuncLandScapeList)
            }

            1, 4 -> {
                binding.xpLivePlayerControlPanel.initSupportView(sdControlFuncList)
                binding.xpLivePlayerControlPanelLandSpace.initSupportView(sdControlFuncLandScapeList)
            }

            2 -> {
                binding.xpLivePlayerControlPanel.initSupportView(cloudControlFuncList)
                binding.xpLivePlayerControlPanelLandSpace.initSupportView(cloudControlFuncLandScapeList)
            }

            3 -> {
                binding.xpLivePlayerControlPanel.initSupportView(msgEventControlFuncList)
                binding.xpLivePlayerControlPanelLandSpace.initSupportView(msgEventControlFuncLandScapeList)
            }
        }
    }
    /**
     * 尝试定位到准确播放
     */
    fun trySeekOnEventItemSelected(seekTime: Long, scene: String) {
        // In the isModeZero mode, a seek moves into playback: playback mode 2 switches to 2 and
        // the isModeOne playback mode switches to 1, with the timestamp set first so the new mode
        // starts there. Playback 3 or 4 does nothing. In any other mode the player seeks in place.
        YRLog.e(
            TAG,
            "-->> trySeekOnEventItemSelected seekTime:$seekTime scene:$scene playMode:$currentPlayMode playbackMode:$currentPlaybackMode"
        )
        if (PlayerHelper.isModeZero(currentPlayMode)) {
            if (PlayerHelper.isMode2(currentPlaybackMode)) {
                updateCurrentTimestamp(seekTime, "startPlaybackSeek")
                switchPlayMode(currentPlayMode, 2, "", "")
            } else if (PlayerHelper.isModeOne(currentPlaybackMode)) {
                updateCurrentTimestamp(seekTime, "startPlaybackSeek")
                switchPlayMode(currentPlayMode, 1, "", "")
            }
        } else {
            startPlaybackSeek(currentPlayMode, seekTime)
        }
    }
    fun handleOnCloudMsgItemClick() {
        // A cloud list for messages asked for less than five minutes ago is reused through a
        // pre-signed url query. Otherwise the list is asked for again, and the
        // msgVideoListLiveData observer calls this method once it arrives.
        if (checkHasRequestCloudForMsg() && !isTimeStale(requestCloudListForMsgTime)) {
            this.queryFilePreSignUrlForMsg(getCurrentTimestamp()) {
                // The answer is dropped when the click was settled meanwhile, the page is gone or
                // no message is selected.
                if (!needDealWithMsgClick || isDestroyed || currentMsgItemModel == null) {
                    return@queryFilePreSignUrlForMsg
                }
                val deviceTime: Long
                // No answer clears the message's url, so handleOnCloudEnableMsgItemClick takes its
                // no-video path.
                if (it == null || it.isEmpty()) {
                    currentMsgItemModel?.videoUrl = ""
                    handleOnCloudEnableMsgItemClick(currentMsgItemModel!!)
                    return@queryFilePreSignUrlForMsg
                }
                deviceTime = DataFormatUtil.parseParamAsLong(it, "deviceTime")
                val url = DataFormatUtil.parseParamAsString(it, "url")
                // The url is kept only if the answer is for the selected message's deviceTime;
                // otherwise the message keeps whatever url it had.
                if (url.isNotEmpty() && deviceTime == currentMsgItemModel?.deviceTime) {
                    currentMsgItemModel?.videoUrl = url
                    handleOnCloudEnableMsgItemClick(currentMsgItemModel!!)
                } else {
                    handleOnCloudEnableMsgItemClick(currentMsgItemModel!!)
                }
            }
        } else {
            requestCloudListForMsgTime = System.currentTimeMillis()
            p2pPlayerComponent.playerViewModel.msgLoadingLiveData.value = false
            p2pPlayerComponent.playerViewModel.loadCloudVideoListForMsg(deviceUuid, getCurrentTimestamp(), checkIsOwner())
        }
    }
    /**
     * 处理Record无录像点击
     */
    fun handleOnNoVideoRecordingMsgClick() {
        // For NC devices owners see 9 and shared users 10, each with its toast. Other devices show
        // 12 for owners and 13 otherwise. Every path settles the click and moves into the message
        // play mode.
        if (checkIsSupportNC()) {
            if (checkIsOwner()){
                binding.xpLivePlayerCenterControlView.updateMode(
                    9,
                    "handleOnMsgItemClick"
                )
                toastOwnerNCNoVideoRecording()
            } else {
                binding.xpLivePlayerCenterControlView.updateMode(
                    10,
                    "handleOnMsgItemClick"
                )
                toastShareNCNoVideoRecording()
            }
            updateNeedDealWithMsgClick(false, "handleOnCloudSDCardUnEnableMsgItemClick")
            handleOnMsgItemClick()
            return
        }
        if (checkIsOwner()) {
            binding.xpLivePlayerCenterControlView.updateMode(
                12,
                "handleOnMsgItemClick"
            )
            updateNeedDealWithMsgClick(false, "handleOnCloudSDCardUnEnableMsgItemClick")
            toastOwnerNoVideoRecording()
            handleOnMsgItemClick()
        } else {
            binding.xpLivePlayerCenterControlView.updateMode(
                13,
                "handleOnMsgItemClick"
            )
            toastShareNoVideoRecording()
            updateNeedDealWithMsgClick(false, "handleOnCloudSDCardUnEnableMsgItemClick")
            handleOnMsgItemClick()
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the page through finishPage instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage("onKeyDown KEYCODE_BACK")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onDestroySafe() {
        // Unregisters the device callback added in setupObservers, stops the upload-log countdown,
        // and tears down the P2P player, the base player, the event type list and the single shot
        // file.
        super.onDestroySafe()
        YRDeviceManager.removeDeviceOnChangeCallback(deviceOnChangeCallback)
        stopUploadLogTask("onDestroySafe")
        destroyP2pPlayer()
        releaseBasePlayer()
        YREventBarViewRepository.clearEventTypeListInfo()
        StorgeSpaceHelper.deleteSingleShotFile()
    }
    override fun onPause() {
        super.onPause()
        YRLog.e(TAG, "-->> permission pause")
        // While a permission dialog is up, pause skips teardown so the player survives the
        // request.
        if (permissionRequesting) {
            return
        }
        // Teardown removes the timeline scroll listener, resets views, releases the player and the
        // connection, and clears message click state.
        clearScrollEndListener()
        resetModeView(currentPlayMode, "pause")
        releasePlayer(currentPlayMode, "pause") {
            enableControlPanelBtn(false, "pause")
        }
        p2pPlayerComponent.releaseConnection(deviceUuid)
        resetMsgClickState()
        if (PlayerHelper.isModeFourOrThree(currentPlaybackMode)) {
            p2pPlayerComponent.playerViewModel.eventLoadingLiveData.value = false
        }
        resetNeedDealMsg()
        // Saves both modes for this device; observePlaybackMode reads them on the next open.
        XpConfigureManager.saveDevicePlayMode(deviceUuid, currentPlayMode, currentPlaybackMode)
    }
    override fun onResume() {
        super.onResume()
        YRLog.e(
            TAG,
            "-->> permission resume devicePlayLiveIsSwitching $devicePlayLiveIsSwitching permissionRequesting $permissionRequesting"
        )
        // Returns while permissions are being asked, so the matching pause teardown is not undone
        // by a rebuild.
        if (devicePlayLiveIsSwitching || permissionRequesting) {
            return
        }
        // The rebuild in order: listeners back on, views reset and set for the current mode,
        // playback started, device state synced, status redrawn, owner features loaded.
        addTimeLineBarListeners()
        resetModeView(currentPlayMode, "resume")
        switchModeView(currentPlayMode, "resume")
        handleOnPlay(currentPlayMode, "resume", "")
        syncDeviceState()
        refreshTopBottomStatus(currentPlayMode, "resume")
        // The owner's upgrade check and popups on each resume, as the call sibling's onResume does.
        loadOwnerFeature()
    }
    fun applyDeviceAttributes(deviceAtrMap: Map<String, Any?>) {
        // An empty map changes nothing. Keys are applied only when the device supports them.
        if (deviceAtrMap.isEmpty()) {
            return
        }
        if (deviceAtrMap.containsKey("WhiteLightSw") && checkIsSupportWhiteLightSw()) {
            // The value is parsed as a Double and truncated, so 1.0 becomes 1.
            whiteLightState =
                DataFormatUtil.parseParamAsDouble(deviceAtrMap, "WhiteLightSw").toInt()
            onPlaybackStateChanged(whiteLightState)
        }
        if (deviceAtrMap.containsKey("WhiteLightSetting") && checkIsSupportWhiteLightSetting()) {
            val whiteLightSettingData =
                DataFormatUtil.parseParamAsMap(deviceAtrMap, "WhiteLightSetting")
            updateWhiteLightSetting(whiteLightSettingData)
        }
    }
    // 监听消息流（列表）事件、上下刷新、消息item点击事件
    fun setupMsgEvent() {
        // Codes from the list: 1 refreshes the top view, 2 is an item click, 3 a pull to refresh,
        // 4 load more, 5 the cloud store and 6 the detect page.
        binding.xpPlayerBackEventMsgList.listener = { what, obj ->
            when (what) {
                1 -> {
                    updateMsgTopView()
                }

                2 -> {
                    // 播放消息里面的视频
                    val msgItem = if (obj is EventAllMsgItemModel) obj else null
                    msgItem?.apply {
                        // An item click selects the message and arms needDealWithMsgClick before
                        // handling it, so the async answers that follow know the click is still
                        // wanted.
                        currentMsgItemModel = msgItem
                        updateNeedDealWithMsgClick(true, "msg item click")
                        handleOnMsgItemClick(msgItem)
                    }
                }

                // 下拉刷新
                3 -> {
                    // The first refresh after entering for a message locates that message.
                    // selectMsgItemTime is then zeroed, so later refreshes load the normal first
                    // page.
                    if (selectMsgItemTime > 0) {
                        needDealMsgForMsgEnter = true
                        // 进入消息播放页面第一次打开先定位
                        p2pPlayerComponent.playerViewModel.loadMsgEventItemListRecursion(deviceUuid, deviceName, getCurrentTimestamp(), "", selectMsgItemTime, true)
                        selectMsgItemTime = 0
                    } else {
                        resetNeedDealMsg()
                        p2pPlayerComponent.playerViewModel.loadMsgEventItemList(deviceUuid, deviceName, getCurrentTimestamp(), "", selectMsgItemTime, YREventBarViewRepository.msgTypes, true)
                    }
                }

                // 上拉加载更多
                4 -> {
                    // Load more pages from the last item's msgId; an empty list just closes the
                    // footer.
                    resetNeedDealMsg()
                    val list = p2pPlayerComponent.playerViewModel.eventAllLiveData.value
                    if (list.isNullOrEmpty()) {
                        binding.xpPlayerBackEventMsgList.closeHeaderOrFooter()
                    } else {
                        p2pPlayerComponent.playerViewModel.loadMsgEventItemList(deviceUuid, deviceName, getCurrentTimestamp(), list.last().msgId ?: "", 0, YREventBarViewRepository.msgTypes, false)
                    }
                }

                5 -> {
                    openCloudStore(false)
                }

                6 -> {
                    openDetectPage(deviceUuid, deviceModel, XpConfigureManager.getSdkKeyValue()) {}
                }
            }
        }

    }
    fun refreshExtraViews() {}
    // 云/SD 回放加载中时保留 loading，否则隐藏 loading
    fun showLoadingIfNeeded() {
        // Loading stays up while a cloud or SD list is loading in mode 2 or the isModeOne mode;
        // other cases hide it. The device request callbacks call this to end their loading.
        if ((PlayerHelper.isMode2(currentPlayMode) || PlayerHelper.isModeOne(currentPlayMode))
            && p2pPlayerComponent.playerViewModel.loadingLiveData.value == true
        ) {
            YRLog.e(TAG, "-->> cloud/sd loading show ")
            return
        }
        hideLoading()
    }
    fun setupMsgTopView() {
        // Clicks on the message top view go to onMsgTopViewClick.
        binding.yrXplayerMsgTop.setOnClickListener { view -> onMsgTopViewClick(view) }
    }
    // 更新时间轴缩略图（批量版本 - 一次性更新所有事件标记）
    fun updateTimeLineBarThumbnails(eventMsgList: List<EventMsgModel>) {
        // An empty list changes nothing. Entries with a blank key or url are skipped, and when
        // keys repeat, the later entry's url wins.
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

        // Only a non-empty batch reaches the timeline, in a single update.
        if (updates.isNotEmpty()) {
            // 批量更新到时间轴
            binding.xpPlaybackTimeLineBar.updateEventThumbnailUrls(updates)
            YRLog.e(TAG, "-->> Batch updated ${updates.size} thumbnails")
        }
    }
    /**
     * 云文件播放，获取下载链接
     */
    fun queryFilePreSignUrlForMsg(currentTime: Long, callback: (obj: Map<String, Any?>?) -> Unit) {
        // Without a recording fragment at currentTime the callback gets null at once. The
        // message's deviceTime is 0 when no message is selected.
        val params = findEventRecFragmentForDownloadParam(currentTime)
        if (params == null) {
            callback.invoke(null)
            return
        }
        val deviceTime = currentMsgItemModel?.deviceTime ?: 0L
        p2pPlayerComponent.playerViewModel.queryFilePreSignUrlForMsg(deviceTime, params) { preSignUrl ->
            YRLog.e(TAG, "-->> handleOnMsgItemClick queryFilePreSignUrl:$preSignUrl needDealWithMsgClick:${needDealWithMsgClick}")
            // The callback runs on the main thread, and a null answer from the view model stays
            // null.
            mainThread {
                // The view model answers {file name: url}; the caller reads the url and the message time asked for.
                callback.invoke(preSignUrl?.let { mapOf("deviceTime" to deviceTime, "url" to it.values.firstOrNull()) })
            }
        }
    }
    /**
     * handleOnHeadEvent 回放按钮的[事件]点击处理
     */
    fun handleOnHeadEvent() {
        // Header "event" taps swap between event and record views. Playback 3 goes to 2, except NC
        // devices without cloud, which get the NC dialog. Playback 4 goes to 1, and NC devices
        // stay put. Playback 2 goes to 3 and the isModeOne playback mode goes to 4; both reset the
        // time to today and switch to play mode 0.
        YRLog.e(TAG, "-->> handleOnHeadEvent click currentPlayMode:$currentPlayMode  currentPlaybackMode:${currentPlaybackMode}")
        resetMsgClickState()
        if (PlayerHelper.isMode3(currentPlaybackMode)) {
            // 处理ncv1的非法eventCloud
            if (checkIsSupportNC() && !checkCloudEnable()) {
                dealWithNCNoCloud()
                return
            }
            // three to two
            resetPlaybackListForMode(2, "handleOnHeadEvent eventCloud")
            // 改变ui
            basePlayerVM.videoQuality.value = 2
            switchPlayMode(currentPlayMode, 2, "", "event mode switch")

        } else if (PlayerHelper.isModeFour(currentPlaybackMode)) {
            // 处理nc的非法eventCloud
            if (checkIsSupportNC()) {
                return
            }
            resetPlaybackListForMode(1, "handleOnHeadEvent eventSd")
            basePlayerVM.videoQuality.value = 1
            switchPlayMode(currentPlayMode, 1, "", "event mode switch")


        } else if (PlayerHelper.isMode2(currentPlaybackMode)) {
            // cloud to three
            // [切绿区] 切换到绿区：cloud -> event
            updateCurrentTimestamp(DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime(), "handleOnHeadEvent")
            resetPlaybackListForMode(2, "handleOnHeadEvent cloud")
            basePlayerVM.videoQuality.value = 3
            switchPlayMode(currentPlayMode, 0, "", "event mode switch")


        } else if (PlayerHelper.isModeOne(currentPlaybackMode)) {
            // [切绿区] 切换到绿区：sd -> event
            updateCurrentTimestamp(DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime(), "handleOnHeadEvent")
            resetPlaybackListForMode(1, "handleOnHeadEvent sdcard")
            basePlayerVM.videoQuality.value = 4
            switchPlayMode(currentPlayMode, 0, "", "event mode switch")

        }
    }
    /**
     * handleOnHeadCloud 回放按钮的[云]点击处理
     */
    fun handleOnHeadCloud() {
        // From playback 4 only the playback mode becomes 3. From the isModeOne playback mode the
        // SD state is reset, playback becomes 2 and play mode switches to 2. Other playback modes
        // do nothing.
        YRLog.e(TAG, "-->> handleOnHeadCloud current playback mode:$currentPlaybackMode ")
        if (PlayerHelper.isModeFour(currentPlaybackMode)) {
            basePlayerVM.videoQuality.value = 3

        } else if (PlayerHelper.isModeOne(currentPlaybackMode)) {
            resetMsgClickState()
            resetPlaybackListForMode(2, "handleOnHeadCloud")
            basePlayerVM.videoQuality.value = 2
            switchPlayMode(currentPlayMode, 2, "", "handleOnHeadCloud")
        }
    }
    /**
     * Unsupported devices ignore the level. Selectors move only when the device confirms.
     */
    fun updateWhiteLightSettingLevel(level: Int) {
        if (!checkIsSupportWhiteLightSetting()) {
            return
        }
        showLoading()
        sendWhiteLightSettingLevel(deviceUuid, level) { success ->
            showLoadingIfNeeded()
            if (success) {
                binding.yrXplayerLivePlayerWhiteLightSettingBtn.updateSelector(level)
                binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.updateSelector(level)
            }
        }
    }
    /**
     * handleOnHeadSD 回放按钮的[SD]点击处理
     */
    fun handleOnHeadSD() {
        // NC devices ignore the SD header button. Playback 3 becomes 4. Playback 2 resets message
        // state and the SD list, sets playback 1 and switches play mode to 1.
        if (checkIsSupportNC()) {
            return
        }
        YRLog.e(TAG, "-->> handleOnHeadSD current playback mode:$currentPlaybackMode ")
        if (PlayerHelper.isMode3(currentPlaybackMode)) {
            basePlayerVM.videoQuality.value = 4

        } else if (PlayerHelper.isMode2(currentPlaybackMode)) {
            resetMsgClickState()
            resetPlaybackListForMode(1, "handleOnHeadSD")
            basePlayerVM.videoQuality.value = 1
            switchPlayMode(currentPlayMode, 1, "", "handleOnHeadSD")
        }
    }
    /**
     * waveout ui 切换
     */
    fun waveoutLiveSwitch(on: Boolean, rememberState: Boolean = false, loadingEnable: Boolean = false, talkOn: Boolean = false, callback: (Boolean) -> Unit) {
        // The ignored set is updated right after the request is sent, without waiting for the
        // answer: on adds the device and off removes it. The first-frame handler reads the set to
        // restore waveout.
        if (loadingEnable) {
            showLoadingIfNeeded()
            showLoading()
        }
        if (on) {
            talkAndWaveOut(deviceUuid, talkOn, on) { success ->
                if (success) {
                    // 删除alarm ui task
                    cancelUiTask(closeAlarmUITask)
                    updateAlarmItemState(false, false)
                    updateWaveoutAndTalkState(on)
                }
                showLoadingIfNeeded()
                callback.invoke(success)
            }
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
        // Code 2 starts play, 3 closes sleep, 9 and 12 offer cloud subscription and go to the
        // store on confirm, 10 shows NC share help, 13 toasts, and 6, 7, 8, 11 show the
        // recording-invalid help.
        binding.xpLivePlayerCenterControlView.listener = { what ->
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
    fun setupObservers() {
        // Each typed() source yields null for values of another type, so every observer handles
        // null.
        typed<String>(p2pPlayerComponent.playerViewModel.labelLiveData)
            .observe(this) { netSpeed ->
                YRLog.e(TAG, "-->> bitRate $netSpeed ")
                // A non-empty speed gets "KB/s" appended; null or empty shows "0.0KB/s". Example:
                // "12" shows "12KB/s".
                this.binding.xpLivePlayerBitRate.text = netSpeed?.takeIf { it.isNotEmpty() }?.let { "${it}KB/s" } ?: "0.0KB/s"
            }

        typed<Int>(p2pPlayerComponent.playerViewModel.indexLiveData)
            .observe(this) { status: Int? ->
                if (isDestroyed) {
                    return@observe
                }
                status?.let {
                    updateRecordingIndicator(it)
                }
            }
        // This source carries device attribute maps; null becomes an empty map, which
        // applyDeviceAttributes ignores.
        typed<Map<String, Any?>>(p2pPlayerComponent.playerViewModel.msgLoadingFlagLiveData)
            .observe(this) { dataMap ->
                applyDeviceAttributes(dataMap ?: emptyMap())
            }

        typed<DeviceUpgradeInfo>(p2pPlayerComponent.playerViewModel.msgSelectLiveData)
            .observe(this) {
                // An upgradeable version shows the upgrade dialog with version and log; anything
                // else, null included, moves on to the popup queue.
                if (it != null && it.upgradeAble) {
                    val content =
                        String.format(getString(R.string.yr_xplayer_upgrade_content), it.version, it.log)
                    dealShowUpgradeDialog(content)
                } else {
                    queryPopupWindowList()
                }
            }
        typed<Boolean>(p2pPlayerComponent.playerViewModel.playingLiveData)
            .observe(this) {
                // Ignored until SD card info has been queried. After that it reloads the SD
                // recording days, redraws status in SD modes and resumes there if idle and not
                // paused, and redraws the SD playback area.
                if (checkHasQuerySDCardInfo() != true) return@observe
                p2pPlayerComponent.playerViewModel.getSdcardRecDay(deviceUuid)
                if ((PlayerHelper.isModeOne(currentPlayMode) || PlayerHelper.isModeFour(currentPlayMode))) {
                    refreshTopBottomStatus(currentPlayMode, "sdStorageInfo")
                    if (checkSDCardEnable(true) && !isPlaying && !isPause) {
                        resumePlayer(
                            currentPlayMode,
                            "sdStorageInfo",
                            result = { }
                        )
                    }
                }
                if (PlayerHelper.isModeOne(currentPlaybackMode)) {
                    //刷新一下UI
                    refreshPlaybackUI(currentPlaybackMode)
                }
            }

        typed<Map<String, Any?>>(p2pPlayerComponent.playerViewModel.cloudInfoLiveData)
            .observe(this) {
                // A "dayNum" key while cloud is enabled triggers the cloud day query; enabled
                // cloud also hides the free-cloud view.
                if (checkCloudEnable()) {
                    if (it?.containsKey("dayNum") == true) {
                        queryCloudPlayBackDay()
                    }
                }

                if (checkCloudEnable()) {
                    binding.xpPlayerBackEventMsgList.setFreeCloudViewVisible(false)
                }
                refreshDetectView(deviceUuid, checkCloudEnable())
                // 首次事件列表刷新或云状态变化时，需要重新创建事件列表
                if (!hasInitEvent || preCloudStatus != checkCloudEnable()) {
                    YREventBarViewRepository.createEventTypeList(
                        checkIsLowPower(),
                        checkIsAICloud(),
                        checkIsSupportCryDetect()
                    )
                }
                preCloudStatus = checkCloudEnable()
            }
        typed<Map<String, Any?>>(p2pPlayerComponent.playerViewModel.deviceMapLiveData)
            .observe(this) {
                if (it.isNullOrEmpty()) {
                    return@observe
                }

                val uuid = DataFormatUtil.parseParamAsString(it, "deviceId")
                val state = DataFormatUtil.parseParamAsString(it, "state")
                //只处理当前设备
                if (uuid.equals(this.deviceUuid, ignoreCase = true)) {
                    if (state == "connected") {

                    } else {

                    }
                }
            }

        // The interval is set before the player event observers below are attached.
        p2pPlayerComponent.playerViewModel.setPlayTimeEventInterval(DEFAULT_PLAY_TIME_INTERVAL)
        typed<String>(p2pPlayerComponent.playerViewModel.dateLiveData)
            .observe(this) {
                handlePlayEvent(it ?: return@observe)
            }
        typed<String>(p2pPlayerComponent.playerViewModel.titleLiveData)
            .observe(this) {
                YRLog.e(TAG, "-->> handlePlayerEvent playerLoadingEvent :$it")
                handleLoadingEvent(it ?: return@observe)
            }
        refreshUI(checkIsLandSpace())

        p2pPlayerComponent.playerViewModel.loadDeviceInfo(deviceUuid, listOf("WhiteLightSetting"))

        YRDeviceManager.addDeviceOnChangeCallback(deviceOnChangeCallback)
        basePlayerVM.deviceMsgHandler?.addSubscribeCallback("atr.post") {
            handleOnReceiveWsPostMsg(it)
        }

        typed<Boolean>(p2pPlayerComponent.playerViewModel.loadingLiveData)
            .observe(this) {
                YRLog.e(TAG, "-->> loadingOnShow cloud observe show $it")
                displayLoading(it == true)
            }
        typed<Any>(p2pPlayerComponent.playerViewModel.playOptionLiveData)
            .observe(this) {
                // Play option changes the low-power cover, so status is redrawn in the isModeZero,
                // isModeOne and isModeFour modes.
                if (PlayerHelper.isModeZero(currentPlayMode) || (PlayerHelper.isModeOne(currentPlayMode) || PlayerHelper.isModeFour(currentPlayMode))) {
                    refreshTopBottomStatus(currentPlayMode, "playerPlayOption")
                }
            }
        basePlayerVM.connectState
            .observe(this) {
                // Every play mode change redraws status and the top view, cancels the online retry
                // and rechecks the guide view. SD modes check the abnormal card dialog.
                YRLog.e(TAG, "-->> observe playMode:$it")
                it?.let {
                    refreshTopBottomStatus(currentPlayMode, "playMode")
                    updateMsgTopView()
                    cancelUiTask(retryResumePlayerOfOnLineTask)
                    checkShowPlaybackGuideView(currentPlayMode)
                    // 如果是SD卡播放且需要显示异常弹窗
                    if ((PlayerHelper.isModeOne(it) || PlayerHelper.isModeFour(it))) {
                        showSdCardAbnormalIfNeeded("playMode")
                    }
                    //如果不是回放模式，重置需要处理消息
                    if (!!PlayerHelper.isModeZero(it)) {
                        resetNeedDealMsg()
                    }
                }
            }

        basePlayerVM.videoQuality
            .observe(this) {
                // Every playback mode change redraws the playback area through refreshPlaybackUI.
                YRLog.e(TAG, "-->> observe playbackMode:$it")
                it?.let {
                    refreshPlaybackUI(it)
                }
            }

        typed<Boolean>(p2pPlayerComponent.playerViewModel.cloudVisibleLiveData)
            .observe(this) {
                isRecordSuccess = it == true

                // A failed or missing recording answer turns the portrait recording item off; the
                // landscape panel item is not changed here.
                if (!isRecordSuccess) {
                    binding.xpLivePlayerControlPanel.updateItemState(
                        "recording",
                        2
                    )
                }
                displayRecordingTimeBar()
            }
        p2pPlayerComponent.playerViewModel.eventAllLiveData
            .observe(this) {
                refreshEventMsgList(it ?: emptyList())
            }
        typed<Any>(p2pPlayerComponent.playerViewModel.cloudRecDayLiveData)
            .observe(this) {
                YRLog.e(TAG, "-->> playbackRecordDays  p2pPlayerComponent:$it")
            }
        typed<Boolean>(p2pPlayerComponent.playerViewModel.cloudReadyLiveData)
            .observe(this) {
                if (it == true) {
                    showSdCardAbnormalIfNeeded("sdCardAbnormal")
                } else {
                    hideSDCardAbnormalDialog()
                }
            }
        typed<Any>(p2pPlayerComponent.playerViewModel.cloudSelectLiveData)
            .observe(this) {
                YRLog.e(TAG, "-->> playbackSDCardRecordDays  p2pPlayerComponent:$it")
            }
        typed<Boolean>(p2pPlayerComponent.playerViewModel.audioOnLiveData)
            .observe(this) {
                YRLog.e(TAG, "-->> needQueryCloudListInfo:$it")
            }
        typed<Float>(p2pPlayerComponent.playerViewModel.progressLiveData)
            .observe(this) {
                // Runs only for a positive speed in cloud play mode or mode 3. A custom speed
                // turns waveout off, or disables the item, and stops recording, or disables its
                // item, with force. A normal speed gives back enabled-off items. Example: speed
                // 2.0 with waveout on calls waveoutPlaybackSwitch with disable and force.
                if ((it ?: 0f) > 0) {
                    if (PlayerHelper.isCloudPlayMode(currentPlayMode) || PlayerHelper.isMode3(currentPlayMode)) {
                        val waveoutOn = binding.xpLivePlayerControlPanel.checkItemIsOn("waveout")
                        if (checkPlaySpeedChanged()) {
                            //自定义倍速模式下，关闭波形与录制
                            if (waveoutOn) {
                                waveoutPlaybackSwitch(
                                    false,
                                    false,
                                    false,
                                    true,
                                    true,
                                    { }
                                )
                            } else {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "waveout",
                                    0,
                                    true
                                )
                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "waveout",
                                    0,
                                    true
                                )
                            }
                            if (isRecordingOn()) {
                                recordingSwitch(false, false) { }
                            } else {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "recording",
                                    0,
                                    true
                                )
                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "recording",
                                    0,
                                    true
                                )
                            }
                        } else {
                            if (!waveoutOn) {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "waveout",
                                    2
                                )
                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "waveout",
                                    2
                                )
                            }
                            if (!isRecordingOn()) {
                                binding.xpLivePlayerControlPanel.updateItemState(
                                    "recording",
                                    2
                                )

                                binding.xpLivePlayerControlPanelLandSpace.updateItemState(
                                    "recording",
                                    2
                                )
                            }
                        }
                        updateSpeedItemState(isSpeedCustomized())
                    }
                }
            }
        typed<Map<String, Any>>(p2pPlayerComponent.playerViewModel.recordDateMapLiveData)
            .observe(this) {
                // Outside the isModeZero mode the record date map is passed on; in it an empty map
                // is.
                if (!PlayerHelper.isModeZero(currentPlayMode)) {
                    subscribeUpdateTimeObserver(it ?: mapOf())
                } else {
                    subscribeUpdateTimeObserver(mapOf())
                }
            }
        typed<Any>(p2pPlayerComponent.playerViewModel.freeCloudStatusLiveData)
            .observe(this) {
                updateFreeCloudView()
            }
        typed<Any>(p2pPlayerComponent.playerViewModel.freeCloudStatusLiveData)
            .observe(this) {
                updateFreeCloudView()
            }
        p2pPlayerComponent.playerViewModel.msgVideoListLiveData
            .observe(this) {
                // Nothing is done while the playback mode passes isModeZero. State 1 with videos
                // updates the message video list. State 1 or 2 with a selected message retries the
                // cloud click, so an empty answer still reaches the no-video path.
                if (!!PlayerHelper.isModeZero(currentPlaybackMode)) return@observe
                YRLog.e(TAG, "-->> playbackCloudVideoListResponseForMsg:$it ")
                if (it?.state == 1 && !it.videoList.isNullOrEmpty()) {
                    YREventBarViewRepository.updateVideoListForMsg(
                        PlayerHelper.convertVideoEventList(deviceUuid, it.videoList?.filterIsInstance<PeriodTime>() ?: emptyList(), false, false)
                    )
                    if (currentMsgItemModel != null) {
                        handleOnCloudMsgItemClick()
                    }
                } else if (it?.state == 1 || it?.state == 2) {
                    if (currentMsgItemModel != null) {
                        handleOnCloudMsgItemClick()
                    }
                }
            }

        p2pPlayerComponent.playerViewModel.cloudVideoListLiveData
            .observe(this) {
                YRLog.e(TAG, "-->> playbackCloudVideoListResponse:$it")
                // Only cloud play mode or mode 3 use this list. A good list moves the time to its
                // seekTime, fills cloudVideoList, draws the timeline and starts playing there.
                // State 2, or state 1 without videos, clears the list and the guide.
                if (!(PlayerHelper.isCloudPlayMode(currentPlayMode) || PlayerHelper.isMode3(currentPlayMode))) {
                    return@observe
                }
                if (it?.state == 1 && !it.videoList.isNullOrEmpty()) {
                    updateCurrentTimestamp(it.seekTime, "playbackCloudVideoListResponse")
                    cloudVideoList.clear()
                    cloudVideoList.addAll(it.videoList!!.filterIsInstance<PeriodTime>())
                    updateNeedShowPlaybackGuide(true)
                    refreshTimelineBarView(it, "playbackCloudVideoListResponse")
                    //直接播放
                    startP2pPlayerCloudVideo(
                        deviceUuid,
                        it.seekTime,
                        "start play video list",
                        this.checkIsPlaybackViewModeEvent(),
                        callback = { }
                    )
                } else if (it?.state == 2) {
                    cloudVideoList.clear()
                    updateNeedShowPlaybackGuide(false)
                } else if (it?.state == 1) {
                    cloudVideoList.clear()
                    updateNeedShowPlaybackGuide(false)
                }
                refreshTopBottomStatus(currentPlayMode, "playbackCloudVideoListResponse")
                checkShowPlaybackGuideView(currentPlayMode)
            }

        p2pPlayerComponent.playerViewModel.playbackVideoListLiveData
            .observe(this) {
                YRLog.e(TAG, "-->> observe currentPlayMode:$currentPlayMode currentPlaybackMode:$currentPlaybackMode formMsgClick:${it.formMsgClick} needDealWithMsgClick:$needDealWithMsgClick playbackVideoListResponse:$it")
                //如果需要处理消息点击，并且当前是回放模式
                if (needDealWithMsgClick && !PlayerHelper.isModeZero(currentPlaybackMode) && it.formMsgClick) {
                    //更新消息对应的视频List
                    if (!it.videoList.isNullOrEmpty()) {
                        YREventBarViewRepository.updateSDVideoListForMsg(
                            PlayerHelper.convertVideoEventList(deviceUuid, it.videoList?.filterIsInstance<PeriodTime>() ?: emptyList(), false, false)
                        )
                        sdCardVideoList.clear()
                        sdCardVideoList.addAll(it.videoList!!.filterIsInstance<PeriodTime>())
                    } else {
                        //没有视频List，需要清空
                        sdCardVideoList.clear()
                        YREventBarViewRepository.clearSDVideoListForMsg()
                    }
                    // 处理SD卡消息点击
                    if (currentMsgItemModel != null) {
                        handleOnSdCardEnableMsgItemClick("sd list observe")
                    }
                } else {
                    if (!(PlayerHelper.isModeOne(currentPlayMode) || PlayerHelper.isModeFour(currentPlayMode))) {
                        return@observe
                    }
                    if (!it.videoList.isNullOrEmpty()) {
                        updateCurrentTimestamp(it.seekTime, "playbackVideoListResponse")
                        sdCardVideoList.clear()
                        sdCardVideoList.addAll(it.videoList!!.filterIsInstance<PeriodTime>())
                        updateNeedShowPlaybackGuide(true)
                        refreshTimelineBarView(it, "playbackVideoListResponse")
                        startPlayerSDVideo(
                            deviceUuid, it.seekTime, "start play video list",
                            callback = { }
                        )
                    }else{
                        sdCardVideoList.clear()
                        updateNeedShowPlaybackGuide(false)
                    }
                    refreshTopBottomStatus(currentPlayMode, "playbackVideoListResponse")
                    checkShowPlaybackGuideView(currentPlayMode)
                }
            }

        typed<List<EventMsgModel>>(p2pPlayerComponent.playerViewModel.eventMsgListLiveData)
            .observe(this) { msgList ->
                msgList?.takeIf { it.isNotEmpty() }?.let {
                    //不同回放模式、设备下只显示对应的消息
                    val validMsgList =
                        msgList.filter {
                            it.checkValidEventMsg(
                                deviceUuid,
                                (PlayerHelper.isCloudPlayMode(currentPlayMode) || PlayerHelper.isMode3(currentPlayMode))
                            )
                        }
                    updateTimeLineBarThumbnails(validMsgList)
                }
            }
    }
    fun updateWaveoutAndTalkState(on: Boolean) {
        // With half-duplex audio, waveout on turns the talk item off; off leaves talk untouched.
        val state = (if (on) 1 else 2)
        this.binding.xpLivePlayerControlPanel.updateItemState("waveout", state)
        this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", state)
        if (on) {
            if (this.checkIsHalfCommunication()) {
                this.binding.xpLivePlayerControlPanel.updateItemState("talk", 2)
                this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("talk", 2)
            }
        }
    }
    fun handleOnMsgDelete() {
        // The model is taken before the request, so the delete answer is applied to the message
        // tapped even if another is selected meanwhile. Messages without an id are not deleted.
        val model = this.currentMsgItemModel
        if (model != null && model.msgId.isNotEmpty()) {
            this.p2pPlayerComponent.playerViewModel.deleteDeviceMsg(model.msgId, this.deviceUuid) { result ->
                mainThread { P2PLiveHandleOnMsgDeleteAction(result, this, model).invoke() }
            }
        }
    }
    fun waveoutPlaybackSwitch(
        on: Boolean,
        rememberState: Boolean = false,
        loadingEnable: Boolean = false,
        disable: Boolean = false,
        force: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        // Items update only when the device confirms, and the callback runs on every answer. The
        // pinned set is written right after the request is sent when rememberState is true.
        if (loadingEnable) {
            this.showLoadingIfNeeded()
            this.showLoading()
        }
        if (on) {
            this.switchWaveOutOrTalkP2P(this.deviceUuid, true) { result ->
                if (result) {
                    this.applyWaveoutState(on, disable, force)
                }
                this.showLoadingIfNeeded()
                callback.invoke(result)
            }
            if (rememberState) {
                XpConfigureManager.instance.addPinnedDevice(this.deviceUuid)
            }
        } else {
            this.switchWaveOutOrTalkP2P(this.deviceUuid, false) { result ->
                if (result) {
                    this.applyWaveoutState(on, disable, force)
                }
                this.showLoadingIfNeeded()
                callback.invoke(result)
            }
            if (rememberState) {
                XpConfigureManager.instance.removePinnedDevice(this.deviceUuid)
            }
        }
    }
    fun handleOnMsgItemClick(msgItem: EventAllMsgItemModel) {
        // Clicks are handled only while needDealWithMsgClick is set. The time jumps to the
        // message's device time. With neither cloud nor SD the no-recording path runs. Playback 3
        // prefers cloud and playback 4 prefers SD; other playback modes stop here.
        if (!this.needDealWithMsgClick) {
            YRLog.e(TAG, "-->> needDealWithMsgClick false")
            return
        } else {
            this.resetPlaybackViewModel()
            updateCurrentTimestamp(msgItem.deviceTime, "handleOnMsgItemClick")
            if (!PlayerHelper.isMode3(this.currentPlayMode) &&
                PlayerHelper.isModeFour(this.currentPlayMode)) {
                updateControlFuncList(currentPlaybackMode, "handleOnMsgItemClick")
            }
            if (!checkCloudEnable() && !checkSDCardEnable(true)) {
                this.handleOnNoVideoRecordingMsgClick()
                return
            } else {
                if (PlayerHelper.isMode3(this.currentPlaybackMode)) {
                    if (checkCloudEnable()) {
                        this.handleOnCloudMsgItemClick()
                        return
                    } else if (checkSDCardEnable(true)) {
                        this.handleOnSdCardEnableMsgItemClick(scene = "msg item click")
                        return
                    }
                } else if (PlayerHelper.isModeFour(this.currentPlaybackMode)) {
                    if (checkSDCardEnable(true)) {
                        this.handleOnSdCardEnableMsgItemClick()
                        return
                    } else if (checkCloudEnable()) {
                        // With only cloud in playback 4, the SD path still runs; with no SD record
                        // found it falls back to handleOnCloudMsgItemClick.
                        this.handleOnSdCardEnableMsgItemClick(scene = "msg item click")
                        return
                    }
                }
                return
            }
        }

    }
    fun applyWaveoutState(
        on: Boolean,
        disable: Boolean,
        force: Boolean
    ) {
        // On is 1 and off is 2, or 0 when disable is set; force is passed to the panels.
        val state = (if (on) 1 else 2).let { itemState ->
            if (itemState == 2 && disable) 0 else itemState
        }
        if (on) {
            this.binding.xpLivePlayerControlPanel.updateItemState("waveout", state, force)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", state, force)
        } else {
            this.binding.xpLivePlayerControlPanel.updateItemState("waveout", state, force)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", state, force)
        }
    }
    fun handleOnPlay(mode: Int, scene: String, url: String) {
        YRLog.e(TAG, "-->> handleOnPlay isDestroyed $isDestroyed mode:$mode scene:$scene url:$url")
        // Starts the given mode unless the page is destroyed. Mode 0 plays by power state, 1 and 2
        // try to resume, and 3 falls back on the selected message's url when none is given.
        if (!this.isDestroyed) {
            when (mode) {
                0 -> {
                    this.handleOnPlayByPowerState(scene)
                }
                1 -> {
                    this.tryResumePlayer(mode, scene, url) { }
                }
                2 -> {
                    this.tryResumePlayer(mode, scene, url) { }
                }
                3 -> {
                    this.resumePlayer(
                        mode,
                        scene,
                        url.ifEmpty { this.currentMsgItemModel?.videoUrl ?: "" }
                    ) { }
                }
                4 -> {
                    this.resumePlayer(mode, scene, url) { }
                }
            }
        }

    }
    fun whiteLightSettingSwitch(
        on: Boolean,
        loadingEnable: Boolean = false,
        disable: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        // Unsupported devices report false without a request. On success whiteLightState becomes 1
        // or 0 and the setting button's state follows.
        if (!this.checkIsSupportWhiteLightSetting()) {
            callback.invoke(false)
            return
        }
        if (loadingEnable) {
            this.showLoadingIfNeeded()
            this.showLoading()
        }
        this.sendWhiteLightSwitch(this.deviceUuid, on) {result ->
            if (result) {
                this.whiteLightState = (if (on) 1 else 0)
                this.updateWhiteLightSettingState(on, disable)
            }
            this.showLoadingIfNeeded()
            callback.invoke(result)
        }
    }
    fun handleOnPlayByPowerState(scene: String) {
        // Low-power devices that are enabled start the low-power check; other enabled devices
        // reload; disabled ones do nothing.
        if (this.checkIsLowPower() && this.checkIsEnable()) {
            this.startLowPowerPlayCheck(scene)
        } else {
            if (this.checkIsEnable()) {
                this.reloadPlayer(scene)
            }
        }
    }
    fun updateWhiteLightSettingState(on: Boolean, disable: Boolean) {
        // On is 1 and off is 2, or 0 when disable is set; both setting buttons get the same state.
        val state = (if (on) 1 else 2).let { itemState ->
            if (itemState == 2 && disable) 0 else itemState
        }
        this.binding.yrXplayerLivePlayerWhiteLightSettingBtn.updateItemState(
            state
        )
        this.binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.updateItemState(
            state
        )
    }
    fun handleOnReceiveWsPostMsg(dataMap: Map<*, *>) {
        // Handles "atr.post" pushes subscribed in setupObservers. Only pushes whose uuid exactly
        // equals this device's are used. "OnlineStatus" 1.0 means online and is written into the
        // current configure in place.
        if (this.isDestroyed) {
            return
        }
        YRLog.e(TAG, "-->> handleOnReceiveWsPostMsg atr.post dataMap $dataMap")
        val uuid = DataFormatUtil.parseParamAsString(dataMap, "uuid")
        YRLog.e(TAG, "-->> handleOnReceiveWsPostMsg uuid $uuid")
        if (uuid.isEmpty() || this.deviceUuid != uuid) {
            return
        } else {
            val paramMap = DataFormatUtil.parseParamAsMap(dataMap, "data")
            if (paramMap.containsKey("OnlineStatus")) {
                val isOnline = DataFormatUtil.parseParamAsDouble(paramMap, "OnlineStatus")
                    .toInt() == 1
                this.basePlayerViewModel.deviceConfigure.value?.online = isOnline
                YRDeviceManager.refreshDevice(this.deviceUuid)
                YRLog.e(TAG, "-->> handleOnReceiveWsPostMsg uuid $uuid online $isOnline deviceOnline ${this.checkIsOnline()}")
                // Only the isModeZero mode, not paused, reacts. Online restarts the retry task,
                // cancelling first so repeated pushes push it back. Offline stops the upload-log
                // countdown, releases the player and redraws status.
                if (PlayerHelper.isModeZero(this.currentPlayMode)
                    && !this.isPause
                    && !this.isDestroyed
                ) {
                    if (isOnline) {
                        this.cancelUiTask(this.retryResumePlayerOfOnLineTask)
                        this.runUiTask(this.retryResumePlayerOfOnLineTask, 5)
                    } else {
                        this.stopUploadLogTask("OnlineStatus")
                        this.releasePlayer(this.currentPlayMode, "OnlineStatus") {
                            this.enableControlPanelBtn(false, "OnlineStatus")
                        }
                        this.refreshTopBottomStatus(
                            this.currentPlayMode,
                            "OnlineStatus"
                        )
                    }
                }
            }
        }

    }
    fun handleOnSdCardEnableMsgItemClick(scene: String = "none") {
        YRLog.e(TAG, "-->> handleOnSdCardEnableMsgItemClick needQuerySdListInfo:${this.checkNeedQuerySdListInfo()} scene:${scene}")
        // A needed SD list is asked for with formClickMsg; the playbackVideoListLiveData observer
        // calls back here once it arrives.
        if (this.checkNeedQuerySdListInfo()) {
            this.p2pPlayerComponent.playerViewModel.loadSDVideoList(this.deviceUuid, this.getCurrentTimestamp(), formClickMsg = true)
            return
        } else {
            val fragment: RecFragment? = PlayerHelper.findEventRecFragment(
                timestamp = this.getCurrentTimestamp(),
                YREventBarViewRepository.sourcePlaybackSDVideoListForMsg
            )
            // The selected message remembers whether an SD record exists at the current time;
            // resumePlayer and refreshTopBottomStatus read it.
            this.currentMsgItemModel?.findSdRecord = (fragment != null)
            if (fragment != null) {
                // Found records set playback 4 and resume in mode 4, or switch to it, then settle
                // the click with status 0.
                if (!PlayerHelper.isModeFour(this.currentPlayMode)) {
                    this.basePlayerVM.videoQuality.value = 4
                }
                if (PlayerHelper.isModeFour(this.currentPlayMode)) {
                    this.resumePlayer(
                        this.currentPlayMode,
                        "handleOnSdCardEnableMsgItemClick"
                    ) { }
                } else {
                    this.switchPlayMode(this.currentPlayMode, 4, "", "")
                }
                this.updateNeedDealWithMsgClick(false, "sd find record")
                this.binding.xpLivePlayerCenterControlView.updateMode(0, "find sd card")
            } else if (PlayerHelper.isMode3(this.currentPlaybackMode)) {
                this.toastCommonNoVideoRecording()
                this.binding.xpLivePlayerCenterControlView.updateMode(6, "handleOnSdCardEnableMsgItemClick")
                this.updateNeedDealWithMsgClick(false, "sd cloud not find record")
                this.handleOnMsgItemClick()
            } else if (PlayerHelper.isModeFour(this.currentPlaybackMode)) {
                if (this.checkCloudEnable()) {
                    this.handleOnCloudMsgItemClick()
                } else {
                    this.toastCommonNoVideoRecording()
                    this.binding.xpLivePlayerCenterControlView.updateMode(11, "handleOnSdCardEnableMsgItemClick")
                    this.updateNeedDealWithMsgClick(false, "sd not find record")
                    this.handleOnMsgItemClick()
                }
            }
        }
    }
    fun whiteLightSwitch(
        on: Boolean,
        loadingEnable: Boolean = false,
        disable: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        // Unsupported devices report false without a request. On success whiteLightState becomes 1
        // or 0 and the switch items follow.
        if (!this.checkIsSupportWhiteLightSw()) {
            callback.invoke(false)
            return
        }
        if (loadingEnable) {
            this.showLoadingIfNeeded()
            this.showLoading()
        }
        this.sendWhiteLightSwitch(this.deviceUuid, on) {result ->
            if (result) {
                this.whiteLightState = (if (on) 1 else 0)
                this.updateWhiteLightSwitchState(on, disable)
            }
            this.showLoadingIfNeeded()
            callback.invoke(result)
        }
    }
    fun updateWhiteLightSwitchState(on: Boolean, disable: Boolean) {
        // On is 1 and off is 2, or 0 when disable is set; both panels get the same state.
        val state = (if (on) 1 else 2).let { itemState ->
            if (itemState == 2 && disable) 0 else itemState
        }
        if (on) {
            this.binding.xpLivePlayerControlPanel.updateItemState("white_light_switch", state)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("white_light_switch", state)
        } else {
            this.binding.xpLivePlayerControlPanel.updateItemState("white_light_switch", state)
            this.binding.xpLivePlayerControlPanelLandSpace.updateItemState("white_light_switch", state)
        }
    }
    /**
     * Cleared on a successful recording stop.
     */
    private var isRecordingStart = false
    private var isShowRecordingWarningTip = false
    /**
     * Cleared on every recording stop answer.
     */
    private var pausedByCFlowcumulative = false
    private fun showToast(text: String) = ToastUtil.showToast(this, text)
    // A cloud list asked for more than five minutes ago is asked for again: its signed links may
    // have expired.
    private fun isTimeStale(time: Long) = System.currentTimeMillis() - time > 5 * 60 * 1000L
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        // Rotation redraws the layout through refreshUI, which acts only when the orientation
        // really changed.
        super.onConfigurationChanged(newConfig)
        refreshUI(checkIsLandSpace())
    }
    // The preview cover shows over the player until its video starts.
    private fun switchPreview(show: Boolean, animate: Boolean, callback: () -> Unit) {
        binding.xpLivePlayerThumbnail.isVisible = show
        callback()
    }
    /**
     * Sets or clears the mask background, then runs the callback at once on the same thread.
     */
    private fun setScreenMask(show: Boolean, animate: Boolean, callback: () -> Unit) {
        binding.xpLivePlayerScreenMask.setBackgroundResource(if (show) R.drawable.xp_bg_screen_mask else 0)
        callback()
    }
    /**
     * The component's view model keeps its states untyped; each observer here reads its state
     * as the type it was posted with (any other value reads null).
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> typed(source: LiveData<*>): LiveData<T?> =
        Transformations.map(source as LiveData<Any?>) { it as? T }

}
