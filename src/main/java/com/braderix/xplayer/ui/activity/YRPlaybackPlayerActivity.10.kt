package com.braderix.xplayer.ui.activity

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.getCompatColor
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.extension.loadImage
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.viewmodel.hasFilterType
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.dialog.PlaySpeedDialogFragment
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {
    private var devicePlaybackIsSwitching = false
    private var isLowerPause = false

    private var playSpeedDialog: PlaySpeedDialogFragment? = null
    private var eventVideoListListener: ((Int, Any?) -> Unit)? = null
    private var eventBarViewRepositoryListener: ((Int, Any?) -> Unit)? = null
    private var eventMsgListListener: ((Int, Any?) -> Unit)? = null

    private var eventBarScrollListener: EventBarScrollListener? = null

    private class PlaySpeedChangedCallback(
        private val needStopRequest: Boolean,
        private val activity: YRPlaybackPlayerActivity,
    ) : Function1<Boolean, Unit> {
        override fun invoke(success: Boolean) = callback(needStopRequest, success, activity)

        private companion object {
            /**
             * 播放速度改变后的回调处理，需要停止请求时重新开始数据请求，同时重新刷新播放标题
             */
            private fun callback(needStopRequest: Boolean, success: Boolean, activity: YRPlaybackPlayerActivity) = if (success) {
                // A restart cancels the pending playback requests, then runs the intent update
                // again, which re-reads the timestamp and switches playback.
                if (needStopRequest) {
                    activity.p2pPlayerComponent.playbackViewModel().cancelRequests()
                    activity.onUpdateIntent()
                }
                activity.refreshTitle()
            } else {
                activity.showToast(activity.localizedString(R.string.play_set_fail))
            }
        }
    }

    val TAG: String = javaClass.simpleName

    open fun checkNeedChangeColor() = false

    open fun checkIsSupportDownload() = true

    open fun checkIsSupportDayPlayback() = PlayerHelper.isModeTwo(currentPlayMode) && p2pPlayerComponent.playbackViewModel().playbackVideoList().value?.hasFilterType(PlayerHelper.DEFAULT_RECORD_TYPE_VALUES) == true

    open fun checkIsSupportDorbevoDay() = true

    /**
     * 显示播放速度弹框
     */
    fun showPlaySpeedDialog2(speed: Float) {
        // The old dialog is hidden first, but the field is not cleared here, so an existing
        // instance is reused with its first size and orientation, and the listener is set only
        // once.
        hidePlaySpeedDialog()
        if (playSpeedDialog == null) {
            playSpeedDialog = if (checkIsLandSpace()) {
                // In landscape the dialog is 450dp wide with height -1; in portrait it is 450dp
                // high with width -1. Both use system display metrics, so a density of 2.0 gives
                // 900px.
                val widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450F, Resources.getSystem().displayMetrics)
                PlaySpeedDialogFragment(true, widthPx.toInt(), -1, speed)
            } else {
                val heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450F, Resources.getSystem().displayMetrics)
                PlaySpeedDialogFragment(false, -1, heightPx.toInt(), speed)
            }
            playSpeedDialog?.setListener { speedItem ->
                XLogHelper.i(TAG, "-->> showPlaySpeedDialog select item $speedItem")
                hidePlaySpeedDialog()
                // Asks for a request restart only when a speed change was already in effect and
                // the newly picked speed no longer counts as one; moving between two changed
                // speeds keeps the running request.
                val needStopRequest = checkPlaySpeedChanged() && !checkPlaySpeedChanged(speedItem.speed)
                changePlaySpeed(deviceUuid, speedItem.speed, PlaySpeedChangedCallback(needStopRequest, this))
            }
        }
        playSpeedDialog?.show(supportFragmentManager, this::class.java.simpleName)
    }

    /**
     * 支持NC时，按当前时间戳请求记录
     */
    fun requestNcRecords() {
        if (checkIsSupportNC()) {
            p2pPlayerComponent.playbackViewModel().queryNcRecords(deviceUuid, getCurrentTimestamp())
        }
    }

    /**
     * 是否需要展示夜摄的消息
     */
    fun needShowNcView(): Boolean {
        // 支持夜摄，只要没开云录就显示夜摄文案
        if (checkIsSupportNC() && !checkCloudEnable()) {
            val hasQueryMsgItemList = checkHasQueryMsgItemList()
            val hasEventMsgNotEmpty = p2pPlayerComponent.playbackViewModel().eventMsgList().value.isNullOrEmpty()
            XLogHelper.e(TAG, "-->> needShowNcView hasQueryMsgItemList:$hasQueryMsgItemList  hasEventMsgNotEmpty:$hasEventMsgNotEmpty ")
            // True when no message query has been made yet, or when one was made and the event
            // message list holds at least one item. Note that hasEventMsgNotEmpty is true for a
            // null or empty list.
            return hasQueryMsgItemList && !hasEventMsgNotEmpty || !hasQueryMsgItemList
        }

        return false
    }

    /**
     * 更新事件文件的预览图
     */
    fun updateEventThumbnails(list: List<YRDisplayItemInfo>?) {
        binding.playbackEventList.updateThumbnails(list)
        val url = PlayerHelper.findFirstThumbnail(binding.playbackEventList.dataList)
        if (!url.isNullOrEmpty()) {
            loadImage(binding.yrXplayerPlaybackEventMsgImgView, url, R.drawable.xp_event_thumbnail_big, R.drawable.xp_event_thumbnail_big)
        } else {
            binding.yrXplayerPlaybackEventMsgImgView.setImageResource(R.drawable.xp_event_thumbnail_big)
        }
    }

    /**
     * 更新播放时间
     */
    fun updateProgressByPlayTime(data: Map<*, *>) {
        val curTime = DataFormatUtil.parseParamAsInt(data, "playTime")
        // The play time is mapped onto the shared source playback video list to find the fragment
        // that holds it. That fragment's event flag, duration and position drive the progress bar.
        val fragmentInfo = PlayerHelper.buildFragmentInfoMap(curTime, YREventBarViewRepository.sourcePlaybackVideoList)
        val isEvent = DataFormatUtil.parseParamAsBoolean(fragmentInfo, "isEvent")
        val dur = DataFormatUtil.parseParamAsInt(fragmentInfo, "dur")
        val pos = DataFormatUtil.parseParamAsInt(fragmentInfo, "pos")
        refreshProgressBar(isEvent, dur, pos)
    }


    /**
     * 尝试恢复播放
     */
    fun tryResumePlayer(mode: Int, scene: String, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> tryResumePlayer $scene isDestroyed $isDestroyed")
        if (isDestroyed) return
        // 低频设备，没开启流量播放，直接阻止播放
        if (!PlayerHelper.isModeTwo(mode) && checkIsLowPower() && !checkIsLowPowerDirectPlay()) {
            callback.invoke(true)
            return
        }
        // 流量或低功耗直连时，先停止再按当前模式恢复
        if ((checkIsCellular() || checkIsLowPowerDirectPlay()) && !PlayerHelper.isModeTwo(mode)) {
            // On cellular or low-power direct play, the player is stopped first and then resumed
            // in the current mode, not the given mode. The caller's callback is never called on
            // this path.
            stopPlayerForScene(scene)
            resumePlayer(currentPlayMode, "$scene task start", true, { })
        } else { // 直接恢复播放
            resumePlayer(mode, scene, true, callback)
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlayer(mode: Int, scene: String, needStartPlay: Boolean, callback: (Boolean) -> Unit) {
        XLogHelper.e(TAG, "-->> resumePlayer $scene isDestroyed $isDestroyed")
        if (isDestroyed) return
        // Mode two resumes the P2P player; every other mode attaches the normal player view before
        // the play check.
        if (PlayerHelper.isModeTwo(mode)) {
            p2pPlayerComponent.resumeP2P(deviceUuid, false)
        } else {
            attachPlayerView(scene)
        }
        // When playback is not allowed, the callback still gets true, so callers cannot tell a
        // skipped start from a real one.
        if (!checkCanPlay(mode)) {
            XLogHelper.e(TAG, "-->> tryResumePlayer $scene checkCanPlay false }")
            callback.invoke(true)
            return
        }
        // Mode one without an explicit start only fetches the SD video list at the current
        // timestamp; every other case starts full playback.
        if (PlayerHelper.isModeOne(mode) && !needStartPlay) {
            startPlayerSDVideo(deviceUuid, getCurrentTimestamp(), "$scene start play video list", { })
        } else {
            startPlay(mode)
        }
        callback.invoke(true)
    }

    /**
     * 更新播放按钮可见性
     */
    fun updatePlayButtonVisibility(visible: Boolean) {
        binding.yrXplayerPlaybackPlayerPlayBtn.visibility = if (visible && checkIsLowPower()) View.VISIBLE else View.GONE
    }

    /**
     * 更新播放器可见性
     */
    fun updatePlayerViewVisibility(isP2pPlayer: Boolean) {
        if (isP2pPlayer) {
            binding.xpPlaybackPlayerP2p.visibility = View.VISIBLE
            binding.xpPlaybackPlayerContainer.setBackgroundColor(getCompatColor(R.color.black))
        } else {
            binding.xpPlaybackPlayerP2p.visibility = View.GONE
            binding.xpPlaybackPlayerContainer.setBackgroundColor(getCompatColor(R.color.black))
        }
    }

    open override fun obtainPlayMode(): Int {
        // Falls back to mode 1 when the extra is absent or the intent is null.
        return intent?.getIntExtra("playMode", 1) ?: 1
    }

    /** 当前的播放模式，默认 1 */
    open override val currentPlayMode
        get() = basePlayerVM.playMode().value ?: 1

    open override val playerContainer: ViewGroup
        get() = binding.xpPlaybackPlayerContainer

    override val p2PPlayerContainer: P2PPlayerContainerView?
        get() = binding.xpPlaybackPlayerP2p

    open override val p2PPlayer: DorbevoMediaPlayer?
        get() = binding.xpPlaybackPlayerP2p.playerView

    override fun onDestroySafe() {
        super.onDestroySafe()
        hidePermissionDialog()
        hidePermissionDesDialog()
        hideSDCardAbnormalDialog()
        hideSDCardHelperDialog()
        hideEventTypeDialog()
        hideAbTestOneDayFreeCloudDialog()
        releaseCalendarView()
        // Player teardown runs after the dialogs and calendar are released. The event bar listener
        // is then removed from the shared YREventBarViewRepository so it does not keep this
        // activity alive.
        destroyPlayer()
        releaseBasePlayer()
        destroyP2pPlayer()
        resetPlayerComponents()
        binding.xpPlaybackPlayerPlaybackPanelEventBar.clearData()
        eventBarViewRepositoryListener?.let {
            YREventBarViewRepository.removeListener(it)
        }
        setHaveShowSDCardAbnormal(false)
    }

    override fun onPause() {
        super.onPause()
        XLogHelper.e(TAG, "-->> permission pause isLowerPause：$isLowerPause")
        // While a permission request is in progress, pause and resume do nothing. This keeps the
        // system permission dialog from tearing down and rebuilding the player.
        if (permissionRequesting) return
        isLowerPause = false
        playerComponent.subscriber().unsubscribe(2, "pause")
        // 释放展示用的数据
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(null)
        binding.videoList.setListener(null)
        binding.xpPlaybackPlayerPlaybackPanelEventBar.setEventList(emptyList(), 0, false, false, 0)
        binding.videoList.updateVideoList(emptyList(), 0)

        releasePlayer(currentPlayMode, "pause") {
            enableControlPanelButtons(false, "pause release player")
        }
        hideTrafficDisableDialog()
        hideCalendarView()
        resetPlayerComponents()
    }

    override fun onResume() {
        super.onResume()
        XLogHelper.e(
            TAG, "-->> permission resume devicePlaybackIsSwitching $devicePlaybackIsSwitching " +
                "permissionRequesting $permissionRequesting isLowerPause：$isLowerPause",
        )
        // 正在申请权限时不处理
        if (permissionRequesting) return
        isLowerPause = false
        checkPortraitNavigationBarColor()

        // 先禁用控制面板按钮
        enableControlPanelButtons(false, "resume")

        binding.xpPlaybackPlayerPlaybackPanelEventBar.setVerticalScrollListener(eventBarScrollListener)
        binding.videoList.setListener(eventVideoListListener)
        binding.playbackEventList.setListener(eventMsgListListener)
        playerComponent.subscriber().subscribe("onResume")
        // Control panel buttons stay disabled until restoreAndResume brings playback back in the
        // current mode.
        restoreAndResume(currentPlayMode)

    }

    override fun onUpdateIntent() {
        super.onUpdateIntent()
        // The intent timestamp is in seconds; when it is missing or zero, the start of today in
        // UTC is used. The milliseconds value is divided by 1000.
        updateCurrentTimestamp((if (obtainTimestamp() > 0) obtainTimestamp() else DateTimeUtil.getUtcTodayStartTimeStamp() / 1000))
        playbackSwitch(currentPlayMode, obtainPlayMode())
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        initData()
        initView()
        requestNcRecords()
    }

    fun refreshSelectTime() {
        // Values are in seconds: the day start is worked out from the current timestamp in
        // milliseconds. For example, an event 5400s after the day start gives 5400 / 3600 = 1 by
        // integer division, which is hour 1.
        val dayStart = DateTimeUtil.getUtcDayStartTimeStamp(getCurrentTimestamp() * 1000L) / 1000L
        val selectTime = (currentEventTimestamp - dayStart) / 3600L
        binding.eventMsgSelectingBar.updateSelectTime(selectTime)
    }

    fun hideCalendarPanel() {
        binding.xpPlaybackPlayerCalendarView.visibility = View.GONE
    }
}
