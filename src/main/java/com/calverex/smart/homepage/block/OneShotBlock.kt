/*
 * Event handler that does its work only for the first event it gets, through either handle or
 * handleEx, and then removes itself from the common logic service. addToService registers it under
 * name. Any later events just return proceed() without running again.
 */
package com.calverex.smart.homepage.block

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.EventHandlerEx

/**
 * for singular, one-time execution events, the event handler should release itself upon completion
 */
abstract class OneShotBlock(private val name: String) : EventHandlerEx {
    private var executed = false

    private fun schedule() {
        executed = true
        // Removal is posted to the main looper rather than done inline, so when dispatch runs on
        // the main thread it happens only after this call returns.
        Handler(Looper.getMainLooper()).post {
            serviceOf<AbsHomeCommonLogicService>()?.removeEventHandler(name, this)
        }
    }

    fun addToService() {
        serviceOf<AbsHomeCommonLogicService>()?.addEventHandler(name, this)
    }

    open fun run(bundle: Bundle?) {

    }

    open fun runEx(any: Any?) {}

    abstract fun proceed():Boolean

    final override fun handle(bundle: Bundle?): Boolean {
        return if (executed) {
            proceed()
        } else {
            schedule()
            run(bundle)
            proceed()
        }
    }

    final override fun handleEx(any: Any?): Boolean {
        return if (executed) {
            proceed()
        } else {
            schedule()
            runEx(any)
            proceed()
        }
    }
}
