/*
 * Reports playback events for each device to the yrwebrtc play_event_track service as a type code
 * plus deviceId and optional extras, without waiting for the result. Play-time measurement works
 * in pairs: addPlayTimeEvent stores a fresh UUID for the device and sends it, and
 * removePlayTimeEvent sends that same id and drops it. WebRTC devices skip both calls. The map is
 * the only state and is keyed by deviceId.
 */
package com.braderix.yrxmultilive.helper

import com.mivizo.base.middleservice.YRMiddleServiceManager
import java.util.UUID

object YRMultiPlayerEventTrackHelper {
    /**
     * Event id of each device's running play-time measurement: made when it starts and sent again
     * with its stop.
     */
    private var playTimeEventIdMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * 开始计算播放时长
     */
    fun addPlayTimeEvent(deviceId: String, isWebRtc: Boolean) {
        if (isWebRtc) {
            return
        }
        // A second add for the same device before any remove replaces the stored id, so the first
        // measurement is never stopped with its own id.
        val eventId = UUID.randomUUID().toString()
        playTimeEventIdMap[deviceId] = eventId
        postPlayEventTrack(
            deviceId,
            1, //增加播放时长计时
            mapOf(
                Pair("eventId", eventId),
            )
        )
    }

    /**
     * 移除播放时长的计算
     */
    fun removePlayTimeEvent(deviceId: String, isWebRtc: Boolean) {
        if (isWebRtc) {
            return
        }
        // A remove without an earlier add sends an empty eventId.
        val eventId = playTimeEventIdMap.remove(deviceId)
        postPlayEventTrack(
            deviceId,
            2, //移除播放时长计时
            mapOf(
                Pair("eventId", eventId ?: ""),
            )
        )
    }

    /**
     * 上报发起P2P连接事件
     */
    fun startPlayEvent(deviceId: String){
        postPlayEventTrack(deviceId, 8)
    }

    /**
     * 上报停止P2P连接事件
     */
    fun stopPlayEvent(deviceId: String){
        postPlayEventTrack(deviceId, 9)
    }

    //记录首帧成功
    fun receiveFirstFrameEvent(deviceId: String){
        postPlayEventTrack(deviceId, 10)
    }

    /**
     * 更新播放loading状态，{"state": 0/1} 0 是关闭Loading 1是开启Loading
     */
    fun updatePlayLoadingEventInfo(deviceId: String, active: Boolean){
        postPlayEventTrack(deviceId, 11, mapOf(
            Pair("state", if (active) 1 else 0)
        ))
    }

    private fun postPlayEventTrack(
        deviceId: String,
        type: Int,
        extraParams: Map<String, Any>? = null,
        callback: ((isSuccess: Boolean) -> Unit)? = null,
    ) {
        val params = LinkedHashMap<String, Any>()
        params["deviceId"] = deviceId
        params["type"] = type
        if (!extraParams.isNullOrEmpty()) {
            params.putAll(extraParams)
        }
        // Only code 1000 counts as success. No caller in this object passes a callback, so the
        // result is currently dropped.
        YRMiddleServiceManager.requestAsync("yrcx://yrwebrtc/play_event_track", params){
            val result = it?.code == 1000
            callback?.let { function -> function(result) }
        }
    }

    //进入多画面播放
    fun postMultiPlayEvent(deviceIdList: List<String>){
        if (deviceIdList.isEmpty())
            return
        // Sends one type-12 event per device, the same event that postPlayEvent sends for a single
        // device.
        for (deviceId in deviceIdList){
            postPlayEventTrack(deviceId, 12)
        }
    }

    //播放事件统计，单独根据设备ID来做的
    fun postPlayEvent(deviceId: String){
        postPlayEventTrack(deviceId, 12)
    }
}
