/*
 * Base activity for device player screens. It reads device capabilities and status from
 * basePlayerViewModel.deviceConfigure and extras from the launch intent. It drives P2P live, cloud
 * playback, recording and screenshots through baseP2PPlayerComponent. It turns sensor readings and
 * the system auto-rotate setting into screen orientation changes, and it runs the permission, help
 * and promotion dialogs. Subclasses supply the view model, player component and container, and
 * decide when the sensor may rotate the screen and how the player view is resized.
 * isPlaying/isPause gate playback starts, and orientationChangeState, sensorFlag and
 * lastSensorFlag tie forced rotations to later sensor readings. registerRotationListener must run
 * before any sensor handling happens.
 */
package com.braderix.xplayer.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.viewbinding.ViewBinding
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.NetUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.quickui.utils.ScreenUtil
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addDeviceId
import com.braderix.xplayer.base.addHiddenDevice
import com.braderix.xplayer.base.addIgnoredDevice
import com.braderix.xplayer.base.addPinnedDevice
import com.braderix.xplayer.base.addUserId
import com.braderix.xplayer.base.isDeviceIdAdded
import com.braderix.xplayer.base.isHiddenDevice
import com.braderix.xplayer.base.isUserIdAdded
import com.braderix.xplayer.bean.isAlarmVersionB3
import com.braderix.xplayer.bean.isHalfCommunication
import com.braderix.xplayer.bean.isLowPower
import com.braderix.xplayer.bean.isLowPowerDirectPlay
import com.braderix.xplayer.bean.isSupportAlarm
import com.braderix.xplayer.bean.isSupportBatteryStatus
import com.braderix.xplayer.bean.isSupportDefinedDirection
import com.braderix.xplayer.bean.isSupportLightSw
import com.braderix.xplayer.bean.isSupportPTZ
import com.braderix.xplayer.bean.isSupportSD
import com.braderix.xplayer.bean.isSupportSwitchQuality
import com.braderix.xplayer.bean.isSupportWhiteLightSetting
import com.braderix.xplayer.bean.isSupportWhiteLightSw
import com.braderix.xplayer.extension.setOrientationSafely
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.YRBasePlayerViewModel
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.ThumbnailImageView
import com.braderix.xplayer.widget.dialog.YRCloudNcDialog
import com.braderix.xplayer.widget.dialog.YRSDCardHelperDialog
import com.braderix.xplayer.widget.dialog.YRSmartKeyBackDialog
import com.braderix.xplayer.widget.dialog.YRSmartLandScapeDialog
import com.braderix.xplayer.widget.timebar.bean.PeriodTime

/**
 * Abstract base shared by player activities. Each getter below reads the current deviceConfigure
 * value on demand and falls back to a fixed default while that value is null, so the results can
 * change between calls as the view model updates.
 */
abstract class YRBaseXPlayerActivity<VB : ViewBinding> : BaseComponentActivity<VB>() {
    private val TAG = javaClass.simpleName

    /**
     * Seek lengths are in seconds: getDefaultSeekTime subtracts them from 86400, the number of
     * seconds in a day.
     */
    val DEFAULT_SEEK_TIME_LENGTH_SD = 2 * 60
    val DEFAULT_SEEK_TIME_LENGTH_CLOUD = 60
    val DEFAULT_PLAY_TIME_INTERVAL = 10 * 60

    /**
     * Main-looper handler shared by runUiTask, cancelUiTask and the RotationObserver, so delayed
     * tasks and rotation-setting callbacks run on the UI thread.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Last non-negative sensor angle in degrees, stored by handleSensorOrientation and turned into
     * a screen orientation by the non-forced setters.
     */
    var systemOrientationValue = 0
    /**
     * Mirrors the system auto-rotate setting. Sensor readings only change orientation while this
     * is true.
     */
    var systemRotationIsAuto = false

    /**
     * Set to true when updatePlayerViewSize reports that it could not apply the new size after a
     * rotation.
     */
    var forceUpdatePlayerView = false
    var warningOfVideoIsFoundEnable = false

    var rotationObserver: RotationObserver? = null
    /**
     * Created by registerRotationListener. It feeds every angle reading into
     * handleSensorOrientation.
     */
    private var orientationEventListener: OrientationEventListener? = null

    // 1 after a forced portrait switch, 2 after a forced landscape switch
    var orientationChangeState = 0

    // for permission
    var permissionRequesting = false

    /**
     * isPlaying is set before an asynchronous playback start, so a second start request is
     * answered with success instead of starting twice.
     */
    var isPause = false
    var isPlaying = false
    var haveShowSDCardAbnormal = false
    /**
     * sensorFlag true means the sensor wants portrait and false means landscape. lastSensorFlag
     * holds the value that was last applied by a sensor-driven change.
     */
    var sensorFlag = true
    var lastSensorFlag = true

    /**
     * Each dialog field is non-null while that dialog is held. The matching hide method dismisses
     * it and sets the field back to null.
     */
    private var playbackHelpDialog: SmartDialog? = null
    private var abTestOneDayFreeCloudDialog: SmartDialog? = null

    private var cloudNcDialog: YRCloudNcDialog? = null
    private var sdCardHelperDialog: YRSDCardHelperDialog? = null
    private var permissionDialog: YRSmartLandScapeDialog? = null
    private var permissionDesDialog: YRSmartLandScapeDialog? = null

    /**
     * Number of showLoading calls that displayLoading has not yet matched with hideLoading.
     */
    private var showLoadingCount = 0
    var videoRecordUrlMap = mutableMapOf<String, List<String>>()
    var cloudVideoList = mutableListOf<PeriodTime>()
    var sdCardVideoList = mutableListOf<PeriodTime>()

