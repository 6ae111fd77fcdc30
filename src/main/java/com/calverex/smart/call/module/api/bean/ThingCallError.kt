package com.calverex.smart.call.module.api.bean

/** Why a call could not be taken or made. */
enum class ThingCallError {
    GENERAL,
    TIMEOUT
}
