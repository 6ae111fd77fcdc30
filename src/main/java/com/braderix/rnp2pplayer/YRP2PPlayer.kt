/*
 * Hosts a DorbevoMediaPlayer inside a React Native view and exposes live viewing, single-file
 * playback, snapshots, recording and two-way audio to JS. The player is built when the view is
 * constructed, but it is attached and wired to its listener only in initPlayer. initPlayer also
 * stores deviceId and model, which later drive startLive and the storage folders. Player callbacks
 * reach JS through sendEvent, keyed by this view's id. When a recording stops or a snapshot is
 * taken, the file is copied into MediaStore through the current activity's lifecycle scope, or
 * passed to a media scan, depending on PermissionHelper.
 */
package com.braderix.rnp2pplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.dylanc.longan.mainThread
import com.dorbevo.sdk.bean.IpcType
import com.dorbevo.sdk.device.bean.SurfaceScaleType
import com.dorbevo.sdk.helper.DeviceHelper
import com.braderix.yrxmultilive.helper.YRMultiHelper
import com.dorbevo.sdk.listener.OnPlayerListener
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.braderix.rnp2pplayer.util.MediaStoreUtil
import com.braderix.rnp2pplayer.util.PermissionHelper
import com.braderix.rnp2pplayer.util.PlayerFileUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * React Native view that wraps a DorbevoMediaPlayer and forwards every player callback to JS as one
 * "onRecvData" event, told apart by its "listener" key.
 */
