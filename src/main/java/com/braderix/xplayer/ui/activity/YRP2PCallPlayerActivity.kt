/*
 * Runs the screen for an incoming call from a P2P device: it plays the device's live video and
 * lets the user accept or reject the call, reply with a quick message, or toggle two-way talk.
 * onViewCreated runs initData, which opens the device and records the call's msgId, and then
 * initView, which builds the player, the control panel and the quick message list and starts
 * observing the view model's live data. The first-frame and reload events enable and disable the
 * talk button, and calling results close the page through finishPage2. talkItemState is shared by
 * the talk button, talkSwitchUI and handlePlayerCalling. onPause releases the player and onResume
 * restarts it, except while a permission request is running.
 */
package com.braderix.xplayer.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.drakeet.multitype.MultiTypeAdapter
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addIgnoredDevice
import com.braderix.xplayer.base.addMsgId
import com.braderix.xplayer.base.isIgnoredDevice
import com.braderix.xplayer.base.removeIgnoredDevice
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pCallPlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.itemdelegate.YRCallingQuickMessageItemDelegate

/**
 * Binds the calling layout to the generic P2P player activity, which receives the views it needs
 * through the three overrides below.
 */
class YRP2PCallPlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pCallPlayerBinding>() {
    /**
     * When true, onResume skips resuming the player and loading the upgrade status.
     */
    private var devicePlayLiveIsSwitching: Boolean = false
    /**
     * Starts as null so the first refreshUI call always applies the layout; after that, a repeated
     * orientation is ignored.
     */
    private var lastLandSpace: Boolean? = null

    /**
     * This is a var because initData appends "-deviceUuid", so log lines written after that step
     * carry the device id.
     */
    private var TAG: String = YRP2PCallPlayerActivity::class.java.simpleName

    /**
     * Assigned in setupCallingQuickMessageList during initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callQuickMessageAdapter: MultiTypeAdapter

    // 0: talk disabled, 1: talk on, 2: talk off
    private var talkItemState: Int = 0

    /**
     * Kept as one val so the same instance can be registered in initView and removed in
     * onDestroySafe. An empty event or device id is ignored. "update" for this device refreshes
     * its configuration and title. "remove" for this device closes the page, and removal of any
     * other device re-queries the devices for this one.
     */
    private val deviceOnChangeCallback = f@ { event: String, deviceId: String ->
        if (event.isEmpty() || deviceId.isEmpty()) return@f;
        val currentDevice = deviceId == this.deviceUuid
        if ("update" == event) {
            if (currentDevice) {
                this.basePlayerVM.refreshDeviceConfigure(deviceId)
                binding.navigationBar.setNavText(deviceName)
            }
        } else if ("remove" == event) {
            if (currentDevice) {
                this.finishPage2()
            } else {
                this.p2pPlayerComponent.playerViewModel.queryDevices(this.deviceUuid)
            }
        }
    }

    /**
     * These overrides give the base class the player view inside the p2p container, the container
     * itself, and the outer view group.
     */
    override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.p2p.playerView;

    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.p2p

