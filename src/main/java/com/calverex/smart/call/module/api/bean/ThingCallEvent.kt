package com.calverex.smart.call.module.api.bean

/** What a call message tells: the call itself, or a step of it taken by one side. */
enum class ThingCallEvent(val value: String) {
    CALL("call"),
    ANSWER("answer"),
    ALREADY_ANSWERED("already_answered"),
    REJECT("reject"),
    CANCEL("cancel"),
    HANG_UP("hangup");

    companion object {
        /** The event of [value], or null for a value no event has. */
        @JvmStatic
        fun from(value: String?): ThingCallEvent? = values().firstOrNull { it.value == value }
    }
}
