/*
 * Acts as a single entry point that turns loosely typed parameter maps into operations on
 * per-device WebRTC connections kept in WebRtcConnectionManager, keyed by device id. Most methods
 * read "deviceId" and report false, null or an empty result when no connection is registered for
 * it; otherwise they forward the work to the connection and wrap the caller's callback in an
 * adapter object. A connection is created by initWebRtc or createPlayerView. connectWebRtc then
 * marks the device as connecting and refreshes its video call, and disconnectWebRtc either
 * releases the connection or only stops the live stream. Shared state lives in the companion: a
 * per-device connect step, per-device websocket listeners, pending session-refresh runnables on a
 * main-thread handler, the last known websocket state and the headset receiver.
 */
package com.braderix.webrtc.controller

import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.View
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil.parseParamAsBoolean
import com.mivizo.base.utils.DataFormatUtil.parseParamAsInt
import com.mivizo.base.utils.DataFormatUtil.parseParamAsLong
import com.mivizo.base.utils.DataFormatUtil.parseParamAsMap
import com.mivizo.base.utils.DataFormatUtil.parseParamAsString
import com.mivizo.base.utils.DataFormatUtil.parseString
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.webrtc.base.WRConfigureManager
import com.braderix.webrtc.connection.WebRtcConnection
import com.braderix.webrtc.connection.WebRtcConnectionManager
import com.braderix.webrtc.connection.WebRtcPlayerMergeCallback
import com.braderix.webrtc.repository.WebRtcApi
import com.braderix.webrtc.util.AudioUtil
import com.braderix.webrtc.util.HeadsetPlugReceiver
import com.braderix.webrtc.util.WebRtcDataUtil
import java.io.File
import org.webrtc.Logging
import org.webrtc.PeerConnectionFactory

/**
 * Singleton: the private constructor means the only instance is the one created by the companion's
 * lazy property.
 */
class WebRtcController private constructor() {

