/*
 * Contract for an object that owns a log tag, a per-level enabled check and an assert. The
 * LoggableKt extensions gate their lazy messages on isEnabled.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

interface Loggable {
    val logTag: String

    val isAssertEnabled: Boolean

    fun isEnabled(level: LogType): Boolean

    fun assert(expr: Boolean, lazyMessage: () -> String)

    fun logV(message: String)

    fun logI(message: String)

    fun logD(message: String)

    fun logW(message: String)

    fun logE(message: String)

    fun logE(ex: Exception, message: String)
}
