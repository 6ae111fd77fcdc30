package com.mivizo.logger

import com.mivizo.logger.xlog.LogLevel
import com.mivizo.logger.xlog.XLogHelper

/**
 * The app's logging entry: every call goes to [XLogHelper] at the level its name says
 * (d/debug: debug, log/info: info, e/a: error). The lambda forms build the message only when
 * called.
 */
class YRLog private constructor() {

    fun d(tag: String, msg: String) = a.d(tag, msg)

    companion object a {
        /** The shared instance, for callers that log through an object. */
        @JvmField
        val DEFAULT = YRLog()

        fun d(tag: String, msg: String) = XLogHelper.write(LogLevel.LEVEL_DEBUG, tag, msg)

        fun d(tag: String, msg: () -> String) = d(tag, msg())

        fun debug(tag: String, msg: String) = d(tag, msg)

        fun log(tag: String, msg: String) = XLogHelper.write(LogLevel.LEVEL_INFO, tag, msg)

        fun info(tag: String, msg: String) = log(tag, msg)

        fun e(tag: String, msg: String) = XLogHelper.write(LogLevel.LEVEL_ERROR, tag, msg)

        fun e(tag: String, msg: () -> String) = e(tag, msg())

        fun a(tag: String, msg: String) = e(tag, msg)

        fun i(tag: String, msg: String) = log(tag, msg)

        /** Business-flow lines (info level); the one-argument form logs under the tag "YRLog". */
        fun b(tag: String, msg: String) = log(tag, msg)

        fun b(msg: String) = log("YRLog", msg)

        /** Call-trace lines (debug level). */
        fun c(tag: String, msg: String) = d(tag, msg)

        fun e(msg: String) = e("YRLog", msg)
    }
}
