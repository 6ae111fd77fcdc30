/*
 * Declares one send per call step, each taking the call and two result handlers that get success
 * and, on failure, an error. ThingCallMessageHandler implements all five over the device message
 * channel and tells both handlers the same outcome.
 */
package com.calverex.smart.call.module.api.message

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError

/** Sends a call's steps to the other side; each handler is told whether the message went out. */
interface ICallMessageHandler {
    fun sendCallEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit)

    /**
     * AbsThingCallUnit.acceptClick passes an empty P2P handler here and marks the call ERROR when
     * this send fails.
     */
    fun sendAnswerEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit)

    fun sendRejectEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit)

    fun sendCancelEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit)

    fun sendHangUpEvent(call: ThingCall, notifyP2PHandler: (Boolean, ThingCallError?) -> Unit, notifyCallHandler: (Boolean, ThingCallError?) -> Unit)
}
