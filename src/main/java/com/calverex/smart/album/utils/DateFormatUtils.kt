package com.calverex.smart.album.utils

import android.content.Context
import android.text.format.DateFormat

/** Date patterns in the order of the phone's date setting. */
object DateFormatUtils {
    /** Year, month and day in the phone's order, e.g. yyyy/MM/dd or dd/MM/yyyy. */
    @JvmStatic
    fun getYMDFormat(context: Context): String =
        DateFormat.getDateFormatOrder(context).joinToString("/") {
            when (it) {
                'y' -> "yyyy"
                'M' -> "MM"
                else -> "dd"
            }
        }
}
