package com.calverex.smart.homepage.api

import org.json.JSONException

/**
 * Single-method interface, so a lambda can serve as the handleEx implementation.
 */
fun interface EventHandlerEx : EventHandler {
    /**
     * this method will be called when event dispatched
     * @return whether the event should be propagated to subsequent handlers
     */
    @Throws(JSONException::class)
    fun handleEx(any: Any?):Boolean
}