    abstract val basePlayerViewModel: YRBasePlayerViewModel
    abstract val baseP2PPlayerComponent: YRP2PPlayerComponent
    abstract val playerContainer: ViewGroup

    open val p2PPlayerContainer: P2PPlayerContainerView?
        get() = null
    open val p2PPlayer: DorbevoMediaPlayer?
        get() = null

    /**
     * Subclass rule, checked after each usable sensor reading, that decides whether the sensor
     * result may rotate the screen now.
     */
    abstract fun checkOrientationShouldChange(): Boolean

    open fun onUpdateIntent() {
    }

    /**
     * setIntent is called before onUpdateIntent, so the obtain* helpers and the deviceUuid
     * fallback read the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        XLogHelper.instance.e(TAG, "-->> onNewIntent ")
        super.onNewIntent(intent)
        setIntent(intent)
        onUpdateIntent()
    }

    /**
     * Intent extra "playMode", or 0 when it or the intent is absent.
     */
    open fun obtainPlayMode(): Int = intent?.getIntExtra("playMode", 0)
        ?: 0

    /**
     * Intent extra "storageRecordType", or 1 when absent.
     */
    open fun obtainStorageRecordType(): Int =
        intent?.getIntExtra("storageRecordType", 1)
            ?: 1

    /**
     * Reads connectState and falls back to 0 while it is unset. getDefaultSeekTime uses this value
     * when it is given no mode.
     */
    open val currentPlayMode: Int
        get() = basePlayerViewModel.connectState.value ?: 0

    /**
     * Reads videoQuality and falls back to 3 while it is unset.
     */
    open val currentPlaybackMode: Int
        get() = basePlayerViewModel.videoQuality.value ?: 3

    /**
     * Reads muteState and falls back to 0. checkIsPlaybackViewModeEvent treats 1 as the event
     * mode.
     */
    val currentPlaybackViewMode: Int
        get() = basePlayerViewModel.muteState.value ?: 0

    val batteryPrecent: Int get() = basePlayerViewModel.deviceConfigure.value?.batteryPrecent ?: 0

    val batteryLevel: Int get() = basePlayerViewModel.deviceConfigure.value?.batteryLevel ?: 0
    val charging: Int get() = basePlayerViewModel.deviceConfigure.value?.charging ?: 0
    val wifiLevel: Int get() = basePlayerViewModel.deviceConfigure.value?.wifiLevel ?: 0
    val dataPackageValidTime: Int get() = basePlayerViewModel.deviceConfigure.value?.dataPackageValidTime ?: 0


    val deviceName: String get() = basePlayerViewModel.deviceConfigure.value?.name ?: ""
    val deviceModel: String get() = basePlayerViewModel.deviceConfigure.value?.model ?: ""
    val deviceImgUrl: String get() = basePlayerViewModel.deviceConfigure.value?.imgUrl ?: ""
    val deviceProductType: Int get() = basePlayerViewModel.deviceConfigure.value?.productType ?: 0

    val imei: String get() = basePlayerViewModel.deviceConfigure.value?.imei ?: ""
    val simId: String get() = basePlayerViewModel.deviceConfigure.value?.simId ?: ""
    val deviceZone: Float get() = basePlayerViewModel.deviceConfigure.value?.zone ?: 0f

    /**
     * Falls back to 1.7777778, which is 16/9, while the configuration is missing.
     */
    val playerAspectRatio: Float
        get() = basePlayerViewModel.deviceConfigure.value?.aspectRatio
            ?: 1.7777778f

    /**
     * Falls back to 180 while the configuration is missing.
     */
    val deviceLimitPlayTime: Int
        get() = basePlayerViewModel.deviceConfigure.value?.limitPlayTime ?: 180

    val playerModelType: Int
        get() = basePlayerViewModel.deviceConfigure.value?.modelType ?: 0

    val playerQualities: List<Int>
        get() = basePlayerViewModel.deviceConfigure.value?.qualities ?: emptyList()


    /**
     * Prefers a non-empty deviceId from the configuration. An empty or missing one falls back to
     * the intent's "deviceId" extra, which can itself be "".
     */
    val deviceUuid: String
        get() {
            return basePlayerViewModel.deviceConfigure.value?.deviceId?.takeIf { it.isNotEmpty() }
                ?: obtainDeviceId()
        }

    /**
     * -1 means no configuration is loaded.
     */
    val deviceTrafficType: Int get() = basePlayerViewModel.deviceConfigure.value?.trafficType ?: -1

    /**
     * Picks the seek start for a mode, or for currentPlayMode when mode is null. For example,
     * cloud mode gives 86400 - 60 = 86340 and any other mode gives 86400 - 120 = 86280.
     */
    fun getDefaultSeekTime(mode: Int? = null): Int {
        // seconds in a day minus the seek length of the current storage
        return 86400 - (if (PlayerHelper.instance.isCloudPlayMode(mode ?: currentPlayMode)) {
            DEFAULT_SEEK_TIME_LENGTH_CLOUD
        } else {
            DEFAULT_SEEK_TIME_LENGTH_SD
        })
    }

    /**
     * A device is enabled only when it is online and open. checkIsOnlineSleep covers the case of
     * online but not open. All three checks return false while the configuration is null.
     */
    fun checkIsEnable(): Boolean {
        return checkIsOnline() && checkIsOpen()
    }

    fun checkIsOnline(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.online ?: false
    }

    fun checkIsOpen(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.open ?: false
    }

    fun checkIsOnlineSleep(): Boolean {
        return checkIsOnline() && !checkIsOpen()
    }

    /**
     * Only portrait gets the portrait bar style here. Landscape keeps the full-screen bars set by
     * setLandscapeOrientation.
     */
    fun checkPortraitNavigationBarColor() {
        if (!checkIsLandSpace()) {
            setPortraitNavigationBar()
        }
    }

