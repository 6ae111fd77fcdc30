/*
 * Drives a playback screen for one device, keyed by deviceUuid. On view creation it opens the
 * device through basePlayerVM, sets up the player view, the date bar, the navigation bar and the
 * orientation button, then observes LiveData from basePlayerVM and
 * p2pPlayerComponent.playerViewModel. The observers turn string events into alerts, tracking calls
 * and audio output changes, and turn a loaded cloud video list into playback at that list's seek
 * time. Date switches, pause and resume all go through releasePlayer and resumePlayer, and
 * resumePlayer reloads the video list. The current timestamp, kept in seconds by the base class,
 * is read by the date bar and the list loaders, so it is stored before each reload.
 */
package com.braderix.xplayer.ui.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrXplayerDayPlaybackPlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.datebar.NormalDateModel

class YRDayPlaybackPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerDayPlaybackPlayerBinding>() {

    /**
     * TAG is mutable because initData appends deviceUuid after opening the device, so log lines
     * written before that carry only the class name.
     */
    var TAG : String = YRDayPlaybackPlayerActivity::class.java.simpleName

    /**
     * Orientation last laid out by refreshUI; it stays null until the first call, so the first
     * playState update always lays out the screen.
     */
    private var lastLandSpace : Boolean? = null
    /**
     * Queued by the screen mask touch handler to hide the control panel again; it reads the
     * orientation when it runs, not when it is queued.
     */
    private val hideLandSpaceUITask = object : Runnable {
        override fun run() {
            displayControlPanel(checkIsLandSpace(), false)
        }
    }

    /**
     * Fixed mode passed to every mode-dependent call here; refreshPlayerMode refreshes the date
     * panel only when its argument equals this value.
     */
    override val currentPlayMode: Int
        get() = 2

    private fun initData() {
        XLogHelper.e(TAG, "-->> initData deviceId " + obtainDeviceId() + " modelId " + obtainModelId())
        basePlayerVM.openDevice(obtainDeviceId(), obtainModelId())

        TAG += "-" + deviceUuid
    }

