package com.braderix.yrxmultilive.helper

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.websocket.WebSocketHandlerManager
import com.braderix.xplayer.widget.ThumbnailImageView
import java.util.UUID

object YRWebrtcController {
    private val TAG = YRWebrtcController::class.java.simpleName
    /**
     * Maps a deviceId to the event id of its current play-time span; addPlayTimeEvent overwrites
     * the entry and removePlayTimeEvent only reads it, so the entry stays until it is replaced.
     */
    private var playTimeEventId: MutableMap<String, String> = mutableMapOf()

    /**
     * For example, tag "YRWebrtcController" and device "cam1" give "YRWebrtcController-cam1".
     */
    private fun getLogTag(tag:String,deviceId: String): String = "$tag-$deviceId"

    /**
     * 设置 layoutParams
     */
    fun setLayoutParams(
        deviceId: String,
        width: Int,
        height: Int,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) {
        // The six values go unchanged into a "rect" map, which is nested under "data" by
        // updatePlayerViewSetting.
        val updatedRect = mutableMapOf<String, Any?>().apply {
            //设置宽度占父窗口的比例
            put("width", width)
            //设置高度占父窗口的比例
            put("height", height)
            //设置左margin
            put("left", left)
            //设置上margin
            put("top", top)
            //设置右margin
            put("right", right)
            //设置下margin
            put("bottom", bottom)
        }
        // The Boolean returned by updatePlayerViewSetting is dropped, so the caller cannot tell
        // whether the resize was applied.
        updatePlayerViewSetting(
            deviceId,
            "update_player_view_size",
            mapOf("rect" to updatedRect)
        )
    }

    /**
     * 设置画面的缩放模式
     */
    fun setPlayerViewScaleMode(deviceId: String, mode: Int) {
        // Same direct path as setLayoutParams, with the mode integer as the only data entry; the
        // Boolean result is dropped here too.
        updatePlayerViewSetting(
            deviceId,
            "update_player_vide_scale_mode",
            mapOf("mode" to mode)
        )
    }

