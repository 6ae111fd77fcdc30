/*
 * Lists notification handling kinds. getType looks one up by exact constant name and, unlike
 * valueOf, returns null when none matches.
 */
package com.calverex.smart.messagepush.impl

import kotlin.jvm.JvmStatic

enum class NotifyType {
    TICKER_TEXT,
    EXTRAS,
    INVOKE,
    MUSIC,
    VOLUME;

    companion object {
        @JvmStatic
        fun getType(name: String): NotifyType? {
            for (notifyType in values()) {
                if (notifyType.name == name) {
                    return notifyType
                }
            }
            return null
        }
    }
}
