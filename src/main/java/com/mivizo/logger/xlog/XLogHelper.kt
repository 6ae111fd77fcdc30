package com.mivizo.logger.xlog

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app's log: each line goes to Logcat (when the console is on, or in debug mode) and, once a
 * file log is on, is appended to a daily file `<namePrefix>_<fileName>_<yyyyMMdd>.log` in the log
 * directory (by default `xlog` in the app's files folder).
 */
object XLogHelper {
    @Volatile
    private var config = Builder(null)

    @Volatile
    private var debug = false

    private val writer by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "XLogHelper").apply { isDaemon = true } }
    }

    fun init(context: Context): Builder = Builder(context.applicationContext)

    /** In debug mode every line also goes to Logcat, whatever the console setting says. */
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun d(tag: String, msg: String) = write(LogLevel.LEVEL_DEBUG, tag, msg)

    fun e(tag: String, msg: String) = write(LogLevel.LEVEL_ERROR, tag, msg)

    /** Other names callers use for the levels, and the former singleton's instance. */
    val instance: XLogHelper get() = this
    fun error(tag: String, msg: String) = e(tag, msg)
    fun debug(tag: String, msg: String) = d(tag, msg)
    fun v(tag: String, msg: String) = write(LogLevel.LEVEL_VERBOSE, tag, msg)
    fun w(tag: String, msg: String) = write(LogLevel.LEVEL_WARNING, tag, msg)
    fun a(tag: String, msg: String) = write(LogLevel.LEVEL_ERROR, tag, msg)

    fun log(tag: String, msg: String) = write(LogLevel.LEVEL_INFO, tag, msg)

    fun info(tag: String, msg: String) = write(LogLevel.LEVEL_INFO, tag, msg)

    /** Lines are written as they come, so there is nothing buffered to flush. */
    fun flush(isSync: Boolean) = Unit

    fun i(tag: String, msg: String) = write(LogLevel.LEVEL_INFO, tag, msg)

    /** Business-flow lines (info level). */
    fun b(tag: String, msg: String) = write(LogLevel.LEVEL_INFO, tag, msg)

    /** Call-trace lines (debug level). */
    fun c(tag: String, msg: String) = write(LogLevel.LEVEL_DEBUG, tag, msg)

    fun logDebug(tag: String, msg: String) = write(LogLevel.LEVEL_DEBUG, tag, msg)

    fun logError(tag: String, msg: String) = write(LogLevel.LEVEL_ERROR, tag, msg)

    internal fun write(level: LogLevel, tag: String, msg: String) {
        val c = config
        if (!c.logEnable || level.level < c.logLevel.level || c.logLevel == LogLevel.LEVEL_NONE) return
        val logTag = tag.ifEmpty { c.tag }
        if (c.consoleEnable || debug) {
            Log.println(PRIORITIES.getOrElse(level.level) { Log.ERROR }, logTag, msg)
        }
        if (!c.fileEnable || c.logDir.isEmpty()) return
        val time = System.currentTimeMillis()
        val line = "${format("yyyy-MM-dd HH:mm:ss.SSS", time)} ${LETTERS.getOrElse(level.level) { 'F' }}/$logTag: $msg\n"
        if (c.logModel == LogModel.Sync) append(c, time, line) else writer.execute { append(c, time, line) }
    }

    @Synchronized
    private fun append(c: Builder, time: Long, line: String) {
        try {
            val file = File(c.logDir, "${c.namePrefix}_${c.fileName}_${format("yyyyMMdd", time)}.log")
            // A full file is moved aside to <name>.1 (replacing an older one) and a new one begun.
            if (c.maxFileSize > 0 && file.length() + line.length > c.maxFileSize) {
                file.renameTo(File(file.path + ".1"))
            }
            file.appendText(line)
        } catch (e: Exception) {
            Log.e(c.tag, "write log file failed", e)
        }
    }

    private fun format(pattern: String, time: Long) = SimpleDateFormat(pattern, Locale.US).format(Date(time))

    private val PRIORITIES = intArrayOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT)
    private val LETTERS = charArrayOf('V', 'D', 'I', 'W', 'E', 'F')

    /**
     * Settings of the log; [create] puts them in force. The crypt key and cache size belong to
     * the native xlog format, whose encrypted, mmap-cached files this plain-text writer does not
     * produce: they are kept but unused.
     */
    class Builder internal constructor(context: Context?) {
        internal var tag = "log_tag"
        internal var logEnable = true
        internal var consoleEnable = true
        internal var fileEnable = true
        internal var logDir = context?.filesDir?.let { File(it, "xlog").path } ?: ""
        internal var namePrefix = "xlog"
        internal var fileName = "log"
        internal var logModel = LogModel.Async
        internal var maxFileSize = 0L
        internal var logLevel = LogLevel.LEVEL_ALL
        internal var cryptKey = ""
        internal var cacheDays = 0
        internal var cacheSize = 0

        fun setTag(tag: String) = apply { this.tag = tag }
        fun setLogEnable(enable: Boolean) = apply { logEnable = enable }
        fun setConsoleEnable(enable: Boolean) = apply { consoleEnable = enable }
        fun setFileEnable(enable: Boolean) = apply { fileEnable = enable }
        fun setLogDir(dir: String) = apply { logDir = dir }
        fun setNamePrefix(prefix: String) = apply { namePrefix = prefix }
        fun setFileName(name: String) = apply { fileName = name }
        fun setLogModel(model: LogModel) = apply { logModel = model }
        fun setMaxFileSize(size: Long) = apply { maxFileSize = size }
        fun setLogLevel(level: LogLevel) = apply { logLevel = level }
        fun setCryptKey(key: String) = apply { cryptKey = key }
        fun setCacheDays(days: Int) = apply { cacheDays = days }
        fun setCacheSize(size: Int) = apply { cacheSize = size }

        /**
         * Puts these settings in force: makes the log directory and deletes this log's files that
         * are older than the cache days (when set).
         */
        fun create() {
            if (logDir.isNotEmpty()) {
                val dir = File(logDir).apply { mkdirs() }
                if (cacheDays > 0) {
                    val oldest = System.currentTimeMillis() - cacheDays * 24L * 60 * 60 * 1000
                    dir.listFiles { f -> f.name.startsWith(namePrefix + "_") && f.lastModified() < oldest }
                        ?.forEach { it.delete() }
                }
            }
            config = this
        }
    }
}
