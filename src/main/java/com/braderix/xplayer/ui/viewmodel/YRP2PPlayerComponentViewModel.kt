/*
 * Turns player events and device command results into LiveData updates for a P2P camera player
 * screen. It maps player event strings to state values and loads a day's SD-card recordings into a
 * per-day period cache. It also queries device attributes, upgrade info, SD card state and
 * recording days, and runs a periodic play-time reporting loop. Playback loading runs
 * loadSDVideoList, then querySDVideoList, then getRecordList; results are cached in dayPeriodMap,
 * which hasVideoAt reads later. The reporting loop alternates refreshTrackId and
 * trackPlayTimeEvent, which share trackId under a lock on this instance.
 */
package com.braderix.xplayer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.xlog.XLogHelper
import com.dorbevo.sdk.device.bean.PTZControlType
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.bean.AnimalModel
import com.braderix.xplayer.bean.DeviceUpgradeInfo
import com.braderix.xplayer.bean.SDVideoInfoList
import com.braderix.xplayer.bean.SDVideoInfoModel
import com.braderix.xplayer.bean.getDeviceModel
import com.braderix.xplayer.bean.getDeviceVersion
import com.braderix.xplayer.bean.hasSDCard
import com.braderix.xplayer.bean.SDCardAbnormal
import com.braderix.xplayer.extension.setValueOnMainThread
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi
import com.braderix.xplayer.track.YREventTrackHelper
import com.braderix.xplayer.ui.helper.PlayerHelper
import com.braderix.xplayer.ui.repository.YRDeviceManager
import com.braderix.xplayer.ui.repository.YRPlatformApi
import com.braderix.xplayer.widget.timebar.bean.PeriodTime
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class YRP2PPlayerComponentViewModel : YRBaseP2PPlayerComponentViewModel() {

    /**
     * Holds the latest playback list result; loadSDVideoList creates it on first load, then
     * mutates the same object and reassigns it to notify observers.
     */
    val playbackVideoListLiveData = MutableLiveData<PlaybackVideoListResponse>()

    /**
     * Period lists keyed by UTC date string in yyyy-MM-dd form; written by loadSDVideoList only on
     * a successful query and read by loadSDVideoList and hasVideoAt.
     */
    private val dayPeriodMap = mutableMapOf<String, List<PeriodTime>>()

    /**
     * Id of the current reporting round, or empty once its report listener has fired; reads and
     * writes are synchronized on this instance because the loop runs on Dispatchers.IO.
     */
    private var trackId = ""

    /**
     * Seconds between play-time reports, 60 by default; the setter keeps it at 1 or more.
     */
    private var playTimeEventInterval = 60

    fun getPlayTimeEventInterval(): Int {
        return playTimeEventInterval
    }

    /**
     * Writes through .value, so it must run on the main thread, as LiveData requires for setValue.
     */
    override fun clearState() {
        super.clearState()
        msgItemListLiveData.value = null
        msgLoadingFlagLiveData.value = mapOf<String, Any?>()
        clearRecordDateMap()
    }

    /**
     * Unknown events and onTimestampChanged change nothing; branches using .value need the main
     * thread, while postValue branches can run from any thread.
     */
    fun handlePlayerEvent(event: String, data: Map<String, Any?>?) {
        XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
        when (event) {
            "onRecordingTimeChanged" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                val seconds = DataFormatUtil.parseParamAsInt(data, "time")
                indexLiveData.value = seconds
            }

            "onTimestampChanged" -> {
            }

            "onEnvironmentChanged" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                val type = DataFormatUtil.parseParamAsString(data, "type")
                val eventData = DataFormatUtil.parseParamAsMap(data, "data")
                // Only network environment events are handled, and their state string becomes the
                // player title.
                if (type == "network") {
                    val networkState = DataFormatUtil.parseParamAsString(eventData, "state")
                    playerTitleLiveData.value = networkState
                }
            }

            "onUpdateTime" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                recordDateMapLiveData.postValue(data)
            }

            "onReceiveFirstFrame" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                dateLiveData.postValue( "start_video")
            }

            "onBitRateChanged" -> {
                // Multiplying by 1f leaves the number unchanged, so a bitRate of 512 gives
                // "512.0"; String.format uses the default locale, which may print a comma as the
                // separator.
                val rate = String.format(
                    "%.1f",
                    DataFormatUtil.parseParamAsLong(data, "bitRate").toFloat() * 1f
                )
                labelLiveData.value = rate
            }

            "onReceivePlaybackFinish" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                dateLiveData.postValue( "playback_finish")
            }

            "onReceivePlaybackDamagedFile" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                dateLiveData.postValue( "playback_damaged_file")
            }

            "onReceivePlayOneFinish" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                dateLiveData.postValue( "playback_one_finish")
            }

            "onLoading" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                val active = DataFormatUtil.parseParamAsBoolean(data, "active")
                titleLiveData.value = if (active) "start_loading" else "stop_loading"
            }

            "onConnectionChanged" -> {
                XLogHelper.e(TAG, "-->> handlePlayerEvent event $event data $data")
                // A null or empty map does not overwrite the last connection data.
                if (!data.isNullOrEmpty()) {
                    deviceMapLiveData.value = data
                }

                val connectState = DataFormatUtil.parseParamAsString(data, "state")
                // This reads .value, which does not yet include values still queued by postValue.
                // With "start_video" and state "failed", it posts "reload_video"; with any other
                // value and state "connected", it posts "start_video".
                if (dateLiveData.value== "start_video" &&
                    (connectState == "disconnected" || connectState == "failed")) {
                    dateLiveData.postValue("reload_video")
                } else if (dateLiveData.value!= "start_video"
                    && connectState == "connected") {
                    dateLiveData.postValue( "start_video")
                }
            }
        }
    }

    /**
     * Only the WhiteLightSetting attribute produces a posted map; other lists post nothing.
     */
    fun loadDeviceInfo(deviceId: String, atrList: List<String>?) {
        queryDeviceAtr(deviceId, atrList) {
            msgLoadingFlagLiveData.postValue(it)
        }
    }

    fun loadDeviceUpgradeInfo(deviceId: String) {
        // A stored non-null upgrade result blocks new queries, but a failed query stores null, so
        // it can be retried.
        if (XpConfigureManager.ignoreUpdateInfo || msgSelectLiveData.value != null) {
            return
        }
        val device = YRDeviceManager.getDevice(deviceId) ?: return
        val deviceModel = device.getDeviceModel()
        val deviceVersion = device.getDeviceVersion()
        YRPlatformApi.queryDeviceUpgradeInfo(deviceModel) { it2 ->
            msgSelectLiveData.postValue(if (DataFormatUtil.parseParamAsDouble(it2, "code").toInt() == 1000) {
                val dataMap = DataFormatUtil.parseParamAsMap(it2, "data")
                val version = DataFormatUtil.parseParamAsString(dataMap, "version_code")
                DeviceUpgradeInfo(
                    version,
                    DataFormatUtil.parseParamAsString(dataMap, "log"),
                    PlayerHelper.compareVersion(version, deviceVersion) > 0
                )
            } else {
                null
            })
        }
    }

    /**
     * The callback runs only when atrList contains WhiteLightSetting; a failed query yields an
     * empty map, while a successful one with a null response maps the key to an empty map.
     */
    fun queryDeviceAtr(
        deviceId: String,
        atrList: List<String>?,
        callback: (Map<String, Any?>) -> Unit
    ) {
        if (atrList?.contains("WhiteLightSetting") == true) {
            getWhiteLightSetting(deviceId) { queryResult, lightInfoParam ->
                val protoMap = mutableMapOf<String, Any?>()
                if (queryResult) {
                    protoMap["WhiteLightSetting"] = lightInfoParam ?: emptyMap<String, Any?>()
                }
                callback.invoke(protoMap)
            }
        }
    }

    fun querySDVideoList(
        deviceId: String,
        startTimeSecond: Long,
        limitTimeLen: Int,
        code: Int,
        pageLimit: Int,
        isFilterHuman: Boolean,
        callbackFn: (Int, Boolean, SDVideoInfoList?) -> Unit,
    ) {
        // Records are fetched from the device for startTimeSecond.
        YRP2PDeviceCmdApi.getRecordList(deviceId, startTimeSecond) { code, rsp ->
            val result: SDVideoInfoList = SDVideoInfoList()
            if (YRP2PDeviceCmdApi.isSuccessCode(code)) {
                if (!rsp.isNullOrEmpty()) {
                    // Null records are dropped; when filtering by human, each model is seeded with
                    // a human count of 0.
                    val videoInfoList = rsp.filterNotNull().map {
                        SDVideoInfoModel().apply {
                            startTime = it.start.toLong()
                            length = it.len.toLong()
                            if (isFilterHuman) {
                                eventMap = mutableMapOf(Pair("human", 0))
                            }
                        }
                    }
                    result.update(videoInfoList, 1)
                }
            }
            // The split runs even after a failure, then over an empty list. The callback always
            // receives resultCode 2 and a non-null result.
            result.update(PlayerHelper.splitSDVideoInfoList(result.videoInfoList ?: emptyList(), 60), 1)
            callbackFn.invoke(2, YRP2PDeviceCmdApi.isSuccessCode(code), result)
        }
    }

    fun loadSDVideoList(
        deviceId: String,
        timestamp: Long,
        formClickMsg: Boolean = false,
        isHuman: Boolean = false,
    ) {
        // The timestamp is in seconds and is converted to milliseconds for the UTC day start, then
        // back. For example, 1000000 gives a day start of 950400.
        val dayStartTime = DateTimeUtil.getUtcDayStartTimeStamp(timestamp * 1000L)
        val startTimeSecond = dayStartTime / 1000L
        XLogHelper.e(TAG, "-->> loadingOnShow loadSDVideoList start")
        loadingLiveData.setValueOnMainThread(true)
        querySDVideoList(
            deviceId = deviceId,
            startTimeSecond = startTimeSecond,
            limitTimeLen = 86399,
            code = 0,
            pageLimit = 128,
            isFilterHuman=isHuman,
        ) { resultCode, isSuccess, result ->
            XLogHelper.e(TAG, "-->> loadSDVideoList isSuccess $isSuccess result $result")
            // These flags are set on every completion, whether or not the query succeeded.
            isRecordLiveData.setValueOnMainThread(true)
            enabledLiveData.setValueOnMainThread(false)
            val dateStr =
                DateTimeUtil.getUtcTimeString(dayStartTime, "yyyy-MM-dd")
            var seekTime = 0L
            val dataList = PlayerHelper.convertSDVideoPeriodTimes(
                result?.videoInfoList,
                startTimeSecond
            )
            // On failure the cached list for that date, if any, is still used below, so earlier
            // data remains shown.
            if (resultCode == 2 && isSuccess) {
                dayPeriodMap[dateStr] = dataList
            }
            val periods = dayPeriodMap[dateStr]
            // With no matching period, seekTime stays 0. If a period is found but the timestamp is
            // outside it, seeking goes to the period start. For example, a request at 950400 with
            // a period starting at 950500 seeks to 950500, and videoIsFound is false.
            val periodOnTime = PlayerHelper.findPeriodTime(periods ?: emptyList(), timestamp * 1000L, false)
            if (periodOnTime != null) {
                seekTime = if (!PlayerHelper.isBetweenPeriodTime(timestamp * 1000L, periodOnTime)) {
                    periodOnTime.startTime.timeInMillis
                } else {
                    timestamp * 1000L
                }
            }
            mainThread {
                // The first response creates the object; later ones mutate it in place and
                // reassign it so observers are notified again.
                if (null == playbackVideoListLiveData.value) {
                    playbackVideoListLiveData.value = PlaybackVideoListResponse(
                        state = if (isSuccess) 1 else 2,
                        seekTime = seekTime / 1000L,
                        videoList = periods,
                        rspType = resultCode,
                        videoIsFound = seekTime / 1000L == timestamp,
                        formMsgClick = formClickMsg
                    )
                } else {
                    playbackVideoListLiveData.value?.apply {
                        state = if (isSuccess) 1 else 2
                        this.seekTime = seekTime / 1000L
                        videoList = periods
                        rspType = resultCode
                        videoIsFound = seekTime / 1000L == timestamp
                        this.formMsgClick = formClickMsg
                    }?.let {
                        playbackVideoListLiveData.value = it
                    }
                }
            }
            XLogHelper.e(TAG, "-->> loadingOnShow loadSDVideoList end")
            loadingLiveData.setValueOnMainThread(false)
        }
    }

    /**
     * Suspends until the calling coroutine is cancelled. Each round creates an id, waits, then
     * reports, and the interval is reread every round, so setter changes apply to the next wait.
     * collect() with no action just drives the flow.
     */
    suspend fun startPlayTimeEventTask(deviceId: String) {
        // Reports the play time event once per interval until cancelled
        flow<Boolean> {
            while (true) {
                refreshTrackId(deviceId)
                delay(playTimeEventInterval * 1000L)
                trackPlayTimeEvent(deviceId)
            }
        }
            .flowOn(Dispatchers.IO)
            .collect()
    }

    fun trackPlayTimeEvent(deviceId: String) {
        // trackId is cleared once the listener fires, unless a later round already replaced it;
        // the next loop round generates a fresh one.
        val reportedId = synchronized(this) { trackId }
        YREventTrackHelper.trackEventWithListener(deviceId, reportedId) {
            synchronized(this@YRP2PPlayerComponentViewModel) {
                if (trackId == reportedId) {
                    trackId = ""
                }
            }
        }
    }

    fun sendMovePTZ(deviceId: String, direction: PTZControlType) {
        XLogHelper.e(TAG, "-->> ptz sendMovePTZ key $direction")
        // The result code is only logged.
        YRP2PDeviceCmdApi.controlPtz(deviceId, direction) { resultCode ->
            XLogHelper.e(TAG, "-->> ptz sendMovePTZ key $direction result $resultCode")
        }
    }

    fun setPlayTimeEventInterval(interval: Int) {
        // For example, 0 or -5 becomes 1, making the loop wait one second.
        this.playTimeEventInterval = if (interval <= 0) 1 else interval
    }

    fun refreshTrackId(deviceId: String) {
        // The id is stored before the start event is sent, so the following trackPlayTimeEvent
        // reports the same id.
        val newId = UUID.randomUUID().toString()
        synchronized(this) { trackId = newId }
        YREventTrackHelper.trackEvent(deviceId, newId)
    }

    /**
     * Takes seconds and consults only cached days, so a day that was never loaded returns false
     * without querying the device.
     */
    fun hasVideoAt(timestamp: Long): Boolean {
        val dateStr = DateTimeUtil.getUtcTimeString(timestamp * 1000L, "yyyy-MM-dd")
        val periods = dayPeriodMap[dateStr] ?: return false
        val period = PlayerHelper.findPeriodTime(periods, timestamp * 1000L, false)
        return period != null
    }

    fun getSDCardInfo(deviceId: String, online: Boolean) {
        // The online flag is only logged.
        YRP2PDeviceCmdApi.getSdCardInfo(deviceId) { code, result ->
            XLogHelper.e(TAG, "-->> getSDCardInfo key online:" + online + " " + code + " result status " + result + " ")
            // The loaded and init flags are posted whatever the result code.
            cloudLoadedLiveData.postValue(true)
            cloudInitLiveData.postValue(true)
            mainThread {
                // On failure both values are reassigned to themselves, which keeps them but
                // notifies observers again.
                playingLiveData.value =
                    if (YRP2PDeviceCmdApi.isSuccessCode(code)) {
                        AnimalModel("SdCardInfo", result, false).hasSDCard()
                    } else {
                        playingLiveData.value
                    }
                cloudReadyLiveData.value =
                    if (YRP2PDeviceCmdApi.isSuccessCode(code)) {
                        AnimalModel("SdCardInfo", result, false).SDCardAbnormal()
                    } else {
                        cloudReadyLiveData.value
                    }
            }
        }
    }

    fun getSdcardRecDay(deviceId: String) {
        YRP2PDeviceCmdApi.getRecordDays(deviceId) { code, list ->
            XLogHelper.e(TAG, "-->> getSdcardRecDay deviceId:$deviceId code:$code list:$list")
            if (YRP2PDeviceCmdApi.isSuccessCode(code)) {
                // A failure posts an empty list, so observers always receive a value.
                cloudSelectLiveData.postValue(PlayerHelper.convertRecordDays(list))
            } else {
                cloudSelectLiveData.postValue(emptyList<Any>())
            }
        }
    }

    fun getWhiteLightSetting(
        deviceId: String,
        callbackFn: (Boolean, Map<String, Any?>?) -> Unit
    ) {
        // Passes the success flag and the raw response through unchanged.
        YRP2PDeviceCmdApi.queryLightLevel(deviceId) { code, rsp ->
            callbackFn.invoke(YRP2PDeviceCmdApi.isSuccessCode(code), rsp)
        }
    }
}
