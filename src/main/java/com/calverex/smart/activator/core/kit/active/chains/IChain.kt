package com.calverex.smart.activator.core.kit.active.chains

/** A chain of pairing steps: run from its first step, or stopped. */
interface IChain {
    fun proceed(request: IRequest)

    fun stop()
}
