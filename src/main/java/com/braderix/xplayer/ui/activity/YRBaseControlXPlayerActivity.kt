/*
 * Adds the control layer of the player screen on top of YRBaseXPlayerActivity: battery, signal and
 * playback guide views, the playback progress bar, a set of SmartDialog and fragment dialogs, a
 * calendar picker, event video download and leaving the page. Subclasses expose their views by
 * overriding the nullable properties, which default to null, so each update here does nothing on a
 * layout that lacks that view. Most dialogs keep one field each, and every show method calls its
 * hide method first; hide dismisses the dialog and clears the field, so each show builds a fresh
 * instance. The calendar is the exception: hiding it keeps the instance, and only
 * releaseCalendarView drops it. onDestroySafe closes all of these and resets the one-shot flags.
 * Flags such as needShowPlaybackGuide and haveShowDetectView link a method that decides something
 * with a later method that acts on it.
 */
package com.braderix.xplayer.ui.activity

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.addUserDeviceKey
import com.braderix.xplayer.base.isUserDeviceKeyAdded
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.extension.showAlertWithDuration
import com.braderix.xplayer.extension.showAlertWithResId
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.NormalHeaderBar
import com.braderix.xplayer.widget.ThumbnailImageView
import com.braderix.xplayer.widget.YRCalendarView
import com.braderix.xplayer.widget.YRPlaybackGuideView
import com.braderix.xplayer.widget.YRPlaybackMsgListView
import com.braderix.xplayer.widget.YRPlayerControlPanelView
import com.braderix.xplayer.widget.YRRockerLandView
import com.braderix.xplayer.widget.YRRoundedMaskView
import com.braderix.xplayer.widget.bubble.YRBubbleHelper
import com.braderix.xplayer.widget.decorator.YRCloudDateDecorator
import com.braderix.xplayer.widget.decorator.YRCloudDateUnSelectedDecorator
import com.braderix.xplayer.widget.decorator.YRCloudRecDayDecorator
import com.braderix.xplayer.widget.decorator.YRCloudSelectRecDayDecorator
import com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment
import com.braderix.xplayer.widget.dialog.PlayerQualityDialogFragment
import com.braderix.xplayer.widget.dialog.YRDownloadDialog
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.dialog.YRPlayGuideDialog
import com.braderix.xplayer.widget.itemdelegate.PlaySpeedModel
import com.braderix.xplayer.widget.itemdelegate.PlayerQualityModel
import java.util.Calendar

abstract class YRBaseControlXPlayerActivity<VB : ViewBinding> : YRBaseXPlayerActivity<VB>() {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than this base
     * class.
     */
    private val TAG = javaClass.simpleName
    /**
     * Kept in a field so that updateDownloadProgress can reach the dialog that handleOnMsgDownload
     * opened.
     */
    private var downLoadDialog: YRDownloadDialog? = null // 下载弹框
    /**
     * Set to true the first time refreshDetectView shows the detection entry and never cleared in
     * this class, so the entry appears at most once per activity instance.
     */
    private var haveShowDetectView = false
    /**
     * Written by updateNeedShowPlaybackGuide, read and cleared by checkShowPlaybackGuideView once
     * the guide has been shown, and reset in onDestroySafe.
     */
    private var needShowPlaybackGuide = false
    /**
     * Holds System.currentTimeMillis() from the last PTZ tip and throttles
     * showPlayerControlPtzUnsupportedTips to one tip every 3000 ms. Because it starts at 0, the
     * first call always shows.
     */
    private var toastPTZSupportTime = 0L // 上次弹出不支持上下功能的tips的时间

    /**
     * Each dialog field is non-null only while its dialog is meant to be on screen, because the
     * matching hide method sets it back to null.
     */
    private var playerQualitySelector: PlayerQualityDialogFragment? = null // 码率选择弹框
    private var playGuideDialog: YRPlayGuideDialog? = null // 产品引导弹框
    private var playSpeedDialog: PlaySpeedDialogFragment? = null
    private var eventTypeDialog: YREventTypeDialogFragment? = null

    /**
     * The view hooks below return null by default. A subclass overrides the ones its layout has,
     * and every use here goes through ?. so missing views are skipped.
     */
    open val msgEventListView: YRPlaybackMsgListView?
        get() = null // 事件回放列表
    open val thumbnailView: ThumbnailImageView?
        get() = null // 缩略图控件
    open val playbackProgressBar: ProgressBar?
        get() = null // 时间轴
    open val playbackGuideView: YRPlaybackGuideView?
        get() = null // 回放引导页
    open val maskView: YRRoundedMaskView?
        get() = null
    open val wifiView: ImageView?
        get() = null
    open val batteryView: ImageView?
        get() = null
    open val playerContainersView: ConstraintLayout?
        get() = null
    open val playerContainersViewId: Int
        get() = 0

    /**
     * Shared message and playback state that subclasses read and write. This class itself only
     * reads currentMsgItemModel, in handleOnMsgDownload.
     */
    var currentMsgItemModel: EventAllMsgItemModel? = null
    var startPlayTime = 0L
    var selectMsgItemTime = 0L // 选择消息的时间
    var requestCloudListForMsgTime = 0L //切换消息时 请求云视频时间
    var needDealWithMsgClick = false
    var needDealMsgForMsgEnter = false
    var hasInitEvent = false //消息列表初始化过
    var fromHomeHistory = false
    var hasShowLowBatteryDialog = false

    /**
     * Control key lists for live mode. They start empty and are reassigned whole, because the type
     * is a read-only List.
     */
    var liveControlFuncList: List<String> = ArrayList()
    var liveControlFuncLandScapeList: List<String> = ArrayList()

    // 回放控制栏
    // Configure the features of different controllers
    val msgEventControlFuncList = mutableListOf<String>()
    /**
     * Each string names a control button for a playback mode. The SD card lists leave out "speed",
     * so SD playback offers no speed control, while the cloud and landscape event lists include
     * it. msgEventControlFuncList is mutable and starts empty, so callers fill it.
     */
    val msgEventControlFuncLandScapeList = listOf<String>(
        "recording",
        "screen_shot",
        "speed",
        "waveout"
    )

