package com.calverex.smart.device.list.util

import com.calverex.smart.family.utils.StatUtil as FamilyStatUtil

/** The list's statistics events, sent through the app's stat service as the other modules send theirs. */
object StatUtil {
    @JvmStatic
    @JvmOverloads
    fun setStatEvent(eventId: String, params: Map<String, String?>? = null) {
        FamilyStatUtil.setStatEvent(eventId, params)
    }
}
