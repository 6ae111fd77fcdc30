/*
 * Turns a seven-character day mask into display text. Four fixed patterns get named strings, and
 * anything else, including null, goes to CommonUtil.getRepeatString. Because "0111110" is weekdays
 * and "1000001" is the weekend, index 0 and index 6 are the weekend days.
 */
package com.calverex.smart.device.restart.utils

import android.content.Context
import com.calverex.smart.base.R
import com.calverex.smart.utils.CommonUtil

object DeviceRestartUtils {

    fun setRepeatShowTime(context: Context, mode: String?): String {
        return when (mode) {
            "0000000" -> {
                context.getString(R.string.clock_timer_once)
            }
            "0111110" -> {
                context.getString(R.string.weekday)
            }
            "1000001" -> {
                context.getString(R.string.weekend)
            }
            "1111111" -> {
                context.getString(R.string.everyday)
            }
            else ->{
                CommonUtil.getRepeatString(context,mode);
            }
        }
    }
}