class YRP2PPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Tag for every YRLog call in this view; it uses the runtime class name, so a subclass logs
     * under its own name.
     */
    private val logTag = javaClass.simpleName

    /**
     * Assigned in createPlayer during construction; every use goes through ?. because the property
     * is public and nullable.
     */
    var playerView: DorbevoMediaPlayer? = null
    /**
     * Empty until initPlayer; startLive passes it through IpcType.getIpcType and DeviceHelper.d to
     * pick the model type.
     */
    var model: String = ""
    /**
     * Empty until initPlayer; it selects the device folder for snapshot and recording paths and
     * for the MediaStore subfolder.
     */
    var deviceId: String = ""

    /**
     * The player must exist before initPlayer attaches it, so it is built here even though it is
     * not added to the layout yet.
     */
    init {
        createPlayer(context, attrs)
    }

    /**
     * Builds the player with this view's context; it stays detached until initPlayer calls
     * addView.
     */
    fun createPlayer(context: Context, attrs: AttributeSet?) {
        playerView = DorbevoMediaPlayer(context)
    }

    /**
     * Registers one listener that turns each callback into a map holding "listener" plus that
     * callback's own arguments; the mediaPlayer argument is never read. It needs playerView to be
     * non-null, otherwise nothing is registered.
     */
    fun initListener() {
        playerView?.setPlayerListener(object : OnPlayerListener {
            override fun onVideoStart(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onVideoStart")
                }
                sendEvent(params)
            }

            override fun onVideoStop(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onVideoStop")
                }
                sendEvent(params)
            }

            override fun onAudioStart(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onAudioStart")
                }
                sendEvent(params)
            }

            override fun onAudioStop(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onAudioStop")
                }
                sendEvent(params)
            }

            override fun onFps(mediaPlayer: DorbevoMediaPlayer?, fps: Int) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onFps")
                    put("fps", fps)
                }
                sendEvent(params)
            }

            override fun onBitrate(mediaPlayer: DorbevoMediaPlayer?, bitrate: Double) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onBitrate")
                    put("bitrate", bitrate)
                }
                sendEvent(params)
            }

            override fun onBufferingStart(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onBufferingStart")
                }
                sendEvent(params)
            }

            override fun onBufferingStop(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onBufferingStop")
                }
                sendEvent(params)
            }

            // dur, pos and ts go to JS exactly as the player reports them, with no unit
            // conversion.
            override fun onUpdateTime(mediaPlayer: DorbevoMediaPlayer?, dur: Int, pos: Int, ts: Long) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onUpdateTime")
                    put("dur", dur)
                    put("pos", pos)
                    put("ts", ts)
                }
                sendEvent(params)
            }

            override fun onTalkingStart(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onTalkingStart")
                }
                sendEvent(params)
            }

            override fun onTalkingStop(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onTalkingStop")
                }
                sendEvent(params)
            }

            override fun onRecordStart(mediaPlayer: DorbevoMediaPlayer?, result: Boolean, file: String) {
                YRLog.e(logTag) { "-->> startRecording path $file" }
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onRecordStart")
                    put("result", result)
                    put("file", file)
                }
                sendEvent(params)
            }

            override fun onRecordStop(mediaPlayer: DorbevoMediaPlayer?, result: Boolean, file: String) {
                YRLog.e(logTag) { "-->> stopRecording path $file" }
                // The block is posted to the main thread after 500 ms, while the event below is
                // sent at once, so JS receives onRecordStop before the MediaStore copy begins.
                mainThread(500) {
                    if (PermissionHelper.isAndroidPOrAbove()) {
                        // syncMediaStore needs a LifecycleOwner, so the copy happens only when the
                        // current activity is an AppCompatActivity; otherwise the file is neither
                        // copied nor scanned.
                        YRActivityManager.getCurrentActivity()?.let {
                            if (it is AppCompatActivity) {
                                // The subfolder comes from getRecordingPath, and an empty string
                                // is used when that returns null.
                                syncMediaStore("video/mp4", file, (PlayerFileUtil.getRecordingPath(application, deviceId) ?: ""), it)
                            }
                        }
                    } else {
                        PlayerFileUtil.scanMediaFile(application, file)
                    }
                }
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onRecordStop")
                    put("result", result)
                    put("file", file)
                }
                sendEvent(params)
            }

            override fun onRecordTimer(mediaPlayer: DorbevoMediaPlayer?, duration: Int) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onRecordTimer")
                    put("duration", duration)
                }
                sendEvent(params)
            }

            // Handled like onRecordStop, except that the event is sent only after the file has
            // been checked.
            override fun onSnapShot(mediaPlayer: DorbevoMediaPlayer?, result: Boolean, path: String) {
                mainThread(500) {
                    if (PermissionHelper.isAndroidPOrAbove()) {
                        YRActivityManager.getCurrentActivity()?.let {
                            if (it is AppCompatActivity) {
                                // The MediaStore subfolder comes from getScreenshotDevicePath, not
                                // from the getScreenshotPath directory that takeSnapshot wrote to.
                                syncMediaStore("image/jpeg", path, (PlayerFileUtil.getScreenshotDevicePath(application, deviceId) ?: ""), it)
                            }
                        }
                    } else {
                        PlayerFileUtil.scanMediaFile(application, path)
                    }
                }
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onSnapShot")
                    put("result", result)
                    // This check runs when the callback fires, before the delayed MediaStore
                    // block.
                    YRLog.d(logTag, "----->>file===>>>>" + File(path).length() + " exist=" + File(path).exists())
                    // An empty path tells JS that the snapshot file was not written
                    if (File(path).exists() && File(path).length() > 0) {
                        put("path", path)
                    } else {
                        put("path", "")
                    }
                    YRLog.d(logTag, "----->>file===>>>> map===" + this)
                }
                sendEvent(params)
            }

            override fun onPlayOneFinish(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onPlayOneFinish")
                }
                sendEvent(params)
            }

            override fun onPlayFinish(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onPlayFinish")
                }
                sendEvent(params)
            }

            override fun onPlayFileBad(mediaPlayer: DorbevoMediaPlayer?) {
                val params = mutableMapOf<String, Any>().apply {
                    put("listener", "onPlayFileBad")
                }
                sendEvent(params)
            }
        })
    }

    /**
     * Call this once and before any playback method: a second call adds the same child again,
     * which Android rejects with IllegalStateException.
     */
    fun initPlayer(deviceId: String, model: String) {
        YRLog.e(logTag) { "-->> initPlayer deviceId $deviceId model $model" }
        this.model = model
        this.deviceId = deviceId
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        playerView?.let {
            it.layoutParams = params
            addView(it)
        }
        initListener()
    }

    // Forwards a player event to JS as "onRecvData"
    fun sendEvent(map: Map<String, Any>) {
        // The cast throws ClassCastException unless the view was created with a ReactContext. The
        // view id tells React Native which component receives the event.
        val reactContext = context as ReactContext
        // Values in the map are only Int, Long, Double, Boolean and String, which makeNativeMap
        // can convert.
        val event = Arguments.makeNativeMap(map)
        YRLog.i(logTag, "----->>initListener websocket receiveMsg1111====$event")
        reactContext.getJSModule(RCTEventEmitter::class.java)?.receiveEvent(id, "onRecvData", event)
    }

    /**
     * Releases the player but leaves it attached as a child and does not clear playerView.
     */
    fun destroyPlayer() {
        playerView?.destroy()
    }

    fun startLive() {
        // The mapped model type goes through YRMultiHelper.convertDorbevoModel. The two zero
        // arguments are passed unchanged, and the completion callback is empty, so start failures
        // are not reported here.
        YRLog.e(logTag) { "-->> startPlayer deviceId $deviceId model $model modelType=${DeviceHelper.d(IpcType.getIpcType(model), model)}" }
        playerView?.startDorbevoLive(
            deviceId, 0, YRMultiHelper.convertDorbevoModel(DeviceHelper.d(IpcType.getIpcType(model), model)), 0
        ) { }
    }

    /**
     * An empty url returns without calling callback, so the caller gets no answer. Otherwise
     * callback receives result == 0: for example, a result of 0 gives true and -1 gives false.
     */
    fun startSingleVideo(params: Map<String, Any>, callback: (Boolean) -> Unit) {
        val url = DataFormatUtil.parseParamAsString(params, "url")
        val timeStamp = DataFormatUtil.parseParamAsInt(params, "timeStamp")
        YRLog.e(logTag) { "-->> startPlayerForSingleVideo url $url timeStamp $timeStamp" }
        if (url.isEmpty()) {
            return
        }
        // The scale type is set before starting and again in onStartPlayerResult once the start
        // result arrives.
        playerView?.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_XY_RATIO)
        playerView?.startPlayer(url, timeStamp) { result ->
            onStartPlayerResult(
                callback, result
            )
        }
    }

    fun stopPlayer() {
        playerView?.stop()
    }

    private fun onStartPlayerResult(callback: (Boolean) -> Unit, result: Int) {
        YRLog.e(logTag) { "-->> startPlayerForSingleVideo result $result" }
        playerView?.setSurfaceScaleType(SurfaceScaleType.SCALE_TYPE_FILL_XY_RATIO)
        callback(result == 0)
    }

    /**
     * The path is the screenshot folder plus a timestamped .jpg name; if the folder lookup returns
     * null, the path becomes the separator followed by the name. callback receives the path at
     * once, before the file exists, and the real outcome arrives later as the onSnapShot event.
     */
    fun takeSnapshot(isPrivateForce:Boolean = false, callback: (String) -> Unit) {
        val path =
            (PlayerFileUtil.getScreenshotPath(application, deviceId, isPrivateForce)
                ?: "") + File.separator + PlayerFileUtil.buildTimestampFileName("jpg")

        playerView?.snapShot(path)
        callback(path)
    }

    /**
     * This uses the same getScreenshotPath folder as snapshots, with an .mp4 name. The returned
     * path is requested, not confirmed; onRecordStart reports the result.
     */
    fun startRecording(isPrivateForce:Boolean = false, callback: (String) -> Unit) {
        val path =
            (PlayerFileUtil.getScreenshotPath(application, deviceId, isPrivateForce) ?: "") + File.separator + PlayerFileUtil.buildTimestampFileName("mp4")
        playerView?.startRecord(path)
        callback(path)
    }

    /**
     * callback is never invoked; the stopped file's path and result reach JS only through the
     * onRecordStop event.
     */
    fun stopRecording(callback: (String) -> Unit) {
        playerView?.stopRecord()
    }

    fun setWaveoutOn(waveoutOn: Boolean) {
        playerView?.setWaveoutState(waveoutOn)
    }

    /**
     * The work runs on Dispatchers.IO through flowOn, and the empty collect is what starts the
     * flow. Launching in lifecycleScope cancels the copy if the owner is destroyed first. MIME
     * types other than the two handled ones only emit the path, and nothing is saved.
     */
    fun syncMediaStore(mediaType: String, path: String, relativeSubFolder: String, lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            flow {
                YRLog.i(logTag, "---->>>mediaType=$mediaType path=$path relativeSubFolder=$relativeSubFolder life=$lifecycleOwner")
                if (mediaType == "image/jpeg") {
                    MediaStoreUtil.saveImage(application, path, relativeSubFolder, "", "", mediaType, "")
                } else if (mediaType == "video/mp4") {
                    MediaStoreUtil.saveVideo(application, path, relativeSubFolder, "", "", mediaType, "")
                }
                emit(path)
            }.flowOn(Dispatchers.IO).collect {
            }
        }
    }

    /**
     * Talking is tied to audio output: enabling starts the talk and turns waveout on if it is off,
     * and disabling stops the talk and turns waveout off if it is on. If playerView is null,
     * isWaveout compares as null, so waveout is left unchanged.
     */
    fun setSpeakerEnabled(enableSpeaker: Boolean) {
        if (enableSpeaker) {
            playerView?.startTalk(null)
            if (playerView?.isWaveout == false) {
                playerView?.setWaveoutState(true)
            }
        } else {
            playerView?.stopTalk()
            if (playerView?.isWaveout == true) {
                playerView?.setWaveoutState(false)
            }
        }
    }
}
