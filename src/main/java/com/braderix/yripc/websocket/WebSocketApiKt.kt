/*
 * Shared keys and method names for WebSocket messages; JvmName fixes the Java facade class name as
 * WebSocketApiKt.
 */
@file:JvmName("WebSocketApiKt")

package com.braderix.yripc.websocket

const val KEY_PARAM_IDENTIFIER = "identifier"
const val KEY_PARAM_DATA = "data"

const val KEY_PARAM_METHOD = "method"
const val KEY_PARAM_MSG_ID = "msg_id"
const val KEY_PARAM_VER = "ver"
const val KEY_PARAM_TIME = "time"
const val KEY_PARAM_UUID = "uuid"
const val KEY_PARAM_ORIGIN = "origin"
const val KEY_PARAM_DEVICE_MODEL = "device_model"

const val KEY_PARAM_CODE = "code"

const val KEY_PARAM_FUNC = "func"
const val KEY_PARAM_PARAM = "param"

const val KEY_PARAM_CMDS = "cmds"
const val KEY_PARAM_STATE = "state"
const val KEY_PARAM_MSG = "msg"

const val DEFINE_CMD_SUCCESS = 1000

/**
 * Event, response, notify and service are prefixes joined to a command by a dot, while the three
 * atr values are complete method names.
 */
const val METHOD_EVENT = "event"
const val METHOD_RESPONSE = "response"
const val METHOD_NOTIFY = "notify"
const val METHOD_SERVICE = "service"
const val METHOD_ATR_SET = "atr.set"
const val METHOD_ATR_GET = "atr.get"
const val METHOD_ATR_POST = "atr.post"
