/*
 * Runs at most one call at a time. launchCall and receiveCallMessage each wrap a ThingCall in an
 * outgoing or incoming unit and pass it to start. start finds the page provider registered for the
 * extra's "category", claims the single unit slot and opens the call page. Messages from
 * ThingCallMessageHandler, and pages through launchUISuccess, reach the unit only when their
 * sessionId matches its call. The slot is freed by onCallEnd, which units get through this
 * listener and which start also calls when opening the page fails.
 */
package com.calverex.smart.call.module

import com.calverex.smart.call.module.api.IThingCallModule
import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil
import com.calverex.smart.call.module.message.ThingCallMessageHandler
import com.calverex.smart.call.module.unit.AbsThingCallUnit
import com.calverex.smart.call.module.unit.ThingCallUnitIn
import com.calverex.smart.call.module.unit.ThingCallUnitOut
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The call module: one call at a time, in or out, shown by the provider its extra's "category" is registered
 * under; the messages of the call come and go through [ThingCallMessageHandler].
 */
internal class ThingCallModule : IThingCallModule, ICallUnitListener {
    private val TAG = "ThingCallModule"
    private val providers = ConcurrentHashMap<String, ICallInterfaceProvider>()
    private val messageHandler = ThingCallMessageHandler(::onMessage)

    @Volatile
    private var unit: AbsThingCallUnit? = null

    override fun registerCallModuleProvider(category: String, provider: ICallInterfaceProvider) {
        providers[category] = provider
    }

    override fun registerMessageHandler() = messageHandler.register()

    override fun unRegisterMessageHandler() = messageHandler.unRegister()

    override fun receiveCallMessage(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // Set before the unit is built, so an incoming call reads as not outgoing whatever its
        // sender set.
        call.outgoing = false
        start(ThingCallUnitIn(call, messageHandler, this), success, failure)
    }

    override fun launchCall(targetId: String, timeout: Long, callType: ThingCallType, extra: Map<String, Any>,
                            success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // timeout is in seconds and becomes an absolute deadline in ms: 30 gives now + 30000.
        val call = ThingCall(ThingCallModuleUtil.appDeviceId, callType, ThingCallModuleUtil.curId, targetId,
            UUID.randomUUID().toString(), ThingCallModuleUtil.currentTimeMillis() + timeout * 1000, extra, outgoing = true)
        start(ThingCallUnitOut(call, messageHandler, this), success, failure)
    }

    private fun start(next: AbsThingCallUnit, success: () -> Unit, failure: (ThingCallError) -> Unit) {
        // A missing extra, category or provider fails the call before the slot is claimed, so no
        // unit is left behind.
        val provider = next.call.extra?.get("category")?.let { providers[it] } ?: run {
            L.w(TAG, "no call page for ${next.call.extra?.get("category")}")
            failure(ThingCallError.GENERAL)
            return
        }
        // The check and the claim share one lock, so two calls starting together cannot both take
        // the slot.
        synchronized(this) {
            if (unit != null) {
                L.w(TAG, "call not taken, calling ${unit?.call}")
                failure(ThingCallError.GENERAL)
                return
            }
            unit = next
        }
        // On failure the slot is freed through onCallEnd before the caller hears of it, so a retry
        // from inside failure can start.
        next.launchCallUI(provider, success) {
            onCallEnd(next.call)
            failure(it)
        }
    }

    override fun launchUISuccess(call: ThingCall, callInterface: ICallInterface) {
        unit?.takeIf { it.call.sessionId == call.sessionId }?.attach(callInterface)
    }

    override fun canLaunchCall(): Boolean = unit == null

    override fun isCalling(): Boolean = unit != null

    override fun onCallEnd(call: ThingCall) {
        synchronized(this) {
            // The identity check means ending a call that is no longer current leaves the newer
            // call's slot alone.
            if (unit?.call === call) unit = null
        }
    }

    private fun onMessage(message: EventMessage) {
        val current = unit
        // unit is read once into current, so it cannot be cleared between the session check and
        // handleMessage.
        if (current != null && current.call.sessionId == message.sessionId) current.handleMessage(message)
    }
}
