/*
 * String keys and event names used to build and read multi-player event maps. They cover event id
 * and data keys, per-player fields, and the callback event names.
 */
@file:JvmName("MultiPlayerConstantsKt")

package com.braderix.yrxmultilive

/**
 * The event id used for multi-player play events.
 */
const val YR_EVENT_ID_OF_MULTI_PLAYER_PLAY_EVENT="multi_player_play_event"

/**
 * 订阅事件的 event key
 */
const val YR_MULTI_PLAYER_EVENT_SUBSCRIBE_KEK_EVENT_ID = "eventId"

/**
 * 订阅事件的 data key
 */
const val YR_MULTI_PLAYER_EVENT_SUBSCRIBE_KEK_EVENT_DATA="eventData"

/**
 * Key for the data payload.
 */
const val YR_MULTI_PLAYER_KEY_DATA = "data"

/**
 * 设备ID
 */
const val YR_MULTI_PLAYER_KEY_DEVICE_ID = "deviceId"

/**
 * 视频画面位置
 */
const val YR_MULTI_PLAYER_KEY_POSITION = "position"

/**
 * 视频时间戳
 */
const val YR_MULTI_PLAYER_KEY_TIME_STAMP = "timeStamp"


/**
 * 播放状态
 */
const val YR_MULTI_PLAYER_KEY_STATE = "state"


/**
 * Key for the action field.
 */
const val YR_MULTI_PLAYER_KEY_ACTION = "action"

/**
 *  回调事件
 */
const val YR_MULTI_PLAYER_KEY_EVENT = "event"


/**
 *  码流类型
 */
const val YR_MULTI_PLAYER_KEY_VIEW_TYPE = "viewType"


/**
 * 连接状态回调
 */
const val YR_PLAYER_PLAY_EVENT_ON_CONNECTION_CHANGED="onConnectionChanged"


/**
 * 录像时间戳回调
 */
const val YR_PLAYER_PLAY_EVENT_ON_RECORDER_TIMESTAMP_CHANGED="onRecordTimestampChanged"


/**
 * 首帧回调
 */
const val YR_PLAYER_PLAY_EVENT_ON_RECEiVE_FIRST_FRAME="onReceiveFirstFrame"