    private fun initView() {
        initBasePlayer(deviceUuid)
        updatePlayerViewSize(deviceUuid, false)
        // Starting time in seconds is the passed timestamp if it is positive, otherwise the UTC
        // start of today in milliseconds divided by 1000, e.g. 1700000000000 becomes 1700000000.
        updateCurrentTimestamp(if(obtainTimestamp() > 0) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp()/1000)
        changePlayerContainerMiniHeight(checkIsLandSpace())
        setupNavigationBar()
        setupControlButton()
        setupDatePanel()
        setupTimeBarView()

        // Seeded before the observers are attached; the connectState observer below then receives
        // 2 once the page is active and calls switchStorageIcon(2).
        basePlayerVM.connectState.value = 2

        binding.screenMask.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // On each press, a visible navigation bar means the panel is showing, so it is
                // hidden and any pending auto-hide is cancelled; otherwise it is shown and
                // hideLandSpaceUITask is queued with 5. Returning false lets the touch reach the
                // views beneath.
                if(event?.action == MotionEvent.ACTION_DOWN) {
                    if(binding.navigationBar.visibility == View.VISIBLE) {
                        displayControlPanel(checkIsLandSpace(), false)
                        cancelUiTask(hideLandSpaceUITask)
                    } else {
                        displayControlPanel(checkIsLandSpace(), true)
                        runUiTask(hideLandSpaceUITask, 5)
                    }
                }
                return false
            }
        })

        // Each value is cast to String, so a non-String value arrives as null, which the loading
        // and event handlers ignore and showBitRate renders as 0.0KB/s.
        p2pPlayerComponent.playerViewModel.labelLiveData.observe(this) { showBitRate(it as? String) }
        p2pPlayerComponent.playerViewModel.dateLiveData.observe(this) { subscribePlayEventObserver(it as? String) }
        p2pPlayerComponent.playerViewModel.titleLiveData.observe(this) { handleLoadingEvent(it as? String) }
        basePlayerVM.playState.observe(this, {
            refreshUI(checkIsLandSpace())
        })
        basePlayerVM.connectState.observe(this, {
            if ((it != null)) {
                switchStorageIcon(it)
            }
        })
        p2pPlayerComponent.playerViewModel.cloudInfoLiveData.observe(this, {
            refreshPlayerMode(2)
        })
        p2pPlayerComponent.playerViewModel.progressLiveData.observe(this, {
            // A null or non-Float progress counts as 0 and does nothing; waveoutSwitch reads only
            // its on flag, so disable and force do not change its effect.
            if((it as? Float ?: 0f) > 0f && PlayerHelper.isMode2(currentPlayMode) && checkPlaySpeedChanged()) {
                waveoutSwitch(false, disable = true, force = true) {}
            }
        })
        p2pPlayerComponent.playerViewModel.loadingLiveData.observe(this, {
            XLogHelper.e(TAG, "-->> loadingOnShow cloud observe show $it")
            displayLoading(it == true)
        })
    }

    private fun setupDatePanel() {
        // The bar starts with the list from PlayerHelper.getCalendarList(7); refreshDatePanel
        // later replaces it with createCurrentDateList for the current mode.
        binding.dateBar.updateDateList(PlayerHelper.getCalendarList(7).toMutableList())
        // The current timestamp is in seconds, so it is multiplied by 1000 before the UTC day
        // start helper.
        binding.dateBar.updateSelectDate(
            DateTimeUtil.getUtcDayStartTimeStamp(
                getCurrentTimestamp() * 1000
            )
        )
        // Callbacks with selected true or a null model are ignored; otherwise the model goes to
        // onDateSelected2 with the fixed mode.
        binding.dateBar.setDateItemListener { selected, model ->
            if(!selected) {
                model?.let {
                    onDateSelected2(currentPlayMode, model)
                }
            }
        }
    }

    private fun setupTimeBarView() {
        p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.observe(this, {
            if(PlayerHelper.isMode2(currentPlayMode)) {
                // State 1 with a non-empty list stores its seekTime as the current timestamp and
                // starts cloud playback there; state 1 with a null or empty list and state 2 both
                // show the no-video alert; other states, and a null value, do nothing.
                if(it?.state == 1) {
                    if(!it.videoList.isNullOrEmpty()) {
                        updateCurrentTimestamp2(it.seekTime)
                        startP2pPlayerCloudVideo(deviceUuid, it.seekTime, "start play video list", checkIsPlaybackViewModeEvent()) {}
                    } else {
                        showAlert { getString(R.string.yr_xplayer_no_video_found) }
                    }
                } else if(it?.state == 2) {
                    showAlert { getString(R.string.yr_xplayer_no_video_found) }
                }
            }
        })
    }

    private fun displayControlPanel(landSpace: Boolean, isVisible: Boolean = true) {
        // The mask background appears only in landscape with the panel visible, the close button
        // only in portrait, and the orientation button in every case.
        binding.screenMask.setBackgroundResource(if(landSpace && isVisible) R.drawable.xp_bg_screen_mask else 0)
        // The navigation bar is hidden only in landscape while the panel is hidden
        binding.navigationBar.setVisibility(if(landSpace && !isVisible) View.GONE else View.VISIBLE)
        binding.landScapeOrientation.setVisibility(View.VISIBLE)
        binding.closePage.setVisibility(if(landSpace) View.GONE else View.VISIBLE)
    }

    private fun setupNavigationBar() {
        binding.navigationBar.setNavLeftIcon(null)
        binding.navigationBar.setNavText(deviceName)
        // Only "nav_left" acts, closing the page like the close button; the other keys do nothing.
        binding.navigationBar.listener = {
            when(it) {
                "nav_left" -> {
                    finish()
                }
                "nav_right" -> {

                }
                "nav_text" -> {

                }
            }
        }
        binding.closePage.setOnClickListener {
            finish()
        }
    }

    private fun setupControlButton() {
        // enableControlPanelBtn only logs, so this call and the later ones serve as trace points
        // for the scene and flag.
        enableControlPanelBtn(false, "set up")
        // Toggles orientation from the one in effect at the moment of the click.
        binding.landScapeOrientation.setOnClickListener {
            if(!checkIsLandSpace()) {
                setLandscapeOrientation(true)
            } else {
                setPortraitOrientation(true)
            }
        }
    }

    fun enableControlPanelBtn(enable: Boolean, scene: String = "") {
        XLogHelper.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
    }

    override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.p2p.playerView

    override val playerContainer: ViewGroup
        get() = binding.viewContainers

    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.p2p

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        // initData runs before initView, so the device is opened and TAG extended before the
        // player, panels and observers are set up.
        initData()

        initView()
    }

    override fun onDestroySafe() {
        super.onDestroySafe()
        // Releases the base player before destroying the P2P player.
        releaseBasePlayer()
        destroyP2pPlayer()
    }

    override fun onPause() {
        super.onPause()
        XLogHelper.e(TAG, "-->> permission pause")
        // Stops recording, tracking and P2P playback; onResume then reloads the list at the stored
        // timestamp, so playback restarts where the timestamp points rather than where the stream
        // stopped.
        releasePlayer(currentPlayMode, "pause") {
            enableControlPanelBtn(false, "pause release player")
        }
    }

    override fun onResume() {
        super.onResume()
        XLogHelper.e(TAG, "-->> permission resume")
        enableControlPanelBtn(false, "resume")
        resumeData(currentPlayMode)
    }

    private fun onDateSelected2(mode: Int, dateModel: NormalDateModel) {
        dateModel.date?.let {
            // The new time is the chosen day in seconds plus getDefaultSeekTime(), e.g. a date at
            // 1700006400000 ms gives 1700006400 plus that offset; a null date does nothing.
            dateSwitch(mode, it.timeInMillis/1000 + getDefaultSeekTime())
        }
    }

    private fun dateSwitch(mode: Int, timestamp: Long) {
        // The timestamp is stored first because seekPlayer, reached through resumePlayer, reads it
        // to load the list; resume runs only after release reports completion.
        updateCurrentTimestamp2(timestamp)
        releasePlayer(mode, "data switch") {
            enableControlPanelBtn(false, "date switch")
            resumePlayer(mode, "data switch") {

            }
        }
    }

    private fun updateCurrentTimestamp2(timestamp: Long) {
        updateCurrentTimestamp(timestamp)
    }

    private fun subscribePlayEventObserver(event: String?) {
        // "start_video" tracks the play and logs first frame; "playback_finish" alerts and stops
        // playback; "playback_damaged_file" only alerts; "reload_video" stops recording and audio
        // output; other strings and null are ignored.
        if("start_video" == event) {
            YREventTrackHelper.trackCloudPlay(deviceUuid, true)
            enableControlPanelBtn(true, "first frame")
            if(PlayerHelper.isMode2(currentPlayMode)) {
                // In mode 2 the speed is set to 2 first, and audio output is turned off only in
                // its callback, 500 later on the main thread, skipped if the page has paused in
                // between.
                updatePlaySpeed(deviceUuid, 2F) {
                    mainThread(500) {
                        if (!isPause) {
                            XLogHelper.e(TAG, "-->> waveout off p2p after first frame")
                            waveoutSwitch(false) {}
                        }
                    }
                }
            } else {
                mainThread(500) {
                    if (!isPause) {
                        XLogHelper.e(TAG, "-->> waveout off after first frame")
                        waveoutSwitch(false) {}
                    }
                }
            }
        } else if ("playback_finish" == event) {
            showAlert { getString(R.string.yr_xplayer_playback_finish) }
            pausePlayer(currentPlayMode) {
                enableControlPanelBtn(false, "playback finish")
            }
        } else if ("playback_damaged_file" == event) {
            showAlert { getString(R.string.yr_xplayer_playback_damaged_file) }
        } else if ("reload_video" == event) {
            recordingSwitch(false, false) {
                enableControlPanelBtn(false, "player reload")
            }
            waveoutSwitch(false, disable = true) {}
        }
    }

    private fun handleLoadingEvent(event: String?) {
        // Start and stop loading map to trackPlayState with true and false; any other value is
        // ignored.
        if ("start_loading" == event) {
            YREventTrackHelper.trackPlayState(deviceUuid, true, true)
        } else if ("stop_loading" == event) {
            YREventTrackHelper.trackPlayState(deviceUuid, false, true)
        }
    }

    private fun showBitRate(bitRate: String?) {
        // A null or empty rate shows 0.0KB/s, otherwise the unit is appended, e.g. "12.5" becomes
        // "12.5KB/s".
        binding.bitRate.setText(if(bitRate.isNullOrEmpty()) "0.0KB/s" else bitRate + "KB/s")
    }

    private fun resumeData(mode: Int) {
        // The callback is empty; the storage info query result comes back through
        // cloudInfoLiveData, whose observer calls refreshPlayerMode(2).
        resumePlayer(mode, "resume data") {

        }
        p2pPlayerComponent.playerViewModel
            .queryCloudStorageInfo(deviceUuid, checkIsOwner())

    }

    private fun seekPlayer(mode: Int) {
        // Mode 2 loads the cloud list, which reaches the cloudVideoListLiveData observer; other
        // modes load the SD list only when the device is online and supports SD, and otherwise
        // nothing loads.
        if(PlayerHelper.isMode2(mode)) {
            p2pPlayerComponent.playerViewModel.loadCloudVideoList(
                deviceUuid,
                getCurrentTimestamp(),
                checkIsOwner(),
                PlayerHelper.getDefaultEventTags()
            )
        } else {
            if(checkIsOnline() && checkIsSupportSD()) {
                p2pPlayerComponent.playerViewModel.loadSDVideoList(
                    deviceUuid,
                    getCurrentTimestamp()
                )
            }
        }
    }

    private fun releasePlayer(mode: Int, scene: String = "", callback: (r: Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> releasePlayer $scene")
        // Recording is stopped and tracking ended before the P2P stop; the callback fires only
        // from stopP2pPlayer's completion and always passes true.
        recordingSwitch(false, true) {

        }
        YREventTrackHelper.stopDeviceTrack(deviceUuid)
        stopP2pPlayer(scene) {
            callback(true)
        }
    }

    private fun pausePlayer(mode: Int, callback: (r: Boolean) -> Unit) {
        // Same sequence as releasePlayer with a fixed scene and no log line.
        recordingSwitch(false, true) {

        }
        YREventTrackHelper.stopDeviceTrack(deviceUuid)
        stopP2pPlayer("pause player") {
            callback(true)
        }
    }

    private fun resumePlayer(mode: Int, scene: String = "", callback: (r: Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> resumePlayer $scene isDestroyed $isDestroyed")
        // When destroyed it returns without calling the callback, so nothing chained after it
        // runs.
        if(isDestroyed) {
            return
        }
        // The merge callback is registered before seekPlayer requests the list, and the callback
        // is called right after that request, not after the list arrives.
        p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
        seekPlayer(mode)
        callback(true)
    }

    private fun refreshPlayerMode(mode: Int) {
        // The navigation bar is refreshed for every mode, the date panel only for the fixed mode.
        refreshNavigationBar(checkIsLandSpace())
        if(mode == currentPlayMode) {
            refreshDatePanel()
        }
    }

    private fun switchStorageIcon(mode: Int) {
        // Mode 2 shows the cloud icon and any other mode the SD icon; the date list is rebuilt
        // from currentPlayMode, not from the mode passed in.
        val isCloud = PlayerHelper.isMode2(mode)
        binding.navigationBar.switchNavPlaybackLabel(isCloud)
        if(isCloud) {
            binding.streamTag.setBackgroundResource(R.drawable.xp_ic_cloud_on)
        } else {
            binding.streamTag.setBackgroundResource(R.drawable.xp_ic_sd_on)
        }
        refreshDatePanel()
    }

    private fun refreshDatePanel() {
        binding.dateBar.updateDateList(createCurrentDateList(currentPlayMode).toMutableList())
        binding.dateBar.updateSelectDate(
            DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000)
        )
    }

    private fun refreshNavigationBar(landSpace: Boolean) {
        // The text icon, right icon and text visibility stay the same in both orientations; only
        // the left icon, colors, side visibility and right enable differ.
        var showCtIcon : Int
        var showCtIconTint = CompatUtil.getColor(applicationContext, R.color.white)
        val showCrIcon = 0

        val showNavText = View.VISIBLE
        val showNavTextIcon = 0
        var showNavTextColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
        val navTextEnable = true
        var showLeftIcon: Int
        var showRightIcon: Int
        var showNavRightEnable: Boolean
        var showNavLeftEnable: Boolean
        // Landscape shows a white return icon, keeps the left action enabled and disables the right
        // action; portrait hides both side icons and enables their actions.
        if(landSpace) {
            showCtIcon = R.drawable.xp_ic_nav_return
            showCtIconTint = CompatUtil.getColor(applicationContext, R.color.white)
            showNavTextColor = CompatUtil.getColor(applicationContext, R.color.white)
            showRightIcon = View.INVISIBLE
            showNavLeftEnable = true
            showLeftIcon = View.VISIBLE
            showNavRightEnable = false
        } else {
            showNavTextColor = CompatUtil.getColor(applicationContext, R.color.xp_theme_title_text_color)
            showNavLeftEnable = true
            showNavRightEnable = true
            showRightIcon = View.GONE
            showLeftIcon = View.GONE
            showCtIcon = 0
        }
        XLogHelper.e(TAG, "-->> refreshNavigationBar landSpace $landSpace natTextIconResId $showNavTextIcon ")
        binding.navigationBar.setNavLeftEnable(showNavLeftEnable)
        binding.navigationBar.setNavLeftIcon(showCtIcon, showCtIconTint)
        binding.navigationBar.setNavLeftVisibility(showLeftIcon)
        binding.navigationBar.setNavTextColor(showNavTextColor)
        binding.navigationBar.setNavTextIcon(showNavTextIcon)
        binding.navigationBar.setNavTextVisibility(showNavText)
        binding.navigationBar.setNavTextEnable(navTextEnable)
        binding.navigationBar.setNavRightVisibility(showRightIcon)
        binding.navigationBar.setNavRightEnable(showNavRightEnable)
        binding.navigationBar.setNavRightIcon(showCrIcon)
        // The playback label is hidden but still switched to match the fixed mode.
        binding.navigationBar.setNavPlaybackLabelVisibility(View.GONE)
        binding.navigationBar.switchNavPlaybackLabel(PlayerHelper.isMode2(currentPlayMode))
    }

    private fun setWaveOut(sn: String, isWaveOut: Boolean, callback: (Boolean) -> Unit) {
        // Mode 2 uses waveOutP2P; any other mode uses talkAndWaveOut with its second flag false.
        if(PlayerHelper.isMode2(currentPlayMode)) {
            waveOutP2P(sn, isWaveOut, callback)
        } else {
            talkAndWaveOut(sn, false, isWaveOut, callback)
        }
    }

    private fun updatePlaySpeed(sn: String, speed: Float, callback: (Boolean) -> Unit) {
        updatePlaySpeedP2P(sn, speed, callback)
    }

    private fun startRecording(sn: String, callback: (String) -> Unit) {
        startRecordingP2P(sn, callback)
    }

    private fun stopRecording(sn: String, callback: (String, Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> tryStopRecording isCloud ${PlayerHelper.isMode2(currentPlayMode)} ")
        stopRecordingP2P(sn, callback)
    }

    fun waveoutSwitch(on: Boolean, rememberState: Boolean = false, loadingEnable: Boolean = false, disable: Boolean = false, force: Boolean = false, callback: (Boolean) -> Unit) {
        // Only on is read; the other flags have no effect, and both branches pass the result
        // through unchanged.
        if(on) {
            setWaveOut(deviceUuid, true) {
                callback(it)
            }
        } else {
            setWaveOut(deviceUuid, false) {
                callback(it)
            }
        }
    }

    /**
     * showThumbnail is not read; stopping ignores both values from stopRecording and always
     * reports true.
     */
    private fun recordingSwitch(on: Boolean, showThumbnail: Boolean = false, callback: (Boolean) -> Unit) {
        if(on) {
            startRecording(deviceUuid) {
                callback(true)
            }
        } else {
            stopRecording(deviceUuid) { _, _ ->
                callback(true)
            }
        }
    }

    private fun refreshUI(landSpace: Boolean, force: Boolean = false) {
        YRLog.d(TAG, "-->> refreshUI landSpace ${landSpace} lastLandSpace ${lastLandSpace} requestedOrientation $requestedOrientation orientation ${basePlayerVM.playState.value}")
        // Layout changes only when forced or when orientation differs from lastLandSpace, so
        // repeated playState updates in one orientation do nothing.
        if(force || lastLandSpace != landSpace) {
            changePlayerContainerMiniHeight(landSpace)
            lastLandSpace = landSpace
            binding.topView.visibility =
                if (!landSpace) View.VISIBLE else View.GONE
            binding.datePanel.visibility =
                if (!landSpace) View.VISIBLE else View.GONE
            // Portrait shows the top view and date panel and landscape hides them; bit rate is
            // hidden in both, and the control panel is reset to hidden.
            binding.bitRate.visibility = View.GONE
            displayControlPanel(landSpace, false)
            refreshNavigationBar(landSpace)
        }
    }
}
