package com.calverex.smart.activator.core.kit.active.inter

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/** A pairing mode's work: started with the pairing's builder, stopped when the pairing ends. */
interface IDeviceActiveUseCase {
    fun start(builder: ThingDeviceActiveBuilder)

    fun stop()
}
