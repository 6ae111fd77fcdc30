/*
 * Drives an incoming call after it reaches this device: it checks the call's deadline, confirms
 * the target device can be queried, shows the call UI and arms a response timer for the time that
 * is left. A hang-up click sends a hang-up event once the call is in progress and a reject event
 * before that. An ALREADY_ANSWERED message stops either kind of running timer. It then marks the
 * call as answered here or on another device and publishes the change through callUpdate.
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
import com.calverex.smart.call.module.api.util.AnswerResponseTimer
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil
import com.calverex.smart.call.module.api.util.callModuleScope
import kotlinx.coroutines.launch

internal class ThingCallUnitIn(
    call: ThingCall,
    messageHandler: ICallMessageHandler,
    listener: ICallUnitListener
) : AbsThingCallUnit(call, messageHandler, listener) {

    private val TAG = "ThingCallUnitIn"

    override fun getTAG(): String {
        return TAG
    }

    override fun launchCallUI(
        interfaceProvider: ICallInterfaceProvider,
        success: () -> Unit,
        failure: (ThingCallError) -> Unit
    ) {
        L.d(TAG, "launchCallUI call:$call");

        // An expired call is closed through timeout() and reported as TIMEOUT, without querying
        // the device or showing any UI.
        if (isAlreadyTimeout()) {
            L.i(TAG, "launchCallUI this call is timeout")
            timeout()
            failure(ThingCallError.TIMEOUT)
            return
        }

        // The device lookup runs on callModuleScope, so success or failure is reported
        // asynchronously, after this method has already returned.
        callModuleScope.launch {
            val result = ThingCallModuleUtil.queryDeviceBean(call.targetId)
            if (result.isFailure) {
                L.e(TAG, "query device error")
                failure(ThingCallError.GENERAL)
            } else {
                interfaceProvider.launchUI(call)
                // The timer gets the milliseconds left until call.timeout, measured after the
                // query returns: a deadline of 10000 checked at time 7000 gives 3000.
                starTimer(
                    CallResponseTimer(
                        call.timeout - ThingCallModuleUtil.currentTimeMillis(),
                        { timeout() }
                    )
                )
                success()
            }
        }

    }

    override fun handleUniqueMessage(message: EventMessage) {
        when (message.event) {
            ThingCallEvent.ALREADY_ANSWERED -> onAlreadyAnswered(message)
            else -> {}
        }
    }

    override fun launchUISuccess() {
        L.i(TAG, "launchUISuccess, notify new status call:${call.targetState}")
        callUpdate()
    }

    /**
     * Before the call is in progress, hanging up rejects the incoming call instead of ending a
     * connected one.
     */
    override fun hangupClick() {
        if (isCalling()) {
            messageHandler.sendHangUpEvent(call, notifyP2PHandler = { success, error ->

            }, notifyCallHandler = { success, error ->

            })
        } else {
            messageHandler.sendRejectEvent(call, notifyP2PHandler = { success, error ->

            }, notifyCallHandler = { success, error ->

            })
        }
    }

    private fun onAlreadyAnswered(event: EventMessage) {
        // Both timer types are checked because the answer may arrive while either kind of timer is
        // running.
        if (timer is CallResponseTimer) {
            cancelTimer()
        }
        if (timer is AnswerResponseTimer) {
            cancelTimer()
        }

        L.i(TAG, "onAlreadyAnswered --${ThingCallModuleUtil.appDeviceId}")

        // A matching appDeviceId means this app's device took the call, and any other value means
        // a different device answered it.
        if (event.appDeviceId == ThingCallModuleUtil.appDeviceId) {
            call.targetState = ThingTargetState.ALREADY_ANSWERED
        } else {
            call.targetState = ThingTargetState.OTHER_ANSWERED
        }
        callUpdate()
    }

    /**
     * Only a time strictly later than the deadline counts as expired, so a call checked exactly at
     * call.timeout still proceeds.
     */
    private fun isAlreadyTimeout(): Boolean {
        val now = ThingCallModuleUtil.currentTimeMillis()
        return (now > call.timeout).also {
            if (it) {
                L.w(TAG, "This call is already timeout:${call.timeout} current:$now")
            }
        }
    }
}
