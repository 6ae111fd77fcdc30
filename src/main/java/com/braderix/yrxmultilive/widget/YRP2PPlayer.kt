/*
 * Drives one device's P2P live view in a multi-player screen: it starts and stops live video,
 * takes snapshots and recordings, switches two-way audio, and forwards player and connection
 * events to subscribers. initView must run first, because it sets the device id and model and
 * creates the container view that every other method reaches through. startPlayer attaches both
 * listeners and stopPlayer detaches them, and both listeners feed handlePlayerEvent, which tags
 * each event with the device id. isPlayerStarted is shared between the listener and the attach and
 * detach methods, so only the first video start after each attach is reported as a first frame.
 */
package com.braderix.yrxmultilive.widget

import android.content.Context
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.dorbevo.sdk.device.bean.SurfaceScaleType
import com.dorbevo.sdk.listener.OnPlayerListener
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.xplayer.p2p.YRP2PConnectionManager
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.widget.P2PPlayerContainerView
import com.braderix.yrxmultilive.helper.YRMultiPlayerEventTrackHelper
import com.braderix.yrxmultilive.util.YREventSubscriberTool
import java.io.File

class YRP2PPlayer {
    private val simpleTag = YRP2PPlayer::class.java.simpleName
    /**
     * Includes the device id so that log lines from several players can be told apart; before
     * initView runs, the tag ends with an empty id.
     */
    private val tag: String
        get() = "${YRP2PPlayer::class.java.simpleName}-$deviceId"
    private var deviceId = ""
    var isPlaying = false

    private var startPlayTime = 0L

    private var isPlayerStarted = false

    private var playContainerView: P2PPlayerContainerView? = null

    private var model = ""

    /**
     * The modelType and productType defaults of 1 stay in effect when updateDeviceConfigure finds
     * no profile for the model.
     */
    private var modelType = 1

    private var productType = 1

    private var playIndex = 0

    private var quality = 0

    /**
     * Set by startRecord and read back by stopRecord, so stopping reports the path that recording
     * started with; before any recording it is empty.
     */
    private var recordVideoPath = ""

    /**
     * Attached in addPlayerMergeCallback; it turns selected SDK callbacks into named events, while
     * the others only log or do nothing.
     */
    private val playerListener: OnPlayerListener = object : OnPlayerListener {
        override fun onPlayOneFinish(player: DorbevoMediaPlayer?) {
        }

        override fun onPlayFinish(player: DorbevoMediaPlayer?) {
            handlePlayerEvent("onReceivePlaybackFinish", null)
        }

        override fun onPlayFileBad(player: DorbevoMediaPlayer?) {
            handlePlayerEvent("onReceivePlaybackDamagedFile", null)
        }

        override fun onTalkingStart(player: DorbevoMediaPlayer?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onTalkingStart ")
        }

        override fun onTalkingStop(player: DorbevoMediaPlayer?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onTalkingStop ")
        }

        override fun onAudioStart(player: DorbevoMediaPlayer?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onAudioStart ")
        }

        override fun onAudioStop(player: DorbevoMediaPlayer?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onAudioStop ")
        }

        override fun onVideoStart(player: DorbevoMediaPlayer?) {
            // Reports the first frame once per attach, because addPlayerMergeCallback and
            // removePlayerMergeCallback reset the flag to false.
            if (!isPlayerStarted) {
                YRMultiPlayerEventTrackHelper.receiveFirstFrameEvent(deviceId)
                handlePlayerEvent("onReceiveFirstFrame", null)
            }
            isPlayerStarted = true
        }

        override fun onVideoStop(player: DorbevoMediaPlayer?) {
        }

        override fun onBufferingStart(player: DorbevoMediaPlayer?) {
            // Marks the start of loading for this device in tracking, and onBufferingStop clears
            // it.
            YRMultiPlayerEventTrackHelper.updatePlayLoadingEventInfo(deviceId, true)
        }

        override fun onBufferingStop(player: DorbevoMediaPlayer?) {
            YRMultiPlayerEventTrackHelper.updatePlayLoadingEventInfo(deviceId, false)
        }

        override fun onFps(player: DorbevoMediaPlayer?, cacheFps: Int) {
        }

        override fun onBitrate(player: DorbevoMediaPlayer?, bit: Double) {
            // The bitrate is truncated to Long, so 1234.9 is sent as 1234.
            handlePlayerEvent("onBitRateChanged", mapOf("bitRate" to bit.toLong()))
        }

        override fun onUpdateTime(
            player: DorbevoMediaPlayer?,
            currentPts: Int,
            totalPts: Int,
            baseTime: Long
        ) {
        }

        override fun onRecordStart(player: DorbevoMediaPlayer?, isSuccess: Boolean, path: String?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onRecordStart isSuccess $isSuccess \npath $path ")
        }

        override fun onRecordStop(player: DorbevoMediaPlayer?, isSuccess: Boolean, path: String?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onRecordStop isSuccess $isSuccess \npath $path ")
        }

        override fun onRecordTimer(player: DorbevoMediaPlayer?, second: Int) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onRecordTimer time $second ")
            handlePlayerEvent("onRecordTimestampChanged", mapOf("timeStamp" to second.toLong()))
        }

