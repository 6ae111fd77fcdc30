/*
 * Base Loggable that leaves the enabled check and debug state to GZLWrapper and sends each level
 * to the matching GZLLog method under logTag. Subclasses only supply logTag.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

abstract class ParsableTag : Loggable {
    override val isAssertEnabled: Boolean
        get() = GZLWrapper.isAppDebug()

    override fun isEnabled(level: LogType): Boolean {
        return GZLWrapper.isLogEnabled(level)
    }

    /**
     * A false expression throws AssertionError only while GZLWrapper.isAppDebug() is true.
     * Otherwise it is logged at error level and execution continues.
     */
    override fun assert(expr: Boolean, lazyMessage: () -> String) {
        if (!expr) {
            if (isAssertEnabled) {
                throw AssertionError(lazyMessage())
            } else {
                GZLLog.e(logTag, "[[[ASSERT FAILED]] ${lazyMessage()}}")
            }
        }
    }

    override fun logV(message: String) {
        GZLLog.v(logTag, message)
    }

    override fun logI(message: String) {
        GZLLog.i(logTag, message)
    }

    override fun logD(message: String) {
        GZLLog.d(logTag, message)
    }

    override fun logW(message: String) {
        GZLLog.w(logTag, message)
    }

    override fun logE(message: String) {
        GZLLog.e(logTag, message)
    }

    override fun logE(ex: Exception, message: String) {
        GZLLog.e(logTag, message, ex)
    }

}
