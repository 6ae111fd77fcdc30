/*
 * The call module is built on first use, and that same one is handed out every time.
 */
package com.calverex.smart.call.module.api

import com.calverex.smart.call.module.ThingCallModule

/** Hands out the call module. */
object ThingCallSDK {
    private val module: IThingCallModule by lazy { ThingCallModule() }

    fun getCallModelService(): IThingCallModule? = module
}
