/*
 * Turns a YRLogConfigure into an XLogHelper setup. isConfigValid decides whether the settings are
 * used at all, and initialize copies each field onto the builder from XLogHelper.init. toLogLevel
 * turns the stored integer back into a LogLevel along the way. Both paths in initialize end with
 * create followed by setDebug(true).
 */
package com.mivizo.logger

import android.content.Context

import com.mivizo.logger.xlog.LogLevel
import com.mivizo.logger.xlog.LogModel
import com.mivizo.logger.xlog.XLogHelper

object YRLogManager {

    /**
     * True only when configure is non-null and both logDir and namePrefix are non-empty; no other
     * field is checked.
     */
    fun isConfigValid(configure: YRLogConfigure?): Boolean {
        return configure != null && configure.logDir.isNotEmpty() && configure.namePrefix.isNotEmpty()
    }

    /**
     * Matches value against the levels in the listed order. So 0 yields LEVEL_ALL, never
     * LEVEL_VERBOSE, which shares 0, and the default logLevel 1 yields LEVEL_DEBUG. Any value
     * outside 0..5, such as 6 or -1, yields LEVEL_NONE.
     */
    fun toLogLevel(value: Int): LogLevel = when (value) {
        LogLevel.LEVEL_ALL.level -> LogLevel.LEVEL_ALL
        LogLevel.LEVEL_VERBOSE.level -> LogLevel.LEVEL_VERBOSE
        LogLevel.LEVEL_INFO.level -> LogLevel.LEVEL_INFO
        LogLevel.LEVEL_DEBUG.level -> LogLevel.LEVEL_DEBUG
        LogLevel.LEVEL_WARNING.level -> LogLevel.LEVEL_WARNING
        LogLevel.LEVEL_ERROR.level -> LogLevel.LEVEL_ERROR
        LogLevel.LEVEL_FATAL.level -> LogLevel.LEVEL_FATAL
        else -> LogLevel.LEVEL_NONE
    }

    @Throws(IllegalAccessException::class)
    fun initialize(context: Context, configure: YRLogConfigure?) {
        if (!isConfigValid(configure)) {
            // Without a log directory and name prefix, fall back to the builder's defaults
            XLogHelper.init(context).create()
            XLogHelper.setDebug(true)
            return
        }
        val config = XLogHelper.init(context).apply {
            if (configure != null) {
                if (!configure.tag.isNullOrEmpty()) {
                    setTag(configure.tag)
                }
                setLogEnable(configure.logEnabled)
                setConsoleEnable(configure.consoleEnabled)
                setFileEnable(configure.fileEnabled)
                if (!configure.logDir.isNullOrEmpty()) {
                    setLogDir(configure.logDir)
                }
                if (!configure.namePrefix.isNullOrEmpty()) {
                    setNamePrefix(configure.namePrefix)
                }
                if (!configure.fileName.isNullOrEmpty()) {
                    setFileName(configure.fileName)
                }
                // Only logMode 1 selects Sync; any other value, such as 0 or 5, selects Async.
                setLogModel(if (configure.logMode == LogModel.Sync.model) LogModel.Sync else LogModel.Async)
                setMaxFileSize(configure.maxFileSize)
                setLogLevel(toLogLevel(configure.logLevel))
                if (!configure.cryptKey.isNullOrEmpty()) {
                    setCryptKey(configure.cryptKey)
                }
                setCacheDays(configure.cacheDays)
                setCacheSize(configure.cacheSize)
            }
        }
        config.create()
        XLogHelper.setDebug(true)
    }
}