    val cloudControlFuncList = listOf<String>(
        "recording",
        "screen_shot",
        "speed",
        "waveout"
    )
    val cloudControlFuncLandScapeList = listOf<String>(
        "recording",
        "screen_shot",
        "speed",
        "waveout"
    )
    val sdControlFuncList = listOf<String>(
        "recording",
        "screen_shot",
        "waveout"
    )
    val sdControlFuncLandScapeList = listOf<String>(
        "recording",
        "screen_shot",
        "waveout"
    )
    /**
     * Public, unlike the other dialog fields, so subclasses can check or reuse it directly.
     */
    var sdCardAbnormalDialog: SmartDialog? = null
    private var recordingInvalidHelpConfirmDialog: SmartDialog? = null
    private var lowPowerPlayDialog: SmartDialog? = null
    private var trafficDisableDialog: SmartDialog? = null
    private var upgradeDialog: SmartDialog? = null
    private var upgradingWarningDialog: SmartDialog? = null
    private var cloudSubScribeDialog: SmartDialog? = null
    private var cloudSubScribeNCDialog: SmartDialog? = null
    private var trafficDisableCloudDisableOwnerDialog: SmartDialog? = null
    private var trafficDisableCloudDisableShareDialog: SmartDialog? = null
    private var trafficDisableCloudEnableOwnerDialog: SmartDialog? = null
    private var trafficDisableCloudEnableShareDialog: SmartDialog? = null
    private var intercomNoticeDialog: SmartDialog? = null
    private var packageExpiredTipsDialog: SmartDialog? = null
    private var ncRecordingInvalidShareHelpDialog: SmartDialog? = null
    private var deleteMsgConfirmDialog: SmartDialog? = null
    private var calendarView: YRCalendarView? = null

    // 更新回放进度条
    fun refreshProgressBar(isEvent: Boolean = true, dur: Int, pos: Int) {
        if (isEvent) {
            playbackProgressBar?.max = dur
            playbackProgressBar?.progress = pos + 1
        } else {
            playbackProgressBar?.max = 0
            playbackProgressBar?.progress = 0
        }
    }

    /**
     * Shows or hides the battery icon first, then draws it from the inherited device model,
     * charging and battery level values. Passing false for formWebrtcAttr means the stored battery
     * value is not overwritten here.
     */
    fun setupBatteryView() {
        batteryView?.run {
            visibility = if (checkNeedShowBatteryView()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        refreshBatteryStatus(false, deviceModel, charging, batteryLevel)

    }

    /**
     * Returns early when no battery view is needed. When the values come from WebRTC attributes,
     * the stored battery value is updated first. Only chargeStatus == 1 counts as charging; any
     * other number is drawn as not charging. PlayerHelper then picks the icon from the source
     * flag, model, charging state and level.
     */
    fun refreshBatteryStatus(formWebrtcAttr: Boolean, deviceMode: String = "", chargeStatus: Int, value: Int) {
        if (!checkNeedShowBatteryView()) return
        var isCharge = false
        XLogHelper.e(TAG, "-->> formWebrtcAttr:${formWebrtcAttr} chargeStatus:${chargeStatus} value:${value} ")
        if (formWebrtcAttr) {
            updateBatteryValue(value)
        }
        if (chargeStatus == 1) isCharge = true
        batteryView?.setImageResource(PlayerHelper.getBatteryIcon(formWebrtcAttr, deviceMode, isCharge, value))
    }

    /**
     * Closes the guide overlay when the guide view reports through its listener, typically when
     * the user taps it.
     */
    fun setupPlaybackGuideView() {
        playbackGuideView?.listener = {
            playbackGuideView?.visibility = View.GONE
        }
    }

    fun setupPlayGuide() {
        val config = XpConfigureManager
        // The guide appears once: the flag is set when it is shown.
        if (!config.hasShowPlayGuide) {
            showPlayGuideDialog()
            // The flag is set after showPlayGuideDialog, so a later setupPlayGuide call skips the
            // dialog even if it was closed at once.
            config.hasShowPlayGuide = true
        }
    }

    /**
     * Maps the inherited wifiLevel, in dBm, to an icon. With supportWifi false the cellular icons
     * are used with thresholds -50, -70, -85 and -110, so -75 gives "fair". The Wi-Fi branch uses
     * -50, -70, -80 and -90 with closed upper bounds, so exactly -50 gives "good", -75 gives
     * "poor", and any value of 1 or above falls through to the disconnected icon.
     */
    fun setupWifiView(supportWifi: Boolean = true) {
        val rssi = wifiLevel
        if (!supportWifi) { // int [dBm]
            if (rssi > -50) {
                wifiView?.setImageResource(R.drawable.xp_ic_4g_data_excellent)
            } else if (rssi > -70) {
                wifiView?.setImageResource(R.drawable.xp_ic_4g_data_good)
            } else if (rssi > -85) {
                wifiView?.setImageResource(R.drawable.xp_ic_4g_data_fair)
            } else if (rssi > -110) {
                wifiView?.setImageResource(R.drawable.xp_ic_4g_data_poor)
            } else {
                // Or Unknown
                wifiView?.setImageResource(R.drawable.xp_ic_4g_data_no_signal)
            }
        } else {
            // int [dBm]
            if (rssi > -50 && rssi < 1) {
                wifiView?.setImageResource(R.drawable.xp_ic_wifi_excellent)
            } else if (rssi > -70 && rssi <= -50) {
                wifiView?.setImageResource(R.drawable.xp_ic_wifi_good)
            } else if (rssi > -80 && rssi <= -70) {
                wifiView?.setImageResource(R.drawable.xp_ic_wifi_poor)
            } else if (rssi > -90 && rssi <= -80) {
                wifiView?.setImageResource(R.drawable.xp_ic_wifi_low)
            } else {
                // Or Unknown
                wifiView?.setImageResource(R.drawable.xp_ic_wifi_disconnect)
            }
        }
    }

    // 展示码率选择弹框
    fun showPlayerQualitySelector(quality: Int, listener: (model: PlayerQualityModel) -> Unit) {
        // Hiding first clears the field, so the null check below always passes and a new fragment
        // is built for the current orientation.
        hidePlayerQualitySelector()
        if (playerQualitySelector == null) {
            // In landscape the dialog gets a fixed 372dp width and -1 for height; in portrait it
            // gets a 372dp height and -1 for width. The dp values are converted with the system
            // display metrics, not the activity's resources.
            val screenOrientation = checkIsLandSpace()
            playerQualitySelector = if (screenOrientation) {
                PlayerQualityDialogFragment(screenOrientation, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 372f, Resources.getSystem().displayMetrics).toInt(), -1, quality)
            } else {
                PlayerQualityDialogFragment(screenOrientation, -1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 372f, Resources.getSystem().displayMetrics).toInt(), quality)
            }
            // Forwards the chosen quality to the caller but leaves the dialog open. Closing it is
            // left to the caller or the next show.
            playerQualitySelector?.listener = { item ->
                listener(item)
            }
        }
        // The tag is the concrete activity class name, the same tag the speed and event type
        // dialogs use.
        playerQualitySelector?.show(supportFragmentManager, javaClass.simpleName)
    }

