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

    fun i(tag: String, msg: String) = a.i(tag, msg)

    fun log(tag: String, msg: String) = a.log(tag, msg)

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

        fun v(tag: String, msg: String) = XLogHelper.write(LogLevel.LEVEL_VERBOSE, tag, msg)

        fun verbose(tag: String, msg: String) = v(tag, msg)

        fun i(tag: String, msg: String) = log(tag, msg)

        fun w(tag: String, msg: String) = XLogHelper.write(LogLevel.LEVEL_WARNING, tag, msg)

        fun warn(tag: String, msg: String) = w(tag, msg)

        fun error(tag: String, msg: String) = e(tag, msg)


        /** The short-named forms some callers use: b at debug level, c at info level. */
        fun b(tag: String, msg: String) = d(tag, msg)

        fun c(tag: String, msg: String) = log(tag, msg)

        /** The one-argument forms log under the tag "YRLog". */
        fun b(msg: String) = b("YRLog", msg)

        fun e(msg: String) = e("YRLog", msg)

        /** The other names callers log under: logd/logi/logInfo/print/printLog (debug/info), logError, logIPC (info) and logIPCError. */
        fun logd(tag: String, msg: String) = d(tag, msg)

        fun logi(tag: String, msg: String) = log(tag, msg)

        fun logInfo(tag: String, msg: String) = log(tag, msg)

        fun logError(tag: String, msg: String) = e(tag, msg)

        fun logIPC(tag: String, msg: String) = log(tag, msg)

        fun logIPCError(tag: String, msg: String) = e(tag, msg)

        fun print(tag: String, msg: String) = d(tag, msg)

        fun printLog(tag: String, msg: String) = log(tag, msg)

        /** A logger bound to [tag]: `YRLog.tag(TAG).e("...")`. */
        fun tag(tag: String): Tagged = Tagged(tag)

        /** The logger itself, for callers that reach it through an instance (`YRLog.instance.log`, Java `YRLog.INSTANCE.d`). */
        @JvmField
        val INSTANCE: a = this

        @JvmField
        val instance: a = this
    }

    /** Log lines under one tag. */
    class Tagged(val tag: String) {
        fun d(msg: String) = a.d(tag, msg)
        fun i(msg: String) = a.log(tag, msg)
        fun w(msg: String) = a.w(tag, msg)
        fun e(msg: String) = a.e(tag, msg)
    }
}
