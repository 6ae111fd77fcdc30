package com.mivizo.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    /**
     * Formats [timeMillis] with [pattern] in the device's time zone, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    fun getTimeString(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    /** The hour:minute:second pattern the players show event times with. */
    const val PATTERN_HMS = "HH:mm:ss"

    /** Formats [time] (ms) with [pattern] in UTC; the same as [DateTimeFormatUtil.getUtcTimeString]. */
    @JvmStatic
    fun getUtcTimeString(time: Long, pattern: String): String =
        DateTimeFormatUtil.getUtcTimeString(time, pattern)

    /** A calendar in UTC set to now. */
    fun getUtcCalendar(): Calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))

    /** The start (00:00:00.000 UTC) of the day holding [timeMillis], in ms. */
    fun getUtcDayStartTimeStamp(timeMillis: Long): Long = dayStart(getUtcCalendar(), timeMillis)

    /** The start of today in UTC, in ms. */
    fun getUtcTodayStartTimeStamp(): Long = getUtcDayStartTimeStamp(System.currentTimeMillis())

    /** The start (00:00:00.000 in the device's time zone) of the day holding [timeMillis], in ms. */
    fun getDayStartTimeStamp(timeMillis: Long): Long = dayStart(Calendar.getInstance(), timeMillis)

    private fun dayStart(calendar: Calendar, timeMillis: Long): Long {
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
