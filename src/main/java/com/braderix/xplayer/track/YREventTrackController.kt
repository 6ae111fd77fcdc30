/*
 * Records per-device timing for cloud and SD-card playback and posts one tracking event when
 * playback stops. A start call creates a PlayEvent keyed by device id. First-frame and loading
 * callbacks then change that entry through updatePlayEvent, which ignores devices without an
 * entry. A stop call stamps the stop time, posts the collected parameters through
 * YREventTrackHelper and removes the entry. Callbacks before a start or after a stop are dropped,
 * and a stop without a start posts nothing.
 */
package com.braderix.xplayer.track

import com.mivizo.logger.YRLog
import java.util.concurrent.ConcurrentHashMap

object YREventTrackController {

    val TAG = YREventTrackController::class.java.simpleName

    /**
     * Incremented on every start call and stored as the new event's id; the stop logs print its
     * current value, which may come from a later start for another device.
     */
    private var eventCounter: Int = 0

    // 用来存放最近一次埋点的设备
    private val playEvents: ConcurrentHashMap<String, PlayEvent> = ConcurrentHashMap()


    /**
     * Gives the same codes the start methods write into PlayEvent.type: cloud gives 10032, SD card
     * gives 10031.
     */
    private fun getEventCode(isCloudPlayback: Boolean): Int {
        return if (isCloudPlayback) {
            10032
        } else {
            10031
        }
    }

    /**
     * 视频显示页面出首帧时的回调方法
     */
    fun receivePlaybackFirstFrameEvent(deviceId: String, isCloudPlay: Boolean) {
        val eventCode = getEventCode(isCloudPlay)
        val firstFrameTime = System.currentTimeMillis()
        YRLog.e(TAG, "-->> 埋点 $eventCode 首帧出图 uuid $deviceId ed_ts $firstFrameTime")
        // Only an existing session is updated, so a first frame reported without a prior start
        // call is lost.
        updatePlayEvent(deviceId) { playEvent ->
            playEvent.firstFrameTime = firstFrameTime
        }
    }

