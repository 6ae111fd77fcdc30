package com.braderix.xplayer.ui.activity

import android.view.View
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrPlaybackPlayerBinding
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.widget.eventbar.YREventBarViewRepository

class YRPlaybackPlayerActivity : YRBasePlayerActivity<ActivityYrPlaybackPlayerBinding>() {
    var TAG = this.javaClass.simpleName


    private fun updateControlPanelVisibility(
        landSpace: Boolean,
        isVisible: Boolean
    ) {
        if (isVisible) {
            binding.screenMask.setBackgroundResource(R.drawable.xp_bg_screen_mask)
        } else {
            binding.screenMask.setBackgroundResource(0)

        }
        // The portrait panel shows only in portrait with controls visible; the landscape panel
        // only in landscape with controls visible.
        binding.xpPlaybackPlayerControlPanel.visibility =
            if (!landSpace && isVisible) View.VISIBLE else View.GONE
        // The navigation bar hides only in landscape with controls hidden; portrait always keeps
        // it.
        binding.xpPlaybackPlayerNavigationBar.visibility =
            if (landSpace && !isVisible) View.GONE else View.VISIBLE
        binding.xpPlaybackPlayerControlPanelLandSpace.visibility =
            if (landSpace && isVisible) View.VISIBLE else View.GONE
        // The day-play button may show in portrait, or in landscape while controls are visible,
        // and still needs both day-playback checks and a non-landscape check.
        updateDayPlayButtonVisibility(!landSpace || !isVisible)

        if (landSpace) {
            // The calendar is closed on every landscape update, whether controls show or not.
            hideCalendarView()
        }
    }

    private fun refreshCalendarDates() {
        binding.dateBar.updateDateList(createCurrentDateList(getCurrentPlayMode()))
        val dayStartTimeStamp = DateTimeUtil.getUtcDayStartTimeStamp(
            getCurrentTimestamp() * 1000L
        )
        binding.dateBar.updateSelectDate(dayStartTimeStamp)
    }


    private fun stopRecordingForPlayMode(
        deviceId: String,
        callback: ((ExecuteResult, Any?) -> Unit)?
    ) {
        YRLog.e(TAG, "-->> tryStopRecording isCloud ${PlayerHelper.isModeTwo(getCurrentPlayMode())} ")

        when {
            PlayerHelper.isModeTwo(getCurrentPlayMode()) -> stopRecordingP2P(
                deviceId,
                callback
            )

            else -> stopRecording(deviceId, callback)
        }
    }

    private fun updateDayPlayButtonVisibility(visible: Boolean) {
        binding.yrXplayerPlaybackPlayerPlaybackPanelDayPlayBtn.visibility = if (
            visible
            && checkIsSupportDayPlayback()
            && checkIsSupportDorbevoDay()
            && !checkIsLandSpace()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.yrXplayerPlaybackPlayerPlaybackPanelTimeBg.visibility = if (
            visible
            && checkIsSupportDayPlayback()
            && checkIsSupportDorbevoDay()
            && !checkIsLandSpace()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onPlayModeChanged(mode: Int) {
        updateNavigationBar(checkIsLandSpace())
        when {
            // Calendar dates are refreshed only when the changed mode is the one currently
            // playing.
            mode == getCurrentPlayMode() -> refreshCalendarDates()
        }
    }


    private fun changePlaySpeed(
        deviceId: String,
        speed: Float,
        callback: ((ExecuteResult?) -> Unit)?
    ) {
        when {
            PlayerHelper.isModeTwo(getCurrentPlayMode()) -> updatePlaySpeedP2P(
                deviceId,
                speed,
                callback
            )

            else -> sendPlaySpeed(deviceId, speed, callback)
        }
    }

    private fun initData() {
        YRLog.e(TAG, "-->> initData deviceId ${obtainDeviceId()} modelId ${obtainModelId()}")
        basePlayerVM.initDevice(obtainDeviceId(), obtainModelId())
        // The tag gets the device UUID appended after initDevice, so later logs carry it; earlier
        // logs do not.
        TAG += "-$deviceUuid"
        addDefaultWaveoutState()
        // The found-video warning is enabled only when no open source is given.
        warningOfVideoIsFoundEnable = obtainOpenSource().isEmpty()
        //重置事件栏数据
        YREventBarViewRepository.reset()
        basePlayerVM.getStorageModeData().value = PlayerHelper.getDeviceStorageMode(
            deviceUuid,
            obtainPlayMode(),
            checkIsOwner(),
            checkIsSupportSD()
        )
    }
}
