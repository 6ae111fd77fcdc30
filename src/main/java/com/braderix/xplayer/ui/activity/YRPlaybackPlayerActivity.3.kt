package com.braderix.xplayer.ui.activity

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.bean.NeedUpdateTimestamp
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.dialog.YREventTypeDialogFragment
import com.braderix.xplayer.widget.eventbar.EventBarScrollListener
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

open class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {

    private var TAG: String = javaClass.simpleName;

    //存储低电量播放暂停状态
    private var isLowerPause: Boolean = false

    private fun setupTimeSelectingBar() {
        binding.timeSelectingBar.setListener { isScrolling, model, pixelTime ->
            if (isScrolling) {
                // Listener callbacks can arrive after destruction, so each path returns early
                // instead of touching views.
                if (isDestroyed) return@setListener
                scrollTimeSelectingBar(pixelTime, model)
            } else {
                if (isDestroyed) return@setListener
                model?.let {
                    if (!checkIsPlaybackViewModeEvent()) {
                        onTimeSelected(it)
                    } else {
                        onEventTimeSelected(it)
                    }
                }
            }
        }
        playerComponent.playerViewModel().timeSelectingListData().observe(this) {
            if (isDestroyed) return@observe
            it?.let {
                binding.timeSelectingBar.updateDateList(it)
            }
        }
        // The default list is set after the observer is registered, so the bar receives it through
        // the observer.
        playerComponent.playerViewModel().timeSelectingListData().value = (PlayerHelper.getDefaultTimeSelectingList())

    }

    private fun setupSdHelperPanel() {
        //设备 sd 检查相关面板是否可见
        setStatusViewVisible(false)
        //点击展示sd卡帮助弹窗
        binding.sdCardHelperEntry.setOnClickListener {
            showSDCardHelperDialog(
                PlayerHelper.isCloudPlayMode(
                    getCurrentPlayMode()
                )
            )
        }
    }

    private fun refreshCalendarView() {
        // The timestamp is in seconds, so it is multiplied by 1000 for milliseconds and formatted
        // as a UTC date, e.g. 0 gives "1970-01-01".
        val currentDate = DateTimeUtil.getUtcTimeString(getCurrentTimestamp() * 1000, "yyyy-MM-dd")
        val dayCount = binding.dateSelectBar.dayCount
        YRLog.d(TAG, "-->> showCalendarView currentDate:$currentDate dayCount:$dayCount")
        val monthList: List<String>
        // The calendar marks days from the cloud date list in cloud mode and from the SD date list
        // otherwise; a missing list becomes empty.
        if (PlayerHelper.isCloudPlayMode(getCurrentPlayMode())) {
            monthList = p2pPlayerComponent.p2pViewModel().cloudDateListData().value ?: listOf()
        } else {
            monthList = playerComponent.playerViewModel().sdDateListData().value ?: listOf()
        }
        showCalendarView(
            dayCount,
            currentDate,
            monthList
        ) {
            if (isDestroyed) return@showCalendarView
            binding.dateSelectBar.selectDateByYMD(it)
        }
    }

    private fun calculateModeEvent(): NeedUpdateTimestamp? {
        //支持事件模式的检测
        if (checkIsPlaybackViewModeEvent()) {
            //查找需要刷新的时间
            val needUpdateTimestamp = checkNeedUpdateTimestamp(getCurrentTimestamp())
            if (needUpdateTimestamp.needUpdateTimestamp) {
                // The event bar value is set 250 ms later on the main thread, after the video list
                // and time bar were updated, and is skipped if the activity was destroyed in
                // between.
                mainThread(250) {
                    if (isDestroyed) return@mainThread
                    binding.eventBar.value = needUpdateTimestamp.timeOffset
                }
                binding.playbackPanelVideoList.updateCurrentTimestamp(
                    getCurrentTimestamp(), true
                )
                refreshTimeSelectingBarPosition("calculateModeEvent")
            }
            return needUpdateTimestamp
        }
        return null
    }

    private var eventBarScrollListener: EventBarScrollListener? = null
    private var eventVideoListListener: ((cmd: Int, data: Any?) -> Unit)? = null

    private var eventTypeDialog: YREventTypeDialogFragment? = null
    private fun showEventTypeDialog() {
        // Any open dialog is hidden first; the instance is created once and reused, so its size
        // follows the orientation at first creation.
        hideEventTypeDialog()
        if (eventTypeDialog == null) {
            eventTypeDialog = if (checkIsLandSpace()) {
                // Landscape uses a 372dp wide, full-height side dialog; portrait uses full width
                // and 80% of the screen height, e.g. 1920px gives 1536px.
                YREventTypeDialogFragment(
                    true,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 372f, Resources.getSystem().displayMetrics
                    ).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            } else {
                YREventTypeDialogFragment(
                    false,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (ScreenUtil.getScreenHeight(this) * 0.8).toInt()
                )
            }
            eventTypeDialog?.setListener {
                // The listener result is untyped; anything that is not a Set<String> is ignored so
                // a wrong payload cannot reach the filter refresh.
                val typeList = it as? Set<String> ?: return@setListener

                binding.eventBar.refreshUIOnFilterEventChanged(typeList)
                binding.playbackPanelVideoList.refreshUIOnFilterEventChanged(typeList)

                //重新找到当前选择的时间戳，刷新ui以及底层数据
                if (checkIsPlaybackViewModeEvent()) {
                    // The filtered list must be pushed to the view model before
                    // checkNeedUpdateTimestamp, so the current timestamp is matched against the
                    // filtered events.
                    playerComponent.playerViewModel().updateVideoList(YREventBarViewRepository.getVideoListAfterFilter())
                    //查找需要刷新的时间
                    val needUpdateTimestamp = checkNeedUpdateTimestamp(getCurrentTimestamp())
                    if (needUpdateTimestamp.needUpdateTimestamp) {
                        binding.eventBar.value = needUpdateTimestamp.timeOffset
                    }
                    binding.playbackPanelVideoList.updateCurrentTimestamp(
                        getCurrentTimestamp(), true
                    )
                    refreshTimeSelectingBarPosition("event type dialog click")

                    // Cloud playback rebuilds the whole playback view for the new filter, while SD
                    // playback only seeks the device to the current timestamp.
                    if (PlayerHelper.isCloudPlayMode(getCurrentPlayMode())) {
                        changePlaybackViewMode("event type dialog click")
                    } else {
                        seekSDVideo(
                            deviceUuid, getCurrentTimestamp()
                        ) { }
                    }
                }
            }
        }
        eventTypeDialog?.show(supportFragmentManager, javaClass.simpleName)
    }

