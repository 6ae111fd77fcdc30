/*
 * Formats "HH:mm" time strings into a locale-dependent 12-hour form and labels whether an end time
 * falls today or on the next day.
 */
package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.uispecs.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TimeTransferUtils {

    /**
     * One shared 24-hour parser serves all callers under a lock, while the 12-hour formatter is per thread.
     */
    private val SDF_24_HOUR = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val THREAD_LOCAL_SDF_12_HOUR: ThreadLocal<SimpleDateFormat> =
        object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("a hh:mm", Locale.getDefault())
            }
        }

    fun judgeDay(mContext: Context, start: String?, end: String): String {
        // Compares the strings character by character, which orders zero-padded "HH:mm" values by
        // time: end "01:30" sorts before start "23:00", giving the next-day label; a null start
        // throws.
        return if (end.compareTo(start!!) < 0) {
            mContext.resources.getString(R.string.scene_next_day)
        } else {
            mContext.resources.getString(R.string.scene_today)
        }
    }

    fun twentyfourTo12(time: String?): String? {
        var toTime = time
        try {
            val date =
                if (toTime != null) synchronized(SDF_24_HOUR) { SDF_24_HOUR.parse(toTime) } else null
            if (date != null) {
                // With an English default locale, "13:05" becomes "PM 01:05".
                toTime = THREAD_LOCAL_SDF_12_HOUR.get()?.format(date)
            }
        } catch (e: ParseException) {
            L.e("TimeTransferUtils", e.message)
        }
        // Null input is returned as is; unparsable input such as "abc" is logged and returned
        // unchanged.
        return toTime
    }
}
