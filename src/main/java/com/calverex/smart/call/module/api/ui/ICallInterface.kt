package com.calverex.smart.call.module.api.ui

import com.calverex.smart.call.module.api.bean.ThingCall

/** A call page: told of its call's steps; tells them through its [listener]. */
interface ICallInterface {
    var call: ThingCall?
    var listener: ICallInterfaceListener?

    fun callStart(call: ThingCall)

    fun timeout()

    fun callCancel(call: ThingCall)

    fun callUpdate(call: ThingCall)
}
