package com.calverex.smart.activator.core.kit.active.chains

import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/** What a pairing chain's steps are handed: the pairing's builder. */
interface IRequest {
    fun getBuilder(): ThingDeviceActiveBuilder
}