    private fun applyCurrentTimestamp(timestamp: Long) {
        updateCurrentTimestamp(timestamp)
    }

    private fun showPlaybackHelpDialogIfNeeded() {
        // The help dialog is shown only when the current mode's storage is enabled.
        if (PlayerHelper.isCloudPlayMode(getCurrentPlayMode()) && checkCloudEnable()) {
            dealShowPlaybackHelpDialog()
        } else if (PlayerHelper.isSdPlayMode(getCurrentPlayMode())
            && checkSDCardEnable(true)
        ) {
            dealShowPlaybackHelpDialog()
        }
    }

    /**
     * Guard against re-entry: a state of 1 means a low-power play task is already running, so a
     * second call returns before starting another timer.
     */
    private fun startPlayOptionTask(scene: String) {
        if (playerComponent.playerViewModel().playOptionStateData().value != 1) {
            playerComponent.playerViewModel().updatePlayOptionState(1, "$scene task start")
        } else {
            return
        }
        // When the device time limit expires, the callback moves the state from 1 to 2, records
        // the pause in isLowerPause and releases the player; it does nothing if the state already
        // left 1.
        playerComponent.playerViewModel().startLowPowerPlayTask(deviceLimitPlayTime, scene) {
            if (isDestroyed) return@startLowPowerPlayTask

            if (playerComponent.playerViewModel().playOptionStateData().value == 1) {
                playerComponent.playerViewModel().updatePlayOptionState(2, "$scene task stop")
                isLowerPause = true
                releasePlayer(getCurrentPlayMode(), "$scene task stop") {
                    if (isDestroyed) return@releasePlayer
                    // Only the "event mode" scene restores the play mode after the low-power
                    // release; other scenes stay paused.
                    if (scene == "event mode") {
                        checkLowerPlayModeRestore()
                    }
                }
            }
        }
    }

    private fun changePlaybackViewMode(scene: String) {
        // Only cloud playback is rebuilt here; in SD mode this method does nothing.
        if (!PlayerHelper.isCloudPlayMode(getCurrentPlayMode())) return

        // Release first, then wait 200 ms before preparing the device again; the delayed block is
        // skipped if the activity was destroyed or paused meanwhile.
        releasePlayer(getCurrentPlayMode(), scene) {
            enableControlPanelButtons(false, scene)
        }
        mainThread(200) {
            if (isDestroyed || isPause) return@mainThread
            enableControlPanelButtons(false, scene)

            binding.eventBar.setVerticalScrollListener(eventBarScrollListener)
            binding.playbackPanelVideoList.setListener(eventVideoListListener)
            p2pPlayerComponent.prepareDevice(deviceUuid, PlayerHelper.isSdPlayMode(getCurrentPlayMode()))

            resetPlayerComponents()

            startP2pPlayerCloudVideo(
                deviceUuid, getCurrentTimestamp(), scene,  checkIsPlaybackViewModeEvent()
            ) { }
        }
    }

    private fun refreshDeviceStatus() {
        //sd 卡事件拉取
        if (checkIsSupportSD() &&
            (!checkIsCellular() || checkIsTrafficEnable())
        ) {
            playerComponent.playerViewModel().fetchSdCardEvents(deviceUuid)
        }
        //云存储状态拉取
        p2pPlayerComponent.p2pViewModel().fetchCloudStatus(
            deviceUuid, checkIsOwner()
        )
        // Cloud config is fetched only for the owner, while cloud status is fetched for every
        // user.
        if (checkIsOwner()) {
            p2pPlayerComponent.p2pViewModel()
                .fetchCloudConfig(deviceUuid, XPlayerController.hasConfigModeOne())
        }
    }

    private fun loadPlaybackData(mode: Int) {
        if (PlayerHelper.isCloudPlayMode(mode)) {
            p2pPlayerComponent.p2pViewModel().requestCloudVideoList(
                deviceUuid, getCurrentTimestamp(), checkIsOwner()
            )
        } else {
            // SD lists are requested only when the device is online and supports SD; the cloud
            // list has no such check.
            if (checkIsOnline() && checkIsSupportSD()) {
                playerComponent.playerViewModel().requestSdVideoList(
                    deviceUuid, getCurrentTimestamp()
                )
            }
        }
    }

}
