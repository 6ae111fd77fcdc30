package com.braderix.xplayer.ui.activity

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.YRRockerLandView
import com.braderix.xplayer.widget.YRRockerView

open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {

    var TAG = this.javaClass.simpleName

    /**
     * Landscape controls are shown only when both lanSpace and isVisible are true. In portrait the
     * navigation bar always stays visible.
     */
    private fun updateLandSpaceControlsVisibility(lanSpace: Boolean, isVisible: Boolean) {
        // 更新遮罩
        binding.screenMask.setBackgroundResource(if (isVisible && lanSpace) R.drawable.xp_bg_screen_mask else 0)
        // 更新导航栏
        binding.xpLivePlayerNavigationBar.visibility = if (lanSpace && !isVisible) View.GONE else View.VISIBLE
        // 更新横屏控制面板
        binding.xpLivePlayerControlPanelLandSpace.visibility = if (lanSpace && isVisible) View.VISIBLE else View.GONE
        binding.xpLivePlayerLandscapeNavigationBar.visibility = if (lanSpace && isVisible) View.VISIBLE else View.GONE
        // 更新PTZ控制面板
        updatePtzControlPanelVisibility(lanSpace && isVisible)
        updateWhiteLightSettingVisibility(lanSpace && isVisible)
        // The calendar is always hidden in landscape, whatever isVisible is.
        if (lanSpace) {
            hideCalendarView()
        }
    }

    private fun setupControlPanel() {
        // Both option lists are cleared before refilling, so repeated setup does not duplicate
        // entries. The message event list below is appended without clearing.
        liveControlFuncList.clear()
        liveControlFuncList.addAll(
            PlayerHelper.buildControlOptionList(checkIsSupportLightSw(), checkIsSupportWhiteLightSw(),checkIsSupportPTZ(),checkIsSupportAlarm())
        )
        liveControlFuncLandScapeList.clear()
        liveControlFuncLandScapeList.addAll(
            PlayerHelper.buildControlTypeList(checkIsSupportLightSw(), checkIsSupportWhiteLightSw(),checkIsSupportAlarm())
        )
        // 设置msgEventControlPanel
        msgEventControlFuncList.addAll(PlayerHelper.buildSettingsOptions(checkIsOwner()))

        // 默认禁用控制功能
        enableControlPanelBtn(false, "set up")
        // 给选项列表赋值
        binding.controlPanel.initSupportView(liveControlFuncList)
        // 横屏底部的控制面板
        binding.xpLivePlayerControlPanelLandSpace.initSupportView(liveControlFuncLandScapeList)
        // The landscape PTZ rocker starts disabled and dimmed, matching
        // enableControlPanelBtn(false). It is enabled together with the other controls.
        binding.xpLivePlayerPtzControlPanelLandSpace.isEnabled = false
        binding.xpLivePlayerPtzControlPanelLandSpace.alpha = 0.5f
        // One listener serves both the portrait and the landscape panel. Toggle states for alarm,
        // waveout and white light are still read from the portrait controlPanel.
        val controlListener = { code: String ->
            when (code) {
                "speed" -> {
                    // A missing speed value counts as 0, which sends it to the query branch
                    // instead of opening the speed picker.
                    val playbackSpeed = p2pPlayerComponent.playerVM().playSpeed().value ?: 0.0f
                    if (playbackSpeed > 0) {
                        onSpeed(playbackSpeed)
                    } else {
                        // There is no cached speed yet, so the device is asked for it and the
                        // picker does not open on this click.
                        p2pPlayerComponent.queryPlaySpeed(deviceUuid) { }
                    }
                }

                "recording" -> {
                    this@YRP2PLivePlayerActivity.checkStoragePermission(callback = { })
                }

                "waveout" -> {
                    if (PlayerHelper.isLiveMode(currentPlayMode)) {
                        handleTalkAndWaveoutClick(0)
                    } else if (PlayerHelper.isSdPlaybackMode(currentPlayMode) || PlayerHelper.isSdEventPlaybackMode(currentPlayMode)) {
                        if (!checkPlaySpeedChanged()) {
                            // Toggles are sent as the inverse of the portrait panel's current
                            // state.
                            waveoutPlaybackSwitch(binding.controlPanel.checkItemIsOn(code).not(), enableCallback = true, notify = true, onCallback = { })
                        } else {
                            waveoutPlaybackSwitch(binding.controlPanel.checkItemIsOn(code).not(), enableCallback = true, notify = true, onCallback = { })
                        }
                    } else if (PlayerHelper.isCloudPlaybackMode(currentPlayMode)) {
                        waveoutPlaybackSwitch(binding.controlPanel.checkItemIsOn(code).not(), enableCallback = true, notify = true, onCallback = { })
                    }
                }

                "talk" -> {
                    this@YRP2PLivePlayerActivity.checkAudioPermission(callback = { })
                }

                "screen_shot" -> {
                    this@YRP2PLivePlayerActivity.checkStoragePermission(callback = { })
                }

                "download" -> {
                    handleOnMsgDownload()
                }

                "alarm" -> {
                    alarmSwitch(binding.controlPanel.checkItemIsOn(code).not(), enableCallback = true, onCallback = { })
                }

                "delete" -> {
                    this@YRP2PLivePlayerActivity.showDeleteMsgConfirmDialog(callback = { })
                }

                "orientation" -> {
                    if (!checkIsLandSpace()) {
                        setLandscapeOrientation(true)
                    } else {
                        setPortraitOrientation(true)
                    }
                }

                "white_light_switch" -> {
                    whiteLightSwitch(binding.controlPanel.checkItemIsOn(code).not(), enableCallback = true, onCallback = { })
                }

            }
        }
        binding.controlPanel.setListener(controlListener)
        binding.xpLivePlayerControlPanelLandSpace.setListener(controlListener)
        updatePtzControlPanelVisibility(checkIsLandSpace())
        // Called after enableControlPanelBtn(false), so the disabled panel state is set before the
        // player state update.
        p2pPlayerComponent.playerVM().updateState(2, "set up")
        // 监听云台方向控制
        val ptzControlListener = YRRockerView.OnDirectionChangedListener { direction: YRRockerView.Direction ->
            onPtzDirectionChanged(direction)
        }
        // 监听横屏云台方向控制
        val ptzControlLandScapeListener = YRRockerLandView.OnDirectionChangedListener { direction: YRRockerLandView.Direction ->
            onPtzLandDirectionChanged(direction)
        }
        binding.controlPanel.setOnDirectionChangedListener(ptzControlListener)
        binding.xpLivePlayerPtzControlPanelLandSpace.setOnDirectionChangedListener(ptzControlLandScapeListener)
        binding.xpLivePlayerPtzControlPanelLandSpace.setOnTouchListener { view, event ->
            onPtzLandTouch(view, event)
            // Returning false lets the rocker view still receive the event and detect direction
            // changes.
            false
        }
        binding.xpLivePlayerRecodingTimeBar.doOnClick { }
        binding.xpLivePlayerControlLandScapeOrientation.doOnClick { }
        p2pPlayerComponent.playerVM().streamQuality().observe(this, Observer { quality->
            updateQualityText(quality)
        })
        resetLayoutForOrientation()
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.doOnClick { }
        binding.xpLiveUploadLog.doOnClick { }
        updateWhiteLightSettingBtn(!checkIsLandSpace())
        updateWhiteLightSettingVisibility(checkIsLandSpace())
        binding.whiteLightSettingButton.setListener { onClick, data ->
            when (onClick) {
                1 -> whiteLightSettingSwitch(binding.whiteLightSettingButton.checkItemIsOn().not(), enableCallback = true, onCallback = { })
                3 -> updateWhiteLightSettingLevel(data)
            }
        }
        binding.landSpaceWhiteLightSettingButton.setListener { onClick, data ->
            when (onClick) {
                // The landscape button reads its on/off state from the portrait
                // whiteLightSettingButton, so both buttons toggle the same value.
                1 -> whiteLightSettingSwitch(binding.whiteLightSettingButton.checkItemIsOn().not(), enableCallback = true, onCallback = { })
                3 -> updateWhiteLightSettingLevel(data)
            }
        }
    }

    /**
     * The direction is checked against the device's supported directions before any PTZ command is
     * sent. An unsupported direction only shows a tip.
     */
    private fun onPtzDirectionChanged(direction: YRRockerView.Direction) {
        val ptzDirection = PlayerHelper.getRockerDirectionCode(direction)
        YRLog.e(TAG, "-->> ptz OnDirectionChangedListener ptzDirection $ptzDirection")
        if (!checkIsSupportDefinedDirection(ptzDirection)) {
            showPlayerControlPtzUnsupportedTips(ptzDirection)
            return
        }
        val ptzControlType = PlayerHelper.getRockerPtzControlType(direction)
        p2pPlayerComponent.playerVM().ptzControl(deviceUuid, ptzControlType)
    }

    fun enableControlPanelBtn(enable: Boolean, scene: String) {
        YRLog.e(TAG, "-->> enableControlPanelBtn scene $scene enable $enable")
        // The panels take item state 2 for enabled and 0 for disabled. The same value drives the
        // white light buttons.
        val state = if (enable) 2 else 0
        binding.controlPanel.updateItemsState(state)
        binding.xpLivePlayerControlPanelLandSpace.updateItemsState(state)
        binding.xpLivePlayerPtzControlPanelLandSpace.isEnabled = enable
        binding.xpLivePlayerPtzControlPanelLandSpace.alpha = if (enable) 1f else 0.5f
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.isEnabled = enable
        binding.yrXplayerP2pLivePlayerSwitchQualityBtn.alpha = if (enable) 1f else 0.5f
        binding.whiteLightSettingButton.enableItemState(state)
        binding.landSpaceWhiteLightSettingButton.enableItemState(state)
        binding.xpLivePlayerBitRate.visibility = if (enable) View.VISIBLE else View.GONE
        if (enable) {
            // The speed item is refreshed only on enable, so it reflects a customized speed once
            // controls become usable.
            updateSpeedItemState(isSpeedCustomized())
            updateLiveInfoVisibility(currentPlayMode, true)
        } else {
            updateLiveInfoVisibility(currentPlayMode, false)
            // Disabling the controls also closes any open intercom notice dialog.
            hideIntercomNoticeDialog()
        }
    }

    /**
     * This is the landscape counterpart of onPtzDirectionChanged and uses the land-specific code
     * and control-type mappings.
     */
    private fun onPtzLandDirectionChanged(direction: YRRockerLandView.Direction) {
        val ptzDirection = PlayerHelper.getLandDirectionCode(direction)
        if (!checkIsSupportDefinedDirection(ptzDirection)) {
            showPlayerControlPtzUnsupportedTips(ptzDirection)
            return
        }
        val ptzControlType = PlayerHelper.getLandPtzControlType(direction)
        p2pPlayerComponent.playerVM().ptzControl(deviceUuid, ptzControlType)
    }

    private fun requestPlaySpeedP2P(deviceId: String, speed: Float, callback: ((Any?) -> Unit)) {
        updatePlaySpeedP2P(deviceId, speed, callback)
    }

    private fun onPtzLandTouch(view: View, event: MotionEvent?): Boolean {
        YRLog.e(TAG, "-->> xpLivePlayerPtzControlPanelLandSpace onTouch action " + event?.action)
        // A null event matches none of these branches, so a null touch leaves the auto-hide timer
        // untouched.
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            // The hide timer is paused only while the landscape panel is shown, so touching the
            // rocker while the panel is hidden never schedules a hide.
            if (binding.xpLivePlayerControlPanelLandSpace.visibility == View.VISIBLE) {
                cancelUiTask(hideLandSpaceUITask)
            }
        } else if (event?.action == MotionEvent.ACTION_UP) {
            if (binding.xpLivePlayerControlPanelLandSpace.visibility == View.VISIBLE) {
                // Releasing the rocker restarts the landscape auto-hide with a delay of 5, so the
                // panel stays up while the joystick is in use.
                runUiTask(hideLandSpaceUITask, 5)
            }
        }
        return false
    }

    private fun switchWaveOutOrTalkP2P(deviceId: String, enable: Boolean, callback: ((error: Any?) -> Unit)) {
        // Only SD playback uses waveOutP2P. Every other mode goes through talkAndWaveOut with the
        // talk flag false.
        if (PlayerHelper.isSdPlaybackMode(currentPlayMode)) {
            waveOutP2P(deviceId, enable, callback)
        } else {
            talkAndWaveOut(deviceId, false, enable, callback)
        }
    }

    private fun onMsgTopViewClick(view: View) {
        // Scrolling to the top and clearing the selection keeps the list consistent with the reset
        // to today's default seek time.
        binding.playerBackEventMsgList.scrollToTop()
        binding.playerBackEventMsgList.resetSelectStatus()
        // Start of today in UTC is divided by 1000 to give seconds, then the default seek offset
        // is added. For example, 1700006400000 ms becomes 1700006400 s, and an offset of 0 leaves
        // that value unchanged.
        val timestamp = DateTimeUtil.getUtcTodayStartTimeStamp() / 1000 + getDefaultSeekTime()
        updateCurrentTimestamp(timestamp, "setupMsgTopView")
        // The SD and cloud playback modes map to playback mode values 3 and 4. Any other mode
        // leaves the value unchanged.
        if (PlayerHelper.isSdPlaybackMode(currentPlaybackMode)) {
            basePlayerVM.playbackMode().value = 3
        } else if (PlayerHelper.isCloudPlaybackMode(currentPlaybackMode)) {
            basePlayerVM.playbackMode().value = 4
        }
        // Playback switches only after the timestamp and mode are updated, so the switch uses the
        // reset values.
        playbackSwitch(currentPlayMode, 0, "msg top click to live")
    }
}
