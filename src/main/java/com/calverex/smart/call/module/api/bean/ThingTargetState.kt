package com.calverex.smart.call.module.api.bean

/** Where the other side of a call stands, as the call's messages tell it. */
enum class ThingTargetState {
    UNKNOWN,
    ANSWER,
    ALREADY_ANSWERED,
    OTHER_ANSWERED,
    ALREADY_REJECTED,
    CANCEL,
    BUSY,
    STOP,
    HANG_UP,
    ERROR
}
