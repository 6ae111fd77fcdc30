/*
 * Shared constants for the event bar: three playback source kinds, the parameter key for event
 * type, and event type codes from 0 for none up to 9.
 */
package com.braderix.xplayer.widget.eventbar

object YREventBarConstant {
    /**
     * The source kinds 0 to 2 reuse the same small integers as the event type codes below, so the
     * two sets must not be mixed.
     */
    const val VIDEO_TYPE_SD_ALL_TIME = 0 // 用于SD卡-录像回放功能类型
    const val VIDEO_TYPE_CLOUD_ALL_TIME = 1 // 用于云-录像回放功能类型
    const val VIDEO_TYPE_CLOUD_EVENT = 2 // 用于云-事件回看功能类型

    const val PARAM_KEY_EVENT_TYPE     = "event_type"      // 参数key： 事件类型
    const val EVENT_TYPE_NONE          = 0                 // 没有事件类型
    const val EVENT_TYPE_HUMAN         = 1                 // 人形事件
    const val EVENT_TYPE_FACE          = 2                 // 人脸事件
    const val EVENT_TYPE_VEHICLE       = 3                 // 车辆事件
    const val EVENT_TYPE_MOTION        = 4                 // 运动检测
    const val EVENT_TYPE_SOUND         = 5                 // 声音检测
    const val EVENT_TYPE_CRY           = 6                 // 哭声检测
    const val EVENT_TYPE_ANIMAL        = 7                 // 动物检测
    const val EVENT_TYPE_PKG           = 8                 // 包裹检测
    const val EVENT_TYPE_PIR           = 9                 // PIR
}
