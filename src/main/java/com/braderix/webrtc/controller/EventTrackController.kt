/*
 * Collects timing and outcome data for device connections and video playback, keyed by device id,
 * and posts each finished record as a numbered track event through YRCoroutineHelper.
 * startConnectionEvent must run first for a device: the connection, call-record and play-start
 * methods go through isConnectionActive, which only tests for an entry in connectionEventMap, and
 * return without effect when it is absent. A play event lives in playEventMap from startPlayEvent
 * until stopPlayEvent moves it into the connection's playEvents list, where postConnectionEvent or
 * postPlayEvent posts and clears it. Per-call step records written by trackCallEvent are condensed
 * by buildTranslation into a result code, a description and flags that the connection post
 * attaches. The uploaded flag keeps a connection record from being posted twice until
 * resetConnectionEventOfReconnecting clears it or a new start replaces the record.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.YRCXSDK
import com.braderix.webrtc.base.WRConfigureManager
import com.braderix.webrtc.util.YRCoroutineHelper
import com.braderix.webrtc.websocket.WebSocketHandlerManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal object EventTrackController {

    internal val TAG = javaClass.simpleName
    /**
     * Incremented once per startConnectionEvent; the new value becomes the ConnectionEvent's
     * sequence id, so the first one is 1.
     */
    private var connectionSeq = 0
    /**
     * Incremented once per posted 10070 record and sent as that record's sid string.
     */
    private var sidSeq = 0
    /**
     * Incremented once per startPlayEvent and used as the new PlayEvent's id.
     */
    private var playSeq = 0

    /**
     * One ConnectionEvent per device id; an entry here is all isConnectionActive tests for, and
     * clearConnectionEvent is the only method that removes one.
     */
    internal val connectionEventMap = ConcurrentHashMap<String, ConnectionEvent>()
    /**
     * Holds at most one in-progress play event per device, from startPlayEvent until stopPlayEvent
     * removes it; a second startPlayEvent overwrites the first without keeping it.
     */
    internal val playEventMap = ConcurrentHashMap<String, PlayEvent>()

    //////////////////////////////////////////
    // 连接事件

    fun startConnectionEvent(
        deviceId: String,
        startTime: Long,
        model: String,
        version: String = "",
        protocol: String = ""
    ) {
        // An empty id is ignored, so no record is created for it.
        if (deviceId.isEmpty()) {
            return
        }

        // A record already open for this device is posted, with its stored play events, before the
        // new one replaces it, so restarting does not drop its data.
        if (isConnectionActive(deviceId)) {
            postConnectionEvent(deviceId)
        }

        XLogHelper.e(
            TAG, "埋点 10010 开始 uuid $deviceId st_ts $startTime"
        )

        val seq = ++connectionSeq

        // Replaces any previous entry; version and protocol default to empty, and an empty version
        // makes queryDeviceVersion ask the device unless the protocol is p2p.
        connectionEventMap[deviceId] = ConnectionEvent(
            deviceId, seq, startTime, model = model, deviceVer = version, protocol = protocol
        )
    }

    /**
     * connectRet 0 is later reported as sta 0 and anything else as -1; a non-zero value also makes
     * the connection post drop the call record.
     */
    fun updateConnectionEvent(deviceId: String, connectedTime: Long, connectRet: Int) {
        updateConnectionEventWith(deviceId) {
            with(it) {
                this.connectedTime = connectedTime
                this.connectRet = connectRet
            }
        }
    }

    /**
     * Posts the current record under the given scene through postConnectionEventOnly, then reopens
     * it with the new start time, no connected time and uploaded false, so the reconnect attempt
     * gets its own 10010 post. Call id and play events stay as they were.
     */
    fun resetConnectionEventOfReconnecting(deviceId: String, startTime: Long, scene: String) {
        updateConnectionEventWith(deviceId) {
            postConnectionEventOnly(deviceId, scene)
            it.startTime = startTime
            it.connectedTime = 0L
            it.uploaded = false
        }
    }

    /**
     * Posts the connection record as 10010 at most once, guarded by uploaded, and unless
     * postConnectionOnly is set also posts and empties the stored play events as 10030.
     */
    fun postConnectionEvent(deviceId: String, postConnectionOnly: Boolean = false) {
        if (!isConnectionActive(deviceId)) {
            return
        }

        XLogHelper.e(
            TAG,
            "-->> postConnectionEvent postConnectionOnly $postConnectionOnly connectionEvent ${connectionEventMap[deviceId]?.toLogText()}"
        )

        if (postConnectionOnly) {
            // With postConnectionOnly an already uploaded record ends the call here, so the play
            // events are left for a later post.
            if (connectionEventMap[deviceId]?.uploaded == true) {
                return
            }
        }

        val event = connectionEventMap[deviceId] ?: return

        with(event) {
            if (!uploaded) {
                // Only records with a start time qualify, and only in two shapes: an empty
                // protocol with a call id, or p2p with no call id. For example protocol "" with
                // callId "c1" posts, while p2p with callId "c1" or any other protocol value never
                // does.
                if (startTime > 0 && ((protocol.isEmpty() && callId.isNotEmpty()) || (protocol == "p2p" && callId.isEmpty()))) {
                    // No connected time means the connection is reported as ending now.
                    if (connectedTime <= 0) {
                        XLogHelper.e(TAG, "埋点 10010 结束 uuid $deviceId ed_ts ${System.currentTimeMillis()}")
                    }

                    val trackMap: MutableMap<String, Any?> = mutableMapOf()

                    trackMap["st_ts"] = startTime
                    // An unconnected record takes the current time as its end, so the post still
                    // carries a span.
                    trackMap["ed_ts"] = if (connectedTime > 0) connectedTime else System.currentTimeMillis()
                    trackMap["con"] = connectionType
                    trackMap["sta"] = if (connectRet == 0) 0 else -1
                    trackMap["callid"] = callId

                    // callInfo is the whole translation map only when it holds an entry for the
                    // current call id; otherwise it is an empty string.
                    val callInfo = if (translation.isNullOrEmpty() || translation?.containsKey(callId) != true) {
                            ""
                        } else {
                            translation ?: emptyMap<String, Any?>()
                        }
                    trackMap["callInfo"] = callInfo
                    trackMap["webSocketIsConnected"] = WebRtcController.instance.checkWebsocketConnected()

                    // Condenses the steps recorded for this call into translationCode, a
                    // description and a flag map; see buildTranslation for how the code digits are
                    // built.
                    val map = buildTranslation(
                        event.deviceId,
                        callId,
                        getCallRecord(deviceId, callId),
                        listOf(
                            "translationDescription",
                            "translationResult"
                        )
                    )
                    val trackCode = DataFormatUtil.parseParamAsString(map, "translationCode")
                    val trackDescription =
                        DataFormatUtil.parseParamAsString(map, "translationDescription")
                    // Keeps only these four flags; any that buildTranslation did not set are sent
                    // as null rather than left out.
                    val translationResult = filterTranslationResult(
                        DataFormatUtil.parseParamAsMap(map, "translationResult"),
                        listOf(
                            "device_online",
                            "device_offline",
                            "sdp_offer_time_length",
                            "received_sdp_offer_sessionId_valid",
                        )
                    )

                    trackMap["trackerCode"] = trackCode
                    trackMap["trackerDescription"] = trackDescription
                    trackMap["trackerInfo"] = translationResult ?: emptyMap<String, Any?>()

                    // A failed connection discards its call record here, so later posts for the
                    // same call id find no steps.
                    if (connectRet != 0) {
                        removeCallRecord(event.deviceId, callId)
                    }

                    // Also prunes every call record of the device that saw both webrtc_connected
                    // and webrtc_failed.
                    postDisconnectionEvent(event.deviceId)

                    // The last value is true when st_ts is at least 1000 ms and both stamps fall
                    // in the same whole second, e.g. st_ts 5123 and ed_ts 5900 both divide to 5.
                    XLogHelper.e(
                        TAG,
                        "-->> postConnectionEvent count connectRet $connectRet callid $callId callid2 ${translation?.get("callid")} st_ed same time ${
                            DataFormatUtil.parseParamAsLong(trackMap, "st_ts") / 1000 > 0
                                    && DataFormatUtil.parseParamAsLong(
                                trackMap,
                                "ed_ts"
                            ) / 1000 == DataFormatUtil.parseParamAsLong(
                                trackMap,
                                "st_ts"
                            ) / 1000
                        }"
                    )

                    // Set before the asynchronous version lookup so a second call cannot post the
                    // record twice; isCallActive turns true for this call id from here on.
                    uploaded = true

                    // dev_v and dev_m are added only once queryDeviceVersion answers, which may be
                    // at once or after a device query.
                    queryDeviceVersion(
                        deviceId,
                        deviceVer,
                        model,
                        protocol
                    ) { devVersion, devModel ->
                        trackMap["dev_v"] = devVersion
                        trackMap["dev_m"] = devModel
                        postPlayerEventTrack(10010, deviceId, trackMap) { result ->
                            if (result) {
                                XLogHelper.e(TAG, "请求埋点 10010 成功")
                            } else {
                                XLogHelper.e(TAG, "请求埋点 10010 失败")
                            }
                        }
                    }
                }
            }
            // Each stored play event becomes one 10030 post; the events themselves are not cleared
            // here, only the list holding them is emptied afterwards.
            if (!postConnectionOnly) {
                if (!playEvents.isNullOrEmpty()) {
                    playEvents?.forEach { playEvent ->
                        val trackMap: MutableMap<String, Any?> = mutableMapOf()

                        trackMap["st_ts"] = playEvent.startVideoTime
                        // ed_ts is the first frame time, or 0 when no frame arrived, and happ
                        // mirrors that as 1 or 0.
                        trackMap["ed_ts"] = if (playEvent.firstFrameTime > 0) playEvent.firstFrameTime else 0L
                        trackMap["exit_ts"] = playEvent.stopVideoTime
                        trackMap["con"] = connectionType
                        trackMap["happ"] = if (playEvent.firstFrameTime > 0) 1 else 0
                        trackMap["callid"] = callId
                        // num counts the loading entries, each a map whose st is the time
                        // updatePlayEventActive added it.
                        trackMap["num"] = playEvent.loadingTimeList?.size ?: 0
                        trackMap["list"] = playEvent.loadingTimeList ?: emptyList<Any>()

                        // 反馈切换时延的数据
                        trackMap["translation"] = JsonConvertUtil.convertToJson(playEvent.translation).orEmpty()
                        // 切换时延统一放在trackInfo里面
                        val trackInfo = buildSwitchSpend(playEvent.translation, listOf("switchSpend")).toMutableMap()
                        // callIds gathered by updatePlayEventCallId sit next to switchSpend; with
                        // no switch data trackerInfo holds callIds alone.
                        trackInfo["callIds"] = playEvent.callIds ?: emptyList<String>()
                        trackMap["trackerInfo"] = trackInfo.toMap()

                        postPlayerEventTrack(10030, deviceId, trackMap) { result ->
                            if (result) {
                                XLogHelper.e(TAG, "请求埋点 10030 成功")
                            } else {
                                XLogHelper.e(TAG, "请求埋点 10030 失败")
                            }
                        }
                    }

                    connectionEventMap[deviceId]?.playEvents?.clear()
                }
            }
        }
    }

    /**
     * Posts only the 10010 connection record, tagging the post and log with scene, and never
     * touches play events. It follows the same eligibility, flag and upload rules as the
     * connection part of postConnectionEvent.
     */
    fun postConnectionEventOnly(deviceId: String, scene: String = "") {
        if (!isConnectionActive(deviceId)) {
            return
        }

        XLogHelper.e(
            TAG,
            "-->> postConnectionEventOnly connectionEvent ${connectionEventMap[deviceId]?.toLogText(scene)}"
        )

        val event = connectionEventMap[deviceId] ?: return

        with(event) {
            // An uploaded record is not sent again until resetConnectionEventOfReconnecting clears
            // the flag.
            if (uploaded) {
                return
            }

            // Same two accepted shapes as postConnectionEvent: empty protocol with a call id, or
            // p2p without one.
            if (startTime <= 0 || !((protocol.isEmpty() && callId.isNotEmpty()) || (protocol == "p2p" && callId.isEmpty()))) {
                return
            }

            if (connectedTime <= 0) {
                XLogHelper.e(TAG, "埋点 10010 结束 uuid $deviceId ed_ts ${System.currentTimeMillis()}")
            }

            val trackMap: MutableMap<String, Any?> = mutableMapOf()

            trackMap["st_ts"] = startTime
            trackMap["ed_ts"] = if (connectedTime > 0) connectedTime else System.currentTimeMillis()
            trackMap["con"] = connectionType
            trackMap["sta"] = if (connectRet == 0) 0 else -1
            trackMap["callid"] = callId

            val callInfo = if (translation.isNullOrEmpty() || translation?.containsKey(callId) != true) {
                    ""
                } else {
                    translation ?: emptyMap<String, Any?>()
                }
            trackMap["callInfo"] = callInfo
            trackMap["webSocketIsConnected"] = WebRtcController.instance.checkWebsocketConnected()

            val map = buildTranslation(
                event.deviceId,
                callId,
                getCallRecord(deviceId, callId),
                listOf(
                    "translationDescription",
                    "translationResult"
                )
            )
            val trackCode = DataFormatUtil.parseParamAsString(map, "translationCode")
            val trackDescription =
                DataFormatUtil.parseParamAsString(map, "translationDescription")
            val translationResult = filterTranslationResult(
                DataFormatUtil.parseParamAsMap(map, "translationResult"),
                listOf(
                    "device_online",
                    "device_offline",
                    "sdp_offer_time_length",
                    "received_sdp_offer_sessionId_valid",
                )
            )

            trackMap["trackerCode"] = trackCode
            trackMap["trackerDescription"] = trackDescription
            trackMap["trackerInfo"] = translationResult ?: emptyMap<String, Any?>()

            if (connectRet != 0) {
                removeCallRecord(event.deviceId, callId)
            }

            postDisconnectionEvent(event.deviceId)

            XLogHelper.e(
                TAG,
                "-->> postConnectionEventOnly scene $scene count connectRet $connectRet callid $callId callid2 ${translation?.get("callid")} st_ed same time ${
                    DataFormatUtil.parseParamAsLong(trackMap, "st_ts") / 1000 > 0
                            && DataFormatUtil.parseParamAsLong(
                        trackMap,
                        "ed_ts"
                    ) / 1000 == DataFormatUtil.parseParamAsLong(
                        trackMap,
                        "st_ts"
                    ) / 1000
                }"
            )

            // Set before the version lookup so overlapping calls cannot post the record twice.
            uploaded = true

            queryDeviceVersion(
                deviceId,
                deviceVer,
                model,
                protocol
            ) { devVersion, devModel ->
                trackMap["dev_v"] = devVersion
                trackMap["dev_m"] = devModel
                // scene goes along with this post; postConnectionEvent posts with the default
                // empty scene.
                postPlayerEventTrack(10010, deviceId, trackMap, scene) { result ->
                    if (result) {
                        XLogHelper.e(TAG, "请求埋点 10010 成功")
                    } else {
                        XLogHelper.e(TAG, "请求埋点 10010 失败")
                    }
                }
            }
        }
    }

    /**
     * Posts nothing: it removes each call record of the device that holds both a webrtc_connected
     * and a webrtc_failed step and leaves the rest.
     */
    fun postDisconnectionEvent(deviceId: String, scene: String = "") {
        if (deviceId.isEmpty()) {
            return
        }

        if (!connectionEventMap[deviceId]?.callRecords.isNullOrEmpty()) {
            // 同时有连接成功和连接失败记录的呼叫可以移除
            val removableCallIds = connectionEventMap[deviceId]?.callRecords?.filter { entry ->
                val translationRemoveAble =
                    entry.value.containsKey("webrtc_connected") && entry.value.containsKey("webrtc_failed")
                XLogHelper.e(TAG, "-->> postDisconnectionEvent translationRemoveAble $translationRemoveAble")
                translationRemoveAble
            }?.map { it.key }

            // The ids are gathered first and removed afterwards, so the map is not changed while
            // it is being filtered.
            removableCallIds?.forEach { callId ->
                connectionEventMap[deviceId]?.callRecords?.remove(callId)
            }
        }
    }

    /**
     * Turns a websocket connect or disconnect report into a 10070 post. data must hold a
     * connection map with starting_time, connected_time and disconnected_time; errorMsg and
     * qualityReport are read if present.
     */
    fun postWebSocketConnectionEvent(isConnected: Boolean, data: Map<String, Any?>) {
        if (data.isEmpty() || !data.containsKey("connection")) {
            return
        }

        val connection = DataFormatUtil.parseParamAsMap(data, "connection")
        val errorMsg = DataFormatUtil.parseParamAsString(data, "errorMsg")
        val startingTime = DataFormatUtil.parseParamAsLong(connection, "starting_time")
        val connectedTime = DataFormatUtil.parseParamAsLong(connection, "connected_time")
        val disconnectedTime = DataFormatUtil.parseParamAsLong(connection, "disconnected_time")

        // A disconnect after a successful connect only logs the quality report result.
        if (!isConnected && connectedTime > 0 && disconnectedTime > 0) {
            val qualityReport = DataFormatUtil.parseParamAsMap(data, "qualityReport")
            XLogHelper.e(TAG, "埋点 10070 连接过程 ${qualityReport["result"]}")
        }

        // Posts only for a started attempt that ended one way: connected with a connected time, or
        // disconnected with a disconnected time, but never with both times set. For example
        // isConnected false with connected_time 0 and disconnected_time 500 posts sta -1 and ed_ts
        // 500, while connected_time 300 plus disconnected_time 500 posts nothing.
        if (connection.isNotEmpty() && startingTime > 0
            && ((isConnected && connectedTime > 0) || (!isConnected && disconnectedTime > 0))
            && (connectedTime <= 0 || disconnectedTime <= 0)
        ) {
            XLogHelper.e(TAG, "埋点 10070 连接是否成功 $isConnected st_ts $startingTime")

            sidSeq++
            val trackMap: MutableMap<String, Any?> = mutableMapOf()
            trackMap["uid"] = YRCXSDK.getUid()
            trackMap["st_ts"] = startingTime
            trackMap["sta"] = if (connectedTime > 0) 0 else -1
            trackMap["sid"] = sidSeq.toString()
            trackMap["app_v"] = "${WRConfigureManager.getVersionName()}_${WRConfigureManager.getVersionCode()}"
            trackMap["plf"] = 0
            trackMap["err_msg"] = errorMsg
            // ed_ts follows the reported outcome: the disconnection time when not connected, the
            // connection time when connected.
            trackMap["ed_ts"] = if (!isConnected) disconnectedTime else connectedTime

            // Posted with an empty device id, unlike the device-bound records.
            postPlayerEventTrack(10070, "", trackMap) { result ->
                if (result) {
                    XLogHelper.e(TAG, "请求埋点 10070 成功")
                } else {
                    XLogHelper.e(TAG, "请求埋点 10070 失败")
                }
            }
        }
    }

    /**
     * Drops the device's record and its stored play events without posting them; afterwards the
     * methods that check isConnectionActive do nothing for the device until startConnectionEvent
     * runs again.
     */
    fun clearConnectionEvent(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }

        if (connectionEventMap.containsKey(deviceId)) {
            connectionEventMap[deviceId]?.playEvents?.clear()

            connectionEventMap.remove(deviceId)
        }
    }

    //////////////////////////////////////////
    // 播放事件

    fun startPlayEvent(deviceId: String, startVideoTime: Long) {
        // A play event is only opened for a device with a connection record; it replaces any
        // in-progress one for the same device.
        if (!isConnectionActive(deviceId)) {
            return
        }

        XLogHelper.e(TAG, "埋点 10030 开始 uuid $deviceId st_ts $startVideoTime")

        val seq = ++playSeq
        playEventMap[deviceId] = PlayEvent(
            id = seq,
            startVideoTime = startVideoTime
        )
    }

    /**
     * Records the first frame, then adds a new loading entry through updatePlayEventActive(true);
     * it only affects an in-progress play event.
     */
    fun updatePlayEventFirstFrame(deviceId: String, firstFrameTime: Long) {
        updatePlayEventWith(deviceId) {
            it.firstFrameTime = firstFrameTime
            updatePlayEventActive(deviceId, true)
        }
    }

    /**
     * Appends the call id to the in-progress play event, creating the list on first use;
     * duplicates are kept.
     */
    fun updatePlayEventCallId(deviceId: String, callId: String) {
        updatePlayEventWith(deviceId) {
            if (it.callIds == null) {
                it.callIds = mutableListOf()
            }
            it.callIds?.add(callId)
        }
    }

    /**
     * Inactive restarts play timing from now, clears first-frame and stop times and appends a
     * loading entry only if the list already exists; active appends one, creating the list if
     * needed. Each entry is a map with st set to the current time.
     */
    fun updatePlayEventActive(deviceId: String, active: Boolean) {
        XLogHelper.e(TAG, "-->> updatePlayEvent $deviceId active $active")
        if (!active) {
            updatePlayEventWith(deviceId) {
                it.startVideoTime = System.currentTimeMillis()
                it.firstFrameTime = 0
                it.stopVideoTime = 0

                it.loadingTimeList?.add(mapOf("st" to System.currentTimeMillis()))
            }
        } else {
            updatePlayEventWith(deviceId) {
                if (it.loadingTimeList == null) {
                    it.loadingTimeList = mutableListOf()
                }
                it.loadingTimeList?.add(mapOf("st" to System.currentTimeMillis()))
            }
        }
    }

    /**
     * Closes the in-progress play event with stopVideoTime and moves it into the connection's
     * playEvents, where a later post sends it.
     */
    fun stopPlayEvent(deviceId: String, stopVideoTime: Long) {
        if (!isConnectionActive(deviceId)) {
            return
        }

        // The list is created even when no play event is running, so later reads see an empty list
        // instead of null.
        if (connectionEventMap[deviceId]?.playEvents == null) {
            connectionEventMap[deviceId]?.playEvents = CopyOnWriteArrayList()
        }

        if (!playEventMap.containsKey(deviceId)) {
            return
        }

        val playEvent = playEventMap[deviceId]
        if (playEvent != null) {
            XLogHelper.e(TAG, "埋点 10030 结束 uuid $deviceId ed_ts ${playEvent.firstFrameTime}")
            playEvent.stopVideoTime = stopVideoTime

            // Skipped if the same event is already in the list, so it is not queued twice.
            if (!hasPlayEvent(deviceId, playEvent)) {
                connectionEventMap[deviceId]?.playEvents?.add(playEvent)
            }
        }

        playEventMap.remove(deviceId)
    }

    /**
     * Posts every stored play event as 10030, empties each one's loading list and translation,
     * then empties the list itself; the connection record and its upload flag are untouched.
     */
    fun postPlayEvent(deviceId: String) {
        if (!isConnectionActive(deviceId)) {
            return
        }

        XLogHelper.e(
            TAG,
            "-->> postPlayEvent connectionEvent ${connectionEventMap[deviceId]?.toLogText()}"
        )

        if (!connectionEventMap[deviceId]?.playEvents.isNullOrEmpty()) {
            connectionEventMap[deviceId]?.let { event ->
                event.playEvents?.forEach { playEvent ->
                    val trackMap: MutableMap<String, Any?> = mutableMapOf()

                    trackMap["st_ts"] = playEvent.startVideoTime
                    trackMap["ed_ts"] = if (playEvent.firstFrameTime > 0) playEvent.firstFrameTime else 0L
                    trackMap["exit_ts"] = playEvent.stopVideoTime
                    trackMap["con"] = event.connectionType
                    trackMap["happ"] = if (playEvent.firstFrameTime > 0) 1 else 0
                    trackMap["callid"] = event.callId
                    trackMap["num"] = playEvent.loadingTimeList?.size ?: 0
                    trackMap["list"] = playEvent.loadingTimeList ?: emptyList<Any>()

                    trackMap["translation"] = JsonConvertUtil.convertToJson(playEvent.translation).orEmpty()
                    val trackInfo = buildSwitchSpend(playEvent.translation, listOf("switchSpend")).toMutableMap()
                    trackInfo["callIds"] = playEvent.callIds ?: emptyList<String>()
                    trackMap["trackerInfo"] = trackInfo.toMap()

                    postPlayerEventTrack(10030, deviceId, trackMap) { result ->
                        if (result) {
                            XLogHelper.e(TAG, "请求埋点 10030 成功")
                        } else {
                            XLogHelper.e(TAG, "请求埋点 10030 失败")
                        }
                    }

                    playEvent.loadingTimeList?.clear()
                    playEvent.translation.clear()
                }

                connectionEventMap[deviceId]?.playEvents?.clear()
            }
        }
    }

    /**
     * Starts the 10040 timer for eventId, replacing any timer already running for the device; any
     * exception is swallowed.
     */
    fun startPlayTimeEvent(deviceId: String, eventId: String) {
        try {
            if (deviceId.isNotEmpty() && isConnectionActive(deviceId) && eventId.isNotEmpty()) {
                XLogHelper.e(TAG, "埋点 10040 开始 uuid $deviceId ed_ts ${System.currentTimeMillis()}")
                connectionEventMap[deviceId]?.playTimeEvent = PlayTimeEvent(eventId, System.currentTimeMillis())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ends the timer only when eventId matches the running one; a match stamps the end time, posts
     * the record and clears the timer. Exceptions are swallowed.
     */
    fun stopPlayTimeEvent(deviceId: String, eventId: String) {
        try {
            if (deviceId.isNotEmpty() && isConnectionActive(deviceId) && eventId.isNotEmpty()) {
                connectionEventMap[deviceId]?.playTimeEvent?.let { playTimeEvent ->
                    if (playTimeEvent.eventId != eventId) {
                        // This return leaves stopPlayTimeEvent itself, not just the let block, so
                        // a mismatched id keeps the running timer in place.
                        return
                    }
                    XLogHelper.e(TAG, "埋点 10040 结束 uuid $deviceId ed_ts ${System.currentTimeMillis()}")
                    playTimeEvent.endTime = System.currentTimeMillis()
                    connectionEventMap[deviceId]?.let {
                        postPlayTimeEventTrack(it)
                    }
                }
                // Reached after a post, or when no timer was running.
                connectionEventMap[deviceId]?.playTimeEvent = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posts the 10040 record only when firmware version and model are already stored, since it
     * does not query the device for them, and only when endTime is after a positive startTime.
     */
    fun postPlayTimeEventTrack(connectionEvent: ConnectionEvent) {
        if (connectionEvent.deviceVer.isEmpty() || connectionEvent.model.isEmpty()) {
            return
        }

        val playTimeEvent = connectionEvent.playTimeEvent
        if (playTimeEvent != null && playTimeEvent.startTime > 0 && playTimeEvent.endTime > playTimeEvent.startTime) {
            val trackMap: MutableMap<String, Any?> = mutableMapOf()
            connectionEvent.playTimeEvent?.let {
                trackMap["st_ts"] = it.startTime
                trackMap["ed_ts"] = it.endTime
                // sid here is the connection's call id, not sidSeq.
                trackMap["sid"] = connectionEvent.callId
                trackMap["con"] = connectionEvent.connectionType
                trackMap["fw_v"] = connectionEvent.deviceVer
                trackMap["fw_m"] = connectionEvent.model
                trackMap["app_v"] = "${WRConfigureManager.getVersionName()}_${WRConfigureManager.getVersionCode()}"
                trackMap["plf"] = 0
                postPlayerEventTrack(10040, connectionEvent.deviceId, trackMap) { result ->
                    if (result) {
                        XLogHelper.e(TAG, "请求埋点 10040 成功")
                    } else {
                        XLogHelper.e(TAG, "请求埋点 10040 失败")
                    }
                }
            }
        }
    }

    /////////////////////////////////////////////
    // 埋点

    fun trackDeviceOnline(deviceId: String, callId: String, online: Boolean) {
        // Stores the step as device_online or device_offline in the call record, keys that
        // buildTranslation and the 10010 flag filter read.
        if (online) {
            trackCallEvent(deviceId, callId, "device_online")
        } else {
            trackCallEvent(deviceId, callId, "device_offline")
        }
    }

    /**
     * Stores data, stamped with pointTimestamp in ms and a formatted pointTime, under key in the
     * record for callId. Nothing is stored unless addCallRecord created that record, and a
     * repeated key overwrites the earlier step.
     */
    fun trackCallEvent(
        deviceId: String,
        callId: String,
        key: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        if (!isConnectionActive(deviceId)) {
            return
        }

        // A copy, so the caller's map does not receive the stamps.
        val trackMap: MutableMap<String, Any?> = data.toMutableMap()

        val currentTime = System.currentTimeMillis()
        trackMap["pointTimestamp"] = currentTime
        trackMap["pointTime"] =
            DateTimeUtil.getTimeString(currentTime, "yyyy-MM-dd HH:mm:ss.SSS")

        getCallRecord(deviceId, callId)?.put(key, trackMap)
    }

    /**
     * Answers at once with the stored version and model when a version is known or the protocol is
     * p2p; otherwise asks the device and passes empty strings when that fails.
     */
    fun queryDeviceVersion(
        deviceId: String,
        version: String,
        model: String,
        protocol: String,
        callback: (String, String) -> Unit
    ) {
        if (version.isNotEmpty() || isP2p(protocol)) {
            callback.invoke(version, model)
            return
        }

        // The device's answer replaces both values, including a model that was already known.
        queryDeviceAtr(deviceId) { attributes ->
            callback.invoke(attributes?.first.orEmpty(), attributes?.second.orEmpty())
        }
    }

    /**
     * Reduces the three-value answer of sendGetDeviceAtr to a version-model pair, or null on
     * failure.
     */
    fun queryDeviceAtr(
        deviceId: String,
        callback: (Pair<String, String>?) -> Unit
    ) {
        sendGetDeviceAtr(deviceId) { success, version, model ->
            callback.invoke(if (success) version to model else null)
        }
    }

    fun sendGetDeviceAtr(
        deviceId: String,
        callback: (Boolean, String, String) -> Unit
    ) {
        // The first lambda only reports failure; success arrives through the response chain, whose
        // innermost lambda calls back with true, version and model.
        WebSocketHandlerManager.getHandler(deviceId)?.getDeviceInfo(
            { if (!it) callback.invoke(false, "", "") },
            SendGetDeviceAtrResponse(QueryDeviceAtrCallback(QueryDeviceVersionCallback { version, model -> callback.invoke(true, version, model) }))
        )
    }

    /**
     * Stores the connection type, sent as con in every post, and the rtc states on an active
     * record.
     */
    fun updateConnectionEventOfConnectionInfo(
        deviceId: String,
        connectType: Int,
        rtcStates: Map<String, Any?>?
    ) {
        updateConnectionEventWith(deviceId) {
            it.connectionType = connectType
            it.rtcStates = rtcStates
        }
    }

    /**
     * The call id set here decides 10010 eligibility and which call record the connection post
     * reads.
     */
    fun updateConnectionEventOfCallId(deviceId: String, callId: String) {
        updateConnectionEventWith(deviceId) {
            it.callId = callId
        }
    }

    /**
     * Runs block only for a device with a record; otherwise nothing happens.
     */
    fun updateConnectionEventWith(deviceId: String, block: (ConnectionEvent) -> Unit) {
        if (isConnectionActive(deviceId)) {
            connectionEventMap[deviceId]?.let { block.invoke(it) }
        }
    }

    /**
     * Records a switch step for callId on the in-progress play event, read later by
     * buildSwitchSpend. Empty data is stored under playEvent_clear instead of key.
     */
    fun updatePlayEventTranslation(
        deviceId: String,
        callId: String,
        key: String,
        data: Map<String, Any?> = emptyMap()
    ) {
        if (!isConnectionActive(deviceId)) {
            return
        }

        updatePlayEventWith(deviceId) {
            val type = if (data.isEmpty()) "playEvent_clear" else key
            val translation = it.translation
            if (translation != null) {
                XLogHelper.e(
                    TAG,
                    "-->> playEventTranslation 执行1 translationType $key  data $data"
                )
                // With a translation map present, data is stored only if an entry for callId
                // already exists; a new call id is not added on this path.
                translation[callId]?.put(type, data)
            } else {
                XLogHelper.e(
                    TAG,
                    "-->> playEventTranslation 执行2 translationType $key  data $data"
                )
                // The first step creates the map with this call id as its only entry.
                it.translation = mutableMapOf(callId to mutableMapOf(type to data))
            }
        }
    }

    /**
     * Acts only on the in-progress play event in playEventMap, not on stopped ones in playEvents,
     * and swallows exceptions thrown by block.
     */
    fun updatePlayEventWith(deviceId: String, block: (PlayEvent) -> Unit) {
        try {
            if (deviceId.isNotEmpty() && playEventMap.containsKey(deviceId)) {
                playEventMap[deviceId]?.let { block.invoke(it) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the current call id and connection type, or null when the device has no record.
     */
    fun getConnectionInfo(deviceId: String): Map<String, Any?>? {
        return if (isConnectionActive(deviceId)) {
            val event = connectionEventMap[deviceId]
            event?.let {
                mapOf(
                    "callId" to it.callId,
                    "connectionType" to it.connectionType
                )
            }
        } else null
    }

    /**
     * Does nothing unless the device has a record and a step map exists for callId.
     */
    fun removeCallRecord(deviceId: String, callId: String) {
        if (getCallRecord(deviceId, callId) == null) {
            return
        }

        connectionEventMap[deviceId]?.callRecords?.remove(callId)
    }

    /**
     * Creates an empty concurrent step map for callId unless one exists, so recorded steps are
     * never wiped.
     */
    fun addCallRecord(deviceId: String, callId: String) {
        if (getCallRecord(deviceId, callId) != null) {
            return
        }

        connectionEventMap[deviceId]?.callRecords?.put(callId, ConcurrentHashMap())
    }

    /**
     * Null when the device has no record or the call id has no step map.
     */
    private fun getCallRecord(deviceId: String, callId: String): MutableMap<String, Any?>? {
        if (!isConnectionActive(deviceId)) {
            return null
        }

        return connectionEventMap[deviceId]?.callRecords?.get(callId)
    }

    /**
     * Condenses a call's step map into translationCode, always set when the map is non-empty, plus
     * translationResult, translationDescription and translationData when named in filterList; a
     * null or empty map gives an empty result. Each of five steps prepends one digit, so the last
     * one checked, webrtc_connected, is the first digit.
     */
    fun buildTranslation(
        deviceId: String,
        callId: String,
        translationMap: Map<String, Any?>?,
        filterList: List<String>?
    ): Map<String, Any?> {

        val translation: MutableMap<String, Any?> = mutableMapOf()

        val oldTranslation = translationMap ?: emptyMap()

        if (oldTranslation.isNotEmpty()) {
            val trackMap: MutableMap<String, Any?> = mutableMapOf()

            val translationString = StringBuilder("$deviceId 链接 $callId 的过程如下：\n")
            // Example: ice sent successfully, no ice received, sdp offer never sent, none received
            // and no webrtc_connected prepend 1, 2, 3, 2, 2 in turn, giving 22321; five successful
            // steps give 11111.
            var resultCode = ""

            // Sending steps have three digits: 1 success, 2 recorded without isSuccess true, 3
            // never recorded; the flag uses 1, 0 and -1.
            if (oldTranslation["send_ice_candidate"] != null) {
                val time =
                    (oldTranslation["send_ice_candidate"] as Map<String, Any?>?)?.get("pointTime")
                if ((oldTranslation["send_ice_candidate"] as Map<String, Any?>?)?.get("isSuccess") == true) {
                    translationString.append("$time 发送ice成功\n")
                    trackMap["send_ice_candidate"] = 1
                    resultCode = '1' + resultCode
                } else {
                    translationString.append("$time 发送ice失败\n")
                    trackMap["send_ice_candidate"] = 0
                    resultCode = '2' + resultCode
                }
            } else {
                translationString.append("未发送ice\n")
                trackMap["send_ice_candidate"] = -1
                resultCode = '3' + resultCode
            }

            // Receiving steps have two digits: 1 recorded, 2 not.
            if (oldTranslation["receive_ice_candidate"] != null) {
                val time =
                    (oldTranslation["receive_ice_candidate"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time 收到ice成功\n")
                trackMap["receive_ice_candidate"] = 1
                resultCode = '1' + resultCode

                trackMap["received_ice_sessionId_valid"] = DataFormatUtil.parseParamAsString(
                    oldTranslation["receive_sdp_offer"] as Map<String, Any?>?,
                    "received_ice_sessionId_valid"
                )
            } else {
                translationString.append("未收到ice\n")
                trackMap["receive_ice_candidate"] = 0
                resultCode = '2' + resultCode
            }

            if (oldTranslation["send_sdp_offer"] != null) {
                val time =
                    (oldTranslation["send_sdp_offer"] as Map<String, Any?>?)?.get("pointTime")
                if ((oldTranslation["send_sdp_offer"] as Map<String, Any?>?)?.get("isSuccess") == true) {
                    translationString.append("$time 发送sdpoffer成功\n")
                    trackMap["send_sdp_offer"] = 1
                    resultCode = '1' + resultCode
                } else {
                    translationString.append("$time 发送sdpoffer失败\n")
                    trackMap["send_sdp_offer"] = 0
                    resultCode = '2' + resultCode
                }
            } else {
                translationString.append("未发送sdpoffer\n")
                trackMap["send_sdp_offer"] = -1
                resultCode = '3' + resultCode
            }

            if (oldTranslation["receive_sdp_offer"] != null) {
                val time =
                    (oldTranslation["receive_sdp_offer"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time 收到sdpoffer成功, sdpoffer ret ${(oldTranslation["receive_sdp_offer"] as Map<String, Any?>?)?.get("ret")}\n")
                // The flag is the step's ret value, or 0 when the step has none.
                trackMap["receive_sdp_offer"] =
                    (oldTranslation["receive_sdp_offer"] as Map<String, Any?>?)?.get("ret") ?: 0
                resultCode = '1' + resultCode

                // Gap between sending and receiving the offer in whole seconds, kept only when the
                // send step exists and the gap is at least one second; e.g. 3500 ms gives 3, while
                // 800 ms gives 0 and is dropped.
                val timeLength =
                    DataFormatUtil.parseParamAsLong(
                        oldTranslation["receive_sdp_offer"] as Map<String, Any?>?,
                        "pointTimestamp"
                    ) - DataFormatUtil.parseParamAsLong(
                        oldTranslation["send_sdp_offer"] as Map<String, Any?>?,
                        "pointTimestamp"
                    )
                val timeLengthTrack = timeLength / 1000

                if (oldTranslation["send_sdp_offer"] != null && timeLengthTrack > 0) {
                    trackMap["sdp_offer_time_length"] = timeLengthTrack
                }

                trackMap["received_sdp_offer_sessionId_valid"] = DataFormatUtil.parseParamAsBoolean(
                    oldTranslation["receive_sdp_offer"] as Map<String, Any?>?,
                    "received_sdp_offer_sessionId_valid"
                )
            } else {
                translationString.append("未收到sdpoffer\n")
                trackMap["receive_sdp_offer"] = -1
                resultCode = '2' + resultCode
            }

            // Adds digit 1 or 2, but sets the flag only on success.
            if (oldTranslation["webrtc_connected"] != null) {
                val time =
                    (oldTranslation["webrtc_connected"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time webrtc 连接成功\n")
                trackMap["webrtc_connected"] = 1
                resultCode = '1' + resultCode
            } else {
                resultCode = '2' + resultCode
            }

            // The remaining steps add no digit and set their flag to 1 only when present.
            if (oldTranslation["webrtc_disconnected"] != null) {
                val time =
                    (oldTranslation["webrtc_disconnected"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time webrtc 连接断开\n")
                trackMap["webrtc_disconnected"] = 1
            }

            if (oldTranslation["webrtc_failed"] != null) {
                val time =
                    (oldTranslation["webrtc_failed"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time webrtc 连接失败\n")
                trackMap["webrtc_failed"] = 1
            }

            if (oldTranslation["websocket_disconnected"] != null) {
                val time =
                    (oldTranslation["websocket_disconnected"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time websocket 连接断开\n")
                trackMap["websocket_disconnected"] = 1
            }

            if (oldTranslation["device_offline"] != null) {
                val time =
                    (oldTranslation["device_offline"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time 设备离线\n")
                trackMap["device_offline"] = 1
            }

            if (oldTranslation["device_online"] != null) {
                val time =
                    (oldTranslation["device_online"] as Map<String, Any?>?)?.get("pointTime")
                translationString.append("$time 设备上线\n")
                trackMap["device_online"] = 1
            }

            // filterList picks the extra outputs; translationData is the whole step map as JSON.
            translation["translationCode"] = resultCode
            if (filterList?.contains("translationResult") == true) {
                translation["translationResult"] = trackMap
            }
            if (filterList?.contains("translationDescription") == true) {
                translation["translationDescription"] = translationString.toString()
            }
            if (filterList?.contains("translationData") == true) {
                translation["translationData"] =
                    JsonConvertUtil.convertToJson(oldTranslation).orEmpty()
            }
        }

        return translation
    }

    /**
     * Returns a map with exactly the keys in filterList, null for keys absent from the input or
     * when the input is null; a null filterList gives null.
     */
    fun filterTranslationResult(
        translationResultMap: Map<String, Any?>?,
        filterList: List<String>?
    ): Map<String, Any?>? {
        return filterList?.let {
            val resultMap = mutableMapOf<String, Any?>()
            it.forEach { key ->
                resultMap[key] = translationResultMap?.get(key)
            }
            resultMap
        }
    }

    /**
     * Maps each call id whose steps hold both switch stamps to receive_switch_live minus
     * send_switch_live pointTimestamp in ms, e.g. 1000 and 1350 give 350; gaps of zero or less and
     * entries that are not maps are left out. An empty input returns an empty map.
     */
    fun buildSwitchSpend(translationMap: Map<String, Any?>?, filterList: List<String>?): Map<String, Any?> {
        if (translationMap.isNullOrEmpty()) {
            return emptyMap()
        }

        var result: MutableMap<String, Any?> = mutableMapOf()
        val validSwitchTimeMap = mutableMapOf<String, Any?>() // 过滤出有耗时的数据

        for ((key, value) in translationMap) {
            val mapValue = value as? Map<String, Any?>
            if (mapValue != null) {
                val send = DataFormatUtil.parseParamAsMap(mapValue, "send_switch_live")
                val receive = DataFormatUtil.parseParamAsMap(mapValue, "receive_switch_live")
                val timeDiff = DataFormatUtil.parseParamAsLong(receive, "pointTimestamp") -
                        DataFormatUtil.parseParamAsLong(send, "pointTimestamp")
                if (timeDiff > 0) {
                    validSwitchTimeMap[key] = value
                }
            }
        }

        // The difference is computed again for the kept entries, and the call-id map is stored
        // under switchSpend.
        val switchSpendMap = validSwitchTimeMap.map { (key, value) ->
            val mapValue = value as? Map<String, Any?>
            val timeDiff = mapValue?.let {
                val send = DataFormatUtil.parseParamAsMap(it, "send_switch_live")
                val receive = DataFormatUtil.parseParamAsMap(it, "receive_switch_live")
                DataFormatUtil.parseParamAsLong(receive, "pointTimestamp") -
                        DataFormatUtil.parseParamAsLong(send, "pointTimestamp")
            } ?: 0L

            key to timeDiff
        }.toMap()
        result["switchSpend"] = switchSpendMap

        // A non-empty filterList keeps only its keys, null for any not built; switchSpend is the
        // only one built.
        if (!filterList.isNullOrEmpty()) {
            val filteredResult = mutableMapOf<String, Any?>()
            filterList.forEach { key ->
                filteredResult[key] = result[key]
            }
            result = filteredResult
        }
        return result
    }

    /**
     * Stamps the same step into every call record of every device, each copy with its own time
     * stamps; existing entries under key are replaced, and no connection check applies.
     */
    fun addEventTrackToAll(key: String, data: Map<String, Any?>) {

        connectionEventMap.forEach {
            it.value.callRecords?.forEach { record ->
                val trackMap = data.toMutableMap()

                val currentTime = System.currentTimeMillis()
                trackMap["pointTimestamp"] = currentTime
                trackMap["pointTime"] =
                    DateTimeUtil.getTimeString(currentTime, "yyyy-MM-dd HH:mm:ss.SSS")

                record.value[key] = trackMap
            }
        }
    }

    /**
     * Turns data into a string and parses it as a JSON object; nothing is posted when that yields
     * no entries or the device has no record. The result callback is ignored.
     */
    fun postSdkEvent(deviceId: String, eventType: Int, data: Any?) {
        if (!isConnectionActive(deviceId)) {
            return
        }

        var infoMap: Map<String, Any?> = JsonConvertUtil.convertData(
            DataFormatUtil.parseString(data),
            object : TypeToken<Map<String, Any?>>() {}
        ) ?: emptyMap()
        if (infoMap.isEmpty()) {
            return
        }

        XLogHelper.e(TAG, "埋点 $eventType uuid $deviceId")

        connectionEventMap[deviceId]?.let { event ->
            queryDeviceVersion(deviceId, event.deviceVer, event.model, event.protocol) { devVersion, devModel ->
                infoMap = infoMap + mapOf("dev_v" to devVersion, "dev_m" to devModel, "callid" to event.callId)
                postPlayerEventTrack(eventType, deviceId, infoMap) { }
            }
        }
    }

    /**
     * Every track post goes through here: type, device id, data and scene become a task for
     * YRCoroutineHelper, and callback receives its success flag.
     */
    fun postPlayerEventTrack(
        type: Int,
        deviceId: String,
        data: Map<String, Any?>,
        scene: String = "",
        callback: (Boolean) -> Unit
    ) {
        YRCoroutineHelper.createTask(
            action = PostPlayerEventTrackData(type, deviceId, data, scene),
            callback = PostPlayerEventTrackCallback(callback)
        )
    }

    /**
     * Sends eventParams to the middle-service event track route; the callback gets true only for a
     * non-null response with code 1000.
     */
    fun putEventTrack(eventParams: Map<String, Any?>, callback: (Boolean) -> Unit) {
        YRMiddleServiceManager.requestAsync("yrcx://yreventtrack/puttrack", eventParams) { response ->
            callback.invoke(response != null && response.code == 1000)
        }
    }

    //////////////////////////////////////////
    // 判断

    private fun isConnectionActive(deviceId: String): Boolean {
        // Tests only for a record in connectionEventMap, not any network state.
        return deviceId.isNotEmpty() && connectionEventMap[deviceId] != null
    }

    /**
     * True only when callId is the device's current call and its connection record has already
     * been marked uploaded.
     */
    fun isCallActive(deviceId: String, callId: String): Boolean {
        if (deviceId.isEmpty() || callId.isEmpty()) {
            return false
        }

        return connectionEventMap[deviceId]?.callId == callId && connectionEventMap[deviceId]?.uploaded ?: false
    }

    /**
     * Relies on the list's contains, so the check follows PlayEvent equality.
     */
    private fun hasPlayEvent(deviceId: String, playEvent: PlayEvent): Boolean {
        if (isConnectionActive(deviceId)) {
            return connectionEventMap[deviceId]?.playEvents?.contains(playEvent) == true
        }

        return false
    }

    /**
     * Exact, case-sensitive match on p2p.
     */
    fun isP2p(protocol: String): Boolean {
        return protocol == "p2p"
    }

}
