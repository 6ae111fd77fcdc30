@file:JvmName("WebSocketHandlerKt")

package com.braderix.yripc.websocket

/**
 * Callback type code for an action message; kept distinct from CALLBACK_TYPE_RESP so a consumer
 * can branch on the numeric type.
 */
const val CALLBACK_TYPE_ACTION = 1

/**
 * Callback type code for a response message; must stay different from CALLBACK_TYPE_ACTION or the
 * two kinds become indistinguishable.
 */
const val CALLBACK_TYPE_RESP = 2

/**
 * 发送 SDP OFFER
 */
const val MODEL_CMD_SDP_OFFER = "SdpOffer"

/**
 * 停止
 */
const val MODEL_CMD_STOP_VIDEO = "Close"

/**
 * 切换通道
 */
const val MODEL_CMD_SWITCH_VIDEO = "Switch"

/**
 * 发送 ICE CANDIDATE
 */
const val MODEL_CMD_ICE_CANDIDATE = "IceCandidate"

/**
 * 跳转视频
 */
const val MODEL_CMD_SEEK_VIDEO = "Seek"

/**
 * 获取 SD 卡录制的视频列表
 */
const val MODEL_CMD_GET_SD_VIDEO_LIST = "GetLocalVideoTime"

/**
 * 获取 SD 卡录制的具有告警类型的视频事件
 */
const val MODEL_CMD_GET_SD_VIDEO_EVENT_LIST = "getLocalAlarmList"

/**
 * ALARM 事件开启/关闭 命令
 */
const val MODEL_CMD_ALARM_ON_OFF = "AlarmOnOff"

/**
 * 对讲指令
 */
const val MODEL_CMD_TALK = "Talk"

/**
 * 上报播放器状态
 */
const val MODEL_EVENT_REPORT_STATUS = "ReportStatus"

/**
 * SDP 消息
 */
const val MODEL_EVENT_SDP_ANSWER = "SdpAnswer"

/**
 * Ice Candidate 消息
 */
const val MODEL_EVENT_ICE_CANDIDATE_EVENT = "IceCandidate"

/**
 * Stop
 */
const val MODEL_EVENT_STOP_VIDEO = "StopViewResp"

/**
 * Switch
 */
const val MODEL_EVENT_SWITCH_VIDEO = "SwitchResp"

/**
 * Seek
 */
const val MODEL_EVENT_SEEK_VIDEO = "SeekResp"

/**
 * SD 卡存储的视频列表
 */
const val MODEL_EVENT_GET_SD_VIDEO_LIST = "GetLocalVideoTimeResp"

/**
 * SD 卡存储具有告警类型的视频事件
 */
const val MODEL_EVENT_GET_SD_VIDEO_EVENT_LIST = "getLocalAlarmList"

/**
 * 对讲返回结果
 */
const val MODEL_EVENT_TALK = "TalkResp"

/**
 * 请求参数 - Web RTC SDP
 */
const val MODEL_KEY_WEB_RTC_SDP = "WebrtcSdp"

/**
 * 请求参数 - Web RTC SDP MID
 */
const val MODEL_KEY_WEB_RTC_SDP_MID = "WebrtcSdpMid"

/**
 * 请求参数 - Web RTC SDP MLINE INDEX
 */
const val MODEL_KEY_WEB_RTC_SDP_M_LINE_INDEX = "WebrtcSdpMLineIndex"

/**
 * 请求参数 - Web RTC Candidate 消息
 */
const val MODEL_KEY_WEB_RTC_CANDIDATE = "WebrtcCandidate"

/**
 * Web Socket 接口请求参数 - ICE URL
 */
const val MODEL_KEY_ICE_URL = "IceUrl"

/**
 * Web Socket 接口请求参数 - ICE 用户名
 */
const val MODEL_KEY_ICE_USER_NAME = "IceUsername"

/**
 * Web Socket 接口请求参数 - ICE 用户密码
 */
const val MODEL_KEY_ICE_PASSWORD = "IcePassword"

/**
 * Web Socket 返回参数 - 长度
 */
const val MODEL_KEY_CHUNK_LENGTH = "ChunkLength"

/**
 * Web Socket 返回参数 - 起始位置
 */
const val MODEL_KEY_CHUNK_START = "ChunkStart"

/**
 * 请求参数 - Order
 */
const val MODEL_KEY_ORDER = "Order"

/**
 * 请求参数 - 视频质量
 */
const val MODEL_KEY_QUALITY = "Quality"

/**
 * 请求参数 - 命令类型
 */
const val MODEL_KEY_ACTION = "Action"

/**
 * 请求参数 - 时间戳
 */
const val MODEL_KEY_TIMESTAMP = "Timestamp"

/**
 * 空键
 */
const val MODEL_KEY_ = ""

/**
 * 请求参数 - 视频开始时间
 */
const val MODEL_KEY_START = "Start"

/**
 * 请求参数 - 视频时长
 */
const val MODEL_KEY_DURATION = "Duration"

/**
 * 请求参数 - Limited
 */
const val MODEL_KEY_LIMITED = "Limited"

/**
 * 请求参数 - TrickleICE
 */
const val MODEL_KEY_TRICKLE_ICE = "TrickleICE"

/**
 * 返回参数 - 是否有更多视频
 */
const val MODEL_KEY_HAS_MORE = "HasMore"

/**
 * 返回参数 - 视屏流位置
 */
const val MODEL_KEY_PTS = "PTS"

/**
 * 返回 - 视屏回放跳转 Action 返回值
 */
const val MODEL_KEY_RET = "Ret"

/**
 * 通用 WS 协议参数 - SESSION ID
 */
const val MODEL_KEY_SESSION_ID = "SessionId"

/**
 * 返回 - Web Socket 上报 Status
 */
const val MODEL_KEY_STATUS = "status"

/**
 * 请求参数 - 麦克风开关
 */
const val MODEL_KEY_ENABLE_MIC = "EnableMic"

/**
 * 请求参数 - 扬声器开关
 */
const val MODEL_KEY_ENABLE_SPEAKER = "EnableSpeaker"

/**
 * 返回 - 麦克风开关返回值
 */
const val MODEL_KEY_ENABLE_MIC_RET = "enableMicRet"

/**
 * 返回 - 扬声器开关返回值
 */
const val MODEL_KEY_ENABLE_SPEAKER_RET = "enableSpeakerRet"

/**
 * 通用 WS 协议参数 - ATR POST 通道
 */
const val NORMAL_KEY_ATR_POST = "atr/post"

/**
 * 通用 WS 协议参数 - 返回通道
 */
const val NORMAL_KEY_RSP_USER = "user"

/**
 * 告警事件 - 开启
 */
const val MODEL_PROPERTY_ALARM_ON = 1

/**
 * 告警事件 - 关闭
 */
const val MODEL_PROPERTY_ALARM_OFF = 0

/**
 * 请求参数 - 编码模式
 */
const val MODEL_KEY_CODEC_MODE = "CodecMode"
