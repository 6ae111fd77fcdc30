package com.calverex.smart.theme.util

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.AppUiMode

/** Night mode state of the system the app follows. */
object NightModeUtil {

    /** True when the system's configuration asks for night (dark) mode. */
    fun isSystemNightYesMode(): Boolean {
        val app = MicroContext.getApplication() ?: return false
        return app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /** True when the app's dark mode setting is to follow the system. */
    fun isAppFollowSystemMode(): Boolean = ThingTheme.getAppUiMode() == AppUiMode.MODE_FOLLOW_SYSTEM

    /** True when the app's dark mode setting is dark. */
    fun isAppNightYesMode(): Boolean = ThingTheme.getAppUiMode() == AppUiMode.MODE_DARK
}
