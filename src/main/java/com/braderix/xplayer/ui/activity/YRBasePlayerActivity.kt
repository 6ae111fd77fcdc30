/*
 * Abstract player activity that owns two player components: one built on playerContainer and
 * playerViewModel, and one built on the p2p container and p2pPlayerViewModel. The first handles
 * live connect, SD-card playback and seek, recording, screenshots and device switches. The second
 * handles cloud URL playback and most of the cloud and message state that the check methods read.
 * initBasePlayer must run before any method that touches either lateinit component, and
 * releaseBasePlayer later undoes its listener registration. onResume and onPause toggle the
 * isPause flag that the start and seek methods consult, while the start and stop methods set and
 * clear isPlaying.
 */
package com.braderix.xplayer.ui.activity

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.ABtestCloudModel
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.extension.setStatusBarStyle
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.YRBasePlayerViewModel
import com.braderix.xplayer.ui.viewmodel.YRBaseWebRtcPlayerViewModel
import com.braderix.xplayer.ui.viewmodel.YRP2PPlayerComponentViewModel
import com.braderix.xplayer.ui.viewmodel.YRPlayerComponentViewModel
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.PlayerControlPanelView
import com.braderix.xplayer.widget.datebar.NormalDateModel

/**
 * Subclasses supply the view binding. Members used here but not declared here come from outside
 * this class, such as playerContainer, p2PPlayer, p2PPlayerContainer, deviceUuid, isPause,
 * isPlaying and the obtain and check helpers.
 */
abstract class YRBasePlayerActivity<VB : ViewBinding> : YRBaseControlXPlayerActivity<VB>() {
    /**
     * Activity-scoped view model; onViewCreated tags it with the device id, and initBasePlayer
     * hands it to p2pPlayerComponent.
     */
    private val p2pPlayerViewModel: YRP2PPlayerComponentViewModel by viewModels()

    /**
     * Both components are lateinit, so reading either before initBasePlayer throws
     * UninitializedPropertyAccessException; that includes every check method below.
     */
    lateinit var p2pPlayerComponent: YRP2PPlayerComponent
    lateinit var playerComponent: YRPlayerComponent

    /**
     * Passed into YRPlayerComponent by initBasePlayer; the rest of this class reads state through
     * playerComponent.playerVM instead.
     */
    val playerViewModel: YRPlayerComponentViewModel by viewModels()
    /**
     * Exposed to the superclass as basePlayerViewModel and disconnected in releaseBasePlayer.
     */
    val basePlayerVM: YRBaseWebRtcPlayerViewModel by viewModels()

    /**
     * Stays null until initBasePlayer copies playerComponent.playerView after recreating it.
     */
    var playerView: View? = null

    /*录像路径，录像结束后清空*/
    private var recordingPath: String = ""

    /**
     * Kept as a var because initBasePlayer appends "-deviceId"; for device abc the tag becomes
     * e.g. "SomeActivity-abc", and a second init appends again.
     */
    private var TAG = this.javaClass.simpleName

    /**
     * Backs the superclass's p2p component with the lateinit field, so it has the same init-order
     * rule.
     */
    override val baseP2PPlayerComponent: YRP2PPlayerComponent
        get() = p2pPlayerComponent

    override val basePlayerViewModel: YRBasePlayerViewModel
        get() = basePlayerVM

    /**
     * Sets the status bar colour and tags the p2p view model with obtainDeviceId() before any
     * player is built.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        setStatusBarStyle(R.color.xp_theme_background_color)
        p2pPlayerViewModel.setTag(obtainDeviceId())
    }

    /*====================================================================================*/

    fun openDeviceSetting(requestType: Int) {
        // Loading stays visible until PlayerHelper answers; a false answer means the page could
        // not be opened and shows the unsupported alert.
        showLoading()
        PlayerHelper.openLocalCameraSettingPage(deviceUuid, deviceModel, XpConfigureManager.getChannel(), requestType) {
            // If the activity is already destroyed the callback returns before hideLoading,
            // leaving nothing to update.
            if(isDestroyed) return@openLocalCameraSettingPage
            hideLoading()
            if (!it) {
                showAlert { getString(R.string.yr_xplayer_feature_unsupported) }
            }
        }
    }

