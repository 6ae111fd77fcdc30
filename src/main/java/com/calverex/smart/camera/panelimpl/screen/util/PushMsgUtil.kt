/*
 * Converts push-message JSON into an EventMessage, and an EventMessage into a ThingCall, filling
 * absent values with defaults on the way.
 */
package com.calverex.smart.camera.panelimpl.screen.util

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingCallType

fun EventMessage.toCall(): ThingCall {
    // A null extra becomes an empty map, so the resulting call always carries a map.
    return ThingCall(appDeviceId, callType, curId, targetId, sessionId, timeout, extra ?: mapOf())
}

fun JSONObject.toMessage(): EventMessage {
    val event = ThingCallEvent.from(getString("event"))
    // fastjson's getIntValue and getLongValue give 0 for absent keys, and orEmpty turns absent
    // strings into empty ones; only extra can stay null.
    val type = ThingCallType.from(getIntValue("callType"))
    val curId = getString("curId").orEmpty()
    val targetId = getString("targetId").orEmpty()
    val sessionId = getString("sessionId").orEmpty()
    val timeout = getLongValue("timeout")
    val devId = getString("appDeviceId").orEmpty()
    val extra = getJSONObject("extra")
    return EventMessage(event, type, curId, targetId, sessionId, timeout, devId, extra)
}
