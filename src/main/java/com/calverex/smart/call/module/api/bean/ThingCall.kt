package com.calverex.smart.call.module.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * One call: the app device and user on this side ([appDeviceId], [curId]), the device called or calling
 * ([targetId]), its session, the time (ms) by which it must be answered and its extra (category, bizType ...).
 */
@Parcelize
class ThingCall(
    val appDeviceId: String,
    val callType: ThingCallType,
    val curId: String,
    val targetId: String,
    val sessionId: String,
    val timeout: Long,
    val extra: @RawValue Map<String, Any>?,
    var targetState: ThingTargetState? = ThingTargetState.UNKNOWN,
    var outgoing: Boolean? = false
) : Parcelable {
    override fun toString(): String = "ThingCall(targetId=$targetId, sessionId=$sessionId, outgoing=$outgoing, state=$targetState)"
}
