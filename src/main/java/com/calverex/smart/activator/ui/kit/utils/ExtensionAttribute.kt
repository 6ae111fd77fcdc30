/*
 * Small extensions for pairing screens: mm:ss text for a second count, a fragment's Application,
 * and a check for the Wi-Fi config modes.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.app.Application
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

/**
 * 配网工具类属性
 */
fun Long.formatToMinute(): String {
    // Minutes are not capped: 125 gives 02:05 and 6000 gives 100:00.
    val minute = this / 60
    val second = this % 60
    return if (minute <= 9) {
        if (second <= 9) {
            String.format("0%s:0%s", minute, second)
        } else {
            String.format("0%s:%s", minute, second)
        }
    } else {
        if (second <= 9) {
            String.format("%s:0%s", minute, second)
        } else {
            String.format("%s:%s", minute, second)
        }
    }

}

val Fragment.application: Application
    get() {
        // Throws if the fragment is not attached, because context is then null.
        return context!!.applicationContext as Application
    }

val Int.isWifiMode: Boolean
    get() = this == ConfigModeEnum.EZ.type || this == ConfigModeEnum.AP.type
