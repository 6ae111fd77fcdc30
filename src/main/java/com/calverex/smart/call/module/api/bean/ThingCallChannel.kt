package com.calverex.smart.call.module.api.bean

/** The media a call opens, as its extra "channelType" names it. */
enum class ThingCallChannel(val value: Int) {
    AUDIO(1)
}