    /**
     * 发送播放状态的埋点
     */
    private fun sendEventTrack(playEvent: PlayEvent?) {
        try {
            playEvent?.let {
                run {
                    // Derives the payload from the session. For example, start 1000, first frame
                    // 1500 and stop 9000 give st_ts 1000, ed_ts 1500, exit_ts 9000 and happ 1;
                    // with no first frame, ed_ts and happ are 0.
                    val params = linkedMapOf<String, Any?>(
                        "st_ts" to it.startVideoTime,
                        "ed_ts" to if (it.firstFrameTime > 0) it.firstFrameTime else 0L,
                        "exit_ts" to it.stopVideoTime,
                        "happ" to if (it.firstFrameTime > 0) 1 else 0,

                        "num" to (it.loadingTimeList?.size ?: 0)
                    )
                    // Caps loading_list at the first 100 intervals while num still reports the
                    // full size, so 130 intervals give num 130 and 100 entries; a null list is
                    // sent as an empty list.
                    it.loadingTimeList?.run {
                        if (this.size > 100) {
                            params["loading_list"] = this.take(100)
                        } else {
                            params["loading_list"] = this
                        }
                    } ?: run {
                        params["loading_list"] = emptyList<Any> ()
                    }

                    params["protocol"] = it.protocol
                    params["model"] = it.model
                    params["ver"] = it.ver
                    params["app"] = it.app
                    params["version"] = it.version

                    // The completion callback ignores its result, so a failed post is neither
                    // retried nor logged here.
                    YREventTrackHelper.postPlayerEventTrack(
                        type = it.type,
                        deviceId = it.deviceId,
                        data = params
                    ) { _: Boolean ->
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while building or posting is logged and swallowed, so a stop call does
            // not throw because of tracking.
            YRLog.c(TAG, "-->> sendEventTrack error:" + e.message)
        }
    }

    /**
     * 调用云开始播放的指令
     */
    fun startCloudPlayback(
        deviceId: String,
        protocol: String = "",
        model: String = "",
        ver: String = "",
        version: String = ""
    ) {
        // An empty id creates no session, so every later callback for it is ignored.
        if (deviceId.isEmpty()) return
        val startVideoTime = System.currentTimeMillis()
        eventCounter++
        YRLog.e(
            TAG,
            "-->> 埋点 10032 开始 调用云开始播放的指令 deviceId:" + deviceId + " id:" + eventCounter + " st_ts:" + startVideoTime
        )
        // Overwrites any unfinished session for the same device without posting it.
        playEvents[deviceId] = PlayEvent(
            id = eventCounter,
            deviceId = deviceId,
            type = 10032,
            isCloudPlayback = true,
            startVideoTime = startVideoTime,
            protocol = protocol,
            model = model,
            ver = ver,
            version = version
        )
    }

    /**
     * 调用卡开始播放的指令
     */
    fun startSDCardPlayback(
        deviceId: String,
        protocol: String = "",
        model: String = "",
        ver: String = "",
        version: String = ""
    ) {
        if (deviceId.isEmpty()) return
        val startVideoTime = System.currentTimeMillis()
        eventCounter++
        YRLog.e(
            TAG,
            "-->> 埋点 10031 开始 调用卡开始播放的指令 deviceId:" + deviceId + " id:" + eventCounter + " st_ts:" + startVideoTime
        )
        // Matching the type code, isCloudPlayback is set to false here.
        playEvents[deviceId] = PlayEvent(
            id = eventCounter,
            deviceId = deviceId,
            type = 10031,
            isCloudPlayback = false,
            startVideoTime = startVideoTime,
            protocol = protocol,
            model = model,
            ver = ver,
            version = version
        )
    }

    /**
     * 调用云停止视频播放的指令
     */
    fun stopCloudPlaybackEvent(deviceId: String) {
        val stopVideoTime = System.currentTimeMillis()
        YRLog.e(
            TAG,
            "-->> 埋点 10032 结束 调用云停止播放的指令 deviceId:" + deviceId + " id:" + eventCounter + " ed_ts:" + stopVideoTime
        )
        // The stop time must be stamped before sending, and sending must happen before removal;
        // removing first would make sendEventTrack receive null and post nothing.
        updatePlayEvent(deviceId) { playEvent ->
            playEvent.stopVideoTime = stopVideoTime
        }
        sendEventTrack(playEvents[deviceId])
        playEvents.remove(deviceId) // 关闭视频播放时，删除已经记录的播放事件
    }

    /**
     * 调用卡停止视频播放的指令
     */
    fun stopSDCardPlaybackEvent(deviceId: String) {
        val stopVideoTime = System.currentTimeMillis()
        YRLog.e(
            TAG,
            "-->> 埋点 10031 结束 调用卡停止播放的指令 deviceId:" + deviceId + " id:" + eventCounter + " ed_ts:" + stopVideoTime
        )
        // Same order as the cloud stop: stamp, send, then remove.
        updatePlayEvent(deviceId) { playEvent ->
            playEvent.stopVideoTime = stopVideoTime
        }
        sendEventTrack(playEvents[deviceId])
        playEvents.remove(deviceId) // 关闭视频播放时，删除已经记录的播放事件
    }

    private fun updatePlayEvent(deviceId: String, block: (PlayEvent) -> Unit) {
        try {
            // A missing or empty id makes the update a no-op, and any exception thrown by block is
            // silently discarded.
            if ((deviceId.isEmpty()) || !playEvents.containsKey(deviceId)) return
            playEvents[deviceId]?.apply(block)
        } catch (e: Exception) {
        }
    }

    fun updatePlaybackLoadingEventInfo(
        deviceId: String,
        active: Boolean,
        isCloudPlayback: Boolean
    ) {
        // This code only appears in the log line; the posted type comes from the session created
        // at start.
        val eventCode = getEventCode(isCloudPlayback = isCloudPlayback)
        val loadingTime = System.currentTimeMillis()
        YRLog.e(
            TAG,
            "-->> 埋点 " + eventCode + " loading uuid " + deviceId + " active " + active + " loadingTime:" + loadingTime
        )
        if (active) {
            // Each active call overwrites the loading start, so of several overlapping starts only
            // the latest is measured.
            updatePlayEvent(deviceId) { playEvent ->
                playEvent.loadingStartTime = System.currentTimeMillis()
            }
        } else { // 结束
            updatePlayEvent(deviceId) { playEvent ->
                val diffDuration = loadingTime - playEvent.loadingStartTime
                // An interval is kept only if a start was recorded and it lasted over 800 ms. For
                // example, start 5000 and end 5900 give 900 and are stored; end 5600 gives 600 and
                // is dropped, and loadingStartTime stays 5000.
                if ((playEvent.loadingStartTime > 0) && (diffDuration > 800)) {// 加载超过800ms才算卡
                    playEvent.loadingTimeList?.add(
                        mapOf(
                            "st" to playEvent.loadingStartTime,
                            "ed" to loadingTime
                        )
                    )
                    // Resetting to 0 makes a repeated end call without a new start fail the
                    // loadingStartTime > 0 check.
                    playEvent.loadingStartTime = 0
                }
            }
        }
    }
}
