package com.calverex.smart.theme.util

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext

/** Night mode state of the system the app follows. */
object NightModeUtil {

    /** True when the system's configuration asks for night (dark) mode. */
    fun isSystemNightYesMode(): Boolean {
        val app = MicroContext.getApplication() ?: return false
        return app.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