    fun openCloudStore(isFromCloudDialog:Boolean=true) {
        showLoading()
        // Passes the AB-test cloud mode (0 when no ABtestCloudModel is present), the one-day free
        // flag, the dialog flag and the fixed source "playback".
        PlayerHelper.openCloudPage(deviceUuid, getABTestCloudMode(), checkHasOneDayFreeCloud(),isFromCloudDialog, deviceModel, deviceName, "playback") {
            // Unlike openDeviceSetting, this also bails out while the activity is finishing.
            if(isFinishing || isDestroyed) return@openCloudPage
           hideLoading()
            if (!it) {
                showAlert { getString(R.string.yr_xplayer_feature_unsupported) }
            }else{
                // After the page opens, this flag is set to false, so checkHasQueryStorageInfo
                // reports false until something sets it again.
                p2pPlayerComponent.playerViewModel.cloudLoadedLiveData.value=false
            }
        }
    }

    /*====================================================================================*/

    /*远程查询云存上报时间*/
    fun queryCloudPlayBackDay() {
        // Runs only when the p2p cloud info says "enable"; otherwise nothing is requested.
        if (checkCloudEnable()) {
            // dayNum is read as a double and truncated; a stored 30.0 gives 30.
            var dayNum =
                DataFormatUtil.parseParamAsDouble((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "dayNum")
                    .toInt()
            // A result of 0 or below falls back to 7 days, the same default createCurrentDateList
            // uses.
            if (dayNum <= 0) {
                dayNum = 7
            }
            // The day query is anchored at playerComponent's current startTimestamp.
            p2pPlayerComponent.playerViewModel.getCloudRecDay(deviceUuid, getCurrentTimestamp(), dayNum,checkIsOwner())
        }
    }

    /*====================================================================================*/

    /*关闭设备休眠*/
    fun sendCloseSleepCommand(deviceId: String, callback: (Boolean) -> Unit) {
        YRP2PDeviceCmdApi.closeSleep(deviceId) {
            callback.invoke(it)
        }
    }


    /*开启长链链接*/
    fun startPlayer(deviceId: String, scene: String = "", callback: (Boolean) -> Unit) {
        // If paused, the method returns without ever invoking the callback, so callers get no
        // answer in that case.
        XLogHelper.e(TAG, "-->> startPlayer scene $scene isPause：$isPause")
        if (isPause) {
            return
        }
        // isPlaying is set before the connect result arrives and stays true even if connecting
        // fails, until stopPlayer clears it.
        isPlaying = true
        playerComponent.connect(deviceId) {
            callback.invoke(it)
        }
    }

    /*SD卡开始播放*/
    fun startPlayerSDVideo(
        deviceId: String,
        timeStamp: Long,
        scene: String = "",
        callback: (Boolean) -> Unit
    ) {
        XLogHelper.e(
            TAG,
            "-->> startPlayerSDVideo timeStamp:$timeStamp scene $scene isPlaying $isPlaying isPause $isPause isDestroyed $isDestroyed"
        )
        // While paused or already playing, this reports success without reconnecting, so a second
        // call cannot move playback to a new timestamp; seekSDVideo does that.
        if (isPause || isPlaying) {
            callback.invoke(true)
            return
        }
        isPlaying = true
        // The device track is posted before the connection attempt, whatever its outcome.
        YREventTrackHelper.postDeviceTrack(deviceId)
        playerComponent.connectWithTimestamp(deviceId, timeStamp) {
            callback.invoke(it)
        }
    }

    /*开启云存播放*/
    fun startSingleCloudPlayback(url: String, scene: String = "", callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> startSingleCloudPlayback scene $scene isPause：$isPause url:$url")
        if (isPause) {
            return
        }
        isPlaying = true
        // Cloud playback runs on the p2p component and always starts at position 0 of the URL.
        p2pPlayerComponent.playUrl(url, 0) {
            callback.invoke(it)
        }
    }

    /*设备连接异常时的重连*/
    fun startForceReconnect(deviceId: String, callback: (Boolean) -> Unit) {
        // Reconnects without checking or changing isPause or isPlaying.
        playerComponent.forceReconnect(deviceId) {
            callback.invoke(it)
        }
    }


    /*查询SDList*/
    fun querySDVideoList(
        deviceId: String,
        timestamp: Long,
        offset: Int,
        wakeEn: Int,
        recMaxDay: Int,
        callback: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        // The result is cast to a map; a null result passes through as null, and the generic types
        // are unchecked.
        playerComponent.getSdVideoList(deviceId, timestamp, offset, wakeEn, recMaxDay) { success, result ->
            callback.invoke(success, result as Map<String, Any?>?)
        }
    }

    /*SD卡开始Seek*/
    fun seekSDVideo(deviceId: String, timestamp: Long, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> seekSDVideo deviceId:$deviceId  timestamp:$timestamp isPause $isPause isDestroyed $isDestroyed")
        // While paused, the seek is skipped but reported as successful.
        if (isPause) {
            callback.invoke(true)
            return
        }
        playerComponent.seekVideo(deviceId, timestamp) {
            callback.invoke(it)
        }
    }

    fun updateCurrentTimestamp(timestamp: Long, scene: String = "") {
        XLogHelper.e(TAG, "-->> CurrentTimestamp updateCurrentTimestamp timeStamp:$timestamp scene:$scene")
        // Both components get the same start time, so getCurrentTimestamp, which reads only
        // playerComponent, matches the p2p side.
        playerComponent.startTimestamp = timestamp
        p2pPlayerComponent.startTimestamp = timestamp
    }

    fun updateCurrentEventTimestamp(timestamp: Long) {
        // Only playerComponent keeps the event timestamp; getCurrentEventTimestamp reads it back.
        playerComponent.lastTimestamp = timestamp
    }

    fun getCurrentTimestamp(scene: String = ""): Long {
        return playerComponent.startTimestamp
    }

    fun getCurrentEventTimestamp(): Long {
        return playerComponent.lastTimestamp
    }

    /*正常断开播放（暂停或者其他）*/
    fun stopPlayer(deviceId: String, callback: (Boolean) -> Unit) {
        // isPlaying is cleared before the stop result, so a following startPlayerSDVideo connects
        // again even while the stop is still pending.
        isPlaying = false
        playerComponent.stopPlayer(deviceId) {
            callback.invoke(it)
        }
    }

    /*销毁播放器*/
    fun destroyPlayer() {
        // Clears the container unconditionally; it leaves the player listener and basePlayerVM
        // connection in place for releaseBasePlayer.
        playerComponent.clearContainer()
    }

    /*====================================================================================*/
    /* * 画面截屏 */
    fun tryStartScreenShot(
        deviceId: String,
        webrtcCmd: Boolean = true,
        callback: (String, Boolean) -> Unit
    ) {
        // true routes to the web command path below, false to startScreenShotP2P.
        if (webrtcCmd) {
            this.startScreenShot(deviceId, callback)
        } else {
            this.startScreenShotP2P(deviceId, callback)
        }
    }

    /*画面截屏*/
    fun startScreenShot(
        deviceId: String,
        callback: (String, Boolean) -> Unit
    ) {
        playerComponent.takeScreenShot(deviceId) {
            // The file check and media registration run inside mainThread(500), not directly in
            // the screenshot callback.
            mainThread(500) {
                // false marks the file as an image for the validity check; stopRecording passes
                // true for video. An invalid file is reported with false and never registered.
                val result = PlayerFileUtil.isMediaValid(it, false)
                if (!result) {
                    callback.invoke(it, result)
                    return@mainThread
                }
                // With media permissions, the JPEG is inserted through the view model under the
                // device's screenshot folder (empty string when none); otherwise the file is only
                // scanned.
                if (PermissionHelper.arePermissionsGranted(PermissionHelper.getMediaPermissions())) {
                    playerComponent.playerVM.syncMediaStore(
                        "image/jpeg",
                        it,
                        PlayerFileUtil.getScreenshotRelativeFolder(application, deviceId) ?: ""
                    )
                } else {
                    PlayerFileUtil.scanMediaFile(application, it)
                }
                callback.invoke(it, result)
            }
        }
    }

    fun savePreviewPicture(callback: (String?) -> Unit) {
        // When the device is not enabled, the callback gets null and no screenshot is taken.
        if (!this.checkIsEnable()) {
            callback.invoke(null)
            return
        }
        // The second argument distinguishes the preview capture; its path goes straight to the
        // callback with no validity check or media registration.
        playerComponent.takeScreenShot(deviceUuid, true) {
            callback.invoke(it)
        }
    }

    /* * 录像 */
    /**
     * deviceId： 设备编号
     * webrtcCmd： 判断是web指令还是p2p指令操作  true - web指令， false - p2p指令
     *
     * */
    fun tryStartRecording(
        deviceId: String,
        webrtcCmd: Boolean = true, callback: (String) -> Unit
    ) {
        // Same routing as tryStartScreenShot: web command here, startRecordingP2P otherwise.
        if (webrtcCmd) {
            this.startRecording(deviceId, callback)
        } else {
            this.startRecordingP2P(deviceId, callback)
        }
    }

    /* web指令 录像开始 */
    fun startRecording(
        deviceId: String,
        callback: (String) -> Unit
    ) {
        playerComponent.startRecording(deviceId) {
            //算起始时间，做录像时的显示
            if (it.isNotEmpty()) {
                this.playerComponent.playerVM.startRecordingCountdown()
                this.recordingPath = it
            }
            callback.invoke(it)
        }
    }

    /*停止录像*/
    fun tryStopRecording(
        deviceId: String,
        webrtcCmd: Boolean = true,
        callback: (String, Boolean) -> Unit
    ) {
        if (webrtcCmd) {
            this.stopRecording(deviceId, callback)
        } else {
            this.stopRecordingP2P(deviceId, callback)
        }
    }

    /*停止录像*/
    fun stopRecording(
        deviceId: String,
        callback: (String, Boolean) -> Unit
    ) {
        // Stops the countdown first, then prefers the path saved at start and falls back to the
        // path from the stop callback; for example, a saved "" and a callback "/r.mp4" gives
        // "/r.mp4".
        playerComponent.stopRecording(deviceId) {
            mainThread(500) {
                this.playerComponent.playerVM.stopRecordingCountdown()
                val path = recordingPath.ifEmpty {
                    it
                }
                // On devices matched by isSmAOrSimilarDevice, the file check is skipped and
                // success is always reported.
                val isCompatDevice = PlayerHelper.isSmAOrSimilarDevice()
                if (isCompatDevice) {
                    if (PermissionHelper.arePermissionsGranted(PermissionHelper.getMediaPermissions())) {
                        playerComponent.playerVM.syncMediaStore(
                            "video/mp4", path,
                            PlayerFileUtil.getRecordingRelativeFolder(application, deviceId) ?: ""
                        )
                    } else {
                        PlayerFileUtil.scanMediaFile(application, path)
                    }
                    // The callback receives the stop callback's path, not necessarily the path
                    // that was registered.
                    callback.invoke(it, true)
                    recordingPath = ""
                } else {
                    // On other devices the file is validated as video; when invalid, false is
                    // reported, and recordingPath is left set, so a later stop still prefers it.
                    val result = PlayerFileUtil.isMediaValid(path, true)
                    // This log prints the stop callback's path, while the check above used path.
                    XLogHelper.e(TAG, "-->> stopRecording path $it fileIsValid $result ")
                    if (!result) {
                        callback.invoke(it, result)
                        return@mainThread
                    }
                    XLogHelper.e(TAG, "-->> stopRecording path $it syncMediaStore ")
                    if (PermissionHelper.arePermissionsGranted(PermissionHelper.getMediaPermissions())) {
                        playerComponent.playerVM.syncMediaStore(
                            "video/mp4", path,
                            PlayerFileUtil.getRecordingRelativeFolder(application, deviceId) ?: ""
                        )
                    } else {
                        PlayerFileUtil.scanMediaFile(application, path)
                    }
                    callback.invoke(it, result)
                    recordingPath = ""
                }
            }
        }
    }

    /*开关*/
    fun sendLightSwitch(
        deviceId: String,
        isOpen: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // The callback is handed straight to the component with no pause or state checks; the same
        // holds for the switch and talk methods below.
        playerComponent.sendLightSwitch(deviceId, isOpen, callback)
    }

    /*开关*/
    fun sendWhiteLightSwitch(
        deviceId: String,
        isOpen: Boolean,
        callback: (Boolean) -> Unit
    ) {
        playerComponent.sendWhiteLightSwitch(deviceId, isOpen, callback)
    }

    /*开关*/
    fun sendAlarm(
        deviceId: String,
        isOpen: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // The alarm switch maps to the component's switchAlarm.
        playerComponent.switchAlarm(deviceId, isOpen, callback)
    }


    /*开关*/
    fun talkSwitch(
        deviceId: String,
        isSpeakOpen: Boolean,
        isMicOpen: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // Speaker and microphone flags always travel together, so callers must pass the current
        // state of both.
        playerComponent.talkSwitch(deviceId, isSpeakOpen, isMicOpen, callback)
    }

    /*设置对讲*/
    fun talkAndWaveOut(
        deviceId: String,
        isSpeakOpen: Boolean,
        isMicOpen: Boolean,
        callback: (Boolean) -> Unit
    ) {
        playerComponent.talkAndWaveOut(deviceId, isSpeakOpen, isMicOpen, callback)
    }

    /*设置喇叭开关*/
    fun waveoutSwitch(
        deviceId: String,
        isSpeakOpen: Boolean,
        isMicOpen: Boolean,
        callback: (Boolean) -> Unit
    ) {
        playerComponent.waveoutSwitch(deviceId, isSpeakOpen, isMicOpen, callback)
    }

    /*====================================================================================*/

    /*速率切换*/
    fun sendPlaySpeed(
        deviceId: String,
        speed: Float,
        callback: (Boolean) -> Unit
    ) {
        // The speed is forwarded unchanged, with no range check here.
        playerComponent.setPlaybackSpeed(deviceId, speed, callback)
    }

    /**
     * Order matters: the tag and rotation listener come first, then the container player is built,
     * its view is recreated and the listener is keyed by deviceId; the p2p component is built
     * last, so nothing earlier in this method may touch it.
     */
    fun initBasePlayer(deviceId: String,rotationEnable:Boolean=true) {
        TAG += "-$deviceId"
        registerRotationListener(this,rotationEnable)
        playerComponent = YRPlayerComponent(
            obtainModelId(),
            deviceId,
            obtainVerControl(),
            playerContainer,
            playerViewModel
        )
        // The view is recreated before playerView reads it, so the field holds the fresh view.
        this.playerComponent.recreatePlayerView()
        this.playerView = this.playerComponent.playerView
        playerComponent.playerVM.addPlayerListener(deviceId)
        p2pPlayerComponent = YRP2PPlayerComponent(
            obtainModelId(),
            deviceId,
            obtainVerControl(),
            p2pPlayerViewModel,
            p2PPlayer,
            p2PPlayerContainer
        )
    }

    /*====================================================================================*/

    /* 封装的  更新播放视图大小的基类 */
    override fun updatePlayerViewSize(deviceId: String, isLandScape: Boolean): Boolean {
        // Both components are resized, the p2p one first, but only playerComponent's result is
        // returned.
        p2pPlayerComponent.updatePlayerViewSize(isLandScape)
        return playerComponent.updatePlayerViewSize(deviceId, isLandScape)
    }

    override fun checkOrientationShouldChange(): Boolean {
        // A change is reported when the sensor flag moved, a forced update is pending, or
        // orientationChangeState equals 3.
        return lastSensorFlag != sensorFlag
                || forceUpdatePlayerView
                || orientationChangeState == 3
    }

    /*====================================================================================*/

    /*按播放模式生成可选日期列表*/
    fun createCurrentDateList(currentPlayMode: Int): List<NormalDateModel> {
        // Day span defaults to 7. Cloud mode with cloud enabled uses dayNum, with 0 or below
        // becoming 7. Modes four, three or zero use 750 and mode one uses 90. For example, cloud
        // mode with dayNum 30 asks getCalendarList for 30.
        var cloudDayOfMonth = 7
        if (PlayerHelper.isCloudPlayMode(currentPlayMode)) {
            //云存储模式下最近可显示天数
            if(checkCloudEnable()) {
                cloudDayOfMonth =
                    DataFormatUtil.parseParamAsDouble((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "dayNum")
                        .toInt()
                if(cloudDayOfMonth<=0){
                    cloudDayOfMonth=7
                }
            }
        }else if (PlayerHelper.isModeFourOrThree(currentPlayMode)||PlayerHelper.isModeZero(currentPlayMode)) {
            cloudDayOfMonth = 750
        }else if (PlayerHelper.isModeOne(currentPlayMode)) {
            cloudDayOfMonth = 90
        }
        return PlayerHelper.getCalendarList(cloudDayOfMonth)
    }

    fun attachPlayerView(scene: String = "") {
        XLogHelper.e(TAG, "-->> attachPlayerView $isDestroyed is $isDestroyed")
        // Nothing is attached once the activity is destroyed.
        if (isDestroyed) {
            return
        }
        // After attaching, both components are resized for the current landscape state.
        playerComponent.attachPlayerView(scene)
        updatePlayerViewSize(deviceUuid, checkIsLandSpace())
    }

    fun releaseBasePlayer() {
        // Undoes initBasePlayer's rotation registration and finally disconnects basePlayerVM; the
        // container itself is cleared by detachPlayerView or destroyPlayer.
        unregisterRotationListener()
        // The listener is removed under deviceUuid, so that must match the deviceId that
        // initBasePlayer registered.
        playerComponent.playerVM.removePlayerListener(deviceUuid)
        basePlayerVM.disconnect()
    }

    fun detachPlayerView(scene: String = "") {
        XLogHelper.e(TAG, "-->> detachPlayerView $scene")
        // Unlike destroyPlayer, this clears the container only when it holds something.
        playerComponent.clearContainerIfNotEmpty()
    }

    /*切换 webrtc / p2p 播放容器的显示*/
    fun displayPlayerContainer(isWebrtc: Boolean) {
        // Exactly one container is shown; if p2PPlayerContainer is null, the safe calls leave only
        // playerContainer changing.
        if (isWebrtc) {
            p2PPlayerContainer?.visibility = View.GONE
            playerContainer.visibility = View.VISIBLE
        } else {
            playerContainer.visibility = View.GONE
            p2PPlayerContainer?.visibility = View.VISIBLE
        }
    }

    fun hideNavigationBarOnLandSpace() {
        if (checkIsLandSpace()) {
            // Only in landscape: full screen, bars hidden and no system-window fitting; in
            // portrait this neither hides nor restores the bars.
            ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared after super.onResume, so start methods work again once the activity is resumed.
        isPause = false
        keepScreenLongLight()
        checkNetwork()
    }

    override fun onPause() {
        super.onPause()
        // While set, startPlayer and startSingleCloudPlayback return early, and startPlayerSDVideo
        // and seekSDVideo report success without acting.
        isPause = true
        clearKeepScreenLongLight()
    }

    /*====================================================================================*/

    fun updateLandControlViewSize(playerControlPanelView: PlayerControlPanelView) {
        // Only devices matched by isNote8OrLgG7Device are adjusted.
        if (!PlayerHelper.isNote8OrLgG7Device()) return
        val layoutParams = playerControlPanelView.layoutParams
        val params = layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            // 60dp converted with the system display metrics; at density 3.0 this is 180 px.
            // Panels whose params are not ConstraintLayout params are left alone.
            params.setMarginEnd(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).toInt()
            )
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            playerControlPanelView.layoutParams = params
        }
    }

    /**
     * 查询 有无free cloud
     * */
    fun checkHasFreeCloud():Boolean{
        // True if either free-cloud source holds.
        return checkHasOneDayFreeCloud() || checkHasUserFreeCloud()
    }

    /**
     *  是否有一天免费云存
     * */
    fun checkHasOneDayFreeCloud():Boolean{
        val freeCloudStatus = p2pPlayerComponent.playerViewModel.freeCloudStatusLiveData.value
        // Only a status of exactly 1 counts; null or any other value gives false.
        return freeCloudStatus == 1
    }

    fun checkHasUserFreeCloud():Boolean{
        // True when the AB-test model's cloudModel is 1 or 4; a missing or differently typed model
        // gives false.
        var result = (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.cloudModel == 1
                ||(p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.cloudModel == 4
        return result
    }

    fun checkHasRequestCloudForMsg():Boolean{
        // Counts as requested once any value, even an empty one, has been posted.
        return p2pPlayerComponent.playerViewModel.msgVideoListLiveData.value != null
    }

    /**
     * These state checks compare with true, so a LiveData that was never set reads as false.
     */
    fun checkHasQueryMsgItemList():Boolean{
        return p2pPlayerComponent.playerViewModel.eventLoadingLiveData.value==true
    }

    fun checkHasQueryStorageInfo():Boolean{
        return p2pPlayerComponent.playerViewModel.cloudLoadedLiveData.value==true
    }

    fun checkHasQueryCloudInfo():Boolean{
        return p2pPlayerComponent.playerViewModel.autoPlayLiveData.value==true
    }

    fun checkHasQuerySimDataExpired():Boolean{
        return p2pPlayerComponent.playerViewModel.msgFlagLiveData.value==true
    }

    /**
     * This check and the next read the container player's view model, not the p2p one.
     */
    fun checkHasQuerySDCardInfo():Boolean{
        return playerComponent.playerVM.cloudInitLiveData.value==true
    }

    fun checkHasQuerySDCardList():Boolean{
        return playerComponent.playerVM.isRecordLiveData.value==true
    }

    fun checkHasQueryCloudList(isP2P:Boolean=true):Boolean{
        // Defaults to the p2p view model; false reads the container player's.
        return if(isP2P){
            p2pPlayerComponent.playerViewModel.cloudPresentLiveData.value==true
        }else{
            playerComponent.playerVM.cloudPresentLiveData.value==true
        }
    }


    /**
     * 是否有SD卡录像
     * */
    fun checkHasSDCardRecord():Boolean{
        // A null holder, null list or empty list all mean no SD-card record.
        var videoList = playerComponent.playerVM.videoListLiveData.value?.videoList
        return !(videoList.isNullOrEmpty())
    }

    /**
     * 是否有云存录像
     * */
    fun checkHasCloudRecord():Boolean{
        // Same rule as checkHasSDCardRecord, applied to the p2p cloud list.
        var videoList = p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList
        return !(videoList.isNullOrEmpty())
    }

    fun checkHasCloud():Boolean{
        // This and the next two checks read the container player's cloud info, while
        // checkCloudEnable defaults to the p2p one; a value that is not a map is passed on as
        // null.
        return DataFormatUtil.parseParamAsBoolean((playerComponent.playerVM.cloudInfoLiveData.value as? Map<*, *>),"has_cloud")
    }

    fun checkIsFreeCloud():Boolean{
        return DataFormatUtil.parseParamAsBoolean((playerComponent.playerVM.cloudInfoLiveData.value as? Map<*, *>),"is_free_cloud")
    }

    fun checkNeedQuerySdListInfo():Boolean{
        var  needQuerySdcardVideoList = playerComponent.playerVM.enabledLiveData.value
        return  needQuerySdcardVideoList==true
    }

    fun checkNeedQueryCloudListInfo():Boolean{
        var  needQueryCloudVideoList = p2pPlayerComponent.playerViewModel.audioOnLiveData.value
        return  needQueryCloudVideoList==true
    }

    /**
     * 是否卡有未完成的订单
     * true  表示有
     * false 正常情况
     * */
    fun checkFreeCloudPending():Boolean{
        return  DataFormatUtil.parseParamAsBoolean((playerComponent.playerVM.cloudInfoLiveData.value as? Map<*, *>),"free_cloud_pending")
    }

    fun checkIsAICloud():Boolean{
        // The level key is parsed both as int and as double, and the result is true if either
        // parse gives 3 or more.
        return  DataFormatUtil.parseParamAsInt((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>),"level")>=3
                || DataFormatUtil.parseParamAsDouble((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>),"level").toInt()>=3
    }

    fun checkCloudEnable(isP2P: Boolean = true):Boolean{
       return if(isP2P) {
           DataFormatUtil.parseParamAsBoolean((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "enable")
       }else{
           DataFormatUtil.parseParamAsBoolean((playerComponent.playerVM.cloudInfoLiveData.value as? Map<*, *>), "enable")
       }
    }

    fun checkFreeCloudStatus():Boolean{
        // A missing model or missing status yields false.
        return  (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.freeCloudStatus ?: false
    }

    fun checkSDCardAbnormal():Boolean{
        // True only when cloudReadyLiveData holds true.
        return playerComponent.playerVM.cloudReadyLiveData.value == true
    }

    fun checkSDCardEnable(storageOnly:Boolean = false):Boolean{
        // Requires playingLiveData to be true, and also checkIsEnable() unless storageOnly is set.
        return playerComponent.playerVM.playingLiveData.value == true && (storageOnly || checkIsEnable())
    }

    /**
     * A single positional Boolean fits the first parameter of both overloads, so naming the
     * argument (isP2P = or storageOnly =) makes the target clear.
     */
    fun checkSDCardEnable(isP2P: Boolean = true, storageOnly:Boolean = false):Boolean{
        return if (isP2P){
            p2pPlayerComponent.playerViewModel.playingLiveData.value == true && (storageOnly || checkIsEnable())
        }else{
            playerComponent.playerVM.playingLiveData.value == true && (storageOnly || checkIsEnable())
        }
    }

    fun checkCloudRecordTypeIsEvent(isP2P: Boolean = true):Boolean{
        // Uses the cloud info's eventType, falling back to obtainStorageRecordType() when the key
        // or map is missing; only 1 counts as event recording.
        var eventType = getStorageEventType(isP2P) ?: obtainStorageRecordType()
        return eventType == 1
    }

    fun getABTestCloudMode():Int{
        // Returns 0 when no AB-test model is present.
        return (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.cloudModel?:0
    }

    fun getCloudFileDay(): Int {
        // Takes the larger of the double-based and int-based parses of dayNum; a stored 30 gives
        // 30 either way.
        var hasOpen =  DataFormatUtil.parseParamAsDouble((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "dayNum").toInt()
        return hasOpen.coerceAtLeast( DataFormatUtil.parseParamAsInt((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "dayNum"))
    }

    fun getRecordDays():List<String>{
        // Modes zero, four or three return no days. Cloud mode lists the p2p cloud record days,
        // and other modes list the container view model's cloudSelectLiveData. Non-list values
        // give an empty list, and each element is turned into a string, a null element included.
        return if(PlayerHelper.isModeZero(currentPlayMode)||PlayerHelper.isModeFourOrThree(currentPlayMode)){
            emptyList()
        }else if(PlayerHelper.isCloudPlayMode(currentPlayMode)){
            (p2pPlayerComponent.playerViewModel.cloudRecDayLiveData.value as? List<*>)?.map { it.toString() } ?: emptyList()
        }else{
            (playerComponent.playerVM.cloudSelectLiveData.value as? List<*>)?.map { it.toString() } ?: emptyList()
        }
    }

    /**
     * key event EventType
     * */
    fun getStorageEventType(isP2P: Boolean = true): Int?{
        // Returns null when the map or key is missing; otherwise the value is parsed as a double
        // and truncated, so a parsed 2.7 becomes 2.
        return if (isP2P){
            (p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>)?.get("eventType")
        }else{
            (playerComponent.playerVM.cloudInfoLiveData.value as? Map<*, *>)?.get("eventType")
        }?.let { DataFormatUtil.parseDouble(it).toInt() }
    }

    /**
     * key level
     * */
    fun getCloudLevel(isP2P: Boolean = true): Int?{
        // Same parsing as getStorageEventType, but for the level key; checkIsAICloud reads level
        // without this null handling.
        return if (isP2P){
            (p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>)
        }else{
            (playerComponent.playerVM.cloudInfoLiveData.value as? Map<*, *>)
        }?.get("level")?.let { DataFormatUtil.parseDouble(it).toInt() }
    }

    fun updateHasQuerySimDataExpired(status:Boolean){
        // LiveData.value must be set on the main thread, so callers off it would need postValue
        // instead.
        this.p2pPlayerComponent.playerViewModel.msgFlagLiveData.value=status
    }

    fun resetNeedDealMsg(){
        // Clears the message-entry flag and tells the p2p view model to reset its load-canceled
        // state with true.
        needDealMsgForMsgEnter = false
        p2pPlayerComponent.playerViewModel.resetLoadCanceled(true)
    }
}