    /**
     * Portrait style: the bars are shown, the layout is not full screen, the content fits system
     * windows, and the navigation bar uses the theme background color.
     */
    fun setPortraitNavigationBar() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.xp_theme_background_color)
            .fullScreen(false)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * This and the other capability checks below return false while the configuration is null.
     */
    fun checkIsLowPower(): Boolean {
        return this.basePlayerViewModel.deviceConfigure.value?.let {
            it.isLowPower()
        } ?: false
    }

    fun checkIsLowPowerDirectPlay(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isLowPowerDirectPlay()
        } ?: false
    }

    fun checkIsOwner(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.isOwner ?: false
    }

    /**
     * The battery view needs battery-status support and portrait orientation.
     */
    fun checkNeedShowBatteryView(): Boolean {
        return checkIsSupportBatteryStatus() && !checkIsLandSpace()
    }

    /**
     * Shows the alert only when the application is known and NetUtil reports it offline. A null
     * application shows nothing.
     */
    fun checkNetwork() {
        val application = YRActivityManager.application
        if (application != null && !NetUtil.isOnline(application)) {
            showAlert {
                getString(R.string.yr_xplayer_network_not_available)
            }
        }
    }

    /**
     * Runs callback at once below Android 6, when all-files access is granted, or when the media
     * permissions are already held. Otherwise it first explains the request in a dialog.
     * Confirming requests the permissions, with permissionRequesting set to true only while the
     * system request is pending. A full grant runs callback, and any denial shows the blocked
     * dialog that leads to app settings. Cancelling does nothing, so callback never runs.
     */
    fun checkStoragePermission(landScape: Boolean = false, callback: () -> Unit) {
        val manager = PermissionHelper
        if (!manager.isAndroid6OrLater() || manager.isAllFilesAccessGranted()) {
            callback()
            return
        }
        if (manager.arePermissionsGranted(manager.getMediaPermissions())) {
            callback()
        } else {
            showPermissionDesDialog(
                    title = getString(R.string.yr_xplayer_permission_storage_title),
                    content = getString(R.string.yr_xplayer_permission_storage_content),
                    confirmCallback = {
                        XLogHelper.instance.e(TAG, "-->> permission request")
                        permissionRequesting = true
                        manager.requestPermissions(manager.getMediaPermissions()) { result ->
                            permissionRequesting = false
                            if (manager.allPermissionsGranted(result)) {
                                callback()
                            } else {
                                showPermissionBlockedDialog()
                            }
                        }
                    },
                    cancelCallback = {}
                )
        }
    }

    fun updatePlaySpeedP2P(
            deviceId: String,
            speed: Float,
            callback: (Boolean) -> Unit
    ) {
        baseP2PPlayerComponent.setPlaySpeed(deviceId, speed, callback)
    }

    /**
     * Turns an OrientationEventListener angle into a wanted orientation. Negative values, meaning
     * the angle is unknown, are dropped. The angle is then stored, and it is only acted on while
     * auto-rotate is on and the screen is not paused.
     */
    fun handleSensorOrientation(orientation: Int) {
        if (orientation < 0) return
        systemOrientationValue = orientation

        if (isPause && systemRotationIsAuto) return

        if (!systemRotationIsAuto) return

        // The upright band is within 10 degrees of 0/360 or of 180. The landscape band is within
        // 10 degrees of 90 or of 270. Angles between the bands leave sensorFlag unchanged.
        val upsideDownFlag = (orientation >= 350 || orientation <= 10) || (orientation >= 170 && orientation <= 190)
        val landscapeFlag = (orientation >= 80 && orientation <= 100) || (orientation >= 260 && orientation <= 280)

        // Only a change away from the current state counts: landscape waits for an upright
        // reading, and portrait waits for a landscape reading.
        if (checkIsLandSpace()) {
            if (upsideDownFlag) {
                sensorFlag = true
            }
        } else {
            if (landscapeFlag) {
                sensorFlag = false
            }
        }

        // If nothing changed since the last applied value but a forced switch is pending, a
        // reading matching the forced orientation flips sensorFlag and marks state 3. Example:
        // forced landscape (state 2) while the phone is held upright keeps sensorFlag true.
        // Turning the phone to about 90 degrees then sets sensorFlag to false so the sensor can
        // take over from the forced switch.
        if (lastSensorFlag == sensorFlag) {
            if (orientationChangeState == 2 && sensorFlag) {
                if (landscapeFlag) {
                    sensorFlag = false
                    orientationChangeState = 3
                }
            }
            if (orientationChangeState == 1 && !sensorFlag) {
                if (upsideDownFlag) {
                    sensorFlag = true
                    orientationChangeState = 3
                }
            }
        }

        // Once the subclass agrees, the forced state is cleared and the flag is recorded as
        // applied. The non-forced setters then pick the exact orientation from
        // systemOrientationValue.
        if (checkOrientationShouldChange()) {
            orientationChangeState = 0
            lastSensorFlag = sensorFlag
            if (!lastSensorFlag) {
                setLandscapeOrientation(false)
            } else {
                setPortraitOrientation(false)
            }
        }
    }

    /**
     * Same flow as checkStoragePermission but for the audio permissions, with no all-files
     * shortcut. Cancelling the explanation only logs, and callback does not run.
     */
    fun checkAudioPermission(callback: () -> Unit) {
        val manager = PermissionHelper
        if (!manager.isAndroid6OrLater()) {
            callback()
            return
        }
        if (!manager.arePermissionsGranted(manager.getAudioPermissions())) {
            showPermissionDesDialog(
                    title = getString(R.string.yr_xplayer_permission_microphone_title),
                    content = getString(R.string.yr_xplayer_permission_microphone_content),
                    confirmCallback = {
                        XLogHelper.instance.e(TAG, "-->> permission request")
                        permissionRequesting = true
                        manager.requestPermissions(manager.getAudioPermissions()) { result ->
                            permissionRequesting = false
                            if (manager.allPermissionsGranted(result)) {
                                callback()
                            } else {
                                showPermissionBlockedDialog()
                            }
                        }
                    },
                    cancelCallback = {
                        XLogHelper.instance.e(TAG, "-->> permission hideDialog")
                    }
                )
        } else {
            callback()
        }
    }

    fun destroyP2pPlayer() {
        baseP2PPlayerComponent.release()
    }

    /**
     * Keeps the screen on while the window has this flag. clearKeepScreenLongLight removes it.
     */
    fun keepScreenLongLight() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun clearKeepScreenLongLight() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Orientation comes from playState, which the two orientation setters write. It counts as
     * portrait until a value is stored.
     */
    fun checkIsLandSpace(): Boolean {
        return PlayerHelper.instance.isLandscape(basePlayerViewModel.playState.value
                ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * A forced call records state 2 and uses plain landscape. Otherwise the stored sensor angle is
     * converted, so 90 degrees gives reverse landscape. playState is updated so checkIsLandSpace
     * follows. forceUpdatePlayerView is true when the subclass could not resize the player.
     */
    fun setLandscapeOrientation(force: Boolean = false) {
        if (force) {
            orientationChangeState = 2
        }
        val orientation = if (force) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            convertScreenOrientation(systemOrientationValue)
        }
        setOrientationSafely(orientation)
        basePlayerViewModel.playState.value = orientation
        ImmersionBar.with(this)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fitsSystemWindows(false)
            .init()
        forceUpdatePlayerView = !updatePlayerViewSize(deviceUuid, true)
    }

    /**
     * A forced call records state 1 and uses portrait. Otherwise the stored angle is converted,
     * and an angle such as 0 or 180 gives portrait. The bars return to the portrait style.
     */
    fun setPortraitOrientation(force: Boolean = false) {
        if (force) {
            orientationChangeState = 1
        }
        val orientation = if (force) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            convertScreenOrientation(systemOrientationValue)
        }
        setOrientationSafely(orientation)
        basePlayerViewModel.playState.value = orientation
        ImmersionBar.with(this)
            .navigationBarColor(R.color.xp_theme_background_color)
            .fullScreen(false)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
        forceUpdatePlayerView = !updatePlayerViewSize(deviceUuid, false)
    }

    /**
     * Inclusive threshold: 20 counts as low. Because a missing configuration reads as 0, it also
     * counts as low.
     */
    fun checkBatteryPrecentLow20Precent(): Boolean {
        return batteryPrecent <= 20
    }

    /**
     * The cellular data is treated as unusable only for a 4G device whose data package time is 0
     * or less. A missing configuration reads as 0, which counts as expired.
     */
    fun checkIsCellularTrafficDisEnable(): Boolean {
        return checkIsCellular() && checkIsCellularExpired()
    }

    fun checkIsCellular(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.is4gDevice ?: false
    }

    fun checkIsCellularExpired(): Boolean {
        return dataPackageValidTime <= 0
    }

    fun obtainModelId(): String {
        return intent?.getStringExtra("modelId") ?: ""
    }

    fun obtainDeviceId(): String {
        return intent?.getStringExtra("deviceId") ?: ""
    }

    fun obtainBackProtocolUrl(): String {
        return intent?.getStringExtra("url") ?: ""
    }

    /**
     * Parses the "params" extra as a JSON object. An absent or empty extra, or a null result from
     * the converter, gives an empty map.
     */
    fun obtainBackProtocolParams(): Map<String, Any> {
        val params = intent?.getStringExtra("params") ?: ""
        if (params.isNotEmpty()) {
            return JsonConvertUtil.convertData(params, object : TypeToken<Map<String, Any>?>() {}) ?: emptyMap()
        }
        return emptyMap()
    }

    fun obtainOpenSource(): String {
        return intent?.getStringExtra("openSource") ?: ""
    }

    fun obtainVerControl(): Int {
        return intent?.getIntExtra("verControl", 0) ?: 0
    }

    fun obtainTimestamp(): Long {
        return intent?.getLongExtra("timestamp", 0L) ?: 0L
    }

    /**
     * Maps sensor degrees to an ActivityInfo orientation. 225..315 gives LANDSCAPE and 45..135
     * gives REVERSE_LANDSCAPE, both inclusive. Every other angle, including 180, gives PORTRAIT,
     * so reverse portrait is never chosen. Example: 270 gives LANDSCAPE and 100 gives
     * REVERSE_LANDSCAPE.
     */
    fun convertScreenOrientation(orientation: Int): Int {
        var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        if (orientation >= 225 && orientation <= 315) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (orientation >= 45 && orientation <= 135) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
        XLogHelper.instance.e(
                TAG,
                "-->> convertScreenOrientation orientation $orientation screenOrientation $screenOrientation"
        )
        return screenOrientation
    }

    /**
     * The activity finishes only from the callback of openPanelPage.
     */
    fun gotoHomePage() {
        PlayerHelper.instance.openPanelPage("YRHomePannel", null) {
            finish()
        }
    }

    /**
     * Shows loading until the help panel reports back. If the activity was destroyed by then, it
     * returns without hiding loading or calling back. On failure it shows the network alert, and
     * callback runs after both success and failure.
     */
    fun openPlaybackHelpPage(callback: () -> Unit) {
        showLoading()
        PlayerHelper.instance.openHelpPanel { success: Boolean ->
            if (isDestroyed) {
                return@openHelpPanel
            }
            hideLoading()
            if (!success) {
                showAlert {
                    getString(R.string.yr_xplayer_network_not_available)
                }
            }
            callback()
        }
    }

    /**
     * The advertisement page opens only for the owner in portrait. It uses the intent's device and
     * model ids instead of deviceUuid.
     */
    fun queryPopupWindowList() {
        XLogHelper.instance.d(
                TAG,
                "-->> queryPopupWindowList checkIsLandSpace:${checkIsLandSpace()} checkIsOwner:${checkIsOwner()}"
        )
        if (checkIsOwner() && !checkIsLandSpace()) {
            PlayerHelper.instance.enterAdvertisementPage(
                mapOf(
                    "uuid" to obtainDeviceId(),
                    "model" to obtainModelId(),
                    "deviceName" to deviceName,
                    "pageKey" to "live",
                    "sourcePath" to "live_page_popup"
                ).toMutableMap()
            )
        }
    }

    /**
     * Writes the same value to both battery fields of the current configuration object in place.
     * No new value is posted, so LiveData observers are not notified. A null configuration is left
     * alone.
     */
    fun updateBatteryValue(value: Int) {
        basePlayerViewModel.deviceConfigure.value?.let {
            it.batteryLevel = value
        }
        basePlayerViewModel.deviceConfigure.value?.let {
            it.batteryPrecent = value
        }
    }

    fun updateDataPackageValidTimeValue(value: Int) {
        basePlayerViewModel.deviceConfigure.value?.let {
            it.dataPackageValidTime = value
        }
    }

    /**
     * The task is removed first, so only one copy is pending. timeout is in seconds, so 5 posts it
     * after 5000 ms.
     */
    fun runUiTask(task: Runnable, timeout: Int) {
        cancelUiTask(task)
        try {
            uiHandler.postDelayed(task, timeout * 1000L)
        } catch (e: Exception) {
        }
    }

    /**
     * Showing hides every outstanding loading first and then shows once, so the count is 1
     * afterwards. Hiding always calls hideLoading and lowers the count without going below 0.
     * Example: show, show, hide leaves the count at 0.
     */
    fun displayLoading(show: Boolean) {
        if (show) {
            while (showLoadingCount > 0) {
                hideLoading()
                showLoadingCount--
            }
            showLoading()
            showLoadingCount++
        } else {
            hideLoading()
            if (showLoadingCount > 0) {
                showLoadingCount--
            }
        }
    }

    fun checkIsTrafficEnable(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.trafficEnable ?: false
    }

    /**
     * Does nothing when rotationEnable is false. The observer is created once and reused, and the
     * current auto-rotate setting is read before observing. Turning auto-rotate off in the system
     * forces portrait. A new OrientationEventListener is created and enabled on each call.
     */
    fun registerRotationListener(context: Context, rotationEnable: Boolean) {
        if (!rotationEnable) {
            return
        }
        if (null == rotationObserver) {
            rotationObserver = RotationObserver(context, uiHandler)
        }
        systemRotationIsAuto = rotationObserver?.isAutoRotationEnabled() ?: false
        rotationObserver?.startObserving { _, isAutoRotate ->
            systemRotationIsAuto = isAutoRotate
            if (!isAutoRotate) {
                setPortraitOrientation(true)
            }
        }
        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                handleSensorOrientation(orientation)
            }
        }
        orientationEventListener?.enable()
    }

    /**
     * Stops both sources but keeps the objects, so a later registerRotationListener reuses the
     * observer.
     */
    fun unregisterRotationListener() {
        rotationObserver?.stopObserving()
        orientationEventListener?.disable()
    }

    /**
     * Returns false when the size could not be applied. The orientation setters store that result
     * in forceUpdatePlayerView.
     */
    abstract fun updatePlayerViewSize(deviceId: String, landSpace: Boolean): Boolean

    /**
     * The size comes from playerContainer. If either side is unmeasured, it comes from
     * p2PPlayerContainer instead, or 0 when that is null. Landscape always uses the screen width
     * and real height. The corner value is 80 dp in landscape and 16 dp in portrait, converted to
     * pixels with the system display metrics and passed as pivotMargin.
     */
    fun showThumbnail(thumbnail: ThumbnailImageView, path: String, isVideo: Boolean) {
        val playerContainer = playerContainer
        var viewWidth = playerContainer.measuredWidth
        var viewHeight = playerContainer.measuredHeight
        if (0 == viewWidth || 0 == viewHeight) {
            viewWidth = p2PPlayerContainer?.measuredWidth ?: 0
            viewHeight = p2PPlayerContainer?.measuredHeight ?: 0
        }

        if (checkIsLandSpace()) {
            viewWidth = ScreenUtil.getScreenWidth(this)
            viewHeight = ScreenUtil.getScreenRealHeight(this)
        }
        val roundRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (checkIsLandSpace()) {
                80F
            } else {
                16F
            },
            Resources.getSystem().displayMetrics
        )
        thumbnail.showThumbnail(
            imagePath = path,
            isVideo = isVideo,
            viewWidth = viewWidth,
            viewHeight = viewHeight,
            defaultThumbnailResId = R.drawable.common_ic_default_preview_thumbnail,
            pivotMargin = roundRadius.toInt()
        )
    }

    fun cancelUiTask(task: Runnable) {
        try {
            uiHandler.removeCallbacks(task)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns success without starting when playback is paused or already running. isPlaying is
     * set before the asynchronous start and cleared only when the start fails, so a failed start
     * can be retried. scene is only logged.
     */
    fun startP2pPlayerCloudVideo(
            deviceId: String,
            timeStamp: Long,
            scene: String = "",
            isEventModel: Boolean,
            callback: (Boolean) -> Unit,
    ) {
        XLogHelper.instance.e(
                TAG,
                "-->> startP2pPlayerCloudVideo deviceId:$deviceId timeStamp:$timeStamp scene $scene isEventModel:$isEventModel isPlaying $isPlaying  isPause $isPause isDestroyed $isDestroyed"
        )

        if (isPause || isPlaying) {
            callback(true)
            return
        }
        isPlaying = true

        baseP2PPlayerComponent.startPlayback(
            deviceId = deviceId,
            timeStamp = timeStamp,
            isOwner = checkIsOwner(),
            modelType = playerModelType,
            productType = deviceProductType,
            isEventModel = isEventModel,
            callback = { success ->
                if (!success) {
                    isPlaying = false
                }
                callback(success)
            }
        )
    }

    /**
     * A destroyed activity gets success at once and no seek is sent.
     */
    fun seekP2PCloudVideo(timeStamp: Long, callback: (Boolean) -> Unit) {
        XLogHelper.instance.e(
                TAG,
                "-->> seekP2PCloudVideo isPause $isPause isDestroyed $isDestroyed"
        )

        if (isDestroyed) {
            callback(true)
            return
        }
        baseP2PPlayerComponent.seekToTimestamp(
            timeStamp = timeStamp,
            productType = deviceProductType,
            callback = callback
        )
    }

    /**
     * isPlaying is cleared before the stop completes, so a new start is accepted right away.
     */
    fun stopP2pPlayer(scene: String = "", callback: (Boolean) -> Unit) {
        XLogHelper.instance.e(TAG, "-->> stopPlayer scene $scene ")
        isPlaying = false
        baseP2PPlayerComponent.stopPlayer(callback)
    }

    fun waveOutP2P(deviceId: String, enableMic: Boolean, callback: (Boolean) -> Unit) {
        baseP2PPlayerComponent.enableWaveOut(deviceId, enableMic, callback)
    }

    /**
     * Reads progressLiveData as the play speed. A null or non-Float value counts as 1.0, which
     * means unchanged.
     */
    fun checkPlaySpeedChanged(): Boolean {
        val playSpeed = baseP2PPlayerComponent.playerViewModel.progressLiveData.value as? Float ?: 1.0f
        return checkPlaySpeedChanged(playSpeed)
    }

    /**
     * Only a positive speed other than 1.0 counts as changed. For example, 0 and 1.0 give false,
     * while 0.5 gives true.
     */
    fun checkPlaySpeedChanged(speed: Float): Boolean {
        return speed > 0.0f && speed != 1.0f
    }

    fun checkIsSupportSD(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportSD()
        } ?: false
    }

    /**
     * Alarm, light switch and white-light controls also need checkIsOwner.
     */
    fun checkIsSupportAlarm(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportAlarm() && checkIsOwner()
        } ?: false
    }

    fun checkIsSupportLightSw(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportLightSw() && checkIsOwner()
        } ?: false
    }

    fun checkIsSupportPTZ(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportPTZ()
        } ?: false
    }

    /**
     * The return inside let returns from the function directly, with the same result as the let
     * value.
     */
    fun checkIsSupportDefinedDirection(orientation: Int): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            return it.isSupportDefinedDirection(orientation)
        } ?: false
    }

    fun checkIsSupportNC(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.supportNc ?: false
    }

    fun checkIsSupportSwitchQuality(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportSwitchQuality()
        } ?: false
    }

    fun checkIsSupportCryDetect(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.supportCryDetect ?: false
    }

    fun checkIsSupportWhiteLightSetting(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportWhiteLightSetting() && checkIsOwner()
        } ?: false
    }

    fun checkIsSupportWhiteLightSw(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportWhiteLightSw() && checkIsOwner()
        } ?: false
    }

    /**
     * Uses the same test as checkIsSupportWhiteLightSetting: white-light setting support plus
     * ownership.
     */
    fun checkIsSupportSetting(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportWhiteLightSetting() && checkIsOwner()
        } ?: false
    }

    fun checkIsSupportBatteryStatus(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isSupportBatteryStatus()
        } ?: false
    }

    fun checkIsHalfCommunication(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
            it.isHalfCommunication()
        } ?: false
    }

    fun checkIsAlarmB3(): Boolean {
        return basePlayerViewModel.deviceConfigure.value?.let {
                it.isAlarmVersionB3()
        } ?: false
    }

    fun checkIsPlaybackViewModeEvent(): Boolean {
        return currentPlaybackViewMode == 1
    }

    /**
     * The video counts as started only while dateLiveData holds exactly "start_video".
     */
    fun checkPlayerVideoIsStarted(): Boolean {
        return baseP2PPlayerComponent.playerViewModel.dateLiveData.value == "start_video" // play video succeed
    }

    /**
     * Uses the given container's measured size without any fallback, so an unmeasured view passes
     * 0 by 0. The corner values match the other showThumbnail.
     */
    fun showThumbnail(containerView: View, thumbnail: ThumbnailImageView, path: String, isVideo: Boolean) {
        val viewWidth = containerView.measuredWidth
        val viewHeight = containerView.measuredHeight

        val roundRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (checkIsLandSpace()) { 80F } else { 16F },
            Resources.getSystem().displayMetrics
        )
        thumbnail.showThumbnail(
            imagePath = path,
            isVideo = isVideo,
            viewWidth = viewWidth,
            viewHeight = viewHeight,
            defaultThumbnailResId = R.drawable.common_ic_default_preview_thumbnail,
            pivotMargin = roundRadius.toInt()
        )
    }

    fun startRecordingP2P(deviceId: String, callback: (String) -> Unit) {
        baseP2PPlayerComponent.startRecording(deviceId = deviceId, callback = callback)
    }

    /**
     * The component returns the file path. After a 500 ms delay on the main thread, the album is
     * refreshed and success is reported as a non-empty path. The refresh also runs for an empty
     * path.
     */
    fun stopRecordingP2P(deviceId: String, callback: (String, Boolean) -> Unit) {
        baseP2PPlayerComponent.stopRecording(deviceId) {
            mainThread(500L) {
                refreshSystemAlbum(deviceId, it)
                callback(deviceId, it.isNotEmpty())
            }
        }
    }

    /**
     * On API 28 or lower, or on the device matched by isSmG8750Device, the file is media-scanned.
     * Otherwise MediaStore is synced with a MIME type taken from the lowercased extension. For
     * example, "clip.MP4" gives "video/mp4", while a name with no extension or an unknown one
     * falls back to "video/mp4". The relative folder is "" when PlayerFileUtil returns null.
     */
    fun refreshSystemAlbum(deviceId: String, url: String) {
        if (Build.VERSION.SDK_INT <= 28 || PlayerHelper.instance.isSmG8750Device()) {
            PlayerFileUtil.scanMediaFile(application, url)
        } else {
            val mediaPath = PlayerFileUtil.getRecordingRelativeFolder(application, deviceId) ?: ""
            baseP2PPlayerComponent.playerViewModel.syncMediaStore(
                mediaType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(url.substringAfterLast('.', "").lowercase()) ?: "video/mp4",
                path = url,
                relativeSubFolder = mediaPath,
            )
        }
    }

    /**
     * Screenshots take the same album path as recordings, and success means a non-empty image
     * path.
     */
    fun startScreenShotP2P(deviceId: String, callback: (String, Boolean) -> Unit) {
        baseP2PPlayerComponent.startScreenShot(
            deviceId = deviceId,
            callback = { imagePath ->
                refreshSystemAlbum(deviceId, imagePath)
                callback(imagePath, imagePath.isNotEmpty())
            }
        )
    }

    /**
     * Two independent steps keyed by deviceUuid. If the id is not added, it is added and pinned.
     * If it is not hidden, it is hidden and ignored. Repeat calls therefore add nothing.
     */
    fun addDefaultWaveoutState() {
        val manager = XpConfigureManager.instance
        if (!manager.isDeviceIdAdded(deviceUuid)) {
            manager.addDeviceId(deviceUuid)
            manager.addPinnedDevice(deviceUuid)
        }
        if (!manager.isHiddenDevice(deviceUuid)) {
            manager.addHiddenDevice(deviceUuid)
            manager.addIgnoredDevice(deviceUuid)
        }
    }

    /**
     * Opens the help dialog with no-op callbacks, and only while no help dialog is held.
     */
    fun dealShowPlaybackHelpDialog() {
        if (playbackHelpDialog == null) {
            showOpenPlaybackHelpDialog({}, {})
        }
    }

    /**
     * Shown at most until the SDK granted token is recorded as a user id. Confirming records it,
     * opens the help page and then runs confirmCallback. Skipping records nothing and swaps to the
     * ignore dialog, which runs cancelCallback when confirmed, so the offer can appear again
     * later.
     */
    fun showOpenPlaybackHelpDialog(
            confirmCallback: () -> Unit,
            cancelCallback: () -> Unit,
    ) {
        val configureManager = XpConfigureManager.instance
        if (configureManager.isUserIdAdded(configureManager.getSdkGrantedToken())) {
            return
        }
        hidePlaybackHelpDialog()
        val content = this.getString(R.string.yr_xplayer_playback_help_open_content)
        val dialog = YRSmartKeyBackDialog.build(supportFragmentManager, this)
        playbackHelpDialog = dialog
        dialog
            ?.setContentText(content)
            ?.setContentTextSize(R.dimen.sp_16)
            ?.setPositiveTextName_2(getString(R.string.yr_xplayer_playback_help_open_btn))
            ?.setNegativeTextName_2(getString(R.string.yr_xplayer_skip))
            ?.setOnPositive {
                it.dismiss()
                val manager = XpConfigureManager.instance
                manager.addUserId(manager.getSdkGrantedToken())
                openPlaybackHelpPage(callback = {
                    confirmCallback()
                })
            }
            ?.setOnNegative {
                it.dismiss()
                showIgnorePlaybackHelpDialog {
                    cancelCallback()
                }
            }
            ?.setCanAbleDismiss(false)
        playbackHelpDialog?.show()
    }

    /**
     * Replaces the current playback help dialog. The confirm button closes it and runs the callback.
     */
    fun showIgnorePlaybackHelpDialog(
            confirmCallback: () -> Unit,
    ) {
        hidePlaybackHelpDialog()
        val content = this.getString(R.string.yr_xplayer_playback_help_ignore)
        val dialog = YRSmartKeyBackDialog.build(supportFragmentManager, this)
        // The button handler dismisses the dialog but leaves the field set, so
        // dealShowPlaybackHelpDialog does nothing until hidePlaybackHelpDialog clears it.
        playbackHelpDialog = dialog
        dialog
            ?.setContentText(content)
            ?.setPositiveTextName_2(getString(R.string.yr_xplayer_playback_help_ignore_confirm))
            ?.setOnPositive {
                it.dismiss()
                confirmCallback()
            }
            ?.setCanAbleDismiss(false)
        playbackHelpDialog?.show()
    }

    /**
     * Building and showing are wrapped together. Any exception is printed and no dialog appears.
     */
    fun showAbTestOneDayFreeCloudDialog(
            confirmCallback: () -> Unit,
    ) {
        hideAbTestOneDayFreeCloudDialog()
        try {
            val dialog = SmartDialog.build(supportFragmentManager, this)
            abTestOneDayFreeCloudDialog = dialog
            dialog
                ?.setTitle(getString(R.string.yr_xplayer_free_trial_title))
                ?.setContentText(getString(R.string.yr_xplayer_free_trial_content))
                ?.setPositiveTextName_2(getString(R.string.yr_xplayer_free_trial_claim))
                ?.setNegativeTextName_2(getString(R.string.yr_xplayer_free_trial_cancel))
                ?.setOnPositive {
                    it.dismiss()
                    confirmCallback()
                }
                ?.setOnNegative { it.dismiss() }
            abTestOneDayFreeCloudDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * hideCloudNcDialog nulls the field first, so a new dialog is built on every call unless the
     * hide threw. Confirming runs confirmCallback without dismissing. cancelCallback is registered
     * through addShowOnDialogDismiss, and cancelling dismisses the dialog.
     */
    fun showCloudNcDialog(
            confirmCallback: () -> Unit,
            cancelCallback: () -> Unit,
    ) {
        hideCloudNcDialog()

        if (cloudNcDialog == null) {
            val dialog = YRCloudNcDialog.build(supportFragmentManager, this)
            cloudNcDialog = dialog
            dialog
                ?.setTitle(this.getString(R.string.yr_xplayer_history_unlock_title))
                ?.setContentText(this.getString(R.string.yr_xplayer_history_unlock_msg))
                ?.setPositiveTextName_2(this.getString(R.string.yr_xplayer_history_unlock_ok))
                ?.setNegativeTextName_2(this.getString(R.string.yr_xplayer_history_unlock_cancel))
                ?.setOnPositive { confirmCallback() }
                ?.setOnNegative { it.dismiss() }
                ?.addShowOnDialogDismiss { cancelCallback() }
        }
        cloudNcDialog?.show()
    }

    /**
     * The content text depends on isCloudModel, choosing either the cloud empty text or the SD
     * playback empty text. The only button dismisses the dialog.
     */
    fun showSDCardHelperDialog(isCloudModel: Boolean) {
        hideSDCardHelperDialog()
        try {
            if (sdCardHelperDialog == null) {
                val dialog = YRSDCardHelperDialog.build(supportFragmentManager, this)
                sdCardHelperDialog = dialog
                dialog
                    ?.setTitle(this.getString(R.string.yr_xplayer_playback_empty_help))
                    ?.setContentText(this.getString(
                            if (isCloudModel) {
                                R.string.yr_xplayer_cloud_empty_content
                            } else {
                                R.string.yr_xplayer_playback_empty_help_content
                            }
                        )
                    )
                    ?.setNegativeTextName_2(this.getString(R.string.yr_xplayer_playback_empty_help_ok))
                    ?.setOnNegative { it.dismiss() }
            }
            sdCardHelperDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Confirming opens the app settings page with "app_detail". Cancelling only logs.
     */
    fun showPermissionBlockedDialog(landScape: Boolean = false) {
        showPermissionDialog(confirmCallback = {
            XLogHelper.instance.e(TAG, "-->> permission hide Dialog")
            PermissionHelper.openAppSettings("app_detail") {}
        },
            cancelCallback = {
                XLogHelper.instance.e(TAG, "-->> permission hideDialog")
            })
    }

    /**
     * The landscape layout follows the orientation at build time. Both buttons dismiss the dialog
     * before running their callback.
     */
    fun showPermissionDialog(confirmCallback: () -> Unit, cancelCallback: () -> Unit) {
        hidePermissionDialog()
        if (permissionDialog == null) {
            val dialog = YRSmartLandScapeDialog.build(supportFragmentManager, this)
                ?.setLandScape(checkIsLandSpace())
            permissionDialog = dialog
            dialog
                ?.setContentText(getString(R.string.yr_xplayer_permission_lose))
                ?.setPositiveTextName_2(getString(R.string.key_base_settings))
                ?.setNegativeTextName_2(getString(R.string.key_base_cancel))
                ?.setOnPositive {
                    it.dismiss()
                    confirmCallback()
                }
                ?.setOnNegative {
                    it.dismiss()
                    cancelCallback()
                }
        }
        permissionDialog?.show()
    }

    /**
     * Explains a permission before the system request. The title and content come from the caller,
     * and the layout follows the current orientation.
     */
    fun showPermissionDesDialog(
            title: String,
            content: String,
            confirmCallback: () -> Unit,
            cancelCallback: () -> Unit
    ) {
        hidePermissionDesDialog()
        if (permissionDesDialog == null) {
            val dialog = YRSmartLandScapeDialog.build(supportFragmentManager, this)
                ?.setLandScape(checkIsLandSpace())
            permissionDesDialog = dialog
            dialog
                ?.setTitle(title)
                ?.setContentText(content)
                ?.setPositiveTextName_2(getString(R.string.yr_xplayer_allow))
                ?.setNegativeTextName_2(getString(R.string.key_base_cancel))
                ?.setOnPositive {
                    it.dismiss()
                    confirmCallback()
                }
                ?.setOnNegative {
                    it.dismiss()
                    cancelCallback()
                }
        }
        permissionDesDialog?.show()
    }

    /**
     * This hide method and the ones below share one pattern: dismiss, then null the field. If
     * dismiss throws, the field stays set and the stack trace is printed.
     */
    fun hidePermissionDialog() {
        try {
            permissionDialog?.dismiss()
            permissionDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hidePermissionDesDialog() {
        try {
            permissionDesDialog?.dismiss()
            permissionDesDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hidePlaybackHelpDialog() {
        try {
            playbackHelpDialog?.dismiss()
            playbackHelpDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideAbTestOneDayFreeCloudDialog() {
        try {
            abTestOneDayFreeCloudDialog?.dismiss()
            abTestOneDayFreeCloudDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideCloudNcDialog() {
        try {
            cloudNcDialog?.dismiss()
            cloudNcDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideSDCardHelperDialog() {
        try {
            sdCardHelperDialog?.dismiss()
            sdCardHelperDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