        override fun onSnapShot(player: DorbevoMediaPlayer?, isSuccess: Boolean, path: String?) {
            YRLog.e(tag, "-->> addPlayerMergeCallback onSnapShot isSuccess $isSuccess \npath $path ")
        }

    }

    /**
     * Registered with this player as its owner key, so that removeListener(this) detaches exactly
     * this lambda.
     */
    private val p2pListener = { eventId: String, eventData: Map<String, Any>? ->
        handlePlayerEvent(eventId, eventData)
    }

    fun initView(
        context: Context,
        deviceId: String,
        model: String,
        playIndex: Int
    ) {
        this.deviceId = deviceId
        this.model = model
        this.playIndex = playIndex
        updateDeviceConfigure(model)
        // Keeps an existing view, so a second initView updates the id, model and configuration but
        // reuses the same container.
        if (playContainerView == null) {
            playContainerView = P2PPlayerContainerView(context)
        }
    }

    fun createPlayerView(): P2PPlayerContainerView? {
        return playContainerView
    }

    /**
     * After this, createPlayerView returns null until initView creates a new container.
     */
    fun destroyPlayer() {
        playContainerView?.playerView?.destroy()
        playContainerView?.release()
        playContainerView = null
    }

    fun addPlayerMergeCallback() {
        // Resets the flag so that the next onVideoStart counts as a first frame.
        isPlayerStarted = false
        playContainerView?.playerView?.setPlayerListener(playerListener)
        YRP2PConnectionManager.getConnection(deviceId)?.addListener(this, p2pListener)
    }

    fun removePlayerMergeCallback() {
        playContainerView?.playerView?.setPlayerListener(null)
        YRP2PConnectionManager.getConnection(deviceId)?.removeListener(this)
        isPlayerStarted = false
    }

    /**
     * 开始播放
     */
    fun startPlayer(scene: String = "", callback: (Boolean) -> Unit) {
        YRLog.e(tag, "-->> startPlayer scene $scene modelType $modelType productType$productType playIndex $playIndex")
        // The listeners are attached and isPlaying is set before the view check, so both stay in
        // place even when callback(false) is returned.
        addPlayerMergeCallback()
        startPlayTime = System.currentTimeMillis()
        isPlaying = true
        if (playContainerView?.playerView == null) {
            callback(false)
            return
        }
        YRMultiPlayerEventTrackHelper.startPlayEvent(deviceId)
        // The product type from the device profile picks the live path: supported types use
        // startMhLive and all others use startDorbevoLive, with the same arguments.
        if (YRP2PDeviceCmdApi.isSupportedType(productType)) {
            playContainerView?.playerView?.startMhLive(
                deviceId,
                playIndex,
                modelType,
                quality
            ) {
                playContainerView?.playerView?.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_XY_RATIO)
                // A result code of 0 means success, so any other code reports false.
                callback(it == 0)
            }
        } else {
            playContainerView?.playerView?.startDorbevoLive(
                deviceId,
                playIndex,
                modelType,
                quality
            ) {
                playContainerView?.playerView?.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_XY_RATIO)
                callback(it == 0)
            }
        }
    }

    fun stopPlayer(scene: String = "", callback: (Boolean) -> Unit) {
        YRLog.e(tag, "-->> stopPlayer scene $scene")
        YRMultiPlayerEventTrackHelper.stopPlayEvent(deviceId)
        isPlaying = false
        // Asks the middle service to turn off both speaker and mic before stopping, and its result
        // is ignored.
        updateAudio(false, false, "stop player p2p") {
        }
        removePlayerMergeCallback()
        playContainerView?.playerView?.stop()
        // The callback always receives true, delayed 500 ms on the main thread after stop is
        // requested.
        mainThread(500) {
            callback(true)
        }
    }

    fun startScreenShot(deviceId: String, callback: (String) -> Unit) {
        val folderPath = PlayerFileUtil.getScreenshotFolder(
            application,
            deviceId,
            false
        )
        // A null folder gives a path that starts with the separator alone; the callback receives
        // the path as soon as snapShot is requested, not when onSnapShot confirms it.
        val filePath =
            "${folderPath ?: ""}${File.separator}${PlayerFileUtil.buildTimestampFileName("jpg")}"
        playContainerView?.playerView?.snapShot(filePath)
        YRLog.e(tag, "-->> startScreenShot filePath $filePath")
        callback(filePath)
    }

    /**
     * start to record video
     * callback receives the file path
     */
    fun startRecord(deviceId: String, callback: (String) -> Unit) {
        val folderPath = PlayerFileUtil.getRecordingFolder(
            application,
            deviceId,
            false
        )
        // Built the same way as the screenshot path but with an mp4 extension, and stored for
        // stopRecord.
        recordVideoPath =
            "${folderPath ?: ""}${File.separator}${PlayerFileUtil.buildTimestampFileName("mp4")}"
        playContainerView?.playerView?.startRecord(recordVideoPath)
        callback(recordVideoPath)
    }

    fun stopRecord(deviceId: String, callback: (String) -> Unit) {
        playContainerView?.playerView?.stopRecord()
        YRLog.e(tag, "-->> stopRecording recordVideoPath $recordVideoPath")
        callback(recordVideoPath)
    }

    fun switchMicAndSpeaker(
        deviceId: String,
        speakerStatus: Boolean,
        micStatus: Boolean,
        force: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        if (playContainerView?.playerView == null) {
            callback(false)
            return
        }
        // The middle service is told the requested states first, and its result is not waited for.
        updateAudio(speakerStatus, micStatus, "talk and waveout") {

        }
        val playerView = playContainerView?.playerView
        // Without force, talking is changed only when it differs from speakerStatus; for example,
        // if isTalking is true and speakerStatus is true, nothing is called.
        if (force || playerView == null || playerView.isTalking != speakerStatus) {
            if (speakerStatus) {
                playContainerView?.playerView?.startTalk {

                }
            } else {
                playContainerView?.playerView?.stopTalk()
            }
        }

        val playerView2 = playContainerView?.playerView
        // Waveout follows micStatus with the same rule, checked against a fresh read of the view.
        if (force || playerView2 == null || playerView2.isWaveout != micStatus) {
            playContainerView?.playerView?.setWaveoutState(micStatus)
        }

        // Reports true whenever the view existed at entry, whatever the audio request returns.
        callback(true)
    }

    private fun updateAudio(
        enableSpeaker: Boolean,
        enableMic: Boolean,
        scene: String = "",
        callback: (Boolean) -> Unit,
    ) {
        YRLog.e(tag, "-->> AudioUtil updateAudio $scene enableSpeaker $enableSpeaker enableMic $enableMic")
        val param = mutableMapOf<String, Any>()
        param["enableSpeaker"] = enableSpeaker
        param["enableMic"] = enableMic
        // The request runs asynchronously. Success needs a non-null response with code 1000 and a
        // responsed value that parses as true.
        YRMiddleServiceManager.requestAsync(
            url = "yrcx://yrwebrtc/update_audio",
            params = param,
        ) {
            callback(it != null && it.code == 1000 && DataFormatUtil.parseBoolean(it.responsed))
        }
    }

    private fun updateDeviceConfigure(data: String) {
        // When no profile matches the model, the values from the previous configuration or the
        // defaults are kept.
        PlayerHelper.findDeviceProfileByModel(data)?.let {
            modelType = DataFormatUtil.parseParamAsInt(it, "modelType")
            productType = DataFormatUtil.parseParamAsInt(it, "productType")
        }
    }

    /**
     * Wraps every event as deviceId, event and data, with null data sent as an empty map, under
     * the single id multi_player_play_event.
     */
    private fun handlePlayerEvent(eventId: String, eventData: Map<String, Any>?) {
        val param = mutableMapOf<String, Any>()
        param["deviceId"] = deviceId
        param["event"] = eventId
        param["data"] = eventData ?: emptyMap<String, Any>()
        YREventSubscriberTool.notifySubscribers(
            mapOf<String, Any>(
                "eventId" to "multi_player_play_event",
                "eventData" to param,
            )
        )

    }
}
