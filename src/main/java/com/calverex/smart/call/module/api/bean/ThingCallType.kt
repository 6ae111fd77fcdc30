package com.calverex.smart.call.module.api.bean

/** Who a call joins; one to one is the only kind. */
enum class ThingCallType(val value: Int) {
    oneToOne(1);

    companion object {
        @JvmStatic
        fun from(value: Int): ThingCallType = values().firstOrNull { it.value == value } ?: oneToOne
    }
}
