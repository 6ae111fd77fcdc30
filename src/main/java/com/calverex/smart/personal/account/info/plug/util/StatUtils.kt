package com.calverex.smart.personal.account.info.plug.util

import com.calverex.smart.android.common.utils.L

/** The personal pages' statistics events: each is written to the log by its id. */
object StatUtils {
    @JvmStatic
    fun event(eventId: String) {
        L.i("StatUtils", eventId)
    }
}
