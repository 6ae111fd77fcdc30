/*
 * Forwards log calls to GZLWrapper.log at the matching LogType and prefixes every tag with "=GZL="
 * and a space, so the tag "api" is written as "=GZL= api". ParsableTag sends its per-level output
 * through these methods.
 */
package com.zenlanex.smart.gzlminiapp.core.api.utils

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal object GZLLog {
    private const val TAG = "=GZL="

    /**
     * Every method checks this constant first. While it is false, nothing at any of the five
     * levels reaches GZLWrapper.
     */
    private const val OPEN = true

    const val PLUGIN_TAG = "api"
    const val PLUGIN_CALL_TAG = "api --> "
    const val PLUGIN_RES_TAG = "api <-- "
    const val LAUNCH_TAG = "launch step"
    const val EVENT_TAG = "event"


    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (OPEN) {
            GZLWrapper.log(LogType.D, "$TAG $tag", msg)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) {
        if (OPEN) {
            // A throwable is not passed on separately. Its toString is appended to the message
            // after a comma, e.g. "load failed,java.io.IOException: x".
            if (tr == null) {
                GZLWrapper.log(LogType.I, "$TAG $tag", msg)
            } else {
                GZLWrapper.log(LogType.I, "$TAG $tag", "$msg,$tr")
            }
        }
    }

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        if (OPEN) {
            GZLWrapper.log(LogType.W, "$TAG $tag", msg)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        if (OPEN) {
            if (tr == null) {
                GZLWrapper.log(LogType.E, "$TAG $tag", msg)
            } else {
                GZLWrapper.log(LogType.E, "$TAG $tag", "$msg,$tr")
            }
        }
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        if (OPEN) {
            GZLWrapper.log(LogType.V, "$TAG $tag", msg)
        }
    }
}
