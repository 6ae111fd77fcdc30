/*
 * Tracks per-device playback timing in memory and reports it as event-track requests through the
 * middle-service router. The live path works like this: setStartLiveTime stamps a start,
 * onBufferingStart counts stalls, onVideoStart reports a type 10030 event with happ 1, and
 * onVideoStop reports type 10020 with the stall count. If no video start was seen, onVideoStop
 * also reports 10030 with happ 0. The play-time path works like this: addEvent registers a
 * PlayTimeEvent per device, addPlayTimeEvent stamps its event id and start, and
 * removePlayTimeEvent stamps the end and reports type 10040. Every report is wrapped by
 * postPlayerEventTrack and sent asynchronously by postEventTrack.
 */
package com.braderix.yrxmultilive.util

import com.mivizo.base.MMKVOwner
import com.tencent.mmkv.MMKV
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

object MultiEventTrack : MMKVOwner {
    override val kv: MMKV = MMKV.mmkvWithID("MultiEventTrack")
    private val mStartLiveTime = HashMap<String, Long>()
    private val mStartLoadingTime = HashMap<String, Long>()
    private val mPreviewCount = HashMap<String, Int>()
    private val videoStartSet = HashSet<String>()
    val mConnectType = HashMap<String, Int>()
    val mSessionId = HashMap<String, Int>()
    /**
     * One PlayTimeEvent per device id, created by addEvent and dropped only by removeEvent.
     */
    private val playerEventMap = mutableMapOf<String, PlayTimeEvent>()

    // 获取应用的构建配置
    private fun getAppBuildConfig(): Map<String, Any>? {
        // This is a synchronous request; the payload is returned only when code is 1000 and it is
        // a map, otherwise null.
        val response: YRMiddleServiceResponse<*>? = YRMiddleServiceManager.request(
            "yrcx://yrmainapp/get_app_build_config",
            emptyMap()
        )
        if (response != null
            && response.code == 1000
            && response.responsed is Map<*, *>
        ) {
            return response.responsed as Map<String, Any>
        }
        return null
    }

    private fun obtainAppVersion(): String? {
        val appBuildConfig = getAppBuildConfig()
        // This runs on every 10040 report, so each report makes one extra synchronous request.
        return DataFormatUtil.parseParamAsString(appBuildConfig, "version_name")
    }

    fun addEvent(deviceId: String, model: String, version: String) {
        YRLog.log(
            TAG,
            "---->>>MultiEvent11111 addEvent deviceId=$deviceId model=$model version=$version"
        )
        if (deviceId.isEmpty()) {
            return
        }
        // The first registration wins; later calls with a different model or version for the same
        // device are ignored.
        if (playerEventMap.get(deviceId) == null) {
            playerEventMap.put(deviceId, PlayTimeEvent(deviceId, model, version))
        }
    }

    fun addPlayTimeEvent(deviceId: String, eventId: String) {
        YRLog.log(
            TAG,
            "---->>>MultiEvent11111 addPlayTimeEvent deviceId=$deviceId eventId=$eventId"
        )
        try {
            if (deviceId.isEmpty() or eventId.isEmpty()) {
                return
            }
            // Without a prior addEvent these safe calls do nothing; a repeated call overwrites
            // both the event id and the start time.
            playerEventMap.get(deviceId)?.eventId = eventId
            playerEventMap.get(deviceId)?.startTime = System.currentTimeMillis()
            YRLog.log(
                TAG,
                "---->>>MultiEvent11111 addPlayTimeEvent===" + playerEventMap.get(deviceId)
            )
        } catch (e: Exception) {
        }

    }

    fun getConnectType(uuid: String): Int? {
        return mConnectType[uuid]
    }

    fun getSessionID(uuid: String): Int? {
        return mSessionId[uuid]
    }

    fun onBufferingStart(uuid: String?) {
        uuid ?: return
        // The counter starts at 1; three buffering calls before a stop give num 3 in the 10020
        // report.
        val countBefore = mPreviewCount[uuid]
        if (countBefore == null) {
            mPreviewCount[uuid] = 1
        } else {
            mPreviewCount[uuid] =
                countBefore + 1
        }
    }

    fun onVideoStart(uuid: String?) {
        uuid ?: return
        // Nothing is reported unless setStartLiveTime ran first; the start is read, not removed,
        // so onVideoStop can still use it.
        val startLiveTime = mStartLiveTime[uuid] ?: return
        val start = startLiveTime
        val end = System.currentTimeMillis()
        setStartLoadingTime(uuid, end)
        postPlayerEventTrack(type = 10030, deviceId = uuid, data = HashMap<String, Any?>().apply {
            put("st_ts", start)  //start time loading
            put("ed_ts", end)//end time loading
            put("happ", 1)//是否发生就卡顿， 1表示发生， event触发表示true
        }) {}
        // Marks that the loading event was already sent, so onVideoStop does not send a second
        // 10030.
        videoStartSet.add(uuid)
    }