    fun hidePlayerQualitySelector() {
        runCatching {
            playerQualitySelector?.safeDismiss()
            playerQualitySelector = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * Same rebuild-on-show pattern as the quality selector, with a 72dp width in landscape and a
     * 450dp height in portrait.
     */
    fun showPlaySpeedDialog(
        speed: Float,
        listener: (model: PlaySpeedModel) -> Unit
    ) {
        hidePlaySpeedDialog()
        if (playSpeedDialog == null) {
            val screenOrientation = checkIsLandSpace()
            playSpeedDialog = if (screenOrientation) {
                PlaySpeedDialogFragment(screenOrientation, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics).toInt(), -1, speed)
            } else {
                PlaySpeedDialogFragment(screenOrientation, -1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450f, Resources.getSystem().displayMetrics).toInt(), speed)
            }
            // Unlike the quality selector, choosing a speed also closes the dialog right after the
            // caller's listener runs.
            playSpeedDialog?.listener = { speedModel ->
                listener.invoke(speedModel)
                hidePlaySpeedDialog()
            }
        }
        playSpeedDialog?.show(supportFragmentManager, javaClass.simpleName)
    }

    fun hidePlaySpeedDialog() {
        playSpeedDialog?.safeDismiss()
        playSpeedDialog = null
    }

