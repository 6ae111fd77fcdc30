package com.calverex.smart.homepage.api

import android.os.Bundle

/**
 * One handler of a named home event (see [AbsHomeCommonLogicService.addEventHandler]); handlers run
 * by priority, higher first, and a handler returning false stops the ones after it.
 */
interface EventHandler {
    fun handle(bundle: Bundle?): Boolean = true

    fun priority(): Int = 0
}