    fun onVideoStop(uuid: String?) {
        uuid ?: return
        // Removing the start means a second stop for the same uuid reports nothing until
        // setStartLiveTime runs again.
        val startLiveTime = mStartLiveTime.remove(uuid) ?: return
        val start = startLiveTime
        val end = System.currentTimeMillis()
        // If there was no buffering call, num is 0; the counter is removed so the next session
        // starts from zero.
        val buffNum = if (mPreviewCount.containsKey(uuid)) {  //bufferingNum > 0
            mPreviewCount.remove(uuid)!!
        } else {
            0
        }
        //Live event
        postPlayerEventTrack(type = 10020, deviceId = uuid, data = HashMap<String, Any?>().apply {
            put("st_ts", start)  //start time
            put("ed_ts", end) //end time
            put("r_id", "")
            put("num", buffNum) //freeze num
            put(
                "con",
                getConnectType(uuid)
            )
        }) {}
        // remove returns false when onVideoStart never ran; then the loading event with happ 0
        // spans the whole live time, start to end.
        if (!videoStartSet.remove(uuid)) {
            postPlayerEventTrack(type = 10030, deviceId = uuid, data = HashMap<String, Any?>().apply {
                put("st_ts", start)  //start time loading
                put("ed_ts", end)//end time loading
                setStartLoadingTime(uuid, end)
                put("happ", 0)//是否发生就卡顿， 0表示没发生，event不触发表示false
            }) {}
        }
    }


    /**
     * 发送eventTrack信息
     */
    fun postEventTrack(eventParams: Map<String, Any>, callback: (Boolean) -> Unit) {
        YRLog.log(TAG, "---->>>multi postEventTrack evevntParams=$eventParams")
        // This is asynchronous; the callback gets true only for code 1000, and false for a null
        // response or any other code.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yreventtrack/puttrack",
            eventParams
        ) { response ->
            callback(response?.code == 1000)
        }
    }

    fun postPlayTimeEventTrack(playTimeEvent: PlayTimeEvent, uuid: String) {
        val eventInValid = !(playTimeEvent.version.isEmpty() || playTimeEvent.model.isEmpty()
                || (playTimeEvent.startTime > 0 && playTimeEvent.endTime > playTimeEvent.startTime))
        YRLog.log(TAG, "---->>>MultiEvent11111 postPlayTimeEventTrack eventInValid=$eventInValid")
        if (eventInValid) {
            return
        }
        // sid and con are null when their maps have no entry for uuid, and they go into the ext
        // JSON as nulls.
        val eventParams = mutableMapOf<String, Any?>().apply {
            put("st_ts", playTimeEvent.startTime)
            put("ed_ts", playTimeEvent.endTime)
            put("sid", getSessionID(uuid))
            put("con", getConnectType(uuid))
            put("fw_v", playTimeEvent.version)
            put("fw_m", playTimeEvent.model)
            put("app_v", obtainAppVersion())
            put("plf", 0)
        }
        postPlayerEventTrack(type = 10040, deviceId = playTimeEvent.deviceId, data = eventParams) {}
    }

    fun postPlayerEventTrack(type: Int, deviceId: String, data: Map<String, Any?>, callback: (Boolean) -> Unit) {
        YRLog.log(TAG, "---->>>multi EventTrack type=$type")
        // ext becomes an empty string if JSON conversion returns null.
        val eventParams = mutableMapOf<String, Any>().apply {
            put("type", type)
            put("uuid", deviceId)
            put("ext", JsonConvertUtil.convertToJson(data) ?: "")
        }
        // Only 10030 and 10040 get the extra log line; every type is posted.
        when (type) {
            10030 -> {
                YRLog.log(TAG, "---->>>multi EventTrack 10030 uuid=$deviceId ext=${JsonConvertUtil.convertToJson(data) ?: ""}")
            }
            10040 -> {
                YRLog.log(TAG, "---->>>multi EventTrack 10040 uuid=$deviceId ext=${JsonConvertUtil.convertToJson(data) ?: ""}")
            }
        }
        postEventTrack(eventParams, callback)
    }

    /**
     * Unknown or empty ids are a no-op.
     */
    fun removeEvent(deviceId: String) {
        if (deviceId.isEmpty()) return
        if (playerEventMap.containsKey(deviceId)) {
            playerEventMap.remove(deviceId)
        }
    }

    fun removePlayTimeEvent(deviceId: String, eventId: String) {
        YRLog.log(
            TAG,
            "---->>>MultiEvent11111 removePlayTimeEvent deviceId=$deviceId eventId=$eventId map=${playerEventMap.get(deviceId)}"
        )
        try {
            if (deviceId.isEmpty() or eventId.isEmpty()) {
                return
            }
            // The return inside also exits the whole function, so a mismatched event id reports
            // nothing and leaves the entry as it was.
            playerEventMap.get(deviceId)?.also {
                if (it.eventId != eventId) {
                    return
                }

            }?.let {
                // The end is stamped on the stored object, which stays in the map until
                // removeEvent clears it.
                it.endTime = System.currentTimeMillis()
                playerEventMap.get(deviceId)?.let {
                    postPlayTimeEventTrack(it, deviceId)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Overwrites any earlier start for this uuid, so a restart measures from the latest call.
     */
    fun setStartLiveTime(uuid: String?) {
        uuid ?: return
        mStartLiveTime[uuid] = System.currentTimeMillis()
    }

    fun setStartLoadingTime(uuid: String?, startTime: Long) {
        uuid ?: return
        mStartLoadingTime[uuid] = startTime
    }
}
