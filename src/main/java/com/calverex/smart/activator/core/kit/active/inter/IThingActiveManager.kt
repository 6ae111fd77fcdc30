package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/** Runs one pairing at a time: the mode's chain for the builder given, until it is stopped. */
interface IThingActiveManager {
    fun startActive(builder: ThingDeviceActiveBuilder)

    fun stopActive()
}
