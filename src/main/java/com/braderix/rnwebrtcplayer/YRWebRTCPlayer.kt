/*
 * A LinearLayout that hosts a WebRTC player view supplied by YRMiddleServiceManager and exposes
 * player actions as plain method calls whose results come back through callbacks. initPlayer
 * stores deviceId and model, requests the view synchronously, registers two listeners and adds the
 * view to fill the layout. Every later request reads the stored deviceId at call time. Listener
 * payloads are forwarded to React Native as "onRecvData" events addressed to this view's id. A
 * first-frame event starts play-time tracking, whose id lives in playTimeEventId until
 * stopPlayer's disconnect stops it; detachView and attachView move the kept playerView out of and
 * back into the layout.
 */
package com.braderix.rnwebrtcplayer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.application
import com.dylanc.longan.mainThread
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.rnwebrtcplayer.util.MediaStoreUtil
import com.braderix.rnwebrtcplayer.util.PermissionHelper
import com.braderix.rnwebrtcplayer.util.PlayerFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.UUID

@SuppressLint("ViewConstructor")
open class YRWebRTCPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val tag = javaClass.simpleName

    /**
     * Set only by initPlayer, so any request made before initPlayer sends an empty string for the
     * model and device.
     */
    var model: String = ""
    var deviceId: String = ""
    /**
     * Holds the id of the current play-time tracking run. A start request creates it and the stop
     * request sends it back, so it is empty if tracking never started.
     */
    var playTimeEventId: String = ""

    /**
     * Null when create_player_view fails or returns something other than a View. It is kept across
     * detachView so that attachView can add the same instance again.
     */
    var playerView: View? = null

    init {
        init(context, attrs)
    }

    fun addListeners() {
        // The options map is shared by both registrations. When the websocket listener is
        // registered it holds only identifier; deviceId is added just before the player listener
        // is registered.
        val options = mutableMapOf<String, Any>()
        options["identifier"] = YRCXSDK.getChannel()
        YRMiddleServiceManager.listening("yrcx://yrwebsocket/receivemsg/add", this, options) {
            YRLog.debug(
                tag,
                "----->>initListener websocket receiveMsg====${it}",
            )
            it?.run {
                // Code 1000 is the success value checked by every response handler in this class.
                if (code == 1000 && responsed is Map<*, *>) {
                    val data = responsed as MutableMap<String, Any>
                    // The "data" entry is stringified and parsed as JSON into a map, so JavaScript
                    // receives the decoded fields rather than the raw string.
                    val pData = data["data"].toString()
                    val extraMap = JsonConvertUtil.convertData<Map<String, Any>>(
                        pData,
                        object : TypeToken<Map<String, Any>>() {},
                    )
                    // This cast requires the view to have been created with a ReactContext. Any
                    // other context throws ClassCastException on the first message.
                    val rnContext = context as ReactContext
                    val params: WritableNativeMap = Arguments.makeNativeMap(extraMap)
                    YRLog.debug(tag, "----->>initListener websocket receiveMsg1111====$params")
                    rnContext.getJSModule(RCTEventEmitter::class.java)
                        ?.receiveEvent(this@YRWebRTCPlayer.getId(), "onRecvData", params)
                }
            }
        }
        options["deviceId"] = deviceId
        // Unlike the websocket listener, this one forwards the whole response map unchanged. It
        // first checks whether the event is a first frame so that tracking starts before
        // JavaScript is notified.
        YRMiddleServiceManager.listening("yrcx://yrwebrtc/player_listen/add", this, options) { response ->
            YRLog.debug(tag, "----->>initListener player listener====${response}")
            response?.run {
                if (code == 1000 && responsed != null) {
                    val data = responsed as? Map<*, *>
                    val eventName = DataFormatUtil.parseParamAsString(data, "event")

                    // 如果收到事件是第一帧回调，就去跟踪上报播放时长
                    if (eventName.isNotEmpty() && eventName == "onReceiveFirstFrame") {
                        startPlayTimeTracking(deviceId)
                    }

                    val rnContext = context as ReactContext
                    val params: WritableNativeMap = Arguments.makeNativeMap(data as Map<String, Any?>?)
                    YRLog.debug(tag, "----->>initListener player listener1111====$params")
                    rnContext.getJSModule(RCTEventEmitter::class.java)
                        ?.receiveEvent(this@YRWebRTCPlayer.getId(), "onRecvData", params)
                }
            }
        }
    }

    /**
     * Mirrors addListeners with the "remove" URIs and the same identifier and deviceId options;
     * both callbacks only log. Nothing in this class calls it, so the owner must do so.
     */
    fun removeListeners() {
        val options = mutableMapOf<String, Any>()
        options["identifier"] = YRCXSDK.getChannel()
        YRMiddleServiceManager.listening("yrcx://yrwebsocket/receivemsg/remove", this, options) {
            YRLog.debug(
                tag,
                "----->>removeListener websocket listener====${it}",
            )
        }
        options["deviceId"] = deviceId
        YRMiddleServiceManager.listening("yrcx://yrwebrtc/player_listen/remove", this, options) {
            YRLog.debug(tag, "----->>removeListener player listener====${it}")
        }
    }

    /**
     * 停止playTime追踪
     */
    fun stopPlayTimeTracking(deviceId: String) {
        // Type 2 together with the current playTimeEventId pairs this request with the type 1
        // request sent by startPlayTimeTracking.
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        map["eventId"] = playTimeEventId
        map["type"] = 2 //  1:开始统计 2：停止统计
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/play_event_track",
            map,
        ) { response ->
            YRLog.info(
                tag,
                "------>>>>webRTCPlayer removePlayTimeEvent uuid=$deviceId response=$response",
            )
        }
    }

    /**
     * 开始连接
     */
    fun startPlayer(callback: (Boolean) -> Unit) {
        XLogHelper.log(tag, "-->> startPlayer deviceId $deviceId model $model")
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        // The connect request always sends action 0 and timestamp 0.
        map["action"] = 0
        map["timestamp"] = 0
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/connect",
            map,
        ) {
            // A null response makes it?.code null, so the callback receives false, just as it does
            // for any non-1000 code.
            callback(it?.code == 1000)
        }
    }

    /**
     * 开始录像
     */
    fun startRecording(isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        // If no recording directory is available the request carries an empty path.
        val path = PlayerFileUtil.getRecordingDir(
            application,
            deviceId,
            isPrivateForce,
        ) ?: ""
        map["path"] = path
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/start_record",
            map,
        ) {
            // On success the service's response, parsed as a string, is the saved file path; on
            // failure the callback receives an empty string.
            val filePath = if (it?.code == 1000) DataFormatUtil.parseString(it.responsed) else ""
            XLogHelper.d(tag, "-->> startRecording path $filePath")
            callback(filePath)
        }
    }

    /**
     * 开始截图
     */
    fun startScreenShot(isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        val path = PlayerFileUtil.getScreenshotDir(
            application,
            deviceId,
            isPrivateForce,
        ) ?: ""
        map["path"] = path
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/screen_shot",
            map,
        ) {
            val filePath = if (it?.code == 1000) DataFormatUtil.parseString(it.responsed) else ""
            XLogHelper.d(tag, "-->> startScreenShot path $filePath")
            //insert mediaStore
            mainThread(500) {
                if (PermissionHelper.isAndroid10OrLater()) {
                    val currentActivity = YRActivityManager.getCurrentActivity()
                    // The MediaStore branch needs an AppCompatActivity as the lifecycle owner. If
                    // the current activity is anything else, nothing is saved, but the callback
                    // still fires.
                    if (currentActivity is AppCompatActivity) {
                        syncMediaStore(
                            "image/jpeg", filePath,
                            PlayerFileUtil.getScreenshotPath(
                                application,
                                deviceId,
                            ) ?: "",
                            currentActivity,
                        )
                    }
                } else {
                    PlayerFileUtil.scanMediaFile(
                        application,
                        filePath,
                    )
                }
                callback(filePath)
            }
        }
    }

    /**
     * 停止播放
     */
    fun stopPlayer(callback: (Boolean) -> Unit) {
        XLogHelper.log(tag, "-->> stopPlayer deviceId $deviceId model $model")
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/disconnect",
            map,
        ) {
            // The callback receives the disconnect result first. Tracking is then stopped and the
            // connection event posted whether or not the disconnect succeeded.
            callback(it?.code == 1000)
            stopPlayTimeTracking(deviceId)
            //发送关闭事件
            reportConnectionEvent(deviceId)
        }
    }

    /**
     * 停止录像
     */
    fun stopRecording(callback: (String) -> Unit) {
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/stop_record",
            map,
        ) {
            val filePath = if (it?.code == 1000) DataFormatUtil.parseString(it.responsed) else ""
            XLogHelper.d(tag, "-->> stopRecording path $filePath")
            // 插入到MediaStore
            mainThread(500) {
                // Same registration path as screenshots, but with the video MIME type and the
                // recording folder as the relative subfolder.
                if (PermissionHelper.isAndroid10OrLater()) {
                    val currentActivity = YRActivityManager.getCurrentActivity()
                    if (currentActivity is AppCompatActivity) {
                        syncMediaStore(
                            "video/mp4",
                            filePath,
                            PlayerFileUtil.getRecordingPath(application, deviceId) ?: "",
                            currentActivity,
                        )
                    }
                } else {
                    PlayerFileUtil.scanMediaFile(application, filePath)
                }
                callback(filePath)
            }
        }
    }

    /**
     * 同步到MediaStore
     */
    fun syncMediaStore(
        mediaType: String,
        path: String,
        relativeSubFolder: String,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Runs in the owner's lifecycleScope, so it is cancelled if that owner is destroyed.
        // flowOn moves the save onto the IO dispatcher, and the empty collect exists only to start
        // the flow.
        lifecycleOwner.lifecycleScope.launch {
            flow {
                YRLog.debug(
                    tag,
                    "---->>>mediaType=$mediaType path=$path relativeSubFolder=$relativeSubFolder life=$lifecycleOwner",
                )
                // A MIME type other than these two saves nothing; the flow just logs and emits the
                // path.
                if (mediaType == "image/jpeg") {
                    MediaStoreUtil.saveImage(
                        application,
                        path,
                        relativeSubFolder,
                        "",
                        "",
                        mediaType,
                        "",
                    )
                } else if (mediaType == "video/mp4") {
                    MediaStoreUtil.saveVideo(
                        application,
                        path,
                        relativeSubFolder,
                        "",
                        "",
                        mediaType,
                        "",
                    )
                }
                emit(path)
            }.flowOn(Dispatchers.IO).collect {
            }
        }
    }

    /**
     * 对讲/拉取回传
     */
    fun talkAndWaveOut(enableSpeaker: Boolean, enableMic: Boolean, callback: (Boolean) -> Unit) {
        // The audio update is sent first without waiting for its result. The talk request follows
        // at once, so the two responses may arrive in either order.
        updateAudio(enableSpeaker, enableMic, "talk and waveout") {}
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        map["enableSpeaker"] = enableSpeaker
        map["enableMic"] = enableMic
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/talk_and_waveout",
            map,
        ) {
            // True only when the code is 1000 and the response parses as true; a null parse counts
            // as false.
            callback(it?.code == 1000 && (DataFormatUtil.parseBoolean(it.responsed) ?: false))
        }
    }

    /**
     * 更新音频(静音与启用麦克风)
     */
    fun updateAudio(
        enableSpeaker: Boolean,
        enableMic: Boolean,
        scene: String,
        callback: (Boolean) -> Unit,
    ) {
        XLogHelper.d(
            tag,
            "-->> AudioUtil updateAudio $scene enableSpeaker $enableSpeaker enableMic $enableMic",
        )
        // This request carries only the two flags, with no deviceId.
        val map = mutableMapOf<String, Any>()
        map["enableSpeaker"] = enableSpeaker
        map["enableMic"] = enableMic
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/update_audio",
            map,
        ) {
            callback(it?.code == 1000 && (DataFormatUtil.parseBoolean(it.responsed) ?: false))
        }
    }

    /**
     * 开始playTime追踪
     */
    fun startPlayTimeTracking(deviceId: String) {
        // Each start replaces the id. If a second first-frame event arrives, stopPlayTimeTracking
        // sends only the newest id.
        playTimeEventId = UUID.randomUUID().toString()
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        map["eventId"] = playTimeEventId
        map["type"] = 1 //  1:开始统计 2：停止统计
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/play_event_track",
            map,
        ) { response ->
            YRLog.info(
                tag,
                "------>>>>webRTCPlayer addPlayTime uuid=$deviceId response=$response",
            )
        }
    }

    /**
     * 初始化播放器传输元素
     */
    fun initPlayer(deviceId: String, model: String) {
        XLogHelper.log(tag, "-->> initPlayer deviceId $deviceId model $model")
        this.model = model
        // Both fields must be set before the next two calls, because createPlayerView and
        // addListeners read them.
        this.deviceId = deviceId

        // 1) 创建 playerView
        createPlayerView()

        // 2) 添加监听器
        addListeners()

        // 3) 如果 playerView 已创建，立即添加到视图树
        playerView?.let { pv ->
            val lp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
            pv.layoutParams = lp
            // If createPlayerView returned null nothing is added here, and a later attachView does
            // nothing either.
            addView(pv, lp)
            XLogHelper.log(tag, "-->> initPlayer playerView added immediately")
        }
    }

    /**
     * setWillNotDraw(false) clears the flag a ViewGroup sets by default, so this layout's own draw
     * pass runs.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        setWillNotDraw(false)
    }

    /**
     * 创建视图
     */
    fun createPlayerView() {
        XLogHelper.log(tag, "-->> createPlayerView deviceId $deviceId model $model")
        val map = mutableMapOf<String, Any>()
        map["modelId"] = model
        map["deviceId"] = deviceId
        // This is a synchronous request, so the view is available before initPlayer continues.
        // Each call replaces the previous playerView reference, even with null.
        playerView = YRMiddleServiceManager.request(
            "yrcx://yrwebrtc/create_player_view",
            map,
        )?.let {
            XLogHelper.log(tag, "-->> createPlayerView deviceId $deviceId model $model response $it")
            if (it.code == 1000) {
                // The safe cast yields null when the response is not a View.
                it.responsed as? View
            } else {
                null
            }
        }
    }

    /**
     * 移除视图
     */
    fun detachView() {
        XLogHelper.log(tag, "-->> detachView deviceId $deviceId model $model")
        // 只移除子视图，保留 playerView，可重新 attachView
        removeAllViews()
    }

    fun attachView() {
        XLogHelper.log(tag, "-->> attachView deviceId $deviceId model $model")
        playerView?.let {
            XLogHelper.log(tag, "-->> playerView parent is null==${it.parent == null} attached=${it.isAttachedToWindow} width=${it.width} height=${it.height}")
            // Adding a view that still has a parent throws IllegalStateException, so it is
            // re-added only once it is detached.
            if (it.parent == null) {
                val lp = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                )
                it.layoutParams = lp
                addView(it, lp)
            }
            // 强制 layout
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            it.measure(widthSpec, heightSpec)
            it.layout(0, 0, width, height)
            XLogHelper.log(tag, "-->> attachView after layout: playerView width=${it.width} height=${it.height}")
        }
    }

    /**
     * Called here only from stopPlayer's disconnect callback; the response is only logged.
     */
    fun reportConnectionEvent(deviceId: String) {
        val map = mutableMapOf<String, Any>()
        map["deviceId"] = deviceId
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/post_connection_event",
            map,
        ) { response ->
            YRLog.info(
                tag,
                "------>>>>webRTCPlayer postConnectionEvent uuid=$deviceId response=$response",
            )
        }
    }

}
