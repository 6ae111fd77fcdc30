package com.braderix.xplayer.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.mainThread
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.removePinnedDevice
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.bean.PlatformDeviceModel
import com.braderix.xplayer.databinding.ActivityYrLivePlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.YRPlaybackGuideView
import com.braderix.xplayer.widget.YRPlaybackMsgListView
import com.braderix.xplayer.widget.YRRockerView
import com.braderix.xplayer.widget.YRRoundedMaskView
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

/**
 * The WebRTC live screen (the base of YRXLivePlayerActivity): the live picture of one camera with
 * its control panel (record, snapshot, talk, speaker, siren, lights, speed), the events list, share,
 * log upload and the low-power wake. Its P2P sibling is YRP2PLivePlayerActivity; the pieces it hands
 * to the views live in the YRLivePlayerActivity* / Live* helper classes of this package.
 */
open class YRLivePlayerActivity : YRBasePlayerActivity<ActivityYrLivePlayerBinding>() {

    val TAG: String = "YRLivePlayerActivity"

    /** 0 off, 1 on, for the device's light, white light and siren. */
    var lightState: Int = 0
    var whiteLightState: Int = 0
    var alarmOnOffState: Int = 0

    /** True while a switch to another device releases this one and starts the other. */
    var devicePlayLiveIsSwitching = false