    companion object {

        /**
         * Built on first access; Kotlin's default lazy is synchronized, so concurrent first calls
         * still get one object.
         */
        val instance: WebRtcController by lazy {
            WebRtcController()
        }

        /**
         * Reading the tag forces the singleton to be created; the value is the simple class name,
         * "WebRtcController".
         */
        private val tag: String = instance.javaClass.simpleName

        /**
         * Kept across calls so unregisterHeadsetReceiver can reach the exact object that was
         * registered, and a later registration can reuse it.
         */
        private var headsetReceiver: HeadsetPlugReceiver? = null

        /**
         * Last websocket state seen; the push listener compares against it so listeners fire only
         * when the state actually flips.
         */
        private var connected: Boolean = false

        /**
         * Only this step is compared anywhere here: a device whose step equals it is treated as
         * mid-connection and rejects a new init or connect.
         */
        private const val stepConnecting = 1

        const val stepConnected = 2

        /**
         * Device id to connect step; a device with no entry counts as not connecting.
         */
        private val connectStepMap: MutableMap<String, Int> = mutableMapOf()

        /**
         * One listener per device id; every listener receives the same websocket state, because
         * that state is global and not per device.
         */
        private val connectStateCallbacks: MutableMap<String, (Boolean?) -> Unit> = mutableMapOf()

        /**
         * Holds the pending runnable for each device so it can be removed from the handler before
         * a reschedule or a full disconnect.
         */
        private val refreshTasks: MutableMap<String, Runnable> = mutableMapOf()

        /**
         * Bound to the main looper, so refresh tasks posted here run on the main thread.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
    }


    /**
     * Succeeds only when the device has a connection and a path was given; the connection itself
     * reports the result and the saved file path.
     */
    fun captureImage(json: Map<String, Any?>?, callback: (Boolean?, String?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val path = parseParamAsString(json, "path")
        val manager = WebRtcConnectionManager
        if (manager.hasConnection(cid) && path.isNotEmpty()) {
            var folder: File? = null;
            // Only an exception while building or creating the folder is reported as failure here.
            try {
                folder = File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } catch (e: Exception) {
                callback.invoke(false, "")
                return
            }
            // For example, path "/data/shots" gives "/data/shots/<timestamped name>.jpg".
            val localPath =
                path + File.separator + WebRtcDataUtil.generateTimestampedName("jpg")
            val connection = manager.getConnection(cid)
            connection?.captureToPath(localPath, callback)
        } else {
            callback.invoke(false, "")
        }
    }

    /**
     * Creates a connection for a device that has none; the callback then reports whether it is
     * valid. For a device that already has one, it answers right away.
     */
    fun initWebRtc(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val modelId = parseParamAsString(json, "modelId")
        val deviceId = parseParamAsString(json, "deviceId")
        val protocolVersion = parseParamAsInt(json, "protocolVersion")
        val strategy = parseParamAsInt(json, "connectStrategy")
        logForDevice(deviceId, "initWebRtc")
        // Both ids are required; "connectStrategy" and "protocolVersion" fall back to whatever
        // parseParamAsInt returns when they are missing.
        if (modelId.isEmpty() || deviceId.isEmpty()) {
            callback.invoke(false)
            return
        }
        val manager = WebRtcConnectionManager
        val exist = manager.hasConnection(deviceId)
        if (!exist) {
            logForDevice(deviceId, "initWebRtc init")
            // Adapts the caller's nullable-Boolean callback to the non-null Boolean callback that
            // the connection constructor expects.
            val scCallBack_ = { valid: Boolean ->
                callback.invoke(valid)
            }
            val application = YRActivityManager.application
            if (application != null) {
                val connection = WebRtcConnection(
                    application,
                    modelId,
                    deviceId,
                    strategy,
                    "initWebRtc",
                    scCallBack_
                )
                // The connection is registered before the protocol version is set, so the version
                // is applied through a fresh lookup of the stored object.
                manager.putConnection(deviceId, connection)
                manager.getConnection(deviceId)?.updateProtocolVersion(protocolVersion)
            } else {
                callback.invoke(false)
            }
        } else {
            logForDevice(deviceId, "initWebRtc again")
            // An existing connection still in the connecting step reports false so the caller
            // waits; otherwise true.
            if (isConnecting(deviceId)) {
                logForDevice(deviceId, "initWebRtc again wait for connection")
                callback.invoke(false)
            } else {
                callback.invoke(true)
            }
        }
    }

    /**
     * Synchronized on the singleton, so two concurrent calls cannot both pass the isConnecting
     * check before either one sets the step.
     */
    @Synchronized
    fun connectWebRtc(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val modelId = parseParamAsString(json, "modelId")
        val deviceId = parseParamAsString(json, "deviceId")
        val callAction = parseParamAsInt(json, "action")
        val timestamp = parseParamAsLong(json, "timestamp")
        // Holds the same value as callAction; both appear in the log line.
        val webRtcCallAction = callAction
        logForDevice(
            deviceId,
            "connectWebRtc callAction $callAction webRtcCallAction $webRtcCallAction"
        )
        if (isConnecting(deviceId)) {
            // 等待其他地方已经初始化完成
            logForDevice(deviceId, "connectWebRtc callAction $webRtcCallAction init start")
            callback.invoke(false)
            return
        }
        // The step is set before the asynchronous refresh starts, so later init or connect calls
        // for this device see it as busy.
        setConnectStep(deviceId, stepConnecting)
        // Uses the defaults forceRefresh = false and closeAble = true, so an invalid call is not
        // refetched and a live player is reset first.
        refreshVideoCall(
            deviceId,
            callback = ConnectWebRtcCallback(deviceId,webRtcCallAction,callback,modelId,timestamp)
        )
    }

    /**
     * Returns true once the action is handed on, even if the connection or its player view
     * controller turns out to be null.
     */
    fun dispatchPlayerAction(json: Map<String, Any?>?): Boolean {
        val action = parseParamAsString(json, "action")
        val data = parseParamAsMap(json, "data")
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid) || action.isEmpty() || data.isEmpty()) {
            return false
        }
        val connection = manager.getConnection(cid)
        connection?.playerViewController?.handleAction(action, data)
        return true
    }

