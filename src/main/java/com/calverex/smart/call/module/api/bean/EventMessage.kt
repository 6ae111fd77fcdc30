package com.calverex.smart.call.module.api.bean

/** A call message as it travels (push link, device channel): its event and the call it belongs to. */
class EventMessage(
    val event: ThingCallEvent?,
    val callType: ThingCallType,
    val curId: String,
    val targetId: String,
    val sessionId: String,
    val timeout: Long,
    val appDeviceId: String,
    val extra: Map<String, Any>?
)
