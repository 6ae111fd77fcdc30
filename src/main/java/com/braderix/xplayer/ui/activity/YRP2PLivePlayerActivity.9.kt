package com.braderix.xplayer.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.mainThread
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.bean.CloudFilePreSignRequest
import com.braderix.xplayer.bean.EventAllMsgItemModel
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.log.YRLogHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.viewmodel.toCloudFilePreSignRequestFromMsg
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.xplayer.widget.YRPlaybackGuideView
import com.braderix.xplayer.widget.YRPlaybackMsgListView
import com.braderix.xplayer.widget.YRRoundedMaskView
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository
import com.braderix.xplayer.widget.eventbar.bean.RecFragment

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {

    fun startPlaybackSeek(mode: Int, time: Long) {
        updateCurrentTimestamp(time)
        // The timestamp is updated before the pause check so the shown time follows the seek even
        // while paused, but no playback starts.
        if (isPause()) return
        if (PlayerHelper.isModeTwo(mode)) {
            // seek cloud
            if (!p2pPlayerComponent.playerViewModel.hasCloudRecordAt(time)) {
                showAlert {
                    getString(R.string.yr_xplayer_no_video_found)
                }
                return
            }
            // A running player seeks in place; otherwise a merge callback is registered before
            // starting so the new stream is attached to this device's view.
            if (isPlaying()) {
                seekP2PCloudVideo(time) {}
            } else {
                p2pPlayerComponent.addPlayerMergeCallback(getDeviceUuid(), false)
                startP2pPlayerCloudVideo(getDeviceUuid(), time, "seek", checkIsPlaybackViewModeEvent()) {}
            }
        } else {
            // seek sd card
            if (!p2pPlayerComponent.playerViewModel.hasSdRecordAt(time)) {
                showAlert {
                    getString(R.string.yr_xplayer_no_video_found)
                }
                return
            }
            if (isPlaying()) {
                seekSDVideo(getDeviceUuid(), time) {}
            } else {
                // The boolean passed to the merge callback is true for the SD card path and false
                // for the cloud path.
                p2pPlayerComponent.addPlayerMergeCallback(getDeviceUuid(), true)
                startPlayerSDVideo(getDeviceUuid(), time, "seek") {}
            }
        }
    }

    fun dealShowPlayerQualitySelector(quality: Int) {
        showPlayerQualitySelector(quality) {
            setPlayerQuality(it.quality)
        }
    }

    fun retryResumePlayer(tip: String) {
        YRLog.e(TAG, "-->> retryResumePlayer $tip")
        val extra = mutableMapOf<String, Any>()
        extra["keepLowPowerTask"] = checkIsSupportSwitchQuality()
        // The player is fully stopped before resuming; the low power task is kept only when
        // quality switching is supported.
        stopPlayer(currentPlayMode, "retryResumePlayer $tip", extra) { _ ->
            enableControlPanelBtn(false, "retryResumePlayer $tip")
            resumePlayer(currentPlayMode, "retryResumePlayer $tip") {}
        }
    }


    fun deferStartSingleCloudPlayback(currentMsgItemVideoUrl: String, function: String) {
        // Starts the cloud playback after a 500 ms delay on the main thread.
        mainThread(500L) {
            startSingleCloudPlayback(currentMsgItemVideoUrl, function) {}
        }
    }

    fun dealShowUpgradeDialog(upgradeLog: String) {
        // In landscape the dialog is skipped and the next queued popup is shown instead.
        if (checkIsLandSpace()) {
            queryPopupWindowList()
            return
        }
        showUpgradeDialog(upgradeLog, {
            loading()
            PlayerHelper.openCameraSettingKitDefault(getDeviceUuid(), getDeviceModel(), XpConfigureManager.getSdkTextC()) {
                dealOpenCameraSettingKitCallBack(it)
            }
        }, {
            queryPopupWindowList()
        }, {
        }, {
            YRLog.e(TAG, "-->> addBackPressDismissDialogListener")
            queryPopupWindowList()
        })
    }

    fun sendCloseSleep() {
        loading()
        p2pPlayerComponent.closeSleep(getDeviceUuid()) {
            // The callback can arrive after the screen is closed, so no UI or player work is done
            // then.
            if (isDestroyed) return@closeSleep
            stopLoadingIfNeeded()
            // Only a successful wake refreshes the device and resumes; on failure just the loading
            // indicator is removed.
            if (it) {
                YRDeviceManager.refreshDevice(getDeviceUuid())
                basePlayerVM.loadDeviceInfo(getDeviceUuid())
                refreshTopBottomStatus(currentPlayMode, "sendCloseSleep success")
                resumePlayer(currentPlayMode, "sendCloseSleep success") {

                }
            }
        }
    }

    fun stopUploadLogTask(token: String) {
        needShowUploadLogView = false
        binding.xpLiveUploadLog.visibility = View.GONE
        YRLogHelper.stopLoadingTask("$token task stop")
    }

    fun handleOnMsgItemClick(it: EventAllMsgItemModel) {
        YRLog.e(TAG, "-->> handleOnMsgItemClick handleOnCloudEnableMsgItemClick msgItem:$it")
        // 检查是否又录像
        if (it.videoUrl.isNotEmpty()) {
            if (PlayerHelper.isModeThree(currentPlayMode)) {
                releasePlayer(currentPlayMode, "handleOnMsgItemClick") { _ ->
                    enableControlPanelBtn(false, "handleOnMsgItemClick")
                    playCloudVideo(currentPlayMode, "handleOnMsgItemClick", it.videoUrl) {

                    }
                }
            } else {
                switchPlayMode(currentPlayMode, 3, it.videoUrl, "msg item click")
            }
            updateNeedDealWithMsgClick(false, "cloud find record")
            // Playback mode is set to 3 only when it differs, avoiding a redundant observer
            // update.
            if (!PlayerHelper.isModeThree(currentPlaybackMode)) {
                basePlayerVM.playbackModeData.value = 3
            }
            binding.centerControlView.updateMode(0, "find cloud")
        } else {
            // With no video URL, mode 4 reports no recording; mode 3 falls back to the SD card
            // when it is usable. Other playback modes do nothing.
            if (PlayerHelper.isModeFour(currentPlaybackMode)) {
                toastCommonNoVideoRecording()
                binding.centerControlView.updateMode(6, "handleOnMsgItemClick")
                updateNeedDealWithMsgClick(false, "cloud sd not find record")
                handleOnMsgItemClick()
            } else if (PlayerHelper.isModeThree(currentPlaybackMode)){
                // When the SD card check fails the click is marked handled so it is not processed
                // again.
                if (checkSDCardEnable(true)) {
                    handleOnSdCardEnableMsgItemClick()
                } else {
                    toastCommonNoVideoRecording()
                    binding.centerControlView.updateMode(8, "handleOnMsgItemClick")
                    updateNeedDealWithMsgClick(false, "cloud not find record")
                    handleOnMsgItemClick()
                }
            }
        }
    }

    fun updatePtzControlPanelVisibility(visible: Boolean) {
        // The landscape PTZ panel appears only in mode 0 and only for devices that support PTZ.
        binding.xpLivePlayerPtzControlPanelLandSpace.visibility =
            if (visible && checkIsSupportPTZ() && PlayerHelper.isModeZero(currentPlayMode)) View.VISIBLE else View.GONE
    }


    private var needShowUploadLogView: Boolean = false

    private val TAG: String = javaClass.simpleName


    override fun getPlayerContainersView(): ConstraintLayout? {
        return binding.xpLivePlayerViewContainers
    }

    override fun getPlayerContainer(): ViewGroup {
        return binding.xpLivePlayerViewContainers
    }

    override fun getP2PPlayerContainer(): P2PPlayerContainerView? {
        return binding.p2pPlayerContainer
    }

    override fun getP2PPlayer(): DorbevoMediaPlayer? {
        return binding.p2pPlayerContainer.getPlayerView()
    }

    override fun getBatteryView(): ImageView? {
        return binding.batteryIcon
    }

    override fun getMaskView(): YRRoundedMaskView? {
        return binding.maskView
    }


    fun reloadPlayer(reason: String) {
        p2pPlayerComponent.addPlayerMergeCallback(getDeviceUuid())
        startLivePlayback(reason)
    }


    /**
     * Returns null when no event fragment covers the time or the message list is absent or for
     * another device.
     */
    fun findEventRecFragmentForDownloadParam(time: Long): CloudFilePreSignRequest? {
        val eventRecFragment: RecFragment? = PlayerHelper.findEventRecFragment(time, YREventBarViewRepository.sourcePlaybackVideoListForMsg)
        eventRecFragment?.let {
            val startTimeStamp =
                DateTimeUtil.getUtcDayStartTimeStamp(time * 1000L) / 1000L + it.startTime
            val playbackVideoListForMsgBean = p2pPlayerComponent.playerViewModel.playbackVideoListForMsg.value
            playbackVideoListForMsgBean?.let playbackVideoListForMsgBean@{ bean ->
                if (bean.deviceId == getDeviceUuid()) {
                    return toCloudFilePreSignRequestFromMsg(
                        bean,
                        listOf(startTimeStamp),
                        PlayerFileUtil.getDownloadDir(application, getDeviceUuid(), true) ?: ""
                    )
                }
            }
        }
        return null
    }


    fun dealWithNCNoCloud() {
        if (checkIsOwner()) {
            showCloudSubScribeNCDialog {
                openCloudStore()
            }
        } else {
            showNCRecordingInvalidShareHelpDialog()
        }
    }



    override fun getPlaybackProgressBar(): ProgressBar? {
        return binding.playbackProgressBar
    }

    override fun getPlaybackGuideView(): YRPlaybackGuideView? {
        return binding.playbackGuide
    }

    override fun getMsgEventListView(): YRPlaybackMsgListView? {
        return binding.playerBackEventMsgList
    }

    fun updateSwitchQualityButtonVisibility(visible: Boolean) {
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.visibility =
            if (visible && checkIsSupportSwitchQuality()) View.VISIBLE else View.GONE
    }

    fun updateWhiteLightSettingVisibility(visible: Boolean) {
        // The selector is closed each time visibility changes so a stale open selector is never
        // shown.
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.setSelectorVisible(false)
        binding.yrXplayerLivePlayerWhiteLightSettingBtnLandSpace.visibility =
            if (visible && checkIsSupportWhiteLightSetting()) View.VISIBLE else View.GONE
    }

    fun switchModeView(mode: Int, scene: String) {
        YRLog.e(
            TAG,
            "-->> switchModeView mode:$mode playbackMode:$currentPlaybackMode scene:$scene"
        )
        // Modes 1 and 2 pass their own value to the header panel, while 3 and 4 pass the current
        // playback mode. Unknown modes change nothing.
        when (mode) {
            0 -> {
                updateControlFuncList(0, scene)
                refreshTopBottomStatus(mode, scene)
            }

            1 -> {
                updateControlFuncList(1, scene)
                binding.playerBackHeaderControlPanel.updatePlayMode(1)
                refreshTopBottomStatus(1, scene)
            }

            2 -> {
                updateControlFuncList(2, scene)
                binding.playerBackHeaderControlPanel.updatePlayMode(2)
                refreshTopBottomStatus(mode, scene)
            }

            3 -> {
                updateControlFuncList(mode, scene)
                binding.playerBackHeaderControlPanel.updatePlayMode(currentPlaybackMode)
                refreshTopBottomStatus(mode, scene)
            }
            4 -> {
                updateControlFuncList(mode, scene)
                binding.playerBackHeaderControlPanel.updatePlayMode(currentPlaybackMode)
                refreshTopBottomStatus(mode, scene)
            }
        }
    }
}
