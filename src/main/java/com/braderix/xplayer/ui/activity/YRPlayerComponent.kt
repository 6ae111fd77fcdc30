package com.braderix.xplayer.ui.activity

import android.view.View
import android.view.ViewGroup
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.braderix.xplayer.ui.viewmodel.YRPlayerComponentViewModel
import com.braderix.xplayer.util.PlayerFileUtil
import com.braderix.xplayer.websocket.WebSocketHandler
import com.braderix.xplayer.websocket.WebSocketHandlerManager

class YRPlayerComponent(
    modelId: String,
    deviceId: String,
    verControl: Int,
    playerContainer: ViewGroup,
    playerVM: YRPlayerComponentViewModel
) : YRBaseWebRtcPlayerComponent() {
    private val TAG: String = YRPlayerComponent::class.java.simpleName
    /**
     * Null until createPlayerView gets a View back, and reset to null by any later create call
     * that fails; only this class can assign it.
     */
    var playerView: View? = null
        private set
    lateinit var playerContainer: ViewGroup
    lateinit var playerVM: YRPlayerComponentViewModel

    /**
     * The constructor arguments land in inherited fields: modelId in deviceUuid, deviceId in
     * sessionToken, verControl in state. createPlayerView sends them back under the keys modelId,
     * deviceId and protocolVersion, so this mapping must stay in step with that request.
     */
    init {
        this.deviceUuid = modelId
        this.sessionToken = deviceId
        this.state = verControl
        this.playerContainer = playerContainer
        this.playerVM = playerVM
    }

    /**
     * Does nothing while the container holds any child, even one that is not playerView, so
     * showing a new view needs clearContainer first. The scene argument only feeds the log lines.
     */
    fun attachPlayerView(scene: String) {
        YRLog.e(TAG, "-->> attachPlayerView $scene")
        if (playerContainer.childCount > 0) {
            return
        }
        // Android refuses to add a view that still has a parent, so the old parent is emptied
        // first; removeAllViews drops every child of that parent, not just playerView.
        val playerParent = playerView?.parent as? ViewGroup
        if (playerParent != null) {
            YRLog.e(TAG, "-->> attachPlayerView $scene playerView remove from parent before adding")
            playerParent.removeAllViews()
        }
        playerView?.let { playerContainer.addView(it) }
    }

    fun createPlayerView() {
        val param = mutableMapOf<String, Any>(
            "modelId" to deviceUuid,
            "deviceId" to sessionToken,
            "protocolVersion" to state
        )
        // A blocking call; the view exists only when this returns with code 1000.
        val result = YRMiddleServiceManager.request("yrcx://yrwebrtc/create_player_view", param)
        // A reply with code 1000 whose responsed is not a View also yields null, and null replaces
        // any earlier view reference without taking that view out of its container.
        playerView = if (result?.code == 1000 && result.responsed != null) result.responsed as? View else null
    }

    fun clearContainer() {
        playerContainer.removeAllViews()
    }

    /**
     * Same end state as clearContainer; an already empty container is simply left alone.
     */
    fun clearContainerIfNotEmpty() {
        if (playerContainer.childCount > 0) {
            playerContainer.removeAllViews()
        }
    }

    /**
     * A fresh view is only held here; attachPlayerView will not show it until the container has
     * been emptied.
     */
    fun recreatePlayerView() {
        createPlayerView()
    }

    /**
     * The callback gets true only for code 1000; a null response counts as failure.
     */
    fun postConnectionEvent(deviceId: String, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/post_connection_event",
            param,
            onPostConnectionEvent(callback)
        )
    }

    /**
     * All five arguments are passed through unchanged. The callback gets the success flag and
     * responsed cast to a map, or null when it is not a map.
     */
    fun getSdVideoList(
        deviceId: String,
        timestamp: Long,
        duration: Int,
        order: Int,
        limited: Int,
        callback: (Boolean, Map<*, *>?) -> Unit
    ) {
        val param = mutableMapOf<String, Any>(
            "deviceId" to deviceId,
            "timestamp" to timestamp,
            "duration" to duration,
            "order" to order,
            "limited" to limited
        )
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/get_sd_video_list",
            param,
            onSdVideoList(callback)
        )
    }

    /**
     * Success depends on the response code alone; the timestamp is forwarded as is.
     */
    fun seekVideo(deviceId: String, timestamp: Long, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId, "timestamp" to timestamp)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/seek_video",
            param,
            onSeekVideo(callback)
        )
    }

    /**
     * Needs both code 1000 and a responsed that parses as true; see onSwitchAlarm.
     */
    fun switchAlarm(deviceId: String, on: Boolean, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId, "enableAlarm" to on)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/switch_alarm",
            param,
            onSwitchAlarm(callback)
        )
    }

    fun sendLightSwitch(deviceId: String, on: Boolean, callback: (Boolean) -> Unit) {
        // With no handler registered for this deviceId, the call fails at once and nothing is
        // sent.
        if (WebSocketHandlerManager.getHandler(deviceId) == null) {
            callback(false)
            return
        }
        val webSocketHandler: WebSocketHandler? = WebSocketHandlerManager.getHandler(deviceId)
        // Only the answer listener reports back (the send listener is empty): the device's answer
        // with code 1000 is a success; no answer within the handler's timeout is not.
        webSocketHandler?.setLightSwitch(
            if (on) 1 else 0,
            {},
            { _: String, result: Map<String, Any> ->
                callback(DataFormatUtil.parseParamAsDouble(result, "code").toInt() == 1000)
            }
        )
    }

    /**
     * Success is whatever the view model reports; nothing is sent from here.
     */
    fun setPlaybackSpeed(deviceId: String, speed: Float, callback: (Boolean) -> Unit) {
        playerVM.sendPlaySpeed(deviceId, speed, callback)
    }

    /**
     * Same flow as sendLightSwitch: on is sent as 1 or 0, and success means the answer's code
     * parses to 1000 (for example 1000.0 becomes 1000, giving true).
     */
    fun sendWhiteLightSwitch(deviceId: String, on: Boolean, callback: (Boolean) -> Unit) {
        if (WebSocketHandlerManager.getHandler(deviceId) == null) {
            callback(false)
            return
        }
        val webSocketHandler: WebSocketHandler? = WebSocketHandlerManager.getHandler(deviceId)
        webSocketHandler?.setWhiteLightSwitch(
            if (on) 1 else 0,
            {},
            { _: String, result: Map<String, Any> ->
                callback(DataFormatUtil.parseParamAsDouble(result, "code").toInt() == 1000)
            }
        )
    }

    fun forceReconnect(deviceId: String, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/force_reconnect",
            param,
            onForceReconnect(callback)
        )
    }

    /**
     * Shares the connect route with connectWithTimestamp; this one sends action 0 with timestamp
     * 0, the other action 1 with the caller's timestamp.
     */
    fun connect(deviceId: String, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId, "action" to 0, "timestamp" to 0)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/connect",
            param,
            onConnect(callback)
        )
    }

    fun connectWithTimestamp(deviceId: String, timeStamp: Long, callback: (Boolean) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId, "action" to 1, "timestamp" to timeStamp)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/connect",
            param,
            onConnectWithTimestamp(callback)
        )
    }

    /**
     * A null folder is sent as an empty path, so the request still goes out. The callback receives
     * the path from the reply, or "" on failure, so an empty string marks failure.
     */
    fun startRecording(deviceId: String, isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId)
        val path = PlayerFileUtil.getRecordingFolder(application, deviceId, isPrivateForce)
        param["path"] = path ?: ""
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/start_record",
            param,
            onStartRecordResult(callback)
        )
    }

    /**
     * Same folder and result rules as startRecording, but with the screenshot folder and route.
     */
    fun takeScreenShot(deviceId: String, isPrivateForce: Boolean = false, callback: (String) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId)
        val path = PlayerFileUtil.getScreenshotFolder(application, deviceId, isPrivateForce)
        param["path"] = path ?: ""
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/screen_shot",
            param,
            onScreenShotResult(callback)
        )
    }

    /**
     * The disconnect is sent whatever the audio update does. Its success depends on the code
     * alone, and responsed is not checked.
     */
    fun stopPlayer(deviceId: String, callback: (Boolean) -> Unit) {
        // 先停止音频（无需等待回调）
        updateAudio(false, false, "stop player") {}
        val param = mutableMapOf<String, Any>("deviceId" to deviceId)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/disconnect",
            param,
            onDisconnectResult(callback)
        )
    }

    /**
     * The callback receives the path parsed from a code 1000 reply, otherwise "".
     */
    fun stopRecording(deviceId: String, callback: (String) -> Unit) {
        val param = mutableMapOf<String, Any>("deviceId" to deviceId)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/stop_record",
            param,
            onStopRecordResult(callback)
        )
    }

    /**
     * Local audio is switched before the request and is not switched back if the remote side
     * fails. Both flags are sent.
     */
    fun talkAndWaveOut(deviceId: String, enableSpeaker: Boolean, enableMic: Boolean, callback: (Boolean) -> Unit) {
        updateAudio(enableSpeaker, enableMic, "talk and waveout") {}
        val param = mutableMapOf<String, Any>(
            "deviceId" to deviceId,
            "enableSpeaker" to enableSpeaker,
            "enableMic" to enableMic
        )
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/talk_and_waveout",
            param,
            onTalkAndWaveOutResult(callback)
        )
    }

    fun talkSwitch(deviceId: String, enableSpeaker: Boolean, enableMic: Boolean, callback: (Boolean) -> Unit) {
        // As in talkAndWaveOut, local audio changes first and stays changed even when the request
        // fails.
        updateAudio(enableSpeaker, enableMic, "talk") {}
        // Only enableSpeaker (the camera's speaker) goes to the remote side; enableMic affects local audio alone.
        val param = mutableMapOf<String, Any>("deviceId" to deviceId, "enableSpeaker" to enableSpeaker)
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/talk",
            param,
            onTalkResult(callback)
        )
    }

    /**
     * A blocking call. The response code is not checked; the result is only what
     * DataFormatUtil.parseBoolean makes of responsed.
     */
    fun sendPlayerViewSetting(deviceId: String, action: String, data: Map<*, *>): Boolean {
        val param = mutableMapOf<String, Any>(
            "deviceId" to deviceId,
            "action" to action,
            "data" to data
        )
        val result = YRMiddleServiceManager.request("yrcx://yrwebrtc/player_view_setting", param)
        return DataFormatUtil.parseBoolean(result?.responsed)
    }

    /**
     * Sends the orientation flag as {"landSpace": landSpace} under the action
     * update_player_view_size.
     */
    fun updatePlayerViewSize(deviceId: String, landSpace: Boolean): Boolean {
        val data = mapOf<String, Any>("landSpace" to landSpace)
        return sendPlayerViewSetting(deviceId, "update_player_view_size", data)
    }

    fun waveoutSwitch(deviceId: String, enableSpeaker: Boolean, enableMic: Boolean, callback: (Boolean) -> Unit) {
        updateAudio(enableSpeaker, enableMic, "waveout") {}
        // Only enableMic (the camera's mic) goes to the remote side; enableSpeaker affects local audio alone.
        val param = mutableMapOf<String, Any>(
            "deviceId" to deviceId,
            "enableMic" to enableMic
        )
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrwebrtc/waveout",
            param,
            onWaveoutResult(callback)
        )
    }

    /**
     * On code 1000 the path is responsed parsed as a string. Any other code, or a null response,
     * gives "", which is still logged and passed on.
     */
    private fun onStopRecordResult(callback: (String) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
        return { response ->
            val path = if (response?.code == 1000) DataFormatUtil.parseString(response.responsed) else ""
            YRLog.e(TAG, "-->> stopRecording path $path")
            callback(path)
        }
    }

    private fun onScreenShotResult(callback: (String) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
        return { response ->
            val path = if (response?.code == 1000) DataFormatUtil.parseString(response.responsed) else ""
            YRLog.e(TAG, "-->> startScreenShot path $path")
            callback(path)
        }
    }

    private fun onStartRecordResult(callback: (String) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
        return { response ->
            val path = if (response?.code == 1000) DataFormatUtil.parseString(response.responsed) else ""
            YRLog.e(TAG, "-->> startRecording path $path")
            callback(path)
        }
    }

    /**
     * Unlike the connect-style adapters, this one also requires responsed to parse as true: code
     * 1000 with a false payload reports failure.
     */
    private fun onSwitchAlarm(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
        return { response ->
            val isSuccess =
                response?.code == 1000 && DataFormatUtil.parseBoolean(response.responsed)
            YRLog.e(TAG, "-->> sendAlarm isSuccess $isSuccess")
            callback(isSuccess)
        }
    }

    /**
     * These adapters read no instance state and do no logging; each is private and is used only by
     * the request methods above.
     */
    companion object {
        /**
         * Success requires code 1000 and a responsed that parses as true; the same rule holds for
         * onTalkResult and onTalkAndWaveOutResult.
         */
        private fun onWaveoutResult(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                val isSuccess = response?.code == 1000 && DataFormatUtil.parseBoolean(response.responsed)
                callback(isSuccess)
            }
        }

        private fun onTalkResult(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                val isSuccess = response?.code == 1000 && DataFormatUtil.parseBoolean(response.responsed)
                callback(isSuccess)
            }
        }

        private fun onTalkAndWaveOutResult(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                val isSuccess = response?.code == 1000 && DataFormatUtil.parseBoolean(response.responsed)
                callback(isSuccess)
            }
        }

        /**
         * Success is code 1000 alone, whatever responsed holds.
         */
        private fun onDisconnectResult(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                callback(response?.code == 1000)
            }
        }

        /**
         * Reports true only for code 1000; onConnect and onForceReconnect follow the same rule.
         */
        private fun onConnectWithTimestamp(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                val code = response?.code
                callback(response?.code == 1000)
            }
        }

        private fun onConnect(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                val code = response?.code
                callback(response?.code == 1000)
            }
        }

        private fun onForceReconnect(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                val code = response?.code
                callback(response?.code == 1000)
            }
        }

        private fun onSeekVideo(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                callback(response?.code == 1000)
            }
        }

        /**
         * The map is passed even when the code is not 1000, so callers should check the flag
         * before trusting it.
         */
        private fun onSdVideoList(callback: (Boolean, Map<*, *>?) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                callback(response?.code == 1000, response?.responsed as? Map<*, *>)
            }
        }

        /**
         * True only for code 1000; a null response gives false.
         */
        private fun onPostConnectionEvent(callback: (Boolean) -> Unit): Function1<YRMiddleServiceResponse<*>?, Unit> {
            return { response ->
                callback(response?.code == 1000)
            }
        }
    }
}
