package com.calverex.smart.call.module.unit

import com.calverex.smart.call.module.api.bean.EventMessage
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallEvent
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.message.ICallMessageHandler
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider
import com.calverex.smart.call.module.api.unit.ICallUnitListener
import com.calverex.smart.call.module.api.util.AnswerResponseTimer
import com.calverex.smart.call.module.api.util.CallResponseTimer
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.call.module.api.util.ThingCallModuleUtil

/**
 * One call from its page's opening to its end: the page's clicks become the call's messages, the other side's
 * messages become the call's state on the page; it ends (the module told) when the call is over.
 */
internal abstract class AbsThingCallUnit(
    val call: ThingCall,
    protected val messageHandler: ICallMessageHandler,
    private val listener: ICallUnitListener
) : ICallInterfaceListener {

    protected var timer: CallResponseTimer? = null
    private var ui: ICallInterface? = null
    private var calling = false
    private var ended = false

    /** No answer in time: the page is told and the call is over. */
    protected val timeout: () -> Unit = {
        L.i(getTAG(), "timeout call:$call")
        timer = null
        ui?.timeout()
        end()
    }

    abstract fun getTAG(): String

    abstract fun launchCallUI(interfaceProvider: ICallInterfaceProvider, success: () -> Unit, failure: (ThingCallError) -> Unit)

    protected abstract fun handleUniqueMessage(message: EventMessage)

    protected abstract fun launchUISuccess()

    /** The call's page is up: it gets the call and tells its clicks here. */
    fun attach(callInterface: ICallInterface) {
        ui = callInterface
        callInterface.call = call
        callInterface.listener = this
        callInterface.callStart(call)
        launchUISuccess()
    }

    /** A message of this call from the other side. */
    fun handleMessage(message: EventMessage) {
        when (message.event) {
            ThingCallEvent.CANCEL -> otherSideEnded(ThingTargetState.CANCEL)
            ThingCallEvent.REJECT -> otherSideEnded(ThingTargetState.ALREADY_REJECTED)
            ThingCallEvent.HANG_UP -> otherSideEnded(ThingTargetState.HANG_UP)
            else -> handleUniqueMessage(message)
        }
    }

    private fun otherSideEnded(state: ThingTargetState) {
        cancelTimer()
        call.targetState = state
        if (state == ThingTargetState.CANCEL) ui?.callCancel(call)
        callUpdate()
        end()
    }

    override fun acceptClick() {
        messageHandler.sendAnswerEvent(call, notifyP2PHandler = { _, _ -> }, notifyCallHandler = { success, _ ->
            if (!success) {
                call.targetState = ThingTargetState.ERROR
                callUpdate()
            }
        })
        setCalling(true)
        starTimer(AnswerResponseTimer(call.timeout - ThingCallModuleUtil.currentTimeMillis(), timeout))
    }

    override fun onRing() {
        L.i(getTAG(), "ringing call:$call")
    }

    override fun onConnect(success: Boolean) {
        if (!success) {
            call.targetState = ThingTargetState.ERROR
            callUpdate()
        }
    }

    override fun onDisconnect() {
        L.i(getTAG(), "disconnected call:$call")
    }

    /** The page is gone: the call is over on this side. */
    override fun onViewDestroy() {
        ui = null
        cancelTimer()
        end()
    }

    protected fun callUpdate() {
        ui?.callUpdate(call)
    }

    protected fun isCalling(): Boolean = calling

    protected fun setCalling(calling: Boolean) {
        this.calling = calling
    }

    protected fun starTimer(timer: CallResponseTimer) {
        cancelTimer()
        this.timer = timer
        timer.start()
    }

    protected fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun end() {
        if (ended) return
        ended = true
        listener.onCallEnd(call)
    }
}
