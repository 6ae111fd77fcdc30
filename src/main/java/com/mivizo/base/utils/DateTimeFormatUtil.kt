/*
 * Builds SimpleDateFormat instances, with an optional locale and optionally the UTC zone, and uses
 * them to format epoch milliseconds. Every call creates a new formatter, so no formatter state is
 * shared between calls.
 */
package com.mivizo.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeFormatUtil {

    /**
     * A null locale uses the one-argument constructor, which takes the default locale and time
     * zone.
     */
    fun createDateFormat(pattern: String, local: Locale? = null): SimpleDateFormat {
        return if (local == null) {
            SimpleDateFormat(pattern)
        } else {
            SimpleDateFormat(pattern, local)
        }
    }

    fun createUtcDateFormat(pattern: String, local: Locale? = null): SimpleDateFormat {
        return if (local == null) {
            SimpleDateFormat(pattern).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        } else {
            SimpleDateFormat(pattern, local).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }
    }

    /**
     * [pattern] 可对应解析 时，分，日，
     * 按 UTC 时区与 Locale.US 格式化
     */
    fun getTimeString(time: Long, pattern: String): String {
        // Formats in UTC with Locale.US, the same as getUtcTimeString: for example, time 0 with
        // "HH:mm" gives "00:00" on any device.
        return createUtcDateFormat(pattern, Locale.US).format(Date(time))
    }

    /**
     * [pattern] 可对应解析 时，分，日，
     * 按 UTC 时区与 Locale.US 格式化
     */
    fun getUtcTimeString(time: Long, pattern: String): String {
        return createUtcDateFormat(pattern, Locale.US).format(Date(time))
    }

    /**
     * [pattern] 可对应解析 时，分，日，
     * 按 [local] 区域设置与本地时区格式化
     */
    fun getTimeString(time: Long, pattern: String, local: Locale): String {
        // Uses the device time zone, so time 0 with "HH:mm" gives "08:00" in a UTC+8 zone.
        return createDateFormat(pattern, local).format(Date(time))
    }

    /**
     * [pattern] 可对应解析 时，分，日，
     * 按 [local] 区域设置与 UTC 时区格式化
     */
    fun getUtcTimeString(time: Long, pattern: String, local: Locale): String {
        return createUtcDateFormat(pattern, local).format(Date(time))
    }
}
