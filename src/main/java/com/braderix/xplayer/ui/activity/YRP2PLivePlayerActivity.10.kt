package com.braderix.xplayer.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.saveDevicePlayMode
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.log.StorgeSpaceHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

/**
 * Live and recorded playback screen for one device: wires the control panels, message-item clicks,
 * talk/wave-out and white-light attributes to the shared P2P player base, and tears the player
 * down on pause and destroy.
 */
class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {

    private val TAG = javaClass.simpleName

    private var devicePlayLiveIsSwitching = false
    var whiteLightState = 0

    /**
     * Closes this screen only when the changed device is the one being played; changes for other
     * devices are ignored, and a destroyed activity is not finished again.
     */
    private val deviceOnChangeCallback: (deviceUuid: String, from: String) -> Unit = { deviceUuid, from ->
        YRLog.e(TAG, "-->> click add deviceOnChangeCallback deviceUuid:$deviceUuid")
        if (deviceUuid == this.deviceUuid) {
            YRLog.e(
                TAG,
                "-->> add deviceOnChangeCallback deviceUuid:$deviceUuid from:$from isDestroy:$isDestroyed"
            )
            if (!isDestroyed) {
                finish()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initData()
        initView()
        initTestView()
        setupObservers()
        StorgeSpaceHelper.logSavePathsAndCleanup()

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
        binding.streamTag.isVisible = !checkIsOnlineSleep()
    }

    fun updateWhiteLightSettingBtn(visible: Boolean) {
        // The button shows only when asked to and the device supports white-light setting; its
        // selector is always hidden.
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
        if (needLoading) {
            showLoadingIfNeeded()
            showLoading()
        }
        if (isOpen) {
            talkAndWaveOut(deviceUuid, true, isWaveOutOpen) {
                if (it) {
                    // A pending alarm-close UI task is cancelled on a successful talk open, so it
                    // cannot fire and reset the alarm item afterwards.
                    cancelUiTask(closeAlarmUITask)
                    updateAlarmItemState(false, disableWaveOut)
                    updateTalkWaveOutState(isOpen, isWaveOutOpen, disableWaveOut)
                }
                // Called on both success and failure so a loading view started above does not stay
                // on screen.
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
        p2pPlayerComponent.playerViewModel().postDelayTask(5.0) {
            hideAppNameView(binding.xpLivePlayerAppIcon)
        }
    }

    // Item states: 1 = on, 2 = off, 0 = disabled
    fun updateTalkWaveOutState(
        talkOpen: Boolean,
        waveOutOpen: Boolean,
        disableWaveOut: Boolean
    ) {
        // Talk and wave-out share one rule: open maps to 1, closed to 2, and a closed item becomes
        // 0 only when wave-out is disabled. For example talkOpen=false with disableWaveOut=true
        // gives 0, while talkOpen=true stays 1 either way.
        var talkState = if (talkOpen) 1 else 2
        if (talkState == 2 && disableWaveOut) {
            talkState = 0
        }
        var waveOutState = if (waveOutOpen) 1 else 2
        if (waveOutState == 2 && disableWaveOut) {
            waveOutState = 0
        }
        // Portrait and landscape panels are both updated so rotating the screen never shows a
        // stale item state.
        binding.xpLivePlayerControlPanel.updateItemState("talk", talkState)
        binding.xpLivePlayerControlPanel.updateItemState("waveout", waveOutState)
        binding.xpLivePlayerControlPanelLandSpace.updateItemState("talk", talkState)
        binding.xpLivePlayerControlPanelLandSpace.updateItemState("waveout", waveOutState)
        // The intercom notice is tied to the talk state alone, shown while talk is on and hidden
        // otherwise.
        if (talkState == 1){
            showIntercomNoticeDialog { }
        }else{
            hideIntercomNoticeDialog()
        }
    }

    fun displayRecordingTimeBar() {
        updateLandSpaceLayout(checkIsLandSpace())
        // The recording bar is shown 500 ms later, after the layout update, and only while
        // recording is on and has succeeded.
        mainThread(500) {
            binding.xpLivePlayerRecodingTimeBar.isVisible = isRecordingOn() && isRecordSuccess
        }
    }

    private var isRecordSuccess = false

    /**
     * 尝试进行重新播放
     */
    fun tryResumePlayer(
        mode: Int,
        scene: String,
        playUrl: String?,
        callback: (isSuccess: Boolean) -> Unit
    ) {
        YRLog.e(TAG, "-->> tryResumePlayer mode:$mode scene:$scene isDestroyed $isDestroyed")
        // A resume callback may arrive after destroy; starting playback then would act on a
        // released player.
        if (isDestroyed) {
            return
        }
        resumePlayer(mode, scene, playUrl, callback)
    }

    fun setNavShareVisible(isVisible: Boolean) {
        binding.navigationBar.setNavShareVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }


    /**
     * Modes 1 and 4 share the SD function lists; an unknown mode leaves both panels as they were.
     */
    fun updateControlFuncList(mode: Int, scene: String) {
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
        YRLog.e(
            TAG,
            "-->> trySeekOnEventItemSelected seekTime:$seekTime scene:$scene playMode:$currentPlayMode playbackMode:$currentPlaybackMode"
        )
        // In mode 0 the seek target is stored as the current timestamp and applied by switching
        // playback to mode 2 or 1; other play modes seek in place. A mode 0 playback mode that is
        // neither 2 nor 1 does nothing.
        if (PlayerHelper.isModeZero(currentPlayMode)) {
            if (PlayerHelper.isModeTwo(currentPlaybackMode)) {
                updateCurrentTimestamp(seekTime, "startPlaybackSeek")
                playbackSwitch(currentPlayMode, 2)
            } else if (PlayerHelper.isModeOne(currentPlaybackMode)) {
                updateCurrentTimestamp(seekTime, "startPlaybackSeek")
                playbackSwitch(currentPlayMode, 1)
            }
        } else {
            startPlaybackSeek(currentPlayMode, seekTime)
        }
    }

    fun handleOnCloudMsgItemClick() {
        // A fresh cloud list lets the message click resolve a signed URL now; otherwise the list
        // is requested first and its timestamp recorded for the staleness check.
        if (checkHasRequestCloudForMsg() && !PlayerHelper.isTimeStale(requestCloudListForMsgTime)) {
            this.queryFilePreSignUrlForMsg(currentTimestamp) {
                // The URL arrives asynchronously, so the click is dropped if it was cancelled, the
                // screen was destroyed or the selected item was cleared meanwhile.
                if (!needDealWithMsgClick || isDestroyed || currentMsgItemModel == null) {
                    return@queryFilePreSignUrlForMsg
                }
                val deviceTime: Long
                if (it == null || it.isEmpty()) {
                    // An empty answer still completes the click, with the video URL cleared so an
                    // earlier URL is not replayed.
                    currentMsgItemModel?.videoUrl = ""
                    handleOnMsgItemClick(currentMsgItemModel!!)
                    return@queryFilePreSignUrlForMsg
                }
                deviceTime = DataFormatUtil.parseParamAsLong(it, "deviceTime")
                val url = DataFormatUtil.parseParamAsString(it, "url")
                // The URL is attached only when its deviceTime matches the selected item, so an
                // answer for an older click cannot attach its video to a newer item. The click is
                // handled either way.
                if (url.isNotEmpty() && deviceTime == currentMsgItemModel?.deviceTime) {
                    currentMsgItemModel?.videoUrl = url
                    handleOnMsgItemClick(currentMsgItemModel!!)
                } else {
                    handleOnMsgItemClick(currentMsgItemModel!!)
                }
            }
        } else {
            requestCloudListForMsgTime = System.currentTimeMillis()
            p2pPlayerComponent.playerViewModel().cloudMsgLoadState().value = false
            p2pPlayerComponent.playerViewModel().queryCloudListForMsg(deviceUuid, currentTimestamp, checkIsOwner())
        }
    }


    /**
     * 处理Record无录像点击
     */
    fun handleOnNoVideoRecordingMsgClick() {
        // NC-capable devices take this branch alone, with modes 9 and 10 for owner and share;
        // modes 12 and 13 cover the rest. Every path clears the pending click and reports it
        // handled.
        if (checkIsSupportNC()) {
            if (checkIsOwner()){
                binding.centerControlView.updateMode(
                    9,
                    "handleOnMsgItemClick"
                )
                toastOwnerNCNoVideoRecording()
            } else {
                binding.centerControlView.updateMode(
                    10,
                    "handleOnMsgItemClick"
                )
                toastShareNCNoVideoRecording()
            }
            updateNeedDealWithMsgClick(false, "handleOnCloudSDCardUnEnableMsgItemClick")
            onMsgItemClickHandled()
            return
        }
        if (checkIsOwner()) {
            binding.centerControlView.updateMode(
                12,
                "handleOnMsgItemClick"
            )
            updateNeedDealWithMsgClick(false, "handleOnCloudSDCardUnEnableMsgItemClick")
            toastOwnerNoVideoRecording()
            onMsgItemClickHandled()
        } else {
            binding.centerControlView.updateMode(
                13,
                "handleOnMsgItemClick"
            )
            toastShareNoVideoRecording()
            updateNeedDealWithMsgClick(false, "handleOnCloudSDCardUnEnableMsgItemClick")
            onMsgItemClickHandled()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through finishPage so the page's exit handling runs instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage("onKeyDown KEYCODE_BACK")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroySafe() {
        super.onDestroySafe()
        // The device-change callback is removed first so a late change event cannot call finish on
        // this destroyed screen.
        YRDeviceManager.removeDeviceOnChangeCallback(deviceOnChangeCallback)
        stopUploadLogTask("onDestroySafe")
        destroyP2pPlayer()
        releaseBasePlayer()
        YREventBarViewRepository.clearEventTypeListInfo()
        StorgeSpaceHelper.scheduleSingleShotCleanup()
    }

    override fun onPause() {
        super.onPause()
        YRLog.e(TAG, "-->> permission pause")
        // A permission dialog pauses the activity without leaving it, so the player is kept
        // running; onResume skips its restart under the same flag.
        if (permissionRequesting) {
            return
        }
        clearScrollEndListener()
        resetModeView(currentPlayMode, "pause")
        releasePlayer(currentPlayMode, "pause") {
            enableControlPanelBtn(false, "pause")
        }
        p2pPlayerComponent.pauseDevice(deviceUuid) { }
        resetMsgClickState()
        if (PlayerHelper.isModeFourOrThree(currentPlaybackMode)) {
            p2pPlayerComponent.playerViewModel().playbackActiveState().value = false
        }
        resetNeedDealMsg()
        // The play mode and playback mode are saved on every real pause so the next open of this
        // device can return to the same view.
        XpConfigureManager.saveDevicePlayMode(deviceUuid, currentPlayMode, currentPlaybackMode)
    }

    override fun onResume() {
        super.onResume()
        YRLog.e(
            TAG,
            "-->> permission resume devicePlayLiveIsSwitching $devicePlayLiveIsSwitching permissionRequesting $permissionRequesting"
        )
        // A live switch in progress or a pending permission request already own the player, so
        // restarting playback here would run a second start alongside them.
        if (devicePlayLiveIsSwitching || permissionRequesting) {
            return
        }
        addTimeLineBarListeners()
        resetModeView(currentPlayMode, "resume")
        switchModeView(currentPlayMode, "resume")
        handleOnPlay(currentPlayMode, "resume")
        syncDeviceState()
        refreshOnResume()
    }

    fun applyDeviceAttributes(deviceAtrMap: Map<String, Any?>) {
        // WhiteLightSw and WhiteLightSetting are applied only when present and supported by the
        // device; an empty map changes nothing.
        if (deviceAtrMap.isEmpty()) {
            return
        }
        if (deviceAtrMap.containsKey("WhiteLightSw") && checkIsSupportWhiteLightSw()) {
            // The switch value is parsed as a double and truncated, so a value such as 1.0 becomes
            // state 1.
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
}
