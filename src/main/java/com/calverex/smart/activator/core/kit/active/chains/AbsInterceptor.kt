package com.calverex.smart.activator.core.kit.active.chains

/** One step of a pairing chain: it runs the request, and hands it (or the stop) on to the step after it. */
abstract class AbsInterceptor {
    private var nextInterceptor: AbsInterceptor? = null

    fun setNextInterceptor(next: AbsInterceptor?) {
        nextInterceptor = next
    }

    abstract fun execute(request: IRequest)

    abstract fun interrupt()

    /** Hands the request to the next step; the last step ends the chain. */
    fun goNext(request: IRequest) {
        nextInterceptor?.execute(request)
    }

    /** Stops the next step too. */
    fun goNextStop() {
        nextInterceptor?.interrupt()
    }
}
