/*
 * Drives an outgoing call from this device. Launching the UI starts a response timer for the time
 * left before call.timeout, and a successful UI launch sends the call event to the other side.
 * Until an ANSWER message arrives, a hang-up click sends a cancel event. onAnswer marks the call
 * as in progress, so later hang-ups send a hang-up event instead.
 */
package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil

internal class ThingCallUnitOut(
    call: ThingCall,
    messageHandler: ICallMessageHandler,
    listener: ICallUnitListener
) : AbsThingCallUnit(call, messageHandler, listener) {

    private val TAG = "ThingCallUnitOut"

    override fun getTAG(): String {
        return TAG
    }

    override fun launchCallUI(
        interfaceProvider: ICallInterfaceProvider,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        // Runs synchronously with no deadline check, so success is reported before this method
        // returns, and a deadline that has already passed gives the timer a zero or negative
        // duration.
        interfaceProvider.launchUI(call)
        starTimer(
            CallResponseTimer(
                call.timeout - ThingCallModuleUtil.currentTimeMillis(),
                timeout
            )
        )
        success()
    }

    override fun handleUniqueMessage(message: EventMessage) {
        when (message.event) {
            ThingCallEvent.ANSWER -> onAnswer(message)
            else -> {}
        }
    }

    override fun launchUISuccess() {
        messageHandler.sendCallEvent(call, notifyP2PHandler = { success, error ->

        }, notifyCallHandler = { success, error ->

        })
    }

    override fun hangupClick() {
        if (isCalling()) {
            messageHandler.sendHangUpEvent(call, notifyP2PHandler = { success, error ->

            }, notifyCallHandler = { success, error ->

            })
        } else {
            messageHandler.sendCancelEvent(call, notifyP2PHandler = { success, error ->

            }, notifyCallHandler = { success, error ->

            })
        }
    }

    /**
     * setCalling(true) comes first so that hangupClick switches from cancel to hang-up. Only the
     * call response timer is stopped before the ANSWER state is published.
     */
    private fun onAnswer(event: EventMessage) {
        setCalling(true)
        if (timer is CallResponseTimer) {
            cancelTimer()
        }

        call.targetState = ThingTargetState.ANSWER
        callUpdate()
    }
}