    /**
     * 上报连接事件
     */
    fun postConnectionEvent(deviceId: String) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
        }
        // The empty callback discards the response, so the caller gets no result.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/post_connection_event", params) {}
    }

    fun addPlayTimeEvent(deviceId: String) {
        // Each call stores a new random UUID, so calling twice for one device replaces the first
        // id and the later removal reports only the newest one.
        playTimeEventId[deviceId] = UUID.randomUUID().toString()
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            playTimeEventId[deviceId]?.let { put("eventId", it) }
            // Type 1 marks the start of a play-time span; removePlayTimeEvent sends type 2 with
            // the same stored id.
            put("type", 1)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/play_event_track",
            params
        ) {}
    }

    fun removePlayTimeEvent(deviceId: String) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            // If addPlayTimeEvent was never called for this device, no "eventId" key is added and
            // the end report goes out without one.
            playTimeEventId[deviceId]?.let { put("eventId", it) }
            put("type", 2)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/play_event_track",
            params
        ) {}
    }

    /**
     * 创建播放器View
     */
    fun createPlayerView(modelId: String, deviceId: String, verControl: Int): View? {
        val params = mutableMapOf<String, Any>().apply {
            put("modelId", modelId)
            put("deviceId", deviceId)
            put("protocolVersion", verControl)
            put(
                "connectStrategy",
                YRMultiHelper.convertConnectStrategy(modelId)
            )
        }
        // Unlike requestAsync, request hands its response straight back to this method.
        val response =
            YRMiddleServiceManager.request("yrcx://yrwebrtc/create_player_view", params)
        // A null response, any code other than 1000 or a null payload gives null; a payload that
        // is not a View also becomes null through the safe cast.
        if (response?.code != 1000 || response.responsed == null) {
            return null
        }
        return response.responsed as? View
    }

    /**
     * 获取预览视频截图
     */
    fun getPreviewPicture(deviceId: String, callback: (String) -> Unit) {
        // With no Application available the callback receives "", and either way it runs on the
        // calling thread before this method returns.
        callback.invoke(YRActivityManager.getApplication()?.let {
            PlayerFileUtil.getLatestScreenshotPath(it, deviceId)
        } ?: "")
    }

    /**
     * 开始播放
     *
     */
    fun startPlayer(deviceId: String,scene:String="", callback: (Boolean) -> Unit) {
        YRLog.e(getLogTag(TAG, deviceId)) {
            "-->> startPlayer scene $scene"
        }
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            // action and timestamp are both fixed at 0 for every start request.
            put("action", 0)
            put("timestamp", 0)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/connect",
            params
        ) {
            // it is nullable, so a missing response counts as failure.
            callback.invoke(it?.code == 1000)
        }
    }

    /**
     * 结束播放
     */
    fun stopPlayer(deviceId: String,scene:String="", callback: (Boolean) -> Unit) {
        YRLog.e(getLogTag(TAG, deviceId)) {
            "-->> stopPlayer scene $scene"
        }
        // Speaker and mic are switched off before the disconnect request is sent; the result is
        // ignored, and updateAudio sends no deviceId, so this request does not name the device
        // being stopped.
        updateAudio(false, false, "stop player") { }
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/disconnect",
            params
        ) {
            callback.invoke(it?.code == 1000)
        }
    }

    /**
     * 发送告警
     */
    fun sendAlarm(deviceId: String, on: Boolean, callback: (Boolean) -> Unit) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            put("enableAlarm", on)
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/switch_alarm", params) {
            // Success needs both code 1000 and a payload that DataFormatUtil reads as true.
            callback.invoke(it?.code == 1000 && DataFormatUtil.parseBoolean(it.responsed))
        }
    }

    /**
     * 建立语音通话并设置扬声器和麦克风
     * @param deviceId
     * @param enableSpeaker 打开扬声器
     * @param enableMic 打开麦克风
     */
    fun talkAndWaveOut(
        deviceId: String,
        enableSpeaker: Boolean,
        enableMic: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // The audio update goes out first and its result is ignored, so the callback reflects only
        // the talk_and_waveout reply.
        updateAudio(enableSpeaker, enableMic, "talk and waveout") { }
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            put("enableSpeaker", enableSpeaker)
            put("enableMic", enableMic)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/talk_and_waveout",
            params
        ) {
            callback.invoke(it?.code == 1000 && DataFormatUtil.parseBoolean(it.responsed))
        }
    }

    /**
     * Sends only the two flags, without a deviceId; the callback gets true only for code 1000
     * together with a payload read as true.
     */
    fun updateAudio(enableSpeaker: Boolean, enableMic: Boolean,scene:String="", callback: (Boolean) -> Unit) {
        val params = mutableMapOf<String, Any>().apply {
            put("enableSpeaker", enableSpeaker)
            put("enableMic", enableMic)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/update_audio",
            params
        ) {
            callback.invoke(it?.code == 1000 && DataFormatUtil.parseBoolean(it.responsed))
        }
    }

    /**
     * 开始录像
     * @param isPrivateForce 强制使用私有存储
     * @return 返回生成文件的本地地址 如果为空文件保存失败
     */
    fun startRecording(
        deviceId: String,
        isPrivateForce: Boolean = false,
        callback: (String) -> Unit
    ) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            // The folder comes from PlayerFileUtil, and when no Application exists the path falls
            // back to "" while the request is still sent.
            put(
                "path",
                YRActivityManager.getApplication()?.let { PlayerFileUtil.getRecordingFolder(it, deviceId, isPrivateForce) }
                    ?: ""
            )
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/start_record", params) {
            val response =
                if (it?.code == 1000) DataFormatUtil.parseString(
                    it.responsed
                ) else null
            // A non-1000 code and a null result from parseString both end up as "".
            callback.invoke(response ?: "")
        }
    }

    /**
     * 停止录像
     * @return 返回生成文件的本地地址 如果为空文件保存失败
     */
    fun stopRecording(deviceId: String, callback: (String) -> Unit) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/stop_record", params) {
            val response =
                if (it?.code == 1000) DataFormatUtil.parseString(
                    it.responsed
                ) else null
            callback.invoke(response ?: "")
        }
    }

    /**
     * 获取镜头截屏
     * @param isPrivateForce 强制使用私有存储
     * @return 返回截图文件的本地地址 如果为空保存失败
     */
    fun startScreenShot(deviceId: String, isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            // Same fallback as startRecording: with no Application the path is "" and the request
            // is still made.
            put(
                "path",
                YRActivityManager.getApplication()?.let { PlayerFileUtil.getScreenshotFolder(it, deviceId, isPrivateForce) }
                    ?: ""
            )
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/screen_shot", params) {
            val response =
                if (it?.code == 1000) DataFormatUtil.parseString(
                    it.responsed
                ) else null
            callback.invoke(response ?: "")
        }
    }

    fun addPlayerMergeCallback(deviceId: String) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
        }
        // Registers this object as the owner of a listener for the device; the lambda can be
        // called once for each player event that arrives.
        YRMiddleServiceManager.listening(
            "yrcx://yrwebrtc/player_listen/add",
            this,
            params
        ) {
            if (it != null && it.code == 1000 && it.responsed != null) {
                val responsed = it.responsed as? Map<*, *>
                val event = DataFormatUtil.parseParamAsString(responsed, "event")
                // Only "onReceiveFirstFrame" triggers a screenshot, forced into private storage,
                // and its returned path is discarded; other events are ignored.
                if (event.isNotEmpty() && event == "onReceiveFirstFrame") {
                    startScreenShot(deviceId, true) {}
                }
            }
        }
    }

    fun removePlayerMergeCallback(deviceId: String) {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
        }
        // Passes the same owner object and deviceId as addPlayerMergeCallback, with an empty
        // handler.
        YRMiddleServiceManager.listening(
            "yrcx://yrwebrtc/player_listen/remove",
            this,
            params
        ) { }
    }

    /**
     * 显示缩略图
     */
    fun showThumbnail(
        thumbnail: ThumbnailImageView,
        path:String,
        isVideo: Boolean,
        container: View
    ) {
        // These are 0 if the container has not been measured yet.
        val videoScreenW = container.measuredWidth
        val videoScreenH = container.measuredHeight

        val borderThumbnail = Resources.getSystem().displayMetrics

        // Converts 40 dp using the system display metrics; for example, density 2.75 gives 110f,
        // which toInt passes on as 110 px.
        val thumbnailNeedWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            borderThumbnail
        )


        thumbnail.showThumbnail(
            path,
            isVideo,
            videoScreenW,
            videoScreenH,
            R.drawable.common_ic_default_preview_thumbnail,
            thumbnailNeedWidth.toInt()
        )
    }

    fun sendWhiteLightSwitch(deviceId:String, on: Boolean, callback: (Boolean) -> Unit){
        val webSocketHandlerManager = WebSocketHandlerManager
        // When no handler exists for the device, false is reported at once and nothing is sent.
        if(null==webSocketHandlerManager.getHandler(deviceId)){
            callback.invoke(false)
        }else{
            // 1 means on and 0 means off; the second lambda ignores its two arguments and reports
            // true, and the first lambda does nothing, so this branch only ever reports true.
            webSocketHandlerManager.getHandler(deviceId)?.setWhiteLightSwitch(if(on){1}else{0},{},{_,_ -> callback.invoke(true)})
        }
    }

    fun updatePlayerViewSetting(
        deviceId: String,
        action: String,
        data: Map<String, Any>
    ): Boolean {
        val params = mutableMapOf<String, Any>().apply {
            put("deviceId", deviceId)
            put("action", action)
            put("data", data)
        }
        val response =
            YRMiddleServiceManager.request("yrcx://yrwebrtc/player_view_setting", params)
        // Only the parsed payload decides the result; the response code is not checked here, and a
        // null response passes null to parseBoolean.
        return DataFormatUtil.parseBoolean(response?.responsed)
    }
}