    private var isRecordingStart = false
    private var talkOn = false
    private var waveoutOn = false

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        // The device as the player's device list holds it (a minimal one when the list lacks it).
        basePlayerVM.openDevice(obtainDeviceId(), obtainModelId())
        XLogHelper.e(TAG, "-->> onViewCreated device $deviceUuid")
        initBasePlayer(deviceUuid)
        displayPlayerContainer(true)
        setupNavigationBar()
        setupControlPanel()
        setupSupportedItems()
        setupPlayerCenterControlView()
        setupMsgEvent()
        setupPlayEvent()
        setupNavigationActions()
        refreshDeviceViews()
        enableControlPanelBtn(false, "create")
        if (!showSleepCover()) handleOnPlay(currentPlayMode, "create", "")
    }

    override val playerContainersView: ConstraintLayout?
        get() = binding.viewContainers

    override val playerContainer: ViewGroup
        get() = binding.playerContainer

    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.p2pPlayer

    override val batteryView: ImageView?
        get() = binding.batteryIcon

    override val maskView: YRRoundedMaskView?
        get() = binding.maskView

    override val playbackProgressBar: ProgressBar?
        get() = binding.playbackProgressBar

    override val playbackGuideView: YRPlaybackGuideView?
        get() = binding.playbackGuide

    override val msgEventListView: YRPlaybackMsgListView?
        get() = binding.playbackMsgList

    private fun setupNavigationBar() {
        binding.navigationBar.setNavText(deviceName)
        binding.landscapeNavigationBar.setNavText(deviceName)
        setNavShareVisible(checkIsOwner() && !checkIsLandSpace())
        binding.landscapeOrientationIcon.setOnClickListener(LandscapeClickListener(true, 500, this))
        binding.uploadLogView.setOnClickListener(UploadLogClickListener(true, 1000, this))
    }

    private fun setupPlayerCenterControlView() {
        binding.centerControlView.setOnClickListener { handlePlayerClick() }
        // Its play (2) and sleep switch (3) buttons.
        binding.centerControlView.listener = { what -> if (what == 2 || what == 3) handlePlayerClick() }
    }

    /** An online camera that is asleep (closed) shows the centre view's sleep cover and its switch (as the P2P sibling's status refresh). */
    private fun showSleepCover(): Boolean {
        val sleep = PlayerHelper.getPlayerCoverState(checkIsOnline(), !checkIsOpen(), checkIsOwner(), false, false, false) == 3
        if (sleep) binding.centerControlView.updateMode(3, "sleep")
        return sleep
    }

    /** The navigation bars: back, share (the device's share page) and the device's settings. */
    private fun setupNavigationActions() {
        binding.navigationBar.listener = { action ->
            when (action) {
                "nav_left" -> finishPage("navigation bar return")
                "nav_share" -> if (!checkIsLandSpace()) openDeviceSetting(6)
                "nav_right" -> if (!checkIsLandSpace()) openDeviceSetting(1)
            }
        }
        binding.landscapeNavigationBar.listener = { action -> if (action == "nav_left") setPortraitOrientation(true) }
    }

    /** The panels' items, from the device's configuration (as the P2P sibling's live panels). */
    private fun setupSupportedItems() {
        binding.controlPanel.initSupportView(PlayerHelper.getDetailControlList(checkIsSupportLightSw(), checkIsSupportWhiteLightSw(), checkIsSupportPTZ(), checkIsSupportAlarm()))
        binding.controlPanelLandSpace.initSupportView(PlayerHelper.getAllScreenItems(checkIsSupportLightSw(), checkIsSupportWhiteLightSw(), checkIsSupportAlarm()))
    }

    /** The panel's delete shows for the owner while a message is picked. */
    fun updateDeleteItem() {
        binding.controlPanel.setItemVisible("delete", checkIsOwner() && currentMsgItemModel != null)
        binding.controlPanel.updateDeleteEnable()
    }

    private fun setupControlPanel() {
        val listener: (String) -> Unit = { type -> onControlItemClick(type) }
        binding.controlPanel.listener = listener
        binding.controlPanelLandSpace.listener = listener
        binding.controlPanel.onDirectionChangedListener = YRRockerView.OnDirectionChangedListener { movePtz(PlayerHelper.getRockerDirection(it)) }
        binding.ptzControlPanelLandSpace.setOnDirectionChangedListener { movePtz(PlayerHelper.getRockerLandDirection(it)) }
    }

    /** Turns the camera's head (1 left, 2 right, 3 up, 4 down, 0 stop); a direction the model lacks only shows a tip. */
    private fun movePtz(direction: Int) {
        if (!checkIsSupportDefinedDirection(direction)) {
            showPlayerControlPtzUnsupportedTips(direction)
            return
        }
        playerComponent.playerVM.sendMovePTZ(deviceUuid, direction)
    }

    /** A control panel button, by its type. */
    fun onControlItemClick(type: String) {
        XLogHelper.e(TAG, "-->> control item $type")
        when (type) {
            "recording" -> LiveRecordingToggle(this).invoke()
            "talk" -> checkAudioPermission(LiveTalkClickAction(this))
            "waveout" -> onTalkAndWaveoutClick(0)
            "speed" -> LiveSpeedDialogAction(this).invoke(p2pPlayerComponent.playerViewModel.progressLiveData.value as? Float ?: 1.0f)
            "screen_shot" -> ScreenShotRequest(this).invoke()
            "delete" -> showDeleteMsgConfirmDialog(LiveMsgDeleteConfirmAction(this))
            "orientation" -> setLandscapeOrientation(true)
            "alarm" -> switchAlarm(alarmOnOffState != 1)
            "light_switch" -> switchLight(lightState != 1)
            "white_light_switch" -> switchWhiteLight(whiteLightState != 1)
        }
    }

    fun setNavShareVisible(isVisible: Boolean) {
        binding.navigationBar.setNavShareVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    fun refreshDeviceViews() {
        binding.controlPanel.setItemsVisible(mapOf("alarm" to checkIsSupportAlarm(), "white_light_switch" to checkIsSupportWhiteLightSw()))
        binding.controlPanelLandSpace.setItemsVisible(mapOf("alarm" to checkIsSupportAlarm(), "white_light_switch" to checkIsSupportWhiteLightSw()))
        // The panel's item states: 1 on, 2 off (0 is disabled, which it ignores while enabled).
        binding.controlPanel.updateItemState("alarm", if (alarmOnOffState == 1) 1 else 2)
        binding.controlPanel.updateItemState("light_switch", if (lightState == 1) 1 else 2)
        binding.controlPanel.updateItemState("white_light_switch", if (whiteLightState == 1) 1 else 2)
        binding.controlPanelLandSpace.updateItemState("alarm", if (alarmOnOffState == 1) 1 else 2)
        binding.controlPanelLandSpace.updateItemState("light_switch", if (lightState == 1) 1 else 2)
        binding.controlPanelLandSpace.updateItemState("white_light_switch", if (whiteLightState == 1) 1 else 2)
    }

    fun updateLandSpaceViews(landSpace: Boolean) {
        binding.navigationBar.visibility = if (landSpace) View.GONE else View.VISIBLE
        binding.controlPanel.visibility = if (landSpace) View.GONE else View.VISIBLE
        binding.landscapeNavigationBar.visibility = if (landSpace) View.VISIBLE else View.GONE
        binding.controlPanelLandSpace.visibility = if (landSpace) View.VISIBLE else View.GONE
        binding.ptzControlPanelLandSpace.visibility = if (landSpace) View.VISIBLE else View.GONE
        binding.controlPanelLandSpace.updateLandSpaceValue(landSpace)
    }

    fun enableControlPanelBtn(enable: Boolean, scene: String) {
        XLogHelper.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        val state = if (enable) 2 else 0
        binding.controlPanel.updateItemsState(state)
        binding.controlPanelLandSpace.updateItemsState(state)
        binding.ptzControlPanelLandSpace.isEnabled = enable
        binding.ptzControlPanelLandSpace.alpha = if (enable) 1f else 0.5f
        binding.bitRate.visibility = if (enable) View.VISIBLE else View.GONE
        // Enabling puts every item to off: the camera's light, white light and siren are read again.
        if (enable) playerComponent.playerVM.loadDeviceInfo(deviceUuid)
    }

    fun printLog(text: String) {
        XLogHelper.e(TAG, "-->> $text")
    }

    /*====================================================================================*/

    /** Plays [mode] (0 live; other modes are the playback screens'). */
    fun handleOnPlay(mode: Int, scene: String, url: String) {
        XLogHelper.e(TAG, "-->> handleOnPlay mode:$mode scene:$scene url:$url")
        if (isDestroyed) return
        showLoading()
        startPlayer(deviceUuid, scene) { connected ->
            mainThread {
                if (isDestroyed) return@mainThread
                dismissLoading()
                // yrwebrtc answers connect before the call is up: the controls stay off for a call already
                // failed (they come on again with a first frame).
                if (connected) {
                    attachPlayerView(scene)
                    if (callState() != "failed") enableControlPanelBtn(true, scene)
                } else {
                    enableControlPanelBtn(false, scene)
                    showAlert { getString(R.string.yr_xplayer_network_not_available) }
                }
            }
        }
    }

    private fun callState(): Any? =
        (YRMiddleServiceManager.request("yrcx://yrwebrtc/get_connection_info", mapOf("uuid" to deviceUuid)).responsed as? Map<*, *>)?.get("state")

    /** A tap on the picture: wakes a sleeping low-power device (then reads its configuration again, as the P2P sibling), else plays again. */
    fun handlePlayerClick() {
        if (checkIsOnlineSleep()) {
            sendCloseSleepCommand(deviceUuid) { ok ->
                if (ok) mainThread {
                    YRDeviceManager.refreshDevice(deviceUuid)
                    basePlayerVM.refreshDeviceConfigure(deviceUuid)
                    handleOnPlay(currentPlayMode, "wake", "")
                }
            }
        } else if (!isPlaying) {
            handleOnPlay(currentPlayMode, "player click", "")
        }
    }

    /** Switches the live stream to [mode] ([index] the step, [scene] for the log). */
    fun playbackSwitch(mode: Int, index: Int, scene: String) {
        XLogHelper.e(TAG, "-->> playbackSwitch mode $mode index $index scene $scene")
        stopPlayer(deviceUuid) { handleOnPlay(mode, scene, "") }
    }

    /*====================================================================================*/

    fun isRecordingItemOn(): Boolean = isRecordingStart

    /** Starts ([on]) or stops recording; a stop shows the clip's thumbnail. */
    fun recordingSwitch(on: Boolean, callback: (Boolean) -> Unit) {
        if (on) {
            binding.controlPanel.updateItemState("recording", 1)
            binding.controlPanelLandSpace.updateItemState("recording", 1)
            tryStartRecording(deviceUuid, true) { path ->
                isRecordingStart = path.isNotEmpty()
                if (!isRecordingStart) {
                    binding.controlPanel.updateItemState("recording", 2)
                    binding.controlPanelLandSpace.updateItemState("recording", 2)
                    showAlert(RecordingSwitchFailMessage(this))
                }
                callback(isRecordingStart)
            }
        } else {
            switchRecording(needAlert = false, postAlert = true, action = callback)
        }
    }

    /** Stops a running recording; [postAlert] shows the result and the clip's thumbnail. */
    fun switchRecording(needAlert: Boolean, postAlert: Boolean, action: (Boolean) -> Unit) {
        if (!isRecordingStart) {
            action(true)
            return
        }
        XLogHelper.e(TAG, "-->> switchRecording needAlert $needAlert")
        tryStopRecording(deviceUuid, true) { path, success ->
            isRecordingStart = false
            binding.controlPanel.updateItemState("recording", 2)
            binding.controlPanelLandSpace.updateItemState("recording", 2)
            RecordingSwitchThumbnailAction(postAlert, this, action).invoke(path, success)
        }
    }

    /** 1 talk, 0 speaker (the camera's speaker plays the talk, its mic the sound we hear). */
    fun onTalkAndWaveoutClick(index: Int) {
        if (index == 1) {
            val on = !talkOn
            talkSwitch(deviceUuid, on, on || waveoutOn) { ok ->
                if (ok) {
                    talkOn = on
                    mainThread {
                        binding.controlPanel.updateItemState("talk", if (on) 1 else 2)
                        binding.controlPanelLandSpace.updateItemState("talk", if (on) 1 else 2)
                    }
                }
            }
        } else {
            waveoutPlaybackSwitch(!waveoutOn, callback = {})
        }
    }

    /** Turns the speaker on or off, remembering the choice for the device. */
    fun waveoutPlaybackSwitch(on: Boolean, callback: (Boolean) -> Unit) {
        waveoutSwitch(deviceUuid, talkOn, on) { ok ->
            if (ok) {
                waveoutOn = on
                if (on) XpConfigureManager.instance.addPinnedDevice(deviceUuid)
                else XpConfigureManager.instance.removePinnedDevice(deviceUuid)
                mainThread {
                    binding.controlPanel.updateItemState("waveout", if (on) 1 else 2)
                    binding.controlPanelLandSpace.updateItemState("waveout", if (on) 1 else 2)
                }
            }
            callback(ok)
        }
    }

    fun handleOnSpeedDialog(curSpeed: Float) {
        val playSpeedIsReset = checkPlaySpeedChanged()
        showPlaySpeedDialog(curSpeed) { model ->
            sendPlaySpeed(deviceUuid, model.speed, HandleOnSpeedDialogAction(playSpeedIsReset && !checkPlaySpeedChanged(model.speed), this))
        }
    }

    private fun switchAlarm(on: Boolean) {
        sendAlarm(deviceUuid, on) { ok ->
            if (ok) {
                alarmOnOffState = if (on) 1 else 0
                mainThread { refreshDeviceViews() }
            }
        }
    }

    private fun switchLight(on: Boolean) {
        sendLightSwitch(deviceUuid, on) { ok ->
            if (ok) {
                lightState = if (on) 1 else 0
                mainThread { refreshDeviceViews() }
            }
        }
    }

    private fun switchWhiteLight(on: Boolean) {
        sendWhiteLightSwitch(deviceUuid, on) { ok ->
            if (ok) {
                whiteLightState = if (on) 1 else 0
                mainThread { refreshDeviceViews() }
            }
        }
    }

    /*====================================================================================*/

    /** The day's event messages, loaded on open and on a pull-down, paged on a pull-up; a tapped one is the one delete takes. */
    private fun setupMsgEvent() {
        binding.playbackMsgList.listener = { what, obj ->
            when (what) {
                YRPlaybackMsgListView.PLAYBACK_VIDEO_LIST_VIEW_ACTION_ITEM_CLICK -> {
                    currentMsgItemModel = obj as? EventAllMsgItemModel
                    updateDeleteItem()
                }
                YRPlaybackMsgListView.PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_REFRESH -> loadEventMessages()
                YRPlaybackMsgListView.PLAYBACK_VIDEO_LIST_VIEW_ACTION_LIST_LOAD_MORE ->
                    loadEventMessages(p2pPlayerComponent.playerViewModel.eventAllLiveData.value?.lastOrNull()?.msgId.orEmpty())
            }
        }
        p2pPlayerComponent.playerViewModel.eventAllLiveData.observe(this) { refreshEventMessages(it.orEmpty()) }
        loadEventMessages()
    }

    /** The day's first page, or (pulled up) the next page after the message [startId], added to the list. */
    private fun loadEventMessages(startId: String = "") {
        p2pPlayerComponent.playerViewModel.loadMsgEventItemList(deviceUuid, deviceName, System.currentTimeMillis() / 1000L, startId, 0, YREventBarViewRepository.msgTypes, startId.isEmpty())
    }

    fun refreshEventMessages(list: List<EventAllMsgItemModel>) {
        binding.playbackMsgList.updateList(list)
        binding.playbackMsgList.closeHeaderOrFooter()
        binding.playbackMsgList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The call after it starts: its first frame, and a drop or failure (the controls go off, the play button calls again). */
    private fun setupPlayEvent() {
        playerComponent.playerVM.msgLoadingFlagLiveData.observe(this) { applyDeviceAttributes(it as? Map<*, *> ?: return@observe) }
        playerComponent.playerVM.dateLiveData.observe(this) { event ->
            when (event) {
                "start_video" -> {
                    enableControlPanelBtn(true, "first frame")
                    binding.centerControlView.updateMode(0, "first frame")
                    LiveFirstFrameHandler(this).invoke(true)
                }
                "reload_video" -> {
                    switchRecording(needAlert = false, postAlert = false) {}
                    enableControlPanelBtn(false, "player reload")
                    stopPlayer(deviceUuid) { mainThread { binding.centerControlView.updateMode(2, "player reload") } }
                }
                // The call failed (yrwebrtc's error, before its first frame too): said so, as the playback sibling;
                // no camera may answer the stop, so the play button shows at once.
                "playback_finish" -> {
                    showAlert { getString(R.string.yr_xplayer_playback_finish) }
                    enableControlPanelBtn(false, "playback finish")
                    stopPlayer(deviceUuid) {}
                    binding.centerControlView.updateMode(2, "playback finish")
                }
            }
        }
    }

    /** The camera's answer to loadDeviceInfo (atr.get): the states it holds, 1 on (as the P2P sibling's applyDeviceAttributes). */
    private fun applyDeviceAttributes(attrs: Map<*, *>) {
        if (attrs.isEmpty()) return
        if (attrs.containsKey("LightSW")) lightState = DataFormatUtil.parseParamAsDouble(attrs, "LightSW").toInt()
        if (attrs.containsKey("WhiteLightSw")) whiteLightState = DataFormatUtil.parseParamAsDouble(attrs, "WhiteLightSw").toInt()
        if (attrs.containsKey("AlarmOnOff")) alarmOnOffState = DataFormatUtil.parseParamAsDouble(attrs, "AlarmOnOff").toInt()
        refreshDeviceViews()
    }

    /** Deletes the selected event message. */
    fun handleOnMsgDelete() {
        val model = currentMsgItemModel ?: return
        if (model.msgId.isEmpty()) return
        p2pPlayerComponent.playerViewModel.deleteDeviceMsg(model.msgId, deviceUuid) { result ->
            mainThread(LiveHandleOnMsgDeleteAction(result, this, model))
        }
    }

    /** Switches the screen to another camera. */
    fun switchDevicePlayLive(platformDeviceModel: PlatformDeviceModel?) {
        if (platformDeviceModel == null || devicePlayLiveIsSwitching) return
        devicePlayLiveIsSwitching = true
        stopPlayer(deviceUuid) { LiveSwitchDeviceRebuild(this, platformDeviceModel).invoke(it) }
    }

    /** Stops a low-power device's play: retry on tap, leave on a cellular network. */
    fun stopLowPowerPlay(scene: String) {
        stopPlayer(deviceUuid) {
            mainThread {
                LiveLowPowerFinishIfCellular(this, scene).invoke()
                binding.centerControlView.setOnClickListener { LiveLowPowerClickPlayAction(this).invoke() }
            }
        }
    }

    fun uploadLog() {
        UploadLogClickListener(true, 1000, this).onPreventFastClick(binding.uploadLogView)
    }

    override fun onDestroySafe() {
        switchRecording(needAlert = false, postAlert = false) {}
        super.onDestroySafe()
        releaseBasePlayer()
        destroyPlayer()
    }
}