    override val playerContainer: ViewGroup
        get() = binding.viewContainers

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default handling so that any back-protocol URL is still requested before
        // the page finishes.
        finishPage2()
    }

    private fun initData() {
        YRLog.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        // Opens the device with the ids from the launch data before TAG gains its suffix, so the
        // log above still uses the plain class name.
        basePlayerVM.openDevice(obtainDeviceId(), obtainModelId())

        TAG += "-$deviceUuid"

        // Records the call's msgId as text; when the extra is missing, getCallMsgId yields 0, so
        // "0" is recorded.
        XpConfigureManager.instance.addMsgId(getCallMsgId().toString())
    }

    private fun initView() {
        initBasePlayer(
            deviceId = deviceUuid
        );
        updatePlayerViewSize(deviceId = deviceUuid, landSpace = checkIsLandSpace())

        // Seeds the connection state with the play mode the page was launched with.
        basePlayerVM.connectState.value = this.obtainPlayMode()

        // Uses the given timestamp when it is positive, otherwise today's UTC start divided by
        // 1000, e.g. 86_400_000 becomes 86_400.
        updateCurrentTimestamp(if (this.obtainTimestamp() > 0) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000)

        val landSpace = this.checkIsLandSpace()
        this.changePlayerContainerMiniHeight(landSpace)

        refreshNavText()
        setupControlPanel()

        setupCallingQuickMessageList()
        this.p2pPlayerComponent.playerViewModel.labelLiveData.observe(this) {
            // A null, empty or non-String value shows "0.0KB/s"; "12.5" shows "12.5KB/s".
            // refreshUI hides this label in both orientations.
            binding.bitRate.text = if ((it as? String).isNullOrEmpty()) "0.0KB/s" else "${it}KB/s"
        }

        this.p2pPlayerComponent.playerViewModel.dateLiveData.observe(this) {
            // "reload_video" disables the talk button, turns audio off with the button left
            // disabled (state 0) and stops the play-time task; "start_video" marks the first
            // frame. Other values are ignored.
            if ("reload_video" == it) {
                enableControlPanelBtn(false, "player reload")
                this.talkSwitch(false, disable = true) {};
                p2pPlayerComponent.stopPlayTimeEventTask(deviceUuid, "player reload")
            } else if ("start_video" == it) {
                // After this call talkItemState becomes 2, so the talk button is enabled but off.
                enableControlPanelBtn(true, "first frame")
                if (!XpConfigureManager.instance.isIgnoredDevice(deviceUuid)) {
                } else {
                    mainThread(delay = 500) {
                        if (!this.isPause) {
                            YRLog.e(TAG, "-->> waveout after first frame")
                        }
                    };
                }
                // Captures a preview from the first frame; the resulting path is not used here.
                this.savePreviewPicture {};
                this.p2pPlayerComponent.startPlayTimeEventTask(deviceUuid, "first frame")
            }
        }

        this.basePlayerVM.playState.observe(this) {
            // Every play state change passes the current orientation; refreshUI drops calls whose
            // orientation matches the last one applied.
            this.refreshUI(this.checkIsLandSpace())
        }

        this.p2pPlayerComponent.playerViewModel.callingInfo.observe(this, { mapData ->
            if (mapData.isNotEmpty()) {
                // Status 3, 2 and 4 each pick a string resource filled with the nickname; any
                // other status gives "", so no alert is shown and the page stays open.
                val status = DataFormatUtil.parseParamAsInt(mapData, "status")
                val nickName = DataFormatUtil.parseParamAsString(mapData, "nickname")
                val message = when (status) {
                    3 -> {
                        String.format(
                            getString(R.string.yr_xplayer_calling_accept_content, nickName)
                        )
                    }

                    2 -> {
                        String.format(
                            getString(R.string.yr_xplayer_calling_reject_content, nickName)
                        )
                    }

                    4 -> {
                        String.format(
                            getString(R.string.yr_xplayer_calling_response_content, nickName)
                        )
                    }

                    else -> {
                        ""
                    }
                }

                if (message.isNotEmpty()) {
                    showAlert { message }
                    // Example: status 2 shows the reject text, and the page closes 1500 ms later
                    // so the alert stays readable.
                    mainThread(delay = 1500) {
                        finishPage2()
                    }
                }
            }
        })

        // Removed again in onDestroySafe.
        YRDeviceManager.addDeviceOnChangeCallback(deviceOnChangeCallback);

        this.p2pPlayerComponent.playerViewModel.loadQuickMessage(deviceId = this.deviceUuid)

        // The task is tied to this call's msgId, and its callback closes the page.
        this.p2pPlayerComponent.playerViewModel.startPlayerCallingTask(
            deviceId = this.deviceUuid, msgId = getCallMsgId()
        ) {
            finishPage2()
        }
    }

    fun refreshUI(landSpace: Boolean) {
        YRLog.print(
            TAG,
            "-->> refreshUI landSpace $landSpace lastLandSpace $lastLandSpace requestedOrientation $requestedOrientation orientation ${basePlayerVM.playState.value}"
        )
        // Example: two playState changes in portrait apply the layout only once.
        if (lastLandSpace == landSpace) {
            return;
        }
        this.changePlayerContainerMiniHeight(landSpace);
        lastLandSpace = landSpace

        binding.topView.isVisible = !landSpace;
        binding.bitRate.isVisible = false
        // With the default isVisible of true, the navigation bar stays shown in both orientations.
        this.displayControlPanel(landSpace)
        this.styleNavigationBar(landSpace)
    }

    private fun styleNavigationBar(landSpace: Boolean) {
        val textColor = CompatUtil.getColor(
            this.applicationContext,
            R.color.xp_theme_title_text_color
        )

        binding.navigationBar.apply {
            // Each conditional yields the same value in both orientations: the title stays visible
            // but disabled, and the left and right items stay hidden.
            setNavTextVisibility(if (landSpace) View.VISIBLE else View.VISIBLE)

            setNavTextEnable(false)
            setNavLeftVisibility(if (landSpace) View.GONE else View.GONE)

            setNavRightVisibility(if (landSpace) View.GONE else View.GONE)
        }
    }

    private fun setupControlPanel() {
        // Starts with the talk button disabled (state 0) until the first frame arrives.
        this.enableControlPanelBtn(false, "set up")
        // Giving the panel a click listener makes it clickable, so taps on it are not passed to
        // the views behind it.
        binding.callingPanel.setOnClickListener {

        };

        binding.quickMessageButton.apply {
            // Stays disabled at half alpha until the quickMessageList observer receives a
            // non-empty list.
            isEnabled = false;
            alpha = 0.5f
            setOnClickListener {
                setQuickMessagePanelVisible(true);
            }
        }

        binding.acceptButton.setOnClickListener {
            this.handlePlayerCalling(true)
        };

        binding.rejectButton.setOnClickListener {
            this.handlePlayerCalling(false)
        };

        binding.stopCallButton.setOnClickListener {
            this.finishPage2();
        };

        binding.talkButton.setOnClickListener {
            this.checkAudioPermission {
                // The audio permission is checked first; state 1 turns talk off, and state 0 or 2
                // asks for talk on, with the loading indicator shown.
                this.talkSwitch(this.talkItemState != 1, true) {
                }
            }
        };

        this.setControlPanelVisible(true)
    }

    /**
     * Both the close button and the panel backdrop hide the panel. Tapping an item hides the panel
     * and then sends that message. The adapter starts empty, and the observer fills it and enables
     * the button only when the list has entries.
     */
    fun setupCallingQuickMessageList() {
        binding.quickMessageListClose.setOnClickListener {
            this.hideQuickMessagePanel()
        };

        binding.quickMessageListPanel.setOnClickListener {
            this.hideQuickMessagePanel()
        };

        val delegate = YRCallingQuickMessageItemDelegate(){item, _ ->
            this.hideQuickMessagePanel()
            this.handleCallQuickMessageOnClick(item)
        }
        callQuickMessageAdapter = MultiTypeAdapter().apply {
            register(YRQuickMessageModel::class.java, delegate)
        }
        callQuickMessageAdapter.items = emptyList()
        binding.quickMessageList.adapter = callQuickMessageAdapter
        this.p2pPlayerComponent.playerViewModel.quickMessageList
            .observe(this) {
                val enable = !it.isNullOrEmpty()
                binding.quickMessageButton.isEnabled = enable;
                binding.quickMessageButton.alpha = if (enable) 1f else 0.5f;
                callQuickMessageAdapter.items = it ?: emptyList()
                // Rebinds the whole list because the adapter receives a new list instead of
                // individual changes.
                callQuickMessageAdapter.notifyDataSetChanged()
            }
    }

    /**
     * Sends the chosen message's sort value for this call; the page closes only when the view
     * model reports success, and stays open on failure.
     */
    fun handleCallQuickMessageOnClick(message: YRQuickMessageModel) {
        this.showLoading()
        this.p2pPlayerComponent.playerViewModel.handleCallingQuickMessage(
            deviceId = this.deviceUuid,
            msgId = getCallMsgId(),
            sort = message.sort
        ) {
            this.hideLoading()
            if (it) {
                this.finishPage2()
            }
        }
    }

    fun handlePlayerCalling(accept: Boolean) {
        this.showLoading()
        // 3: accept, 2: reject
        val status = if (accept) {
            3
        } else {
            2
        }
        this.p2pPlayerComponent.playerViewModel.handlePlayerCalling(
            deviceId = this.deviceUuid,
            msgId = getCallMsgId(),
            status = status
        ) { _, status ->
            this.hideLoading()
            // Only a returned 3 keeps the page open: the call panel is hidden, and talk is
            // switched on only if the button was enabled but off (state 2). While the button is
            // disabled (state 0, before the first frame), accepting leaves audio off. Any other
            // status, e.g. 2 after a reject, closes the page.
            if (status == 3) {
                this.setControlPanelVisible(false)

                if (this.talkItemState == 2) {
                    this.checkAudioPermission {
                        this.talkSwitch(true, true) {}
                    }
                }
            } else {
                finishPage2()
            }
        }
    }

    fun startPlayLive() {
        // The start result is not used; resumePlayer reports success without waiting for it.
        this.startPlayer(deviceId = deviceUuid) {};
    }

    fun hideQuickMessagePanel() {
        this.setQuickMessagePanelVisible(false);
    }

    fun setQuickMessagePanelVisible(show: Boolean) {
        binding.quickMessageListPanel.isVisible = show;
    }

    fun setControlPanelVisible(show: Boolean) {
        binding.callingPanel.isVisible = show
        binding.callingPanelBg.isVisible = show
    }

    /**
     * Changes only the talk button and not the audio: false makes it disabled (state 0), true
     * makes it enabled but off (state 2).
     */
    private fun enableControlPanelBtn(enable: Boolean, scene: String = "") {
        YRLog.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        this.talkSwitchUI(false, !enable)
    }

    fun loadOwnerFeature() {
        // The upgrade warning dialog is shown only when the query reports true.
        this.p2pPlayerComponent.playerViewModel.queryDeviceUpgradeStatus(deviceId = deviceUuid) {
            if (it) {
                this.dealShowUpgradingWarningDialog()
            }
        }
    }

    fun resumeData() {
        // The player is resumed only while checkIsEnable returns true.
        if (this.checkIsEnable()) {
            this.resumePlayer("resume data") {};
        }
    }

    private fun refreshNavText() {
        binding.navigationBar.apply {
            setNavText(deviceName)
        }
    }

    private fun displayControlPanel(landSpace: Boolean, isVisible: Boolean = true) {
        // The navigation bar hides only in landscape with isVisible false, e.g. (true, false)
        // hides it and (false, false) shows it.
        val goneState = landSpace && !isVisible
        binding.navigationBar.isVisible = !goneState
    }

    private fun savePreviewPicture(callback: (String?) -> Unit) {
        // Reports null without taking a screenshot when the player is not enabled.
        if (!this.checkIsEnable()) {
            callback(null)
            return
        }
        this.p2pPlayerComponent.startScreenShot(deviceUuid, true) {
            callback(it)
        }
    }

    /**
     * Turns talk off and leaves its button disabled, stops the play-time task and sends the
     * tracking event before stopping the player; the stop result goes to the callback.
     */
    fun releasePlayer(scene: String = "", callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> releasePlayer $scene")

        this.talkSwitch(on = false, disable = true) {}

        this.p2pPlayerComponent.stopPlayTimeEventTask(deviceUuid, "stop player")
        YREventTrackHelper.trackDeviceType9(deviceUuid)
        stopP2pPlayer(scene) { callback(it); }
    }

    fun resumePlayer(scene: String = "", callback: (Boolean) -> Unit) {
        YRLog.e(TAG, "-->> resumePlayer $scene")
        // The player's events are listened to before startPlayLive; the callback reports true
        // right away without waiting for playback.
        this.p2pPlayerComponent.addPlayerMergeCallback(deviceUuid)
        this.startPlayLive()

        callback(true)
    }

    override fun onDestroySafe() {
        super.onDestroySafe()

        // Unregistering here keeps the device manager from calling back into a destroyed page.
        YRDeviceManager.removeDeviceOnChangeCallback(deviceOnChangeCallback);

        this.hidePermissionDialog()
        this.hidePermissionDesDialog()

        // The P2P player is destroyed before the base player is released.
        this.destroyP2pPlayer()
        this.releaseBasePlayer()
    }

    override fun onPause() {
        super.onPause()
        YRLog.e(TAG, "-->> permission pause")
        // A permission prompt pauses the activity, so the player is not released while a request
        // is in progress.
        if (this.permissionRequesting) {
            return;
        }

        // Sets the calling state to 2 before the player is released.
        this.p2pPlayerComponent.playerViewModel.callingState.value = 2

        this.releasePlayer("pause") {
            // After the release, the talk button is disabled until the next first frame.
            this.enableControlPanelBtn(false, "pause release player")
        };

        this.p2pPlayerComponent.postConnectionEvent(deviceUuid) {};
        XPlayerController.instance.dismissRateDialog()
    }

    override fun onResume() {
        super.onResume()
        YRLog.e(
            TAG,
            "-->> permission resume devicePlayLiveIsSwitching $devicePlayLiveIsSwitching permissionRequesting $permissionRequesting"
        )
        if (!devicePlayLiveIsSwitching && !this.permissionRequesting) {
            // Disables the talk button until a new "start_video" event enables it again.
            this.enableControlPanelBtn(false, "resume")

            this.resumeData()
            this.loadOwnerFeature()
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        this.initData()
        this.initView()
    }

    /**
     * With no back-protocol URL, the page finishes at once; otherwise it finishes in the request's
     * callback, whatever the response.
     */
    fun finishPage2() {
        val url = obtainBackProtocolUrl()
        val params = obtainBackProtocolParams()
        YRLog.e(TAG, "-->> finishPage url $url params $params")
        if (url.isEmpty()) {
            finish()
        } else {
            YRMiddleServiceManager.requestAsync(url, params) {
                YRLog.e(TAG, "-->> finishPage response $it")
                finish()
            }
        }
    }

    fun getCallMsgId(): Long {
        // Returns 0 when the intent or the "msgId" extra is missing.
        return (this.intent?.getLongExtra("msgId", 0L) ?: 0L)
    }

    /**
     * on=true gives 1 whatever disable is; on=false gives 2, or 0 when disable is true. States 0
     * and 2 share the off icon, and only state 0 disables the button at half alpha.
     */
    fun talkSwitchUI(on: Boolean, disable: Boolean = false) {
        var stateVal = if (on) 1 else 2;
        if (stateVal == 2 && disable) {
            stateVal = 0
        }
        this.talkItemState = stateVal
        when (stateVal) {
            0 -> {
                binding.talkButton.setImageResource(R.drawable.yr_xplayer_calling_talk_off)
            }
            1 -> {
                binding.talkButton.setImageResource(R.drawable.yr_xplayer_calling_talk_on)
            }
            2 -> {
                binding.talkButton.setImageResource(R.drawable.yr_xplayer_calling_talk_off)
            }
        }
        binding.talkButton.apply {
            val enable = stateVal != 0;
            isEnabled = enable
            alpha = if (enable) 1f else 0.5f
        }
    }

    /**
     * When loadingEnable is true, the loading view is hidden and shown again so only one is
     * visible. "on" enables both speaker and mic, and "off" disables both. The button state
     * changes only when the request succeeds, the loading view is hidden in every case, and the
     * callback receives the result.
     */
    fun talkSwitch(
        on: Boolean,
        loadingEnable: Boolean = false,
        disable: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        if (loadingEnable) {
            this.hideLoading()
            this.showLoading()
        }
        if (on) {
            this.talkAndWaveOut(
                deviceId = this.deviceUuid,
                enableSpeaker = true,
                enableMic = true
            ) {
                if (it) {
                    this.talkSwitchUI(on, disable);
                }
                this.hideLoading()
                callback(it);
            }
        } else {
            this.talkAndWaveOut(
                deviceId = this.deviceUuid,
                enableSpeaker = false,
                enableMic = false
            ) {
                if (it) {
                    this.talkSwitchUI(on, disable);
                }
                this.hideLoading()
                callback(it);
            }
        }
    }

    /**
     * Toggles the mic while the speaker follows talkOn, and calls onWaveoutChanged only when the
     * request succeeds.
     */
    fun waveoutSwitch(
        on: Boolean,
        rememberState: Boolean = false,
        loadingEnable: Boolean = false,
        talkOn: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        if (loadingEnable) {
            this.hideLoading()
            this.showLoading()
        }
        if (on) {
            this.talkAndWaveOut(
                deviceId = this.deviceUuid,
                enableSpeaker = talkOn,
                enableMic = true
            ) {
                if (it) {
                    this.onWaveoutChanged(on);
                };
                this.hideLoading()
                callback(it);
            }
            // The device is added to or removed from the ignored list as soon as the request is
            // sent, without waiting for its result.
            XpConfigureManager.instance.addIgnoredDevice(deviceId = deviceUuid)
        } else {
            this.talkAndWaveOut(
                deviceId = this.deviceUuid,
                enableSpeaker = talkOn,
                enableMic = false
            ) {
                if (it) {
                    this.onWaveoutChanged(on);
                };
                this.hideLoading()
                callback(it);
            }
            XpConfigureManager.instance.removeIgnoredDevice(deviceId = deviceUuid)
        }
    }

    fun onWaveoutChanged(on: Boolean) {
    }
}
