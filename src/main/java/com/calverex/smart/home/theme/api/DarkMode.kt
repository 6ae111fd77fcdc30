package com.calverex.smart.home.theme.api

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

/** Whether the app shows dark: its ui mode 1 is forced dark, 3 follows the system's night mode. */
fun isDarkMode(): Boolean {
    return when (ThingTheme.getAppUiMode()) {
        1 -> true
        3 -> NightModeUtil.isSystemNightYesMode()
        else -> false
    }
}