    /**
     * Portrait height is 80% of the screen height from ScreenUtil, truncated to an Int. For
     * example, a 2000 px screen gives a 1600 px dialog. Landscape uses a fixed 372dp width.
     */
    fun showEventTypeDialog(listener: (msgType: String) -> Unit) {
        hideEventTypeDialog()
        if (eventTypeDialog == null) {
            eventTypeDialog = if (checkIsLandSpace()) {
                YREventTypeDialogFragment(true, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 372f, Resources.getSystem().displayMetrics).toInt(), -1)
            } else {
                YREventTypeDialogFragment(false, -1, (ScreenUtil.getScreenHeight(this) * 0.8).toInt())
            }
            // Logs the chosen type before passing it on; the dialog itself stays open.
            eventTypeDialog?.listener = { msgType: String ->
                XLogHelper.e(TAG, "-->> showEventTypeDialog msgType:$msgType")
                listener.invoke(msgType)
            }
        }
        eventTypeDialog?.show(supportFragmentManager, javaClass.simpleName)
    }

    fun hideEventTypeDialog() {
        runCatching {
            eventTypeDialog?.safeDismiss()
            eventTypeDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示云录制help弹框
    fun showRecordingInvalidHelpConfirmDialog(content: String) {
        hideRecordingInvalidHelpConfirmDialog()
        if (recordingInvalidHelpConfirmDialog == null) {
            // SmartDialog.build may return null; then the field stays null and the show call below
            // does nothing.
            recordingInvalidHelpConfirmDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setCanAbleDismiss(true)
                    .setHeadImage(R.drawable.yr_xplayer_dialog_header_helper)
                    .setTitle(getString(R.string.yr_xplayer_playback_empty_help))
                    .setContentText(content)
                    .setPositiveTextName_2(getString(R.string.yr_xplayer_i_understand))
                    .setOnPositive {
                        it.dismiss()
                    }
            }
        }
        recordingInvalidHelpConfirmDialog?.show()
    }

    fun hideRecordingInvalidHelpConfirmDialog() {
        runCatching {
            recordingInvalidHelpConfirmDialog?.dismiss()
            recordingInvalidHelpConfirmDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示回放引导
    fun setPlaybackGuideVisible(isVisible: Boolean) {
        playbackGuideView?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // 更新是否需要展示回放控件引导
    fun updateNeedShowPlaybackGuide(hasData: Boolean) {
        // The guide is pending only if it has never been shown, according to XpConfigureManager,
        // and the current playback has data. For example, hasData true with the guide already
        // shown gives false.
        needShowPlaybackGuide = !XpConfigureManager.hasShowPlaybackGuideView && hasData
        XLogHelper.e(TAG, "-->> PlaybackGuide hasData:$hasData needShowPlaybackGuide:$needShowPlaybackGuide")
    }

    /**
     * Modes matched by isModeZero or isModeFourOrThree, and landscape, hide the guide and return
     * without clearing the pending flag. The guide therefore waits for a later call in an allowed
     * portrait mode.
     */
    fun checkShowPlaybackGuideView(mode: Int) {
        XLogHelper.e(TAG, "-->> PlaybackGuide checkShowPlaybackGuideView needShowPlaybackGuide:$needShowPlaybackGuide ")
        if (PlayerHelper.isModeZero(mode) ||
            PlayerHelper.isModeFourOrThree(mode) ||
            checkIsLandSpace()
        ) {
            setPlaybackGuideVisible(false)
            return
        }
        // In an allowed mode a pending guide is shown once. Clearing the local flag and setting
        // the global one stop it from appearing again in this page or in later ones.
        if (needShowPlaybackGuide) {
            setPlaybackGuideVisible(true)
            needShowPlaybackGuide = false
            //更新可播放回放视频了
            with(XpConfigureManager) { hasShowPlaybackGuideView = true }
        } else {
            setPlaybackGuideVisible(false)
        }
    }

    // 展示SDCard异常
    fun checkShowSDCardAbnormal(
        isOwner: Boolean,
        playMode: Int,
        sdCardAbnormal: Boolean,
        scene: String = ""
    ) {
        XLogHelper.d(TAG, "-->> checkShowSDCardAbnormal haveShowSDCardAbnormal:$haveShowSDCardAbnormal isOwner:$isOwner playMode:$playMode sdCardAbnormal:$sdCardAbnormal sdCardAbnormalExist:${
            XpConfigureManager.isUserDeviceKeyAdded(XpConfigureManager.getSdkGrantedToken(), obtainDeviceId())
        } sdCardAbnormalDialog:${sdCardAbnormalDialog == null} scene:$scene")
        if (!haveShowSDCardAbnormal &&
            isOwner &&
            PlayerHelper.isModeOne(playMode) &&
            sdCardAbnormal &&
            !XpConfigureManager.isUserDeviceKeyAdded(XpConfigureManager.getSdkGrantedToken(), obtainDeviceId())
        ) {
            // Confirming shows a loading state while PlayerHelper opens the device settings page,
            // and the completion callback removes the loading state.
            showSDCardAbnormalDialog {
                this.showLoading()
                PlayerHelper.openLocalCameraSettingPage(
                    deviceUuid,
                    deviceModel,
                    XpConfigureManager.getChannel(),
                    4
                ) {
                    hideLoading()
                }
            }
        }
    }

    /**
     * The shown flag is set before the dialog is built, so even if building or showing fails,
     * checkShowSDCardAbnormal will not try again in this activity.
     */
    fun showSDCardAbnormalDialog(confirmCallback: () -> Unit) {
        haveShowSDCardAbnormal = true
        hideSDCardAbnormalDialog()
        runCatching {
            if (sdCardAbnormalDialog == null) {
                sdCardAbnormalDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                    dialog.setHeadImage(R.drawable.yr_xplayer_dialog_header_notice)
                        .setTitle(getString(R.string.yr_xplayer_playback_sd_card_error))
                        .setContentText(getString(R.string.yr_xplayer_playback_sd_card_error_content))
                        .setPositiveTextName_2(getString(R.string.yr_xplayer_sdcard_format))
                        .setOnPositive {
                            it.dismiss()
                            confirmCallback()
                        }
                        .setNegativeTextName_2(getString(R.string.yr_xplayer_not_now))
                        .setOnNegative {
                            it.dismiss()
                            XpConfigureManager.addUserDeviceKey(
                                XpConfigureManager.getSdkGrantedToken(),
                                obtainDeviceId()
                            )
                        }
                }
            }
            sdCardAbnormalDialog?.show()
        }.onFailure {
            it.printStackTrace()
        }

    }

    fun hideSDCardAbnormalDialog() {
        runCatching {
            sdCardAbnormalDialog?.dismiss()
            sdCardAbnormalDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * A single-button notice for shared users about cloud recording. Confirming only closes it,
     * with no callback.
     */
    fun showNCRecordingInvalidShareHelpDialog() {
        hideNCRecordingInvalidShareHelpDialog()
        if (ncRecordingInvalidShareHelpDialog == null) {
            ncRecordingInvalidShareHelpDialog =
                SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                    dialog.setCanAbleDismiss(true)
                        .setHeadImage(R.drawable.yr_xplayer_dialog_header_subscribe)
                        .setTitle(this.getString(R.string.yr_xplayer_video_storage))
                        .setContentText(this.getString(R.string.yr_xplayer_nc_cloud_need_share))
                        .setPositiveImageRes(R.drawable.yr_xplayer_dialog_confirm)
                        .setPositiveTextName_2(this.getString(R.string.yr_xplayer_upgrading_waring_confirm))
                        .setOnPositive {
                            it.dismiss()
                        }
                }
        }
        this.ncRecordingInvalidShareHelpDialog?.show()
    }

    fun hideNCRecordingInvalidShareHelpDialog() {
        runCatching {
            ncRecordingInvalidShareHelpDialog?.dismiss()
            ncRecordingInvalidShareHelpDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 低电量弹框
    fun showLowPowerPlayDialog(
        isLowPower: Boolean = true,
        trafficType: Int,
        confirmCallback: () -> Unit,
        cancelCallback: () -> Unit
    ) {
        hideLowPowerPlayDialog()
        lowPowerPlayDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
            dialog.setHeadImage(R.drawable.xp_xplayer_dialog_play_pause)
                .setTitle(this.getString(R.string.yr_xplayer_4g_player_paused))
                .setContentText(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_battery_warning))
                .setPositiveTextName_2(this.getString(R.string.yr_xplayer_low_power_play_confirm))
                .setNegativeTextName_2(this.getString(R.string.yr_xplayer_4g_package_expired_quit))
                .setOnPositive {
                    it.dismiss()
                    confirmCallback()
                }
                .setOnNegative {
                    it.dismiss()
                    cancelCallback()
                }
            dialog.addBackPressDismissDialogListener {
                cancelCallback()
            }
        }
        lowPowerPlayDialog?.show()
    }

    fun hideLowPowerPlayDialog() {
        runCatching {
            lowPowerPlayDialog?.dismiss()
            lowPowerPlayDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示流量签到弹框
    fun showTrafficDisableDialog(confirmCallback: () -> Unit, cancelCallback: () -> Unit) {
        hideTrafficDisableDialog()
        val content = this.getString(R.string.yr_xplayer_package_used_up_content)
        trafficDisableDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
            dialog.setTitle(this.getString(R.string.yr_xplayer_package_used_up_title))
                .setContentText(content)
                .setPositiveTextName_2(this.getString(R.string.yr_xplayer_low_power_play_exit))
                .setOnPositive {
                    it.dismiss()
                }
            dialog.addShowOnDialogDismiss {
                XLogHelper.e(TAG, "-->> showTrafficDisableDialog addShowOnDialogDismiss")
                cancelCallback()
            }
        }
        trafficDisableDialog?.show()
    }

    fun hideTrafficDisableDialog() {
        runCatching {
            trafficDisableDialog?.dismiss()
            trafficDisableDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示升级弹框
    fun showUpgradeDialog(
        upgradeLog: String,
        confirmCallback: () -> Unit,
        cancelCallback: () -> Unit,
        onRemindEvent: (unRemind: Boolean) -> Unit,
        backPressDismissCallback: () -> Unit
    ) {
        hideUpgradeDialog()
        if (upgradeDialog == null) {
            upgradeDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setTitle(this.getString(R.string.yr_xplayer_upgrade_title))
                    .setContentText(upgradeLog)
                    .setPositiveTextName_2(this.getString(R.string.yr_xplayer_upgrade_confirm))
                    .setNegativeTextName_2(this.getString(R.string.yr_xplayer_upgrade_cancel))
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
                    .setOnNegative {
                        it.dismiss()
                        cancelCallback()
                    }
                    .showRemind(true, this.getString(R.string.yr_xplayer_upgrade_remind_label))
                    .setOnRemindEvent { topRemind ->
                        onRemindEvent.invoke(topRemind)
                    }
                dialog.addBackPressDismissDialogListener {
                    backPressDismissCallback()
                }
            }
        }
        upgradeDialog?.show()
    }

    fun hideUpgradeDialog() {
        runCatching {
            upgradeDialog?.dismiss()
            upgradeDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 升级中返回按钮点击展示弹框
    fun showUpgradingWarningDialog(
        confirmCallback: () -> Unit,
        backPressDismissCallback: () -> Unit
    ) {
        hideUpgradingWarningDialog()
        if (upgradingWarningDialog == null) {
            upgradingWarningDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setTitle(this.getString(R.string.yr_xplayer_upgrading_waring_title))
                    .setContentText(this.getString(R.string.yr_xplayer_upgrading_waring_content))
                    .setPositiveTextName_2(this.getString(R.string.yr_xplayer_upgrading_waring_confirm))
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
                dialog.addBackPressDismissDialogListener {
                    backPressDismissCallback()
                }
            }
        }
        upgradingWarningDialog?.show()
    }

    fun hideUpgradingWarningDialog() {
        runCatching {
            upgradingWarningDialog?.dismiss()
            upgradingWarningDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示无云存储弹框
    fun showCloudSubScribeDialog(content: String, confirmCallback: () -> Unit) {
        hideCloudSubScribeDialog()
        cloudSubScribeDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
            dialog.setCanAbleDismiss(true)
                .setHeadImage(R.drawable.yr_xplayer_dialog_header_subscribe)
                .setNegativeImageRes(R.drawable.yr_xplayer_button_cancle)
                .setPositiveImageRes(R.drawable.yr_xplayer_button_subscribe)
                .setTitle(this.getString(R.string.yr_xplayer_no_clolud_storage))
                .setContentText(content)
                .setPositiveTextName_2(this.getString(R.string.yr_xplayer_playback_manage_plan))
                .setNegativeTextName_2(this.getString(R.string.yr_xplayer_upgrade_cancel))
                .setOnPositive {
                    it.dismiss()
                    confirmCallback()
                }
                .setOnNegative {
                    it.dismiss()
                }
        }
        cloudSubScribeDialog?.show()
    }

    fun hideCloudSubScribeDialog() {
        runCatching {
            cloudSubScribeDialog?.dismiss()
            cloudSubScribeDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示买云服务弹框
    fun showCloudSubScribeNCDialog(confirmCallback: () -> Unit) {
        hideCloudSubScribeNCDialog()
        cloudSubScribeNCDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
            dialog.setCanAbleDismiss(true)
                .setHeadImage(R.drawable.yr_xplayer_dialog_header_subscribe)
                .setNegativeImageRes(R.drawable.yr_xplayer_button_cancle)
                .setPositiveImageRes(R.drawable.yr_xplayer_button_subscribe)
                .setTitle(this.getString(R.string.yr_xplayer_video_storage))
                .setContentText(this.getString(R.string.yr_xplayer_nc_cloud_need_owner))
                .setPositiveTextName_2(this.getString(R.string.yr_xplayer_playback_manage_plan))
                .setNegativeTextName_2(this.getString(R.string.yr_xplayer_not_now))
                .setOnPositive {
                    it.dismiss()
                    confirmCallback()
                }
                .setOnNegative {
                    it.dismiss()
                }
        }
        cloudSubScribeNCDialog?.show()
    }

    fun hideCloudSubScribeNCDialog() {
        runCatching {
            cloudSubScribeNCDialog?.dismiss()
            cloudSubScribeNCDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * Logs the scene with each change, so the call site that toggled message-click handling can be
     * traced in the logs.
     */
    fun updateNeedDealWithMsgClick(value: Boolean, scene: String = "") {
        XLogHelper.e(TAG, "-->> updateNeedDealWithMsgClick value:$value scene:$scene ")
        needDealWithMsgClick = value
    }

    var preCloudStatus = false
    /**
     * Portrait shows the rounded mask and gives the player container 4dp side margins. Landscape
     * hides the mask and removes the margins. Assigning layoutParams back to the view is what
     * makes the new margins take effect.
     */
    fun updatePlayContainerSize(isLandScape: Boolean) {
        maskView?.visibility = if (!isLandScape) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A safe cast: if the container is not inside a ConstraintLayout, the margins are left
        // alone.
        val containerLPs = playerContainersView?.layoutParams as? ConstraintLayout.LayoutParams
        containerLPs?.run {
            marginEnd =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (isLandScape) 0f else 4f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            marginStart =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (isLandScape) 0f else 4f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            playerContainersView?.layoutParams = this
        }
    }


    /**
     * Opens the SIM package help panel for the inherited simId and imei behind a loading state.
     * Failure only raises an alert with empty text.
     */
    fun open4gPackageBuy() {
        showLoading()
        PlayerHelper.openSimHelpPanel(this.simId, this.imei) { success ->
            this.hideLoading()
            if (!success) {
                showAlert { "" }
            }
        }
    }

    /**
     * The caller's callback gets the success flag before the failure alert is raised, so it runs
     * in both cases.
     */
    fun openDetectPage(deviceId: String, model: String, identifier: String, callback: (Boolean) -> Unit) {
        showLoading()
        PlayerHelper.openCameraSetting(deviceId, model, identifier) { success ->
            this.hideLoading()
            callback.invoke(success)
            if (!success) {
                showAlert { "" }
            }
        }
    }

    /**
     * The detection entry can appear only for an online owner with cloud enabled; every other case
     * hides it. The middle service call is synchronous, with isRequestHttp false, and a result
     * counts only if the code is 1000.
     */
    fun refreshDetectView(deviceId: String, cloudEnable: Boolean) {
        if (checkIsOwner() && checkIsOnline() && cloudEnable) {
            val response = YRMiddleServiceManager.request(
                "yrcx://yripc/getneedopendetect",
                mapOf("isRequestHttp" to false, "deviceId" to deviceId)
            )
            if (response.code == 1000) {
                // A non-Boolean or missing payload casts to null and is treated like false, which
                // hides the entry.
                val needOpenDetect = response.responsed as? Boolean
                XLogHelper.e(TAG, "-->> needOpenDetect:$needOpenDetect")
                if (needOpenDetect == true) {
                    // 检测入口只展示一次
                    if (!haveShowDetectView) {
                        haveShowDetectView = true
                        msgEventListView?.setDetectionViewVisible(true)
                    }
                } else {
                    msgEventListView?.setDetectionViewVisible(false)
                }
            } else {
                msgEventListView?.setDetectionViewVisible(false)
            }
            return
        }
        msgEventListView?.setDetectionViewVisible(false)
    }

    // 展示无视频时的分享动态逻辑
    fun showShareCloudTip() {
        showAlertWithDuration(getString(R.string.yr_xplayer_no_clolud_storage),
            R.drawable.yr_xplayer_dialog_header_subscribe,
            5 * 1000L
        ) {
            getString(R.string.yr_xplayer_contact_owner_for_storage)
        }
    }

    // 展示无录像时的分享动态逻辑
    fun showShareSDCloudTip() {
        showAlertWithDuration(getString(R.string.yr_xplayer_no_clolud_storage),
            R.drawable.yr_xplayer_dialog_header_subscribe,
            5 * 1000L
        ) {
            getString(R.string.yr_xplayer_playback_contact_owner_to_subscribe)
        }
    }

    // 展示无视频时的动态逻辑
    fun toastOwnerNoVideoRecording() {
        val mainTitle =
            getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_no_video_recording)
        showAlertWithResId(mainTitle,
            R.drawable.yr_xplayer_dialog_header_subscribe
        ) {
            getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_view_recordings)
        }
    }

    // 展示无视频时的分享动态逻辑
    fun toastShareNoVideoRecording() {
        val mainTitle =
            getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_no_video_recording)
        showAlertWithResId(mainTitle,
            R.drawable.yr_xplayer_dialog_header_subscribe
        ) {
            getString(
                R.string.yr_xplayer_contact_owner_cloud_or_sd
            )
        }
    }

    // 展示无视频时的动态逻辑
    fun toastOwnerNCNoVideoRecording() {
        val mainTitle =
            getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_no_video_storage)
        showAlertWithResId(mainTitle,
            R.drawable.yr_xplayer_dialog_header_subscribe
        ) {
            getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_storage_plan)
        }
    }

    // 展示无视频时的分享动态逻辑
    fun toastShareNCNoVideoRecording() {
        val mainTitle =
            getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_no_video_recording)
        showAlertWithResId(mainTitle,
            R.drawable.yr_xplayer_dialog_header_subscribe
        ) {
            getString(
                R.string.yr_xplayer_player_open_playback_alert_no_cloud_storage_plan
            )
        }
    }

    // 展示回放无录像时的动态逻辑
    fun toastCommonNoVideoRecording() {
        val mainTitle =
            getString(R.string.yr_xplayer_playback_video_not_found)
        showAlertWithResId(mainTitle,
            R.drawable.xp_ic_toast_error
        ) {
            getString(
                R.string.yr_xplayer_playback_video_not_found_msg
            )
        }
    }

    /**
     * Only directions that pass isThreeOrFourDirection raise the tip. Within 3000 ms of the last
     * tip, calls return silently. For example, tips at t = 1000 and t = 3500 give one alert, and
     * the next call at t = 4100 shows again.
     */
    fun showPlayerControlPtzUnsupportedTips(direction: Int) {
        if (PlayerHelper.isThreeOrFourDirection(direction)) {
            val deta = System.currentTimeMillis() - toastPTZSupportTime
            if (deta < 3000) return
            toastPTZSupportTime = System.currentTimeMillis()
            showAlert {
                getString(R.string.yr_xplayer_ptz_vertical_direction_unsupported_tips)
            }
        }
    }

    /**
     * A single-button kind notice about needing a connection. Confirming dismisses it and runs the
     * callback.
     */
    fun showPackageExpiredTipDialog(confirmCallback: () -> Unit) {
        hidePackageExpiredTipDialog()
        if (packageExpiredTipsDialog == null) {
            packageExpiredTipsDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setHeadImage(R.drawable.xp_xplayer_dialog_packeage_expire)
                    .setTitle(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_note_kindly))
                    .setContentText(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_need_connection))
                    .setPositiveImageRes(R.drawable.yr_xplayer_dialog_confirm)
                    .setPositiveTextName_2(this.getString(R.string.yr_xplayer_upgrading_waring_confirm))
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
            }
        }
        packageExpiredTipsDialog?.show()
    }

    fun hidePackageExpiredTipDialog() {
        runCatching {
            packageExpiredTipsDialog?.dismiss()
            packageExpiredTipsDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * The owner view of an expired package without cloud: one dismissable dialog whose "manage
     * plan" button runs the callback. dealWithPackageExpired uses that button to open the package
     * purchase.
     */
    fun showTrafficDisableCloudDisableOwnerDialog(confirmCallback: () -> Unit) {
        hideTrafficDisableCloudDisableOwnerDialog()
        if (trafficDisableCloudDisableOwnerDialog == null) {
            trafficDisableCloudDisableOwnerDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setCanAbleDismiss(true)
                    .setHeadImage(R.drawable.xp_xplayer_dialog_packeage_expire)
                    .setTitle(this.getString(R.string.yr_xplayer_4g_package_expired_title))
                    .setContentText(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_plan))
                    .setPositiveTextName_2(this.getString(R.string.yr_xplayer_playback_manage_plan))
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
            }
        }
        trafficDisableCloudDisableOwnerDialog?.show()
    }

    fun hideTrafficDisableCloudDisableOwnerDialog() {
        runCatching {
            trafficDisableCloudDisableOwnerDialog?.dismiss()
            trafficDisableCloudDisableOwnerDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * The shared-user view of the same case. It has no callback, so confirming only closes the
     * dialog.
     */
    fun showTrafficDisableCloudDisableShareDialog() {
        hideTrafficDisableCloudDisableShareDialog()
        if (trafficDisableCloudDisableShareDialog == null) {
            trafficDisableCloudDisableShareDialog =
                SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                    dialog.setHeadImage(R.drawable.xp_xplayer_dialog_packeage_expire)
                        .setTitle(this.getString(R.string.yr_xplayer_4g_package_expired_title))
                        .setContentText(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_plan))
                        .setPositiveImageRes(R.drawable.yr_xplayer_dialog_confirm)
                        .setPositiveTextName_2(this.getString(R.string.yr_xplayer_upgrading_waring_confirm))
                        .setOnPositive {
                            it.dismiss()
                        }
                }
        }
        trafficDisableCloudDisableShareDialog?.show()
    }

    fun hideTrafficDisableCloudDisableShareDialog() {
        runCatching {
            trafficDisableCloudDisableShareDialog?.dismiss()
            trafficDisableCloudDisableShareDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * The owner view when cloud is on. Positive leads to cloud playback and negative to managing
     * the plan, as wired in dealWithPackageExpired.
     */
    fun showTrafficDisableCloudEnableOwnerDialog(
        confirmCallback: () -> Unit,
        cancelCallback: () -> Unit
    ) {
        hideTrafficDisableCloudEnableOwnerDialog()
        if (trafficDisableCloudEnableOwnerDialog == null) {
            trafficDisableCloudEnableOwnerDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setCanAbleDismiss(true)
                    .setHeadImage(R.drawable.xp_xplayer_dialog_packeage_expire)
                    .setTitle(this.getString(R.string.yr_xplayer_4g_package_expired_title))
                    .setContentText(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_plan))
                    .setPositiveTextName_2(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_view_cloud_playback))
                    .setNegativeTextName_2(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_manage_plan))
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
                    .setOnNegative {
                        it.dismiss()
                        cancelCallback()
                    }
            }
        }
        trafficDisableCloudEnableOwnerDialog?.show()
    }

    fun hideTrafficDisableCloudEnableOwnerDialog() {
        runCatching {
            trafficDisableCloudEnableOwnerDialog?.dismiss()
            trafficDisableCloudEnableOwnerDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * The shared-user view when cloud is on. Its only button leads to cloud playback, and it has
     * no negative path.
     */
    fun showTrafficDisableCloudEnableShareDialog(confirmCallback: () -> Unit) {
        hideTrafficDisableCloudEnableShareDialog()
        if (trafficDisableCloudEnableShareDialog == null) {
            trafficDisableCloudEnableShareDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setHeadImage(R.drawable.xp_xplayer_dialog_packeage_expire)
                    .setTitle(this.getString(R.string.yr_xplayer_4g_package_expired_title))
                    .setContentText(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_plan_1))
                    .setPositiveTextName_2(this.getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_view_cloud_playback))
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
            }
        }
        trafficDisableCloudEnableShareDialog?.show()
    }

    fun hideTrafficDisableCloudEnableShareDialog() {
        runCatching {
            trafficDisableCloudEnableShareDialog?.dismiss()
            trafficDisableCloudEnableShareDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    //展示IOT通知弹框
    fun showIntercomNoticeDialog(confirmCallback: () -> Unit) {
        XLogHelper.e(TAG, "-->> showIntercomNoticeDialog")
        if (!YRBubbleHelper.needShowTalkBubble()) return
        YRBubbleHelper.updateTalkBubble()
        hideIntercomNoticeDialog()
        if (intercomNoticeDialog == null) {
            intercomNoticeDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setHeadImage(R.drawable.yr_xplayer_dialog_header_talk)
                    .setTitle(this.getString(R.string.yr_xplayer_playback_intercom_notice))
                    .setContentText(this.getString(R.string.yr_xplayer_playback_intercom_notice_content))
                    .setPositiveImageRes(R.drawable.yr_xplayer_dialog_confirm)
                    .setPositiveTextName_2(
                        this.getString(
                            R.string.yr_xplayer_upgrading_waring_confirm
                        )
                    )
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
            }
        }
        intercomNoticeDialog?.show()
    }

    fun hideIntercomNoticeDialog() {
        runCatching {
            intercomNoticeDialog?.dismiss()
            intercomNoticeDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    //展示产品引导弹框
    fun showPlayGuideDialog() {
        hidePlayGuideDialog()
        if (playGuideDialog == null) {
            playGuideDialog = YRPlayGuideDialog.build(supportFragmentManager, this)
        }
        playGuideDialog?.show()
    }

    fun hidePlayGuideDialog() {
        runCatching {
            playGuideDialog?.dismiss()
            playGuideDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * True only when the upgrade fragment exists, its inner dialog is showing, and the fragment is
     * not being removed. A null field gives false through the elvis.
     */
    fun checkUpgradeDialogIsShow(): Boolean {
        return upgradeDialog?.let { dialog ->
            dialog?.dialog?.isShowing == true && !dialog.isRemoving
        } ?: false
    }

    // 更新回放控制栏
    fun updateLandControlViewSize(
        topView: NormalHeaderBar,
        rocker: YRRockerLandView,
        controlView: YRPlayerControlPanelView
    ) {
        if (!PlayerHelper.isSmS901bDevice()) return
        val topViewLPs = topView.layoutParams as? ConstraintLayout.LayoutParams
        topViewLPs?.run {

            topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()
            marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                Resources.getSystem().displayMetrics
            ).toInt()
            marginEnd = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                Resources.getSystem().displayMetrics
            ).toInt()
            topView.layoutParams = topViewLPs
        }
        val rockerLPs = rocker.layoutParams as? ConstraintLayout.LayoutParams
        rockerLPs?.run {

            marginEnd =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                Resources.getSystem().displayMetrics
            ).toInt()
            rocker.layoutParams = rockerLPs
        }
        val containerLPs = controlView.layoutParams as? ConstraintLayout.LayoutParams
        containerLPs?.run {
            marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                Resources.getSystem().displayMetrics
            ).toInt()
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()
            controlView.layoutParams = this
        }
    }

    // 展示删除消息弹框 Start
    fun showDeleteMsgConfirmDialog(confirmCallback: () -> Unit) {
        hideDeleteMsgConfirmDialog()
        if (deleteMsgConfirmDialog == null) {
            deleteMsgConfirmDialog = SmartDialog.build(supportFragmentManager, this)?.also { dialog ->
                dialog.setHeadImage(R.drawable.yr_xplayer_ic_nav_delete_white)
                    .setTitle(getString(R.string.yr_xplayer_delete_selected_events))
                    .setContentText(getString(R.string.yr_xplayer_delete_events_desc))
                    .setPositiveTextName_2(getString(R.string.yr_xplayer_delete))
                    .setPositiveTextColor(R.color.xp_theme_button_background_color_two)
                    .setPositiveImageRes(R.drawable.xp_ic_msg_delete)
                    .setOnPositive {
                        it.dismiss()
                        confirmCallback()
                    }
                    .setNegativeTextName_2(getString(R.string.yr_xplayer_low_power_play_cancel))
                    .setNegativeImageRes(R.drawable.xp_ic_msg_close)
                    .setNegativeTextColor(R.color.yr_xplayer_calendar_month_color)
                    .setOnNegative {
                        it.dismiss()
                    }
            }
        }
        deleteMsgConfirmDialog?.show()
    }

    fun hideDeleteMsgConfirmDialog() {
        runCatching {
            deleteMsgConfirmDialog?.dismiss()
            deleteMsgConfirmDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    // 展示删除消息弹框  End

    fun dealWithPackageExpired(isOwner: Boolean, cloudEnable: Boolean, cloudPlaybackCallback: () -> Unit) {
        if (isOwner && cloudEnable) {
            showTrafficDisableCloudEnableOwnerDialog(
                { cloudPlaybackCallback() }
            ) {
                open4gPackageBuy()
            }
        } else if (isOwner) {
            showTrafficDisableCloudDisableOwnerDialog {
                open4gPackageBuy()
            }
        } else if (cloudEnable) {
            showTrafficDisableCloudEnableShareDialog {
                cloudPlaybackCallback()
            }
        } else {
            showTrafficDisableCloudDisableShareDialog()
        }
    }

    /**
     * Both leaving paths end the page through finishPage, with different scene strings so the logs
     * show which one was taken.
     */
    fun dealShowUpgradingWarningDialog() {
        this.showUpgradingWarningDialog(
            confirmCallback = {
                finishPage("Upgrading confirm")
            },
            backPressDismissCallback = {
                XLogHelper.e(TAG, "-->> showUpgradingWarningDialog addBackPressDismissDialogListener")
                finishPage("Upgrading back press")
            }
        )
    }

    /**
     * Shows a progress dialog for an event download. Its body text is fixed, and
     * updateDownloadProgress moves the bar afterwards.
     */
    fun showDownLoadDialog() {
        hideDownLoadDialog()
        runCatching {
            if (downLoadDialog == null) {
                downLoadDialog = YRDownloadDialog.build(supportFragmentManager, this)?.also { dialog ->
                    dialog.setHeadImage(R.drawable.xp_ic_toast_download)
                        .setTitle(getString(R.string.yr_xplayer_download_in_progress))
                        .setContentText(getString(R.string.yr_xplayer_events_downloading_desc))
                }
            }
            downLoadDialog?.show()
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * Does nothing if the download dialog has already been closed, so late progress events are
     * harmless.
     */
    fun updateDownloadProgress(currentProgress: Int) {
        downLoadDialog?.updateProgress(currentProgress)
    }

    fun hideDownLoadDialog() {
        runCatching {
            downLoadDialog?.dismiss()
            downLoadDialog = null
        }.onFailure {
            it.printStackTrace()
        }

    }

    /**
     * Returns when no message is selected or the selected message has no video URL. Otherwise it
     * opens the progress dialog and starts the download for the inherited device uuid.
     */
    fun handleOnMsgDownload() {
        val model = currentMsgItemModel ?: return
        if (model.videoUrl.isNotEmpty().not()) return
        showDownLoadDialog()
        XPlayerController.download(
            mapOf(
                "uuid" to deviceUuid,
                "url" to model.videoUrl),
            {
                // The progress callback's value is cast to Int, so the controller is expected to
                // report a whole-number progress.
                updateDownloadProgress(it as Int)
            },
            {
                // Any completion value except false counts as success, including null. Both
                // outcomes close the progress dialog before raising their alert.
                if (it != false) {
                    hideDownLoadDialog()
                    showAlertWithResId(getString(R.string.yr_xplayer_download_complete),
                        R.drawable.xp_ic_toast_download) { "" }
                } else {
                    hideDownLoadDialog()
                    showAlert { "" }
                }
            }
        )
    }


    /**
     * The parent cleanup runs first. The calendar is released and every dialog owned here is
     * hidden, so none outlive the activity. The one-shot SD card and playback guide flags are
     * reset at the end, while haveShowDetectView is left unchanged.
     */
    override fun onDestroySafe() {
        super.onDestroySafe()
        releaseCalendarView()
        hidePermissionDialog()
        hidePermissionDesDialog()
        hideLowPowerPlayDialog()
        hideTrafficDisableDialog()
        hideUpgradeDialog()
        hideUpgradingWarningDialog()
        hidePlaySpeedDialog()
        hideEventTypeDialog()
        hidePlayerQualitySelector()
        hideCloudSubScribeDialog()
        hideCloudSubScribeNCDialog()
        hideRecordingInvalidHelpConfirmDialog()
        hideIntercomNoticeDialog()
        hideSDCardAbnormalDialog()
        hideDownLoadDialog()
        hideNCRecordingInvalidShareHelpDialog()
        hideDeleteMsgConfirmDialog()
        hidePackageExpiredTipDialog()
        hideTrafficDisableCloudEnableOwnerDialog()
        hideTrafficDisableCloudEnableShareDialog()
        hideTrafficDisableCloudDisableOwnerDialog()
        hideTrafficDisableCloudDisableShareDialog()
        hidePlayGuideDialog()
        haveShowSDCardAbnormal = false
        needShowPlaybackGuide = false
    }

    /**
     * Any open calendar is dismissed first. The view and its listener are built only when the
     * field is null, which means on the first call or after releaseCalendarView; later calls reuse
     * that view and only add decorators and move the selection.
     */
    fun showCalendarView(
        dayCount: Int,
        date: String,
        recordDays: List<String>,
        callback: (String) -> Unit
    ) {
        XLogHelper.e(
            TAG, "-->> showCalendarView dayCount:$dayCount date:$date recordDays:${recordDays}"
        )
        hideCalendarView()
        if (calendarView == null) {
            calendarView = YRCalendarView(
                this,
                Calendar.SUNDAY
            ).apply {
                setListener(object : YRCalendarView.CalendarListener {
                    override fun onDateSelected(selectedDates: List<CalendarDay>?) {
                        XLogHelper.e(
                            TAG,
                            "-->> showCalendarView onDateSelected dataList $selectedDates"
                        )
                        // With several selected days the last one wins; null or empty lists are
                        // ignored.
                        selectedDates?.lastOrNull()?.let { selectedDate ->
                            XLogHelper.e(
                                TAG,
                                "-->> showCalendarView onDateSelected selectedDate $selectedDate"
                            )
                            val calendarSelected = DateTimeUtil.getUtcCalendar()
                            // Kotlin turns this indexed assignment into Calendar.set(year, month,
                            // day, hour, minute, second). The month is decreased by one because
                            // Calendar months count from 0; for example, CalendarDay month 3
                            // becomes index 2, which is March. The time of day is set to 00:00:00
                            // in UTC.
                            calendarSelected[selectedDate.year, selectedDate.month - 1, selectedDate.day, 0, 0] =
                                0
                            // Only the date part is formatted, so the milliseconds left on the
                            // calendar do not affect the yyyy-MM-dd string sent to the callback.
                            val dateStr: String = DateTimeUtil.getUtcTimeString(
                                calendarSelected.timeInMillis,
                                "yyyy-MM-dd"
                            )
                            XLogHelper.e(
                                TAG,
                                "-->> showCalendarView onDateSelected dateStr $dateStr"
                            )
                            callback.invoke(dateStr)
                        }
                    }

                    override fun onChoose(date: List<CalendarDay>?) {
                    }

                    override fun onReset() {
                    }
                })
            }
        }
        with(PlayerHelper) {
            // recordDays and the date string are turned into CalendarDay values. The decorators
            // use dayCount to mark the selectable range and the recorded days to mark dates that
            // have video, with separate styles for the selected date.
            val recordDates = convertCalendarDays(recordDays).toMutableList()
            val date = convertCalendarDay(
                date
            )
            val decorated = mutableListOf(
                YRCloudDateDecorator(
                    dayCount
                ),
                YRCloudRecDayDecorator(
                    date,
                    recordDates
                ),
                YRCloudSelectRecDayDecorator(
                    date,
                    recordDates
                ),
                YRCloudDateUnSelectedDecorator(
                    dayCount
                )
            )
            calendarView?.run {
                addDecorators(decorated)
                selectDate(date)
            }
            // The view is shown centred horizontally over the activity's root view with zero
            // offsets.
            calendarView?.showAtLocation(
                binding.root,
                Gravity.CLIP_VERTICAL or Gravity.CENTER_HORIZONTAL,
                0,
                0
            )
        }
    }

    /**
     * Dismisses and releases the view but keeps the reference, so the next showCalendarView reuses
     * it.
     */
    fun hideCalendarView() {
        calendarView?.dismiss()
        calendarView?.release()
    }

    /**
     * Dropping the reference forces the next showCalendarView to build a new view and attach the
     * current callback.
     */
    fun releaseCalendarView() {
        hideCalendarView()
        calendarView = null
    }

    fun toastDeleteSuccess() {
        showAlertWithResId(getString(R.string.yr_xplayer_delete),
            R.drawable.yr_xplayer_ic_nav_delete_white
        ) {
            getString(R.string.yr_xplayer_delete_success)
        }
    }

    // 淡出后隐藏应用名
    fun hideAppNameView(appIconView: TextView) {
        appIconView.animate()
            .alpha(0f)
            .setDuration(1000L)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                appIconView.visibility = View.GONE
            }
            .start()
    }

    /**
     * Reads dur and pos from the update map. When pos is 0 or equals dur, the bar is reset. For
     * example, dur 60 and pos 60 clear the bar, while dur 60 and pos 30 show progress 31 of 60.
     */
    fun subscribeUpdateTimeObserver(data: Map<String, Any>) {
        val dur = DataFormatUtil.parseParamAsInt(data, "dur")
        val pos = DataFormatUtil.parseParamAsInt(data, "pos")
        refreshProgressBar(isEvent = if (dur == pos || pos == 0) false else true, dur = dur, pos = pos)
    }

    /**
     * The page closes at once if no back URL is set, or if the scene is "switch device" in any
     * letter case. Otherwise the back protocol is first sent to the middle service asynchronously,
     * and the page closes only after its response arrives.
     */
    fun finishPage(scene: String = "") {
        val targetUrl = this.obtainBackProtocolUrl()
        val targetParams = obtainBackProtocolParams()
        XLogHelper.e(TAG, "-->> finishPage scene $scene url $targetUrl params $targetParams")
        if (targetUrl.isEmpty() || scene.equals("switch device", true)) {
            finish()
            return
        }
        YRMiddleServiceManager.requestAsync(targetUrl, targetParams) {
            XLogHelper.e(TAG, "-->> finishPage scene $scene response $it")
            this.finish()
        }
    }

    /**
     * Computed on each read from the current back URL and params, so it always reflects their
     * latest values.
     */
    val backProtocol: Map<String, Any>
        get() {
            val targetUrl = obtainBackProtocolUrl()
            val targetParams = obtainBackProtocolParams()
            return mapOf("url" to targetUrl, "params" to targetParams)
        }
}
