package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper

class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {
    fun refreshTopBottomStatus(mode: Int, scene: String) {
        YRLog.e(TAG, "-->> refreshTopBottomStatus mode:$mode scene:$scene ")
        val helper = PlayerHelper
        if (helper.isModeZero(mode)) {
            val lowPower =
                p2pPlayerComponent.playerViewModel().lowPowerState().value != 1 && checkIsLowPower()
            val isOnline = checkIsOnline()
            val isClose = !checkIsOpen()
            val statusCode = helper.getDeviceStatusCode(
                isOnline,
                isClose,
                checkIsOwner(),
                lowPower,
                checkIsCellular(),
                checkIsCellularTrafficDisEnable()
            )
            binding.centerControlView.updateMode(statusCode, scene)
            binding.xpPlaybackSdStatus.updateMode(5)
            binding.xpPlaybackSdStatus.visibility = View.GONE
            // The sleep notice shows only for a device that is online but closed; offline or open
            // devices hide it.
            binding.xpLivePlayerSleepInfo.visibility = if (isOnline && isClose) View.VISIBLE else View.GONE
        } else if (helper.isModeThree(mode)) {
            // A null event list is not treated as empty here, so the cloud and storage branches
            // below still run before any list arrives.
            if (p2pPlayerComponent.playerViewModel().eventMsgList().value?.isEmpty() == true) {
                binding.centerControlView.updateMode(5, scene)
            } else if (checkCloudEnable()) {
                // With cloud enabled but no video URL on the current message, the mode falls back
                // by SD card first, then NC support, then 8.
                if (currentMsgItemModel?.videoUrl.isNullOrEmpty()) {
                    if (checkSDCardEnable(true)) {
                        binding.centerControlView.updateMode(6, scene)
                    } else if (checkIsSupportNC()) {
                        binding.centerControlView.updateMode(7, scene)
                    } else {
                        binding.centerControlView.updateMode(8, scene)
                    }
                } else {
                    binding.centerControlView.updateMode(0, scene)
                }
            } else if (!checkCloudEnable()) {
                if (checkIsSupportNC()) {
                    if (checkIsOwner()) {
                        binding.centerControlView.updateMode(9, scene)
                    } else {
                        binding.centerControlView.updateMode(10, scene)
                    }
                } else {
                    // 判断是否支持sd卡存储
                    if (checkSDCardEnable(true)) {
                        binding.centerControlView.updateMode(11, scene)
                    } else if (checkIsOwner()) {
                        binding.centerControlView.updateMode(12, scene)
                    } else {
                        binding.centerControlView.updateMode(13, scene)
                    }
                }
            } else {
                binding.centerControlView.updateMode(0, scene)
            }
            binding.xpPlaybackSdStatus.updateMode(5, scene)

            binding.xpPlaybackSdStatus.visibility = View.GONE
            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        } else if (helper.isModeFour(mode)) {
            if (p2pPlayerComponent.playerViewModel().eventMsgList().value?.isEmpty() == true) {
                binding.centerControlView.updateMode(5, scene)
            } else if (checkSDCardEnable(true)) {
                // A found SD record wins over cloud; cloud only decides the mode when the SD card
                // has no record for this message.
                if (currentMsgItemModel?.findSdRecord == true) {
                    binding.centerControlView.updateMode(0, scene)
                } else if (checkCloudEnable()) {
                    binding.centerControlView.updateMode(6, scene)
                } else {
                    if (checkIsOwner()) {
                        binding.centerControlView.updateMode(11, scene)
                    } else {
                        binding.centerControlView.updateMode(13, scene)
                    }
                }
            } else if (!checkSDCardEnable(true)) {
                if (checkCloudEnable()) {
                    binding.centerControlView.updateMode(6, scene)
                } else {
                    if (checkIsSupportNC()) {
                        if (checkIsOwner()) {
                            binding.centerControlView.updateMode(9, scene)
                        } else {
                            binding.centerControlView.updateMode(10, scene)
                        }
                    } else {
                        if (checkIsOwner()) {
                            binding.centerControlView.updateMode(12, scene)
                        } else {
                            binding.centerControlView.updateMode(13, scene)
                        }
                    }
                }
            }
            binding.xpPlaybackSdStatus.updateMode(5, scene)

            binding.xpPlaybackSdStatus.visibility = View.GONE
            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        } else if (helper.isModeTwo(mode)) {
            // With cloud disabled the center shows mode 5 and the SD status view shows state 6;
            // cloud list state is not consulted.
            if (!checkCloudEnable()) {
                binding.centerControlView.updateMode(5, scene)

                binding.xpPlaybackSdStatus.updateMode(6, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (checkNeedQueryCloudListInfo() || cloudVideoList.isNotEmpty()) {
                binding.centerControlView.updateMode(0, scene)
                binding.xpPlaybackSdStatus.updateMode(5, scene)
                binding.xpPlaybackSdStatus.visibility = View.GONE
            } else {
                binding.centerControlView.updateMode(5, scene)

                binding.xpPlaybackSdStatus.updateMode(2, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            }

            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        } else if (helper.isModeOne(mode)) {
            val isOnline = checkIsOnline()
            val isOpen = checkIsOpen()
            val isSDCardEnable = checkSDCardEnable(true)
            val hasQuerySDCardInfo = checkHasQuerySDCardInfo()
            YRLog.e(TAG, "-->> checkNeedQuerySdListInfo():${checkNeedQuerySdListInfo()} ${sdCardVideoList.isEmpty()} hasQuerySDCardInfo:$hasQuerySDCardInfo ")
            // Order sets priority: offline, then SD abnormal, then no card, then closed, then no
            // videos; the first match decides both views.
            if (!isOnline) { // 离线
                binding.centerControlView.updateMode(1, scene)
                binding.xpPlaybackSdStatus.updateMode(3, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (checkSDCardAbnormal()) {// SD卡不可用
                binding.centerControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(1, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (hasQuerySDCardInfo && !isSDCardEnable) {// SD卡未插入
                binding.centerControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(0, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (!isOpen) { // 免打扰
                binding.centerControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(4, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else if (!checkNeedQuerySdListInfo() && sdCardVideoList.isEmpty()) {// 无视频
                binding.centerControlView.updateMode(5, scene)
                binding.xpPlaybackSdStatus.updateMode(2, scene)
                binding.xpPlaybackSdStatus.visibility = View.VISIBLE
            } else {
                binding.centerControlView.updateMode(0, scene)
                binding.xpPlaybackSdStatus.updateMode(5, scene)
                binding.xpPlaybackSdStatus.visibility = View.GONE
            }
            binding.xpLivePlayerSleepInfo.visibility = View.GONE
        }
    }

    /**
     * The callback always runs once: false at once when alarm is unsupported, otherwise with the
     * device's reported state.
     */
    fun switchAlarm(on: Boolean, loadingEnable: Boolean, disable: Boolean, callback: (Boolean) -> Unit) {
        if (!checkIsSupportAlarm()) {
            callback.invoke(false)
            return
        }
        if (loadingEnable) {
            showLoadingIfNeeded()
            showLoading()
        }
        // The pending close task is cancelled before sending, so an earlier alarm's close cannot
        // fire during this request.
        cancelUiTask(closeAlarmUITask)
        sendAlarm(deviceUuid, on) { alarmIsOn, needCloseTalk ->
            if (needCloseTalk) {
                talkSwitchUI(false, false)
            }
            if (alarmIsOn) {
                // The close task is started again only when the device confirms the alarm is on.
                runUiTask(closeAlarmUITask, 50)
                updateAlarmItemState(on, disable)
            }
            showLoadingIfNeeded()
            callback.invoke(alarmIsOn)
        }
    }

    /**
     * Item state 1 is on, 2 is off, and 0 is off and disabled; disable has no effect while on.
     */
    fun updateAlarmItemState(on: Boolean, disable: Boolean) {
        var state = if (on) 1 else 2
        if (state == 2 && disable) {
            state = 0
        }
        if (on) {
            binding.xpLivePlayerControlPanel.updateItemState("alarm", state)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("alarm", state)
        } else {
            binding.xpLivePlayerControlPanel.updateItemState("alarm", state)
            binding.xpLivePlayerControlPanelLandSpace.updateItemState("alarm", state)
        }
    }

    fun setPlayerQuality(quality: Int) {
        // The player restarts only when the quality really changes; setting the same value again
        // does not reload the stream.
        if (p2pPlayerComponent.playerViewModel().qualityState().value != quality) {
            p2pPlayerComponent.playerViewModel().qualityState().value = quality
            retryResumePlayer("change player quality")
        }
    }

    fun updateWhiteLightSetting(setting: Map<String, Any>) {
        if (!checkIsSupportWhiteLightSetting()) {
            return
        }
        // The same brightness index drives both the portrait and the landscape buttons so they
        // stay in step.
        val brightnessIndex = DataFormatUtil.parseParamAsInt(setting, "lightLevel")
        binding.whiteLightSettingButton.updateSelector(brightnessIndex)
        binding.landSpaceWhiteLightSettingButton.updateSelector(brightnessIndex)
    }

    fun isRecordingOn(): Boolean {
        // Recording state is read from the portrait control panel only.
        return binding.xpLivePlayerControlPanel.checkItemIsOn("recording")
    }

    fun onPlaybackStateChanged(state: Int) = Unit

    fun showSdCardAbnormalIfNeeded(scene: String) {
        checkShowSDCardAbnormal(checkIsOwner(), currentPlayMode, checkSDCardAbnormal(), scene)
    }

    fun releasePlayer(mode: Int, scene: String, params: Map<String, Any>, callback: (Any?) -> Unit) {
        YRLog.e(TAG, "-->> releasePlayer $scene params $params")
        // The low-power play task is kept alive only when params carries keepLowPowerTask as true.
        if (!DataFormatUtil.parseParamAsBoolean(params, "keepLowPowerTask")) {
            p2pPlayerComponent.playerViewModel().stopLowPowerPlayTask(scene)
        }
        hideLowPowerPlayDialog()
        hidePlayerQualitySelector()
        setScreenMask(false, true, callback = {})
        val helper = PlayerHelper
        // Only mode zero turns off talk, alarm and white light and stops the device stream here;
        // the other modes only change tracking.
        if (helper.isModeZero(mode)) {
            talkSwitch(false, disable = true, callback = {})
            alarmSwitch(false, disable = true, callback = {})
            whiteLightSwitch(false, disable = true, callback = {})
            whiteLightSettingSwitch(false, disable = true, callback = {})
            YREventTrackHelper.trackDeviceType9(deviceUuid)
            p2pPlayerComponent.stopPlayer(deviceUuid, "stop player")
        } else if (helper.isModeTwo(mode)) {
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
        } else if (helper.isModeOne(mode) || helper.isModeFour(mode)) {
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
        }
        // Every mode ends by stopping the P2P player, and the caller's callback gets that result.
        stopP2pPlayer(scene, callback = { callback.invoke(it) })
    }

    fun isSpeedCustomized(): Boolean {
        // A missing speed reads as 0, so both unset and 1x count as normal speed.
        val speed = p2pPlayerComponent.playerViewModel().playbackSpeedState().value ?: 0f
        return speed != 0f && speed != 1f
    }

    fun clearScrollEndListener() {
        binding.playbackTimeLineBar.setOnScrollEndListener(null)
    }

    override var TAG: String = this::class.java.simpleName
}
