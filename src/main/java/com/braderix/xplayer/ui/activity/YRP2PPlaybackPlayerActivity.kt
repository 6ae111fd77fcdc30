package com.braderix.xplayer.ui.activity

import android.os.Handler
import android.view.View
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.datebar.NormalDateModel
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener

open class YRP2PPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {


    private var devicePlaybackIsSwitching: Boolean = false
    private var hasSendWithCloud: Boolean = false
    private var hasSendPlaySDCard: Boolean = false
    private var hasDealWithCloud: Boolean = false
    private var hasDealWithSDCard: Boolean = false
    private var lastLandSpace: Boolean? = null
    private var eventVideoListListener: ((Int, Any?) -> Unit)? = null
    private var eventBarViewRepositoryListener: ((Int, Any?) -> Unit)? = null
    private var eventBarScrollListener: EventBarScrollListener? = null
    private var eventTypeDialog: YREventTypeDialogFragment? = null
    private var isRecordSuccess: Boolean = false
    private var TAG: String = this::class.java.simpleName;

    internal fun switchRecording(on: Boolean, showThumbnail: Boolean, callback: (Any?) -> Unit) {
        if (on) {
            // Recording item state 1 is set on both panels on start and 2 on stop, before the
            // asynchronous call returns; isRecording reads the portrait panel.
            binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 1)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 1)
            startRecording(deviceUuid) { result ->
                callback(result)
            }
        } else {
            binding.xpPlaybackPlayerControlPanel.updateItemState("recording", 2)
            binding.xpPlaybackPlayerControlPanelLandSpace.updateItemState("recording", 2)
            stopRecording(deviceUuid) { result, _ ->
                callback(result)
            }
        }
        refreshNavigationThenDelay()
        applyPanelVisibility(checkIsLandSpace(), false)
    }

    private fun refreshNavigationBar(landSpace: Boolean) {
        var textIconResId = 0
        val defaultNavLeftIcon = R.drawable.xp_ic_nav_return
        val defaultTextColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
        var textColor: Int = defaultTextColor
        var navLeftIcon = defaultNavLeftIcon
        var navLeftEnable = true
        var navPlaybackLabelVisibility = View.GONE
        var navTextVisibility = View.VISIBLE
        var textEnable = true
        var defaultNavRightVisibility = View.VISIBLE
        var navRightVisibility = defaultNavRightVisibility
        var defaultNavRightEnable = true
        var navRightEnable = defaultNavRightEnable
        val defaultNavSetting = R.drawable.xp_ic_nav_setting


        if (landSpace) {
            textColor = CompatUtil.getColor(applicationContext, R.color.white)
            navPlaybackLabelVisibility = View.GONE
            navLeftEnable = false
            navRightEnable = false
            navRightVisibility = View.INVISIBLE
            // In landscape the title text hides while recording, so it does not sit over the
            // recording time.
            navTextVisibility = if (isRecording()) View.GONE else View.VISIBLE
            navLeftIcon = 0
        } else {
            navLeftIcon = defaultNavLeftIcon
            textColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
            // The title text and playback label are exclusive in portrait: the label shows when
            // cloud is enabled or the user is the owner.
            navTextVisibility = if (checkCloudEnable() || checkIsOwner()) View.GONE else View.VISIBLE
            navPlaybackLabelVisibility = if (checkCloudEnable() || checkIsOwner()) View.VISIBLE else View.GONE
            navLeftEnable = true
            navRightEnable = true
            navRightVisibility = View.VISIBLE
        }
        YRLog.e(TAG, "-->> refreshNavigationBar landSpace $landSpace natTextIconResId $textIconResId  navPlaybackLabelVisibility $navPlaybackLabelVisibility")
        binding.xpPlaybackPlayerNavigationBar.setNavLeftEnable(navLeftEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavLeftIcon(navLeftIcon)
        binding.xpPlaybackPlayerNavigationBar.setNavTextColor(textColor)
        binding.xpPlaybackPlayerNavigationBar.setNavTextIcon(textIconResId)
        binding.xpPlaybackPlayerNavigationBar.setNavTextVisibility(navTextVisibility)
        binding.xpPlaybackPlayerNavigationBar.setNavTextEnable(textEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavRightVisibility(navRightVisibility)
        binding.xpPlaybackPlayerNavigationBar.setNavRightEnable(navRightEnable)
        binding.xpPlaybackPlayerNavigationBar.setNavRightIcon(defaultNavSetting)
        binding.xpPlaybackPlayerNavigationBar.setNavPlaybackLabelVisibility(navPlaybackLabelVisibility)
        binding.xpPlaybackPlayerNavigationBar.switchNavPlaybackLabel(PlayerHelper.isModeTwo(currentPlayMode) )
        updateNavigationExtras()
    }

    private fun refreshDateList() {
        val playMode = currentPlayMode
        val dateList = createCurrentDateList(playMode)
        binding.dateBar.updateDateList(dateList)
        // currentTimestamp is in seconds, so it is scaled to milliseconds before taking the UTC
        // day start; 90,000 s becomes 90,000,000 ms and selects the day starting at 86,400,000.
        val selectDate = DateTimeUtil.getUtcDayStartTimeStamp(currentTimestamp * 1000L)
        binding.dateBar.updateSelectDate(selectDate)
    }


    private fun refreshForPlayMode(mode: Int) {
        refreshNavigationBar(checkIsLandSpace())
        // The date list is rebuilt only when the refreshed mode is the active one; the navigation
        // bar is refreshed either way.
        if (mode == currentPlayMode) {
            refreshDateList()
        }
    }


    private fun applyTimestamp(timestamp: Long) {
        updateCurrentTimestamp(timestamp)
    }

    private fun applyPlayModeUi(mode: Int) {
        val isModeTwo = PlayerHelper.isModeTwo(mode)
        binding.xpPlaybackPlayerNavigationBar.switchNavPlaybackLabel(isModeTwo)
        binding.xpPlaybackPlayerControlPanel.setItemsVisible(mapOf("talk" to isModeTwo))
        binding.xpPlaybackPlayerControlPanelLandSpace.setItemsVisible(mapOf("talk" to isModeTwo))
        if (isModeTwo) {
            binding.storageIcon.setBackgroundResource(R.drawable.xp_ic_cloud_on)
        } else {
            binding.storageIcon.setBackgroundResource(R.drawable.xp_ic_sd_on)
        }
        refreshDateList()
        updateDayPlayVisibility(false)
        refreshPlaybackPanel()
    }


    /**
     * Recording is always stopped first, even when the mode cannot play, so no recording outlives
     * the player. The callback fires with false when the mode cannot play, and with true only when
     * the stop succeeds; on a failed stop it is never called, so callers chained on it do not
     * resume.
     */
    private fun releasePlayerForMode(mode: Int, scene: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> releasePlayer $scene")
        switchRecording(false, true) {
        }
        if (!checkCanPlay(mode)) {
            YRLog.e(TAG, "-->> releasePlayer $scene checkCanPlay false")
            callback(false)
            return
        }
        // In mode two the device track is only stopped; in other modes it is cleared.
        if (PlayerHelper.isModeTwo(mode)) {
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
        } else {
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
        }
        stopP2pPlayer(scene) { result ->
            val code = PlayerHelper.getErrorCode(result)
            if (PlayerHelper.checkApiResultSuccess(code)) {
                callback(true)
            }
        }

    }

    private fun updateRecordingBlink(time: Int) {
        // The dot shows on even seconds and hides on odd ones, so it blinks once per two seconds.
        binding.recodingTimeDot.visibility = if (time % 2 == 0) View.VISIBLE else View.INVISIBLE
        binding.recodingTimeDot.setColorFilter(CompatUtil.getColor(applicationContext, com.braderix.xplayer.R.color.theme_warning_color))
        binding.recodingTime.text = PlayerHelper.formatTimeHms(time)

    }

    internal fun isRecording(): Boolean {
        return binding.xpPlaybackPlayerControlPanel.checkItemIsOn("recording")
    }

    private fun resetPlayerComponent() {
        p2pPlayerComponent.playbackController().resetPlaybackData()
    }

    private fun resumePlayerForMode(mode: Int, scene: String, callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> resumePlayer $scene isDestroyed $isDestroyed")
        // A destroyed activity returns without invoking the callback.
        if (isDestroyed) {
            return
        }

        // The device is bound with the mode-one flag of currentPlayMode, not of the mode argument,
        // so currentPlayMode must already be updated before this is called.
        p2pPlayerComponent.bindDevice(deviceUuid, PlayerHelper.isModeOne(currentPlayMode))
        resetPlayerComponent()
        // When the mode cannot play, the callback still reports true, unlike releasePlayerForMode,
        // so date-switch flows finish without starting playback.
        if (!checkCanPlay(mode)) {
            YRLog.e(TAG, "-->> tryResumePlayer $scene checkCanPlay ${checkCanPlay(mode)}")
            callback(true)
            return
        }
        startPlayback(mode)
        callback(true)
    }
    private fun resumePlayback(mode: Int) {
        applySelectedEventList()
        resetPlayerComponent()
        // Playback resumes only once storage info has been queried; otherwise the device state is
        // refreshed instead.
        if (checkHasQueryStorageInfo()) {
            resumePlayerForMode(mode, "resume data") {
            }
        } else {
            refreshDeviceState()
        }
    }

    private fun onDateSelected4(mode: Int, dateModel: NormalDateModel) {
        val timestamp = dateModel.date?.timeInMillis

        if (timestamp != null) {
            // Date millis become seconds, then the default seek offset is added; a date at
            // 86,400,000 ms with an offset of 60 gives 86,460.
            val startTime = timestamp / 1000L
            val newTimestamp = startTime + getDefaultSeekTime()
            onPlaybackDateSelected(mode, newTimestamp)
        }
    }

    private fun onPlaybackDateSelected(mode: Int, timestamp: Long) {
        updateDayPlayVisibility(false)
        val isModeTwo = PlayerHelper.isModeTwo(mode)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0L, isModeTwo, false, 0)
        binding.videoList.updateVideoList(emptyList(), 0L)
        p2pPlayerComponent.playbackController().clearPlaybackData()
        applyTimestamp(timestamp)
        // Listing data and the playback controller are emptied and the new timestamp applied
        // before release, so resume starts from the chosen day and not from stale events.
        releasePlayerForMode(mode, "data switch") {
            enableControlPanelBtn(false, "date switch");
            setWarningOfVideoIsFoundEnable(false)
            resumePlayerForMode(mode, "data switch") {
            }
            updateCloudBugVisibility(mode)
        }
    }


    private fun refreshUI(landSpace: Boolean, fastRefresh: Boolean) {
        YRLog.info(
            TAG,
            ("-->> refreshUI landSpace " + landSpace + " lastLandSpace " + lastLandSpace) + " requestedOrientation " + requestedOrientation + " orientation " + basePlayerVM.orientationData().value
        )
        // Layout work runs only on a real orientation change, unless fastRefresh forces it,
        // because lastLandSpace starts null and so the first call always passes.
        if (fastRefresh || (lastLandSpace != landSpace)) {
            changePlayerContainerMiniHeight( landSpace);
            lastLandSpace = landSpace
            binding.xpPlaybackPlayerTopView.visibility = if (landSpace) View.GONE else View.VISIBLE
            binding.xpPlaybackPlayerDatePanel.visibility = if (landSpace) View.GONE else View.VISIBLE
            binding.xpPlaybackPlayerPlaybackPanel.visibility = if (landSpace) View.GONE else View.VISIBLE
            binding.xpPlaybackPlayerBitRate.visibility = View.GONE
            displayControlPanel(landSpace)
            // The panels shown for the new orientation are hidden again by hideLandSpaceUITask
            // after the interval.
            runUiTask(hideLandSpaceUITask, interval = 5)
            refreshNavigationBar(landSpace = landSpace)
            updateCloudBugVisibility(currentPlayMode)
            hidePlaySpeedDialog()
            updatePetFeedTabBarVisibility(!landSpace);
        }
    }

    /**
     * Shared as one instance so refreshUI can schedule it after every orientation change, then it
     * hides the panels and mask for whatever orientation holds when it runs.
     */
    private val hideLandSpaceUITask = object : Runnable {
        override fun run() {
            applyPanelVisibility(landSpace = checkIsLandSpace(), isVisible = false)
        }
    }

    private fun applyPanelVisibility(landSpace: Boolean, isVisible: Boolean) {
        binding.screenMask.setBackgroundResource(if (isVisible) R.drawable.xp_bg_screen_mask else 0)
        // In landscape the portrait control panel is always gone and the navigation bar follows
        // isVisible; in portrait the navigation bar always shows and the landscape panel is always
        // gone.
        binding.xpPlaybackPlayerControlPanel.visibility = if (landSpace) View.GONE else (if (isVisible) View.VISIBLE else View.GONE)
        binding.xpPlaybackPlayerNavigationBar.visibility =
            if (landSpace) { if (isVisible) View.VISIBLE else View.GONE } else View.VISIBLE
        binding.xpPlaybackPlayerControlPanelLandSpace.visibility =
            if (landSpace) { if (isVisible) View.VISIBLE else View.GONE } else View.GONE
        // The day-play view can show only while panels are hidden or in portrait.
        updateDayPlayVisibility(!landSpace || !isVisible)
        if (landSpace) {
            hideCalendarView()
        }
    }


    private fun refreshNavigationThenDelay() {
        refreshNavigationBar(checkIsLandSpace())
        // The record bar visibility is updated half a second later, after the recording state
        // change has had time to settle.
        Handler().postDelayed({
            updateRecordBarVisibility(this)
        }, 500L)
    }

}
