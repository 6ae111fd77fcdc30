package com.calverex.smart.timer.ui.util

import com.calverex.smart.android.common.utils.L

/** Records the timer pages' events (a remark set, a timer saved) in the app's log. */
object StatServiceUtil {
    @JvmStatic
    fun recordLog(content: Any?, type: Int) {
        L.i("TimerStat", "type=$type content=$content")
    }
}
