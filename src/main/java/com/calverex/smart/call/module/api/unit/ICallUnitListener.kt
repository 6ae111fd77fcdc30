package com.calverex.smart.call.module.api.unit

import com.calverex.smart.call.module.api.bean.ThingCall

/** Told when a call's unit is over. */
interface ICallUnitListener {
    fun onCallEnd(call: ThingCall)
}
