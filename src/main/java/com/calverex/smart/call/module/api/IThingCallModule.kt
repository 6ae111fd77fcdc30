package com.calverex.smart.call.module.api

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallError
import com.calverex.smart.call.module.api.bean.ThingCallType
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider

/** The call module: calls to and from devices, each shown by the page its category's provider opens. */
interface IThingCallModule {
    fun registerCallModuleProvider(category: String, provider: ICallInterfaceProvider)

    /** Listens for the call messages devices send. */
    fun registerMessageHandler()

    fun unRegisterMessageHandler()

    /** Takes a call to this side: its page opens, or [failure] tells why not. */
    fun receiveCallMessage(call: ThingCall, success: () -> Unit, failure: (ThingCallError) -> Unit)

    /** Calls device [targetId], waiting [timeout] seconds for its answer. */
    fun launchCall(targetId: String, timeout: Long, callType: ThingCallType, extra: Map<String, Any>, success: () -> Unit, failure: (ThingCallError) -> Unit)

    fun launchCall(targetId: String, timeout: Long, extra: Map<String, Any>?, success: () -> Unit, failure: (ThingCallError) -> Unit) =
        launchCall(targetId, timeout, ThingCallType.oneToOne, extra ?: emptyMap(), success, failure)

    /** A call's page is up: it is told of its call from now on. */
    fun launchUISuccess(call: ThingCall, callInterface: ICallInterface)

    fun canLaunchCall(): Boolean

    fun isCalling(): Boolean
}
