package com.braderix.xplayer.ui.activity

import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.isPinnedDevice
import com.braderix.xplayer.controller.XPlayerController
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pPlaybackPlayerBinding
import com.braderix.xplayer.extension.showAlert
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper

open class YRP2PPlaybackPlayerActivity :
    YRBaseP2PPlayerActivity<ActivityYrXplayerP2pPlaybackPlayerBinding>() {

    private val TAG = javaClass.simpleName

    private fun showCalendarView() {
        // currentTimestamp is in seconds and is converted to milliseconds here; for example,
        // 1700000000 becomes 1700000000000 and is formatted as a UTC date.
        val date = DateTimeUtil.getUtcTimeString(
            currentTimestamp * 1000L,
            "yyyy-MM-dd"
        )
        val size = binding.dateBar.getDayCount()

        XLogHelper.e(TAG, "-->> showCalendarView currentDate:$date dayCount:$size")

        // Mode two marks the dates from the cloud event list, and every other mode uses the cloud
        // selection list; a null value gives an empty list.
        val recordDates = if (PlayerHelper.isModeTwo(currentPlayMode)) {
            p2pPlayerComponent.viewModel.getCloudEventLiveData().value ?: emptyList()
        } else {
            p2pPlayerComponent.viewModel.getCloudSelectLiveData().value ?: emptyList()
        }

        showCalendarView(size, date, recordDates) { selectDate ->
            if (isDestroyed()) return@showCalendarView

            binding.dateBar.selectDateByYMD(selectDate)
        }
    }

    private fun startPlayback(mode: Int) {
        XLogHelper.e(TAG, "-->> startPlayback mode:$mode")
        // Cloud playback; otherwise the SD card recordings are loaded
        if (PlayerHelper.isModeTwo(mode)) {
            p2pPlayerComponent.viewModel.queryCloudRecords(deviceUuid, currentTimestamp, checkIsOwner())
        } else {
            // SD recordings are requested only when the device is online and supports SD;
            // otherwise nothing loads and no error is shown.
            if (checkIsOnline() && checkIsSupportSD()) {
                p2pPlayerComponent.viewModel.loadSDVideoList(deviceUuid, currentTimestamp)
            }
        }
    }

    private fun startPlaybackSeek(mode: Int, seekTime: Long) {
        updateCurrentTimestamp(seekTime)
        // The timestamp is stored even while paused, so a later resume starts from the chosen
        // time; only the actual seek or start is skipped.
        if (isPause) return
        if (PlayerHelper.isModeTwo(mode)) {
            // Cloud seeks are checked only against the cached cloud day, and SD seeks against the
            // loaded video list; a time outside them shows "no video found" and leaves the player
            // untouched.
            if (!p2pPlayerComponent.viewModel.hasCachedCloudDay(seekTime)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                return
            }

            // While playing, the current stream seeks in place; otherwise the source is set first
            // (false for cloud, true for SD) and then a new stream is started at seekTime.
            if (isPlaying()) {
                seekP2PCloudVideo(seekTime) { }
            } else {
                p2pPlayerComponent.setPlaybackSource(deviceUuid, false)
                startP2pPlayerCloudVideo(deviceUuid, seekTime, "seek", checkIsPlaybackViewModeEvent()) { }
            }
        } else {
            if (!p2pPlayerComponent.viewModel.hasVideoAt(seekTime)) {
                showAlert { getString(R.string.yr_xplayer_no_video_found) }
                return
            }

            if (isPlaying()) {
                seekSDVideo(deviceUuid, seekTime) { }
            } else {
                p2pPlayerComponent.setPlaybackSource(deviceUuid, true)
                startPlayerSDVideo(deviceUuid, seekTime, "seek") { }
            }
        }
    }

    private fun setBitRateText(bitRate: String?) {
        // A null or empty rate is shown as "0.0KB/s"; otherwise the raw string gets the unit
        // appended, e.g. "12.5" becomes "12.5KB/s".
        binding.bitRate.text = if (bitRate.isNullOrEmpty()) {
            "0.0KB/s"
        } else {
            bitRate + "KB/s"
        }
    }

    private fun subscribePlayEventObserver(action: String?) {
        if ("start_video" == action) {
            YREventTrackHelper.trackCloudPlay(deviceUuid, PlayerHelper.isModeTwo(currentPlayMode))
            enableControlPanelBtn(true, "first frame")
            if (PlayerHelper.isModeTwo(currentPlayMode)) {
                p2pPlayerComponent.subscribePlayEvent(deviceUuid) { speed ->
                    updatePlaySpeed(deviceUuid, speed.toFloat()) { }
                }
            } else {
                if (XpConfigureManager.isPinnedDevice(deviceUuid)) {
                    // The waveout switch runs 500 ms after the first frame, and only if the player
                    // is still not paused by then, since a pause in that window would otherwise
                    // turn audio back on.
                    mainThread(500L) {
                        if (!isPause) {
                            XLogHelper.e(TAG, "-->> waveout after first frame")
                            waveoutSwitch(true, false, false, false, false) { }
                        }
                    }
                }
            }
        } else if ("playback_finish" == action) {
            // At the end of playback the event progress is reset before the player stops, and the
            // control buttons are disabled only once the stop callback fires.
            resetEventProgress()
            showAlert { getString(R.string.yr_xplayer_playback_finish) }
            pausePlayer(currentPlayMode) {
                enableControlPanelBtn(false, "playback finish")
            }
        } else if ("playback_damaged_file" == action) {
            showAlert { getString(R.string.yr_xplayer_playback_damaged_file) }
        } else if ("reload_video" == action) {
            // On reload, recording is switched off and the control buttons are disabled, and audio
            // output is switched separately without waiting for that callback.
            recordingSwitch(false, false) {
                enableControlPanelBtn(false, "player reload")
            }
            waveoutSwitch(false, false, false, true, false) { }
        }
    }

    private fun handleLoadingEvent(action: String?) {
        if ("start_loading" == action) {
            YREventTrackHelper.trackPlayState(deviceUuid, true, PlayerHelper.isModeTwo(currentPlayMode))
        } else if ("stop_loading" == action) {
            YREventTrackHelper.trackPlayState(deviceUuid, false, PlayerHelper.isModeTwo(currentPlayMode))
        }
    }

    private fun trySeekOnEventItemSelected(seekTime: Long, from: String = "") {
        // The seek runs first, so the bar and list below read the currentTimestamp that it has
        // just updated.
        startPlaybackSeek(currentPlayMode, seekTime)
        refreshTimeSelectingBarPosition(from)
        // The video list follows the new time only in the event view mode.
        if (checkIsPlaybackViewModeEvent()) {
            binding.videoList.updateCurrentTimestamp(currentTimestamp, true)
        }
    }

    private fun startRecordingForDevice(deviceId: String?, callback: (Any?) -> Unit) {
        startRecordingP2P(deviceId, callback)
    }

    private fun tryStopRecording(deviceId: String?, callback: (Any?, Any?) -> Unit) {
        XLogHelper.e(TAG, "-->> tryStopRecording isCloud ${PlayerHelper.isModeTwo(currentPlayMode)} ")
        stopRecordingP2P(deviceId, callback)
    }

    private fun updatePlaySpeed(deviceId: String?, speed: Float, callback: (Any?) -> Unit) {
        updatePlaySpeedP2P(deviceId, speed, callback)
    }

    private fun switchWaveOut(deviceId: String?, enable: Boolean, callback: (Any?) -> Unit) {
        // Mode two uses the plain P2P wave-out; other modes go through the combined talk and
        // wave-out call with talk set to false.
        if (PlayerHelper.isModeTwo(currentPlayMode)) {
            waveOutP2P(deviceId, enable, callback)
        } else {
            talkAndWaveOut(deviceId, false, enable, callback)
        }
    }

    private fun refreshDeviceState() {
        // The SD card is queried only when supported, and the mode-one config flag is sent only by
        // the owner; the cloud storage query always runs.
        if (checkIsSupportSD()) p2pPlayerComponent.viewModel.getSDCardInfo(deviceUuid, checkIsOnline())
        p2pPlayerComponent.viewModel.queryCloudStorageInfo(deviceUuid, checkIsOwner())
        if (checkIsOwner()) p2pPlayerComponent.viewModel.setHasConfigModeOne(deviceUuid, XPlayerController.hasConfigModeOne())
    }

    private fun placeholder() {

    }

    private fun pausePlayer(mode: Int, callback: (Boolean) -> Unit) {
        // Recording is stopped before the stream stops. Mode two stops device tracking, while
        // other modes clear it.
        recordingSwitch(false, true) { }
        if (PlayerHelper.isModeTwo(mode)) {
            YREventTrackHelper.stopDeviceTrack(deviceUuid)
        } else {
            YREventTrackHelper.clearDeviceTrack(deviceUuid)
        }
        stopP2pPlayer("pause player") { callback(it) }
    }

    companion object {
        /**
         * Each relay function passes its argument straight to the callback, unchanged.
         */
        @JvmStatic
        fun relayToResume(functionCallback: (Any?) -> Unit, s: Any?): Unit = functionCallback(s)

        @JvmStatic
        fun relayToPause(callback: (Any?) -> Unit, playerResult: Any?): Unit {
            callback(playerResult)
        }

        @JvmStatic
        fun relayToPlay(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToTime(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToWave(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToRecord(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToLoading(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        fun relayToEvent(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToSpeed(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToSeek(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToStart(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToDate(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToCalendar(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)

        @JvmStatic
        private fun relayToRelease(callback: (Any?) -> Unit, s: Any?): Unit = callback(s)
    }
}
