package com.calverex.smart.call.module.api.ui

import com.calverex.smart.call.module.api.bean.ThingCall

/** Opens the call page of one category of devices. */
interface ICallInterfaceProvider {
    fun launchUI(call: ThingCall)
}
