/*
 * Connects one camera's live and SD-card playback screen to three sources: player events from the
 * middle service, websocket requests to the device, and the platform upgrade API. All results are
 * published as LiveData. addPlayerListener routes player events into handlePlayerEvent, which
 * turns them into short string markers and values on several LiveData fields. loadSDVideoList asks
 * the device for one UTC day of recordings, caches the periods per day, picks a seek time and
 * publishes a PlaybackVideoListResponse; hasVideoAt answers only from that cache.
 * startPlayTimeEventTask repeatedly refreshes eventSessionId, waits playTimeIntervalSeconds and
 * then tracks play time with that id.
 */
package com.braderix.xplayer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.bean.AnimalModel
import com.braderix.xplayer.bean.DeviceUpgradeInfo
import com.braderix.xplayer.bean.SDVideoInfoList
import com.braderix.xplayer.bean.SDVideoInfoModel
import com.braderix.xplayer.bean.SDCardAbnormal
import com.braderix.xplayer.bean.hasSDCard
import com.braderix.xplayer.extension.setValueOnMainThread
import com.braderix.xplayer.p2p.YRIPCApi
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.ui.repository.YRWebSocketRepository
import com.braderix.xplayer.websocket.WebSocketHandlerManager
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRPlayerComponentViewModel: YRBaseWebRtcPlayerComponentViewModel() {

    /**
     * Holds one response object; after the first load, loadSDVideoList changes its fields in place
     * and reassigns it so observers are notified.
     */
    var videoListLiveData = MutableLiveData<PlaybackVideoListResponse>()

    // Periods of SD card recordings, keyed by UTC day ("yyyy-MM-dd")
    private val dayVideoListMap: MutableMap<String, List<PeriodTime>> = mutableMapOf()

    /**
     * A new UUID is set by refreshEventSessionId, and the listener in trackPlayTimeEvent clears it
     * back to empty once tracking completes.
     */
    private var eventSessionId = ""

    /**
     * Writes most results with value, which LiveData only accepts on the main thread, so this must
     * be called there; only the play-time event uses postValue.
     */
    private fun handlePlayerEvent(event: String, data: Map<String, Any?>?) {
        YRLog.tag(TAG).e("-->> handlePlayerEvent event $event data $data")
        when (event) {
            "onTimestampChanged" -> {

            }
            "onEnvironmentChanged" -> {
                YRLog.tag(TAG).e("-->> handlePlayerEvent event $event data $data")
                val type = DataFormatUtil.parseParamAsString(data, "type")
                val connectData = DataFormatUtil.parseParamAsMap(data, "data")
                // Only network-type environment changes are used, and the new state string goes to
                // playerTitleLiveData.
                if (type == "network") {
                    val networkState = DataFormatUtil.parseParamAsString(connectData, "state")
                    playerTitleLiveData.value = networkState
                }
            }
            "onReceiveFirstFrame" -> {
                YRLog.tag(TAG).e("-->> handlePlayerEvent event $event data $data")
                // The "start_video" marker is what onConnectionChanged checks before it asks for a
                // reload.
                dateLiveData.value = "start_video"
            }
            "onBitRateChanged" -> {
                val bitRate = DataFormatUtil.parseParamAsLong(data, "bitRate")
                // Divides by 1024 and keeps one decimal, e.g. 2048 gives "2.0"; String.format uses
                // the default locale, so the separator may be a comma.
                val speed = String.format("%.1f", bitRate / 1024f)
                labelLiveData.value = speed
            }
            "onReceivePlaybackFinish" -> {
                YRLog.tag(TAG).e("-->> handlePlayerEvent event $event data $data")
                dateLiveData.value = "playback_finish"
            }
            "onPlayFileLenAnPlayTime" -> {
                // Posts a one-entry map holding playTime parsed as Int.
                recordDateMapLiveData.postValue(
                    mapOf(
                        "playTime" to
                            DataFormatUtil.parseParamAsInt(data, "playTime")
                    )
                )
            }
            "onReceivePlaybackDamagedFile" -> {
                YRLog.tag(TAG).e("-->> handlePlayerEvent event $event data $data")
                dateLiveData.value = "playback_damaged_file"
            }
            "onLoading" -> {
                val isActive = DataFormatUtil.parseParamAsBoolean(data, "active")
                titleLiveData.value = if (isActive) "start_loading" else "stop_loading"
            }
            "onConnectionChanged" -> {
                YRLog.tag(TAG).e("-->> handlePlayerEvent event $event data $data")
                // Empty or null payloads leave the previous connection data in place.
                if (!data.isNullOrEmpty()) {
                    deviceMapLiveData.value = data
                }
                val state = DataFormatUtil.parseParamAsString(data, "state")
                // Reloads only if the first frame had arrived, e.g. "failed" after "start_video"
                // gives "reload_video"; after "playback_finish" or a reload, further disconnects
                // change nothing until the next first frame.
                if (dateLiveData.value == "start_video" && (state == "disconnected" || state == "failed")) {
                    dateLiveData.value = "reload_video"
                }
            }

            else -> {}
        }
    }

    /**
     * After the base reset, clears the message list, sets the loading flags to an empty map and
     * clears the record date map; it uses value, so it must run on the main thread.
     */
    override fun clearState() {
        super.clearState()
        msgItemListLiveData.value = null
        msgLoadingFlagLiveData.value = emptyMap<String, Any?>()
        clearRecordDateMap()
    }

    /**
     * Each call creates a fresh UUID and tracks the event under it before the play-time interval
     * starts.
     */
    fun refreshEventSessionId(deviceId: String) {
        eventSessionId = UUID.randomUUID().toString()
        YREventTrackHelper.trackEvent(deviceId, eventSessionId)
    }

    /**
     * Registers this ViewModel on the add route; only results with code 1000, a non-null payload
     * and a non-empty "event" reach handlePlayerEvent, and removePlayerListener uses the matching
     * remove route.
     */
    fun addPlayerListener(deviceId: String) {
        val data = mutableMapOf<String, Any>(
            "deviceId" to deviceId
        )
        YRMiddleServiceManager.listening(
            "yrcx://yrwebrtc/player_listen/add",
            this,
            data
        ) { result ->
            if (result != null && result.code == 1000 && result.responsed != null) {
                val responseRlt = result.responsed as? Map<String, Any?>
                val eventLiveData = DataFormatUtil.parseParamAsString(responseRlt, "event")
                val connectData = DataFormatUtil.parseParamAsMap(responseRlt, "data")
                if (eventLiveData.isNotEmpty()) {
                    handlePlayerEvent(eventLiveData, connectData)
                }
            }
        }
    }

    /**
     * The time is in seconds and is converted to milliseconds to pick the UTC day key; days never
     * loaded by loadSDVideoList are not in the map, so they always give false.
     */
    fun hasVideoAt(time: Long): Boolean {
        val midnightOffset = time * 1000L
        val date = DateTimeUtil.getUtcTimeString(midnightOffset,"yyyy-MM-dd")
        val currentSelectedDaySdVideo = dayVideoListMap[date]
        val currentPeriodTime = currentSelectedDaySdVideo?.let {
            PlayerHelper.instance.findPeriodTime(it, midnightOffset, false)
        }
        return currentPeriodTime != null
    }

    /**
     * Non-positive values become 1, so the loop delay is at least one second: 0 and -5 both store
     * 1, and 30 stays 30.
     */
    var playTimeIntervalSeconds = 60
        set(value) {
            field = if (value <= 0) 1 else value
        }


    /**
     * Sends two independent requests, one for settings and one through the websocket handler, and
     * both write cloudInitLiveData and playingLiveData, so whichever answers last wins. Only the
     * websocket path sets cloudReadyLiveData.
     */
    fun getSDCardInfo(deviceId: String) {
        YRIPCApi.getSettings(
            deviceId,
            listOf("SdCardInfo")
        ) { isSuccess: Boolean, response: Any? ->
            YRLog.tag(TAG).e("-->> getSDCardInfo getSDInfo isRequestHttp:false isSuccess $isSuccess response $response ")
            // Marks loading as finished whether or not the request succeeded.
            setValueOnMainThread(cloudLoadedLiveData, true)
            if (isSuccess) {
                val responseMap = DataFormatUtil.parseParamAsMap(
                    response as? Map<String, Any?>,
                    "SdCardInfo"
                )
                val data = DataFormatUtil.parseParamAsMap(
                    responseMap,
                    key = "data"
                )
                val state = DataFormatUtil.parseParamAsBoolean(responseMap, key = "state")
                // The card state is published only when the response's state flag is true.
                if (state) {
                    val sdCardInfo = AnimalModel(
                        identifier = "SdCardInfo",
                        properties = data,
                        webrtc = true
                    )
                    setValueOnMainThread(cloudInitLiveData, true)
                    setValueOnMainThread(playingLiveData, sdCardInfo.hasSDCard())
                }
            }
        }

        val connectedHandler = WebSocketHandlerManager.getHandler(deviceId)
        // If no handler is registered for the device, this part is skipped and only the settings
        // result applies.
        connectedHandler?.getSdCardInfo(
            callback = {},
            resultCallback = { key: String, result: Map<String, Any> ->
                YRLog.tag(TAG).e("-->> getSDCardInfo key $key result $result")
                mainThread {
                    setValueOnMainThread(cloudInitLiveData, true)
                    // When data.SdCardInfo is missing, the current value is reassigned, which
                    // keeps it but still notifies observers.
                    playingLiveData.value = if (result.containsKey("data")
                        && DataFormatUtil.parseParamAsMap(result, "data").containsKey("SdCardInfo")
                    ) {
                        result.let {
                            AnimalModel(
                                "SdCardInfo",
                                DataFormatUtil.parseParamAsMap(result, "data")["SdCardInfo"], true
                            )
                        }.hasSDCard()
                    } else {
                        playingLiveData.value
                    }
                    cloudReadyLiveData.value = if (result.containsKey("data")
                        && DataFormatUtil.parseParamAsMap(result, "data").containsKey("SdCardInfo")
                    ) {
                            AnimalModel(
                                "SdCardInfo",
                                DataFormatUtil.parseParamAsMap(result, "data")["SdCardInfo"], true
                            ).SDCardAbnormal()
                    } else {
                        cloudReadyLiveData.value
                    }
                }
            })
    }

    /**
     * Converts RecordDays through PlayerHelper into cloudSelectLiveData; a reply without that key
     * publishes an empty list, so observers get a value either way. Nothing happens when the
     * device has no handler.
     */
    fun getSdcardRecDay(deviceId: String) {
        val connectedHandler = WebSocketHandlerManager.getHandler(deviceId)
        connectedHandler?.getRecordDays(
            callback = {},
            resultCallback = { key: String, result: Map<String, Any> ->
                YRLog.tag(TAG).e("-->> getSdcardRecDay deviceId:$deviceId key $key result $result")
                if (result.containsKey("data")
                    && DataFormatUtil.parseParamAsMap(result, "data").containsKey("RecordDays")
                ) {
                    val recordDays =
                        DataFormatUtil.parseParamAsMap(result, "data")["RecordDays"]

                    setValueOnMainThread(
                        cloudSelectLiveData,
                        PlayerHelper.instance.convertRecordDays(recordDays)
                    )
                } else {
                    setValueOnMainThread(
                        cloudSelectLiveData,
                        emptyList<Any>()
                    )
                }
            })
    }

    /**
     * Posts the device attributes; a failure posts an empty map, and replies that are not final
     * never arrive because queryDeviceAtr drops them.
     */
    fun loadDeviceInfo(deviceId: String) {
        queryDeviceAtr(deviceId) { deviceInfoResponse ->
            msgLoadingFlagLiveData.postValue(deviceInfoResponse)
        }
    }

    /**
     * Skips the check when the configuration ignores updates or a result is already held; a failed
     * check posts null, so a later call tries again.
     */
    fun loadDeviceUpgradeInfo(deviceId: String) {
        val ignoreUpdateInfo= XpConfigureManager.ignoreUpdateInfo
        if (ignoreUpdateInfo) {
            return
        }
        if(msgSelectLiveData.value !=null) {
            return
        }

        queryDeviceAtr(deviceId) { deviceInfoResponse ->
            if (deviceInfoResponse.containsKey("FirmwareVer")
                && deviceInfoResponse.containsKey("OTAStatus")
                && deviceInfoResponse.containsKey("ProductName")
            ) {
                val keyMap = DataFormatUtil.parseParamAsMap(deviceInfoResponse, "OTAStatus")
                // UpdateStatus is parsed as a Double and cut to Int; statuses 1 and 2 block the
                // upgrade flag.
                val otaStatus = DataFormatUtil.parseParamAsDouble(keyMap, "UpdateStatus").toInt()
                val productName = DataFormatUtil.parseParamAsString(deviceInfoResponse, "ProductName")
                val version = DataFormatUtil.parseParamAsString(deviceInfoResponse, "FirmwareVer")

                YRPlatformApi.queryDeviceUpgradeInfo(productName) { upgradeInfoResponse ->
                    val deviceUpgradeInfo = if (
                        DataFormatUtil.parseParamAsDouble(upgradeInfoResponse, "code").toInt() == 1000
                    ) {
                        val data = DataFormatUtil.parseParamAsMap(upgradeInfoResponse, "data")
                        val versionCode = DataFormatUtil.parseParamAsString(data, "version_code")
                        val log = DataFormatUtil.parseParamAsString(data, "log")
                        // The server's version_code is compared with the device's FirmwareVer, and
                        // only a positive result counts as a difference.
                        val diff = PlayerHelper.instance.compareVersion(versionCode, version) > 0
                        // For example, a positive comparison with otaStatus 0 gives upgradeAble
                        // true, while the same comparison with otaStatus 2 gives false.
                        val enableUpdate = diff && otaStatus != 1 && otaStatus != 2
                        DeviceUpgradeInfo(version = versionCode, log = log, upgradeAble = enableUpdate)
                    } else {
                        // Any code other than 1000 publishes null instead of an upgrade info.
                        null
                    }
                    msgSelectLiveData.postValue(deviceUpgradeInfo)
                }
            } else {
                // Attributes without all three of FirmwareVer, OTAStatus and ProductName count as
                // no upgrade information.
                msgSelectLiveData.postValue(null)
            }
        }
    }

    /**
     * The timestamp is in seconds. The whole UTC day holding it is queried, 86399 seconds from
     * midnight with at most 128 entries. The loading flag is raised here and cleared at the end of
     * each callback.
     */
    fun loadSDVideoList(deviceId: String, timestamp: Long, formClickMsg :Boolean=false,isHuman: Boolean=false) {

        // Gives the milliseconds at 00:00 UTC of the day holding the timestamp, so any time within
        // a day selects the same query window.
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L)

        YRLog.tag(TAG).e("-->> loadingOnShow loadSDVideoList start")

        setValueOnMainThread(loadingLiveData, true)
        setValueOnMainThread(enabledLiveData, false)
        querySDVideoList(
            deviceId = deviceId,
            timestamp = dayStartTime / 1000L,
            duration = 86399,
            order = 0,
            limited = 128,
            isHuman=isHuman,
            callback = { callbackType, isSuccess, result ->
                YRLog.tag(TAG).e("-->> loadSDVideoList isSuccess $isSuccess result $result")
                setValueOnMainThread(isRecordLiveData, true)
                val dateStr = DateTimeUtil.getUtcTimeString(dayStartTime,"yyyy-MM-dd")
                val periodList = PlayerHelper.instance.convertSDVideoPeriodTimes(
                    result?.videoInfoList, dayStartTime / 1000L
                )
                if (callbackType == 2 && isSuccess) {
                    // The cache changes only on a successful final reply, and an empty successful
                    // reply replaces any earlier periods for that day.
                    dayVideoListMap[dateStr] = periodList
                }
                val videoInfoList = dayVideoListMap[dateStr]
                val currentPeriodTime = PlayerHelper.instance.findPeriodTime(
                    videoInfoList ?: emptyList(), timestamp * 1000L, false
                )
                val currentSeekTime = currentPeriodTime?.let {
                    if (PlayerHelper.instance.isBetweenPeriodTime(timestamp * 1000L, it)) {
                        timestamp * 1000L
                    } else {
                        it.startTime.timeInMillis
                    }
                } ?: 0L
                mainThread {
                    // The first response builds a new object; later ones update the same instance
                    // in place.
                    if (videoListLiveData.value == null) {
                        videoListLiveData.value = PlaybackVideoListResponse(
                            state = if (isSuccess) {
                                1
                            } else {
                                2
                            }, seekTime = currentSeekTime / 1000L,
                            videoList = videoInfoList,
                            rspType = callbackType,
                            videoIsFound = PlayerHelper.instance.checkVideoIsFound(timestamp, currentPeriodTime),
                            formMsgClick = formClickMsg
                        )
                    } else {
                        videoListLiveData.value?.also {
                            it.state = if (isSuccess) {
                                1
                            } else {
                                2
                            }
                            it.seekTime = currentSeekTime / 1000L
                            it.videoList = videoInfoList
                            it.rspType = callbackType
                            it.videoIsFound = PlayerHelper.instance.checkVideoIsFound(timestamp, currentPeriodTime)
                            it.formMsgClick = formClickMsg
                        }
                        // The fields were changed in place, so assigning the object to itself is
                        // what notifies observers.
                        videoListLiveData.value = videoListLiveData.value
                    }
                }
                YRLog.tag(TAG).e("-->> loadingOnShow loadSDVideoList end")
                setValueOnMainThread(loadingLiveData, false)
            }
        )
    }

    /**
     * In this code, the callback reports success only for rspType 2; a successful reply of any
     * other type never calls back.
     */
    private fun querySDVideoList(
        deviceId: String,
        timestamp: Long,
        duration: Int,
        order: Int,
        limited: Int,
        isHuman: Boolean=false,
        callback: (rspType:Int,success: Boolean, response: SDVideoInfoList?) -> Unit
    ) {
        val data = mutableMapOf<String, Any>(
            "Start" to timestamp,
            "Duration" to duration,
            "Order" to order,
            "Limited" to limited
        )
        YRWebSocketRepository.sendGetSDVideo(
            deviceId,
            data
        ) { isSuccess: Boolean, rspType:Int,result: Map<String, Any?> ->
            if (isSuccess) {
                if(rspType==2){
                    val payload = DataFormatUtil.parseParamAsMap(result, "data")
                    // A non-zero Ret is reported as a failure with no list.
                    if (DataFormatUtil.parseParamAsDouble(payload, "Ret").toInt() != 0) {
                        callback.invoke(rspType, false, null)
                        return@sendGetSDVideo
                    }
                    val chunkStartLst = DataFormatUtil.parseParamAsList<Number>(payload, "ChunkStart")
                    val chunkLengthLst = DataFormatUtil.parseParamAsList<Number>(payload, "ChunkLength")
                    val hasMore = DataFormatUtil.parseParamAsBoolean(payload, "HasMore")
                    val videoInfoList = SDVideoInfoList().apply {
                        this.hasMore = hasMore
                    }
                    // Chunks are built only when both arrays are non-empty and the same length;
                    // otherwise no chunks are added before the split.
                    if (chunkStartLst.isNotEmpty() && chunkStartLst.size == chunkLengthLst.size) {
                        val list = mutableListOf<SDVideoInfoModel>()
                        for (i in chunkStartLst.indices) {
                            val sdVideoModel = SDVideoInfoModel().apply {
                                startTime = chunkStartLst[i].toLong()
                                length = chunkLengthLst[i].toLong()
                                if(isHuman) {
                                    // With isHuman set, every chunk is tagged with a "human" entry
                                    // of 0.
                                    eventMap = mutableMapOf(("human" to 0))
                                }
                            }
                            list.add(sdVideoModel)
                        }
                        videoInfoList.update(list, 1)
                    }
                    // The parsed chunks are split by PlayerHelper with videoLength 60 before being
                    // returned.
                    val splitSdVideoInfoList = PlayerHelper.instance.splitSDVideoInfoList(
                        infoList = videoInfoList.videoInfoList ?: emptyList(),
                        videoLength = 60
                    )
                    videoInfoList.update(splitSdVideoInfoList, 1)
                    callback.invoke(rspType,isSuccess,videoInfoList)
                }

            } else {
                callback.invoke(rspType,isSuccess,null)
            }
        }
    }

    /**
     * Only final replies with rspType 2 reach the callback, and a failure passes an empty map, so
     * callers have to check for the keys they need.
     */
    fun queryDeviceAtr(deviceId: String, callback: (response: Map<String, Any?>) -> Unit) {
        YRWebSocketRepository.sendGetDeviceAtr(
            deviceId
        ) { isSuccess: Boolean, rspType: Int, result: Map<String, Any?> ->
            if (rspType != 2) {
                return@sendGetDeviceAtr
            }
            if (isSuccess) {
                callback.invoke(result)
            } else {
                callback.invoke(emptyMap())
            }
        }
    }

    /**
     * The listener clears eventSessionId after sending, so the id stays empty until the next
     * refresh.
     */
    fun trackPlayTimeEvent(deviceId: String) {
        YREventTrackHelper.trackEventWithListener(
            deviceId, eventSessionId
        ) {
            //发送后重置
            eventSessionId = ""
        }
    }

    /**
     * Mirrors addPlayerListener on the remove route and only logs the reply.
     */
    fun removePlayerListener(deviceId: String) {
        val data = mutableMapOf<String, Any>(
            "deviceId" to deviceId
        )
        YRMiddleServiceManager.listening(
            "yrcx://yrwebrtc/player_listen/remove",
            this,
            data
        ) { result ->
            YRLog.tag(TAG).e("-->> removePlayerMergeCallback response $result")
        }
    }

    /**
     * Nothing is sent when the device has no handler, and the result is only logged.
     */
    fun sendMovePTZ(deviceId: String, direction: Int) {
        val connectedHandler = WebSocketHandlerManager.getHandler(deviceId)
        connectedHandler?.sendMovePtz(
            direction = direction,
            callback = {},
            resultCallback = { key: String, result: Map<String, Any> ->
                YRLog.tag(TAG).e("-->> sendMovePTZ key $key result $result")
            })
    }

    /**
     * Reports true for any result from the device; if there is no handler, the callback is never
     * called.
     */
    fun sendPlaySpeed(deviceId: String, speed: Float, callback: (Boolean) -> Unit) {
        val connectedHandler = WebSocketHandlerManager.getHandler(deviceId)
        connectedHandler?.setPtzSpeed(
            speed = speed,
            callback = {},
            resultCallback = { key: String, result: Map<String, Any> ->
                YRLog.tag(TAG).e("-->> sendPlaySpeed key $key result $result")
                callback(true)
            }
        )
    }

    /**
     * Runs until viewModelScope is cancelled when the ViewModel is cleared, and with flowOn the
     * loop runs on the IO dispatcher. Each pass uses a new session id, waits, then tracks, e.g.
     * every 60 seconds by default. Calling this twice starts two loops that share eventSessionId.
     */
    fun startPlayTimeEventTask(deviceId: String) {
        viewModelScope.launch {
            flow<Boolean> {
                while (true) {
                    refreshEventSessionId(deviceId)
                    delay(playTimeIntervalSeconds * 1000L)
                    trackPlayTimeEvent(deviceId)
                }
            }.flowOn(Dispatchers.IO).collect {}
        }
    }
}
