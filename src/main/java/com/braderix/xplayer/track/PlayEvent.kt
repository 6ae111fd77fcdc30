/*
 * Holds one playback session's tracking state for a device: start, first-frame and stop
 * timestamps, timed loading intervals and device metadata. YREventTrackController mutates an
 * instance in place while playback runs, then reads it to build the posted parameters.
 */
package com.braderix.xplayer.track

data class PlayEvent(
    var id: Int = 0,
    var deviceId: String = "",

    var type: Int, // 10032 云播放埋点  10031 卡播放埋点

    var isCloudPlayback: Boolean = false,

    var protocol: String = "",

    var eventId: String = "",

    var model: String = "",

    var startVideoTime: Long = 0L, // 调用开始播放的指令的时间
    var firstFrameTime: Long = 0L, // 视频显示页面出首帧的时间
    var stopVideoTime: Long = 0L, // 调用停止视频播放的指令的时间

    var loadingCount: Int = 0, // 加载次数
    var loadingStartTime: Long = 0L, // loading开始加载的时间

    var app: String = "Android",
    var ver: String = "",
    var version: String = "",

    var loadingTimeList: MutableList<Any>? = arrayListOf(),

    var translation: MutableMap<String, Any?> = mutableMapOf() // 转接信息
)
