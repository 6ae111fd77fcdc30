package com.mivizo.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    /**
     * Formats [timeMillis] with [pattern] in the device's time zone, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    fun getTimeString(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
