/*
 * Base activity for P2P camera playback that owns one YRXP2PPlayerComponent and answers most UI
 * questions by reading LiveData values on that component's playerViewModel, such as cloud-info
 * maps, A/B cloud models and video lists. initBasePlayer must run before anything else, because
 * nearly every method dereferences the lateinit component. The seek, SD-card and cloud-URL
 * playback starts share the isPause and isPlaying flags. onPause sets isPause, and while it is set
 * those methods report true without playing. Alarm, white-light and talk commands are forwarded to
 * the component. releaseBasePlayer undoes the rotation registration and disconnects the base view
 * model.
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
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.R
import com.braderix.xplayer.bean.ABtestCloudModel
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.extension.setStatusBarStyle
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.YRBaseP2PPlayerViewModel
import com.braderix.xplayer.ui.viewmodel.YRBasePlayerViewModel
import com.braderix.xplayer.ui.viewmodel.YRP2PPlayerComponentViewModel
import com.braderix.xplayer.widget.PlayerControlPanelView
import com.braderix.xplayer.widget.datebar.NormalDateModel
import kotlin.math.max

abstract class YRBaseP2PPlayerActivity<VB : ViewBinding> : YRBaseControlXPlayerActivity<VB>() {

    /**
     * Mutable so that initBasePlayer can append the device id; each further init call appends it
     * again.
     */
    private var TAG: String = this::class.java.simpleName

    /**
     * Assigned only in initBasePlayer. Reading it earlier throws
     * UninitializedPropertyAccessException, and almost every method here reads it.
     */
    lateinit var p2pPlayerComponent: YRXP2PPlayerComponent

    /**
     * Both view models are activity-scoped and created lazily on first access.
     */
    val p2pPlayerVM: YRP2PPlayerComponentViewModel by viewModels()

    val basePlayerVM: YRBaseP2PPlayerViewModel by viewModels()

    var playerView: View? = null

    private var recordingPath = ""

    fun changePlayerContainerMiniHeight(landSpace: Boolean) {
        XLogHelper.e(
            TAG,
            "-->> changePlayerContainerMiniHeight landSpace $landSpace wh ${ScreenUtil.getScreenWHByOrientation(applicationContext, landSpace)}"
        )
        // Landscape uses the second value of the landscape pair. Portrait uses the first value
        // times 0.5625 (9/16), truncated, so 1080 gives 607.
        val minHeight = if (landSpace) {
            ScreenUtil.getScreenWHByOrientation(applicationContext, true).second
        } else {
            // 竖屏时按 16:9 计算最小高度
            (ScreenUtil.getScreenWHByOrientation(applicationContext, false).first.toFloat() * 0.5625f).toInt()
        }
        playerContainer.minimumHeight = minHeight
    }

    /**
     * The safe cast yields null when the cloud info is not a Map, and the "enable" key is then
     * parsed from that.
     */
    fun checkCloudEnable() =
        DataFormatUtil.parseParamAsBoolean((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "enable")

    fun checkCloudRecordTypeIsEvent(): Boolean {
        // The cloud-info "eventType" wins, and obtainStorageRecordType() is consulted only when it
        // is absent. Only the value 1 counts as event recording.
        val eventType = getStorageEventType() ?: obtainStorageRecordType()
        return eventType == 1
    }

    /**
     * This is false when the LiveData is empty, is not an ABtestCloudModel, or has a null
     * freeCloudStatus.
     */
    fun checkFreeCloudStatus(): Boolean = (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.freeCloudStatus ?: false

    fun checkHasCloudRecord(): Boolean {
        val list = p2pPlayerComponent.playerViewModel.cloudVideoListLiveData.value?.videoList
        // A null list and an empty list both report no record.
        return !(list.isNullOrEmpty())
    }

    /**
     * 是否有云存储的免费权益
     */
    fun checkHasFreeCloud(): Boolean {
        // True for either the one-day grant (status 1) or an A/B cloud model of 1 or 4.
        return checkHasOneDayFreeCloud() || checkHasUserFreeCloud()
    }

    /**
     * 是否有一天免费权益
     */
    fun checkHasOneDayFreeCloud(): Boolean {
        // A null status compares unequal to 1, so it counts as no grant.
        return p2pPlayerComponent.playerViewModel.freeCloudStatusLiveData.value == 1
    }

    /**
     * These query checks each read one LiveData as they stand; a null value is treated as false,
     * either through ?: false or through the == true / != null comparison.
     */
    fun checkHasQueryCloudInfo() = p2pPlayerComponent.playerViewModel.autoPlayLiveData.value ?: false

    fun checkHasQueryCloudList() = p2pPlayerComponent.playerViewModel.cloudPresentLiveData.value == true

    fun checkHasQuerySDCardInfo() = p2pPlayerComponent.playerViewModel.cloudInitLiveData.value ?: false

    fun checkHasQuerySDCardList() = p2pPlayerComponent.playerViewModel.isRecordLiveData.value == true

    fun checkHasQueryStorageInfo() = p2pPlayerComponent.playerViewModel.recCountLiveData.value ?: false

    fun checkHasRequestCloudForMsg() = p2pPlayerComponent.playerViewModel.msgVideoListLiveData.value != null

    fun checkHasSDCardRecord(): Boolean {
        val list = p2pPlayerComponent.playerViewModel.playbackVideoListLiveData.value?.videoList
        return !(list.isNullOrEmpty())
    }

    fun checkHasUserFreeCloud(): Boolean {
        // Only cloudModel 1 or 4 passes; any other value, null, or a non-ABtestCloudModel value
        // fails.
        return (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.cloudModel == 1 || (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.cloudModel == 4
    }

    fun checkIsAICloud(): Boolean {
        // "level" is read both as an int and as a double truncated to int, and either reaching 3
        // passes, so a stored 3.7 truncates to 3 and passes.
        return DataFormatUtil.parseParamAsInt((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "level") >= 3 ||
                DataFormatUtil.parseParamAsDouble((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "level")
                    .toInt() >= 3
    }

    fun checkNeedQueryCloudListInfo(): Boolean = p2pPlayerComponent.playerViewModel.audioOnLiveData.value == true

    fun checkNeedQuerySdListInfo(): Boolean = p2pPlayerComponent.playerViewModel.enabledLiveData.value == true

    override fun checkOrientationShouldChange(): Boolean {
        // A change is reported when the sensor flag moved since last time, or whenever
        // orientationChangeState is exactly 3.
        return lastSensorFlag != sensorFlag || orientationChangeState == 3
    }

    fun checkSDCardAbnormal(): Boolean {
        return p2pPlayerComponent.playerViewModel.cloudReadyLiveData.value == true
    }

    fun checkSDCardEnable(storageOnly: Boolean = false): Boolean {
        // storageOnly skips the checkIsEnable requirement; the playing LiveData must still be
        // true.
        return p2pPlayerComponent.playerViewModel.playingLiveData.value == true && (storageOnly || checkIsEnable())
    }

    fun createCurrentDateList(mode: Int): List<NormalDateModel> {
        // Defaults to 7 days. The cloud branch is tested first and keeps 7 unless cloud is enabled
        // and the truncated "dayNum" is positive; for example, 30.0 gives 30.
        var interceptDay = 7
        if (PlayerHelper.isCloudPlayMode(mode)) {
            if (checkCloudEnable()) {
                val intercept =
                    DataFormatUtil.parseParamAsDouble((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "dayNum")
                        .toInt()
                if (intercept > 0) {
                    interceptDay = intercept
                }
            }
        } else if (PlayerHelper.isModeFourOrThree(mode) || PlayerHelper.isModeZero(mode)) {
            // 30 / 0.04 gives 750 days of calendar entries.
            interceptDay = (30 / 0.04).toInt()
        } else if (PlayerHelper.isModeOne(mode)) {
            interceptDay = 90
        }
        // Any mode that matches no branch still gets the 7-day list.
        return PlayerHelper.getCalendarList(interceptDay)
    }

    /**
     * Each device id maps to its recorded file URLs, and every URL is pushed to the system album.
     * The map is cleared afterwards so the next onPause does not repeat them.
     */
    fun refreshRecordAlbums() {
        try {
            val list = videoRecordUrlMap.entries
            list.forEach { entry ->
                val deviceId = entry.key
                entry.value.forEach { url ->
                    refreshSystemAlbum(deviceId, url)
                }
            }
            videoRecordUrlMap.clear()
        } catch (e: Exception) {
            // An exception skips the clear(), so the remaining entries are retried on the next
            // call; it is logged, not rethrown.
            XLogHelper.e(TAG, "-->> refreshVIVAlbum error :${e.message}")
        }
    }

    /**
     * These two overrides hand the component and base view model to the superclass, which works
     * only through these properties.
     */
    override val baseP2PPlayerComponent: YRP2PPlayerComponent
        get() = p2pPlayerComponent

    override val basePlayerViewModel: YRBasePlayerViewModel
        get() = basePlayerVM

    fun getABTestCloudMode(): Int {
        // Returns 0 when no A/B cloud model is loaded.
        return (p2pPlayerComponent.playerViewModel.msgOptLiveData.value as? ABtestCloudModel)?.cloudModel ?: 0
    }

    fun getCloudFileDay(): Int {
        // "dayNum" is parsed both as a double (truncated) and as an int, and the larger wins, so
        // the value is found whichever numeric form the map holds.
        val dayValue1 = DataFormatUtil.parseParamAsDouble(
            (p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>),
            "dayNum"
        ).toInt()
        val dayValue2 = DataFormatUtil.parseParamAsInt((p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>), "dayNum")
        return max(dayValue2, dayValue1)
    }

    fun getCloudLevel(): Int? {
        // Returns null when the cloud info is not a Map or has no "level". Otherwise the value is
        // parsed as a double and truncated, so 2.9 becomes 2.
        return (p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>)?.get("level")
            ?.let { DataFormatUtil.parseDouble(it).toInt() }
    }

    fun getCurrentEventTimestamp(): Long {
        // This pair of getters reads the component's two timestamps, which
        // updateCurrentEventTimestamp and updateCurrentTimestamp write.
        return p2pPlayerComponent.lastTimestamp
    }

    fun getCurrentTimestamp(): Long {
        return p2pPlayerComponent.startTimestamp
    }

    fun getPlayerQuality(): Int {
        // callingState doubles as the stream quality passed to startLive, and 0 is used when it is
        // unset.
        return p2pPlayerVM.callingState.value ?: 0
    }

    fun getStorageEventType(): Int? {
        return (p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>)?.get("eventType")
            ?.let { DataFormatUtil.parseDouble(it).toInt() }
    }

    /**
     * Must be called before any method that touches p2pPlayerComponent. Each call builds a fresh
     * component from the current model id, version control, player view and container.
     */
    fun initBasePlayer(deviceId: String, rotationEnable: Boolean = true) {
        // 初始化
        TAG += "-$deviceId"
        // 注册方向变化的监听
        registerRotationListener(this, rotationEnable)
        p2pPlayerComponent = YRXP2PPlayerComponent(
            obtainModelId(),
            deviceId,
            obtainVerControl(),
            p2pPlayerVM,
            p2PPlayer,
            p2PPlayerContainer
        )
    }

    override fun onPause() {
        super.onPause()
        // While this is true, seekSDVideo, startPlayerSDVideo and startSingleCloudPlayback answer
        // true without playing.
        isPause = true
        clearKeepScreenLongLight()
        // Flushes pending recordings to the album whenever the activity leaves the foreground.
        refreshRecordAlbums()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        keepScreenLongLight()
        // The network is rechecked on every return to the foreground.
        checkNetwork()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // 设置状态栏样式
        setStatusBarStyle(R.color.xp_theme_background_color)
        // Tags the view model with this device id before any playback call uses it.
        p2pPlayerVM.setTag(obtainDeviceId())
    }

    fun openCloudStore(fromDialog: Boolean = true) {
        showLoading()
        // The loading indicator shown above is hidden in the callback. If the activity is
        // finishing or destroyed by then, the callback returns before touching the UI.
        PlayerHelper.openCloudPage(
            deviceUuid,
            getABTestCloudMode(),
            checkHasOneDayFreeCloud(),
            fromDialog,
            deviceModel,
            deviceName,
            "playback"
        ) { success ->
            if (isFinishing || isDestroyed) return@openCloudPage
            hideLoading()

            if (!success) {
                this@YRBaseP2PPlayerActivity.showAlert { getString(R.string.yr_xplayer_feature_unsupported) }
            } else {
                // Setting this to false makes checkHasQueryStorageInfo report false afterwards.
                p2pPlayerComponent.playerViewModel.recCountLiveData.setValue(false)
            }
        }
    }

    fun openDeviceSetting(type: Int) {
        showLoading()
        // Hides the loading indicator and shows the unsupported-feature alert when the settings
        // page could not be opened.
        PlayerHelper.openLocalCameraSettingPage(
            deviceUuid,
            deviceModel,
            XpConfigureManager.getChannel(),
            type
        ) { success ->
            hideLoading()
            if (!success) {
                this@YRBaseP2PPlayerActivity.showAlert { getString(R.string.yr_xplayer_feature_unsupported) }
            }
        }
    }

    fun queryCloudPlayBackDay() {
        if (checkCloudEnable()) {
            val intercept = DataFormatUtil.parseParamAsDouble(
                    (p2pPlayerComponent.playerViewModel.cloudInfoLiveData.value as? Map<*, *>),
                    "dayNum"
                ).toInt()
            // A missing or non-positive "dayNum" falls back to 7 days. The query is anchored at
            // the current start timestamp, and nothing is sent when cloud is disabled.
            val dayNum = if (intercept <= 0) 7 else intercept
            p2pPlayerComponent.playerViewModel.getCloudRecDay(
                deviceUuid,
                getCurrentTimestamp(),
                fileTime = dayNum,
                isOwner = checkIsOwner()
            )
        }
    }

    fun releaseBasePlayer() {
        // 注销方向变化的监听
        unregisterRotationListener()
        // Pairs with initBasePlayer; the component itself is not cleared, so the field stays
        // assigned.
        basePlayerVM.disconnect()
    }

    /**
     * 重置消息加载进度
     */
    fun resetNeedDealMsg() {
        needDealMsgForMsgEnter = false
        // Both the message-entry flag and the view model's load-cancel state are reset together.
        p2pPlayerComponent.playerViewModel.resetLoadCanceled(true)
    }

    fun seekSDVideo(deviceId: String, timestamp: Long, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> seekSDVideo isPause ${isPause} isDestroyed $isDestroyed")
        if (isPause) {
            // A paused activity reports success without seeking.
            return callback(true)
        }
        p2pPlayerComponent.seekPlayer(deviceId, timestamp, callback)
    }

    fun sendAlarm(deviceId: String, on: Boolean, callback: (Boolean, Boolean) -> Unit) {
        // These three device commands go straight to the component with the caller's callback.
        p2pPlayerComponent.sendAlarm(deviceId, on, callback)
    }

    fun sendWhiteLightSettingLevel(deviceId: String, level: Int, callback: (Boolean) -> Unit) {
        p2pPlayerComponent.sendWhiteLightSettingLevel(deviceId, level, callback)
    }

    fun sendWhiteLightSwitch(deviceId: String, on: Boolean, callback: (Boolean) -> Unit) {
        p2pPlayerComponent.sendWhiteLightSwitch(deviceId, on, callback)
    }

    fun startPlayer(deviceId: String, scene: String = "", callback: (Boolean) -> Unit) {
        XLogHelper.e(
            TAG,
            "-->> startPlayer scene $scene modelType ${playerModelType} productType${deviceProductType}"
        )
        // Unlike the other start methods, live start has no pause check. It records the start time
        // and marks playing before the asynchronous start.
        startPlayTime = System.currentTimeMillis()
        isPlaying = true
        p2pPlayerComponent.startLive(
            deviceId,
            playerModelType,
            getPlayerQuality(),
            deviceProductType,
            callback
        )
    }

    fun startPlayerSDVideo(
        deviceId: String,
        timeStamp: Long,
        scene: String = "",
        callback: (Boolean) -> Unit
    ) {
        XLogHelper.e(
            TAG,
            "-->> startPlayerSDVideo deviceId:$deviceId timeStamp:$timeStamp scene $scene isPlaying ${this@YRBaseP2PPlayerActivity.isPlaying} isPause ${this@YRBaseP2PPlayerActivity.isPause} isDestroyed $isDestroyed"
        )
        // Returns true at once when paused or already playing. Because isPlaying is set before
        // startPlayback, a second call made while the first is pending also returns without
        // starting.
        if (this@YRBaseP2PPlayerActivity.isPause || this@YRBaseP2PPlayerActivity.isPlaying) {
            return callback(true)
        }
        isPlaying = true
        p2pPlayerComponent.startPlayback(
            deviceId, timeStamp, playerModelType, deviceProductType, callback
        )
    }

    fun startSingleCloudPlayback(
        url: String,
        scene: String = "",
        callback: (Boolean) -> Unit
    ) {
        XLogHelper.e(
            TAG,
            "-->> startSingleCloudPlayback scene $scene isPause：${this@YRBaseP2PPlayerActivity.isPause} url:$url"
        )
        // Like the other start methods, a paused activity returns true without starting.
        if (this@YRBaseP2PPlayerActivity.isPause) return callback(true)
        isPlaying = true
        // The cloud URL always starts from position 0.
        p2pPlayerComponent.playUrl(url, 0, callback)
    }

    fun talkAndWaveOut(deviceId: String, enableSpeaker: Boolean, enableMic: Boolean, callback: (Boolean) -> Unit) {
        // Without alarm support, talk and speaker switch directly.
        if (!checkIsSupportAlarm()) {
            p2pPlayerComponent.switchTalkAndWaveOut(deviceId, enableSpeaker, enableMic, callback)
            return
        }
        // Turning both off never needs the alarm step.
        if (!enableSpeaker && !enableMic) {
            p2pPlayerComponent.switchTalkAndWaveOut(deviceId, enableSpeaker, enableMic, callback)
        } else {
            // The alarm is switched off first, and talk starts only after a success code. A
            // failure reports false and leaves talk unchanged.
            YRP2PDeviceCmdApi.setAlarm(deviceId, false) { code ->
                if (YRP2PDeviceCmdApi.isSuccessCode(code.toInt())) {
                    p2pPlayerComponent.switchTalkAndWaveOut(deviceId, enableSpeaker, enableMic, callback)
                } else {
                    callback(false)
                }
            }
        }
    }

    fun updateCurrentEventTimestamp(timeStamp: Long) {
        p2pPlayerComponent.lastTimestamp = timeStamp
    }

    fun updateCurrentTimestamp(timeStamp: Long, scene: String = "") {
        XLogHelper.e(TAG, "-->> updateCurrentTimestamp timeStamp:$timeStamp scene:$scene")
        p2pPlayerComponent.startTimestamp = timeStamp
    }

    fun updateLandControlViewSize(playerControlPanelView: PlayerControlPanelView) {
        // The margin change applies only on the devices PlayerHelper.isNote8OrLgG7Device()
        // reports; other devices keep their layout.
        if (!PlayerHelper.isNote8OrLgG7Device()) {
            return
        }
        // Nothing changes when the layout params are null or are not ConstraintLayout params. The
        // 60 dp end margin is converted using the system display metrics, and reassigning
        // layoutParams applies the change.
        playerControlPanelView.layoutParams?.apply {
            if (this is ConstraintLayout.LayoutParams) {
                setMarginEnd(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                playerControlPanelView.layoutParams = this
            }
        }
    }

    /**
     * The result comes entirely from the component, which uses the activity's playerAspectRatio.
     */
    override fun updatePlayerViewSize(deviceId: String, landSpace: Boolean): Boolean =
        p2pPlayerComponent.updatePlayerViewSize(landSpace, playerAspectRatio)

    fun prepare(){}

}