    /**
     * Creates a connection on demand, but without a validity callback, unlike initWebRtc. Returns
     * null when no connection exists and no application context is available.
     */
    fun createPlayerView(json: Map<String, Any?>?): View? {
        val modelId = parseParamAsString(json, "modelId")
        val deviceId = parseParamAsString(json, "deviceId")
        val protocolVersion = parseParamAsInt(json, "protocolVersion")
        val strategy = parseParamAsInt(json, "connectStrategy")
        logForDevice(
            deviceId,
            "createPlayerView modelId:$modelId deviceId:$deviceId protocolVersion:$protocolVersion strategy: $strategy"
        )
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(deviceId)) {
            val application = YRActivityManager.application
            if (application != null) {
                val connection = WebRtcConnection(
                    application = application,
                    modelId = modelId,
                    deviceId = deviceId,
                    strategy = strategy,
                    initReason = "createPlayerView"
                )
                manager.putConnection(deviceId, connection)
                manager.getConnection(deviceId)?.updateProtocolVersion(protocolVersion)
            }
        }
        val connection = manager.getConnection(deviceId)
        // The scale mode is applied on every call, including when the view already existed.
        connection?.playerViewController?.setScaleMode(1, "create view")
        // The same container view is returned for repeated calls on one device while the
        // connection lives.
        return connection?.playerViewController?.playerContainer
    }

    /**
     * Replies null when the device has no connection; otherwise the device message handler's reply
     * goes through QuerySdVideoListCallback.
     */
    fun querySDVideoList(json: Map<String, Any?>?, callback: (Map<String, Any?>?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(null)
            return
        }
        val params: MutableMap<String, Any> = mutableMapOf()
        // toInt keeps only the low 32 bits of the Long, so 5000000000 becomes 705032704; values
        // within Int range pass unchanged.
        val timestamp = parseParamAsLong(json, "timestamp").toInt()
        // The capitalised keys are the field names sent in the SD-card video request.
        params["Start"] = timestamp
        params["Duration"] = parseParamAsInt(json, "duration")
        params["Order"] = parseParamAsInt(json, "order")
        params["Limited"] = parseParamAsInt(json, "limited")
        val connection = manager.getConnection(cid)

        connection?.requireWebrtcMsgHandler()?.sendGetSDVideo(params, QuerySdVideoListCallback(callback))
    }

    /**
     * The timestamp is passed as a Long, with no Int narrowing as in querySDVideoList.
     */
    fun seekVideo(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false)
            return
        }
        val timestamp = parseParamAsLong(json, "timestamp")
        val connection = manager.getConnection(cid)
        connection?.startSeekVideo(timestamp, SeekVideoCallback(callback))
    }

    /**
     * Same folder handling as captureImage, but with an .mp4 name, and the connection's recorder
     * reports the outcome.
     */
    fun startRecordVideo(json: Map<String, Any?>?, callback: (Boolean?, String?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val path = parseParamAsString(json, "path")
        val manager = WebRtcConnectionManager
        if (manager.hasConnection(cid) && path.isNotEmpty()) {
            var folder: File? = null;
            try {
                folder = File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } catch (e: Exception) {
                callback.invoke(false, "")
                return
            }
            val localPath =
                path + File.separator + WebRtcDataUtil.generateTimestampedName("mp4")

            val connection = manager.getConnection(cid)
            connection?.startRecorder(localPath, StartRecordVideoCallback(callback))
        } else {
            callback.invoke(false, "")
        }
    }

    /**
     * Maps numeric "type" codes to event-tracking calls. Types not listed do nothing, and the
     * callback always receives true.
     */
    fun playEventTrack(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        XLogHelper.log(tag, "-->> playEventTrack parameters $json")
        val cid = parseParamAsString(json, "deviceId")
        val eid = parseParamAsString(json, "eventId")
        val type = parseParamAsInt(json, "type")
        val controller = EventTrackController
        when (type) {
            1 -> {
                controller.startPlayTimeEvent(cid, eid)
            }

            2 -> {
                controller.stopPlayTimeEvent(cid, eid)
            }

            3 -> {
                val version = parseParamAsString(json, "version")
                val model = parseParamAsString(json, "model")
                val protocol = parseParamAsString(json, "protocol")
                // Timestamps are taken here at dispatch time, not supplied by the caller.
                controller.startConnectionEvent(cid, System.currentTimeMillis(), model, version, protocol)
            }

            4 -> {
                // Types 4 and 10 both start the play event with the current time.
                controller.startPlayEvent(cid, System.currentTimeMillis())
            }

            5 -> {
                controller.updateConnectionEvent(cid, System.currentTimeMillis(), 0)
            }

            6 -> {
                val ctyp = parseParamAsInt(json, "connectType")
                controller.updateConnectionEventOfConnectionInfo(cid, ctyp, null)
            }

            7 -> {
                controller.postConnectionEvent(cid)
            }

            8 -> {
                controller.updatePlayEventFirstFrame(cid, System.currentTimeMillis())
            }

            9 -> {
                controller.stopPlayEvent(cid, System.currentTimeMillis())
            }

            10 -> {
                controller.startPlayEvent(cid , System.currentTimeMillis())
            }

            11 -> {
                val status = parseParamAsInt(json, "state")
                // A "state" of 1 marks the play as active; any other value, including a missing
                // one, marks it inactive.
                controller.updatePlayEventActive(cid, status == 1)
            }

            12 -> {
                controller.clearConnectionEvent(cid)
            }
        }
        callback.invoke(true)
    }

    /**
     * The key identifies the registration, so unregisterPlayerCallback must be called with the
     * same key to remove it.
     */
    fun registerPlayerCallback(
        key: Any,
        json: Map<String, Any?>?,
        callback: WebRtcPlayerMergeCallback
    ): Boolean {
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            return false
        }
        val connection = manager.getConnection(cid)
        connection?.addPlayerCallback(key, callback)
        return true
    }

    fun unregisterPlayerCallback(key: Any, json: Map<String, Any?>?): Boolean {
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            return false
        }
        val connection = manager.getConnection(cid)
        connection?.removePlayerCallback(key)
        return true
    }

    /**
     * Returns false through the callback when no connection exists; otherwise SwitchAlarmCallback
     * relays the connection's result.
     */
    fun switchAlarm(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val enable = parseParamAsBoolean(json, "enableAlarm")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false)
            return
        }
        val connection = manager.getConnection(cid)
        connection?.enableAlarm(enable, SwitchAlarmCallback(callback))
    }

    /**
     * Both audio directions are changed in one request to the connection.
     */
    fun talkAndWaveout(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val enableSpeaker = parseParamAsBoolean(json, "enableSpeaker")
        val enableMic = parseParamAsBoolean(json, "enableMic")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false)
            return
        }
        val connection = manager.getConnection(cid)
        connection?.enableTalkAndWaveout(
            enableSpeaker, enableMic, TalkAndWaveoutCallback(callback)
        )
    }

    fun talkSwitch(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val enableSpeaker = parseParamAsBoolean(json, "enableSpeaker")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false)
            return
        }
        val connection = manager.getConnection(cid)
        connection?.enableTalk(enableSpeaker, TalkSwitchCallback(callback))
    }

    /**
     * Newer audio stacks use a device callback and register no broadcast receiver. Otherwise any
     * earlier registration is undone first, so the same receiver is not registered twice.
     */
    fun registerHeadsetReceiver(context: Context) {
        if (AudioUtil.supportsModeChangeListener()) {
            AudioUtil.addAudioDeviceCallback(context)
            return
        }
        unregisterHeadsetReceiver(context)
        if (headsetReceiver == null) {
            headsetReceiver = HeadsetPlugReceiver();
        }

        try {
            headsetReceiver?.let { receiver ->
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_HEADSET_PLUG)
                filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                context.registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Affects only local audio routing, not any connection. Both flags false closes audio;
     * anything else opens it with the speaker flag. It replies true even without an application.
     */
    fun switchAudioOutput(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val enableSpeaker = parseParamAsBoolean(json, "enableSpeaker")
        val enableMic = parseParamAsBoolean(json, "enableMic")
        YRActivityManager.application?.let {
            if (!enableMic && !enableSpeaker) {
                AudioUtil.closeAudio(it)
            } else {
                AudioUtil.openAudio(it, enableSpeaker)
            }
        }
        callback.invoke(true)
    }

    /**
     * The "enableMic" flag drives the waveout switch on the connection.
     */
    fun waveoutSwitch(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val enableMic = parseParamAsBoolean(json, "enableMic")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false)
            return
        }
        val connection = manager.getConnection(cid)
        connection?.enableWaveout(enableMic, WaveoutSwitchCallback(callback))
    }

    /**
     * Reads the id from "uuid" instead of "deviceId" and returns null when no connection is
     * registered for it.
     */
    fun getConnectionInfo(json: Map<String, Any?>?): Map<String, Any?>? {
        val cid = parseParamAsString(json, "uuid")
        return WebRtcConnectionManager.getConnection(cid)?.buildConnectionInfo(cid)
    }

    /**
     * An empty map stands in for a device that has no tracked event data.
     */
    fun getEventTrackData(json: Map<String, Any?>?): Map<String, Any?> {
        val cid = parseParamAsString(json, "deviceId")
        return EventTrackController.getConnectionInfo(cid) ?: emptyMap()
    }

    fun clearEventTrack(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        EventTrackController.clearConnectionEvent(cid)
        callback.invoke(true)
    }

    /**
     * Seeds the stored state from a synchronous query first, so the first pushed state causes a
     * notification only when it differs.
     */
    fun listenWebsocketState(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val currentConnected = checkWebsocketConnected()
        connected = currentConnected
        // The listener inside params answers the registration itself: the caller's callback gets
        // true only for response code 1000.
        val params = mapOf(
            "identifier" to WRConfigureManager.getSdkVersion(), "scCallBack_" to YRMiddleServiceListener { response: YRMiddleServiceResponse<*>? ->
                XLogHelper.log(tag, "-->> init scCallBack_ response $response")
                var code = response?.code ?: -1
                callback.invoke(code == 1000)
            }
        )

        // This lambda handles each pushed state change; responses with other codes or with an
        // empty state are ignored.
        YRMiddleServiceManager.listening("yrcx://yrwebsocket/connectstate/add", this, params, {
            YRLog.debug(tag, "-->> addConnectionCallback response $it")
            val code = it?.code ?: -1
            if (code == 1000) {
                var data = it?.responsed as? Map<String, Any?>
                val wsState = parseParamAsString(data, "state")
                if (wsState.isEmpty()) {
                    return@listening
                }
                // Any state other than "connected", such as "start_connecting", counts as
                // disconnected.
                val newConnected = parseString(wsState) == "connected"
                if (connected != newConnected) {
                    connected = newConnected
                    notifyConnectStateChanged(newConnected)
                }
                var wsData = parseParamAsMap(data, "data")
                // Event tracking runs on every push with a state, even when the connected flag did
                // not change.
                handleWebsocketState(wsState,  wsData)
            }
        })
    }

    /**
     * Replies true as soon as the reconnect is started, without waiting for it to finish.
     */
    fun stopStream(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false)
            return
        }
        val connection = manager.getConnection(cid)
        connection?.reconnectNow()
        callback.invoke(true)
    }

    /**
     * Fails with an empty path when no connection exists; otherwise the recorder's stop result is
     * relayed.
     */
    fun stopRecordVideo(json: Map<String, Any?>?, callback: (Boolean?, String?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            callback.invoke(false, "")
            return
        }
        val connection = manager.getConnection(cid)
        connection?.stopRecorder(StopRecordVideoCallback(callback))
    }

    /**
     * Action -1 tears the connection down completely; any other action only stops the live stream
     * and closes the play event.
     */
    fun disconnectWebRtc(json: Map<String, Any?>?, callback: (Boolean?) -> Unit) {
        val cid = parseParamAsString(json, "deviceId")
        val callAction = parseParamAsInt(json, "action")
        logForDevice(cid, "disconnectWebRtc callAction $callAction")
        val manager = WebRtcConnectionManager
        if (!manager.hasConnection(cid)) {
            return
        }
        if (callAction == -1) {
            // Removes any queued session refresh first, so it cannot fire against a connection
            // that is being released.
            cancelRefreshTask(cid)
            val connection = manager.getConnection(cid)
            connection?.releaseConnection(DisconnectWebRtcCallback(cid,callback))
        } else {
            EventTrackController.stopPlayEvent(cid, System.currentTimeMillis())
            val connection = manager.getConnection(cid)
            // With no connect state there is nothing to stop, so it succeeds right away.
            if (connection?.isConnectStateEmpty() == true) {
                callback.invoke(true)
                return
            }
            val connection1 = manager.getConnection(cid)
            connection1?.stopLive(DisconnectDoneCallback(callback))
        }
    }

    /**
     * Asks the websocket service whether it is currently connected.
     */
    fun checkWebsocketConnected(): Boolean {
        val params = mutableMapOf<String, Any?>(
            "identifier" to WRConfigureManager.getSdkVersion()
        )
        val response = YRMiddleServiceManager.request("yrcx://yrwebsocket/queryinfo", params)
        // A missing response or any code other than 1000 counts as disconnected, as does an empty
        // state below.
        if (response == null || response.code != 1000) {
            return false
        }
        val data = response.responsed as? Map<String, Any?>
        val wsState = parseParamAsString(data, "state")
        XLogHelper.log(tag, "-->> checkWebsocketConnected state $wsState")
        if (wsState.isEmpty()) {
            return false
        }
        val parseIsConnected = parseString(wsState) == "connected"
        XLogHelper.log(tag, "-->> checkWebsocketConnected webSocketIsConnected $parseIsConnected")
        return parseIsConnected
    }

    /**
     * Sends the device id to the video-call API; UpdateVideoCallResult reports the outcome through
     * the Boolean callback.
     */
    fun updateVideoCall(deviceId: String, callback: (Boolean) -> Unit) {
        val params = mutableMapOf<String, Any>()
        params["device_id"] = deviceId
        logForDevice(deviceId, "updateVideoCall videoCall start")
        WebRtcApi.videoCall(params, UpdateVideoCallResult(deviceId,callback))
    }

    /**
     * Picks one of four paths. With no cached call model it fetches one. With an invalid call and
     * no force it answers through the fallback on the main thread. With a live player and
     * connection and closeAble set it resets first. Otherwise it fetches without resetting.
     */
    fun refreshVideoCall(
        deviceId: String,
        forceRefresh: Boolean = false,
        closeAble: Boolean = true,
        callback: (Boolean, Boolean) -> Unit
    ) {
        val manager = WebRtcConnectionManager
        val videoCallModel =
            manager.getConnection(deviceId)?.connectionModel?.videoCallModel

        if (videoCallModel == null) {
            updateVideoCall(deviceId, RefreshVideoCallCallback(callback))
            return
        }

        val callConnection = manager.getConnection(deviceId)

        // With the defaults from connectWebRtc, an expired call does not trigger a network
        // request; forceRefresh = true skips this branch.
        if (callConnection != null && !callConnection.isVideoCallValid() && !forceRefresh) {
            mainThread(func = RefreshVideoCallFallbackCallback(callback))
            return
        }

        // Example: closeAble = true with a player and connection present goes through resetAll;
        // closeAble = false always takes the plain update path.
        if (closeAble && (manager.getConnection(deviceId)?.hasPlayerAndConnection() == true)) {
            val connection = manager.getConnection(deviceId)
            connection?.resetAll(
                "refreshVideoCall", callback = RefreshVideoCallAfterResetCallback(deviceId,callback)
            )
        } else {
            updateVideoCall(deviceId, RefreshVideoCallWithoutResetCallback(callback))
        }
    }

    /**
     * Overwrites without checks; any Int is stored, and only stepConnecting has an effect in
     * isConnecting.
     */
    fun setConnectStep(deviceId: String, step: Int) {
        connectStepMap[deviceId] = step
    }

    /**
     * "disconnected" also adds a tracking entry to every tracked connection; "start_connecting"
     * and unknown states do nothing.
     */
    private fun handleWebsocketState(state: String, wsData: Map<String, Any?>?) {
        when (state) {
            "disconnected" -> {
                val eventTrackController = EventTrackController
                eventTrackController.postWebSocketConnectionEvent(false, wsData ?: mapOf())
                eventTrackController.addEventTrackToAll("websocket_disconnected", mapOf("ws" to (wsData ?: mapOf())))
            }

            "connected" -> {
                val eventTrackController = EventTrackController
                eventTrackController.postWebSocketConnectionEvent(true, wsData ?: mapOf())
            }

            "start_connecting" -> {}
        }
    }

    /**
     * Keeps at most one pending refresh per device: an earlier task is removed before the new one
     * is posted with a delay in milliseconds.
     */
    fun addRefreshVideoSessionTask(cid: String, sessionId: String, delayTime: Long) {
        if (cid.isEmpty() || sessionId.isEmpty()) {
            return
        }
        cancelRefreshTask(cid)
        val task = RefreshVideoSessionTask(cid,sessionId)
        refreshTasks[cid] = task
        mainHandler.postDelayed(task, delayTime)
    }

    /**
     * Only the session id goes into the request; the device id travels with the result adapter.
     */
    fun refreshVideoSession(
        cid: String, sessionId: String, callback: (Boolean?) -> Unit
    ) {
        val params = mutableMapOf<String, Any?>()
        params["session_id"] = sessionId
        WebRtcApi.refreshVideoSession(params, RefreshVideoSessionResult(cid,sessionId,callback))
    }

    /**
     * Removes the runnable from both the handler queue and the map, so a later reschedule starts
     * clean.
     */
    private fun cancelRefreshTask(cid: String) {
        if (cid.isEmpty() || !refreshTasks.containsKey(cid)) {
            return
        }
        refreshTasks[cid]?.let {
            mainHandler.removeCallbacks(it)
        }
        refreshTasks.remove(cid)
    }

    /**
     * The first listener registered for a device stays; later ones are ignored until
     * removeConnectStateCallback is called.
     */
    fun addConnectStateCallback(deviceId: String, callback: (Boolean?) -> Unit) {
        if (deviceId.isEmpty() || connectStateCallbacks.containsKey(deviceId)) {
            return
        }
        connectStateCallbacks[deviceId] = callback
    }

    fun removeConnectStateCallback(deviceId: String) {
        if (deviceId.isEmpty() || !connectStateCallbacks.containsKey(deviceId)) {
            return
        }
        connectStateCallbacks.remove(deviceId)
    }

    /**
     * The receiver reference is kept after unregistering; an exception, such as for a receiver
     * that was never registered, is ignored.
     */
    fun unregisterHeadsetReceiver(context: Context) {
        val receiver = headsetReceiver ?: return
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing without an application context; otherwise it enables the internal tracer, sets
     * a field-trial string and sends WebRTC logs at info level to WebRtcLogger.
     */
    fun initWebRtcSDK() {
        YRActivityManager.application?.let {
            val builder = PeerConnectionFactory.InitializationOptions.builder(it)
            builder.setEnableInternalTracer(true)
            builder.setFieldTrials("WebRTC-SendNackDelayMs/20/")
            builder.setInjectableLogger(
                WebRtcLogger(), Logging.Severity.LS_INFO
            )
            val options = builder.createInitializationOptions()
            PeerConnectionFactory.initialize(options)
        }
    }

    /**
     * An unknown device gives null from the map, which never equals stepConnecting, so it returns
     * false.
     */
    fun isConnecting(deviceId: String): Boolean {
        return connectStepMap[deviceId] == stepConnecting
    }

    /**
     * Every registered listener gets the same value, in map iteration order.
     */
    private fun notifyConnectStateChanged(isConnected: Boolean) {
        if (connectStateCallbacks.isEmpty()) {
            return
        }
        connectStateCallbacks.forEach {
            it.value.invoke(isConnected)
        }
    }

    /**
     * The log tag is the class tag plus the device id, e.g. "WebRtcController-abc", so each
     * device's lines can be filtered apart.
     */
    fun logForDevice(cid: String, message: String) {
        XLogHelper.d("$tag-$cid", "-->> $message")
    }
}
