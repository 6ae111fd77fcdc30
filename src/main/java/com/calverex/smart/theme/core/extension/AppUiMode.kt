/*
 * Saves the chosen mode in the private "thing_theme" preferences and passes the matching night
 * mode to AppCompatDelegate. getAppUiMode reads only the saved value.
 */
package com.calverex.smart.theme.core.extension

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.calverex.smart.api.MicroContext

/**
 * The app's dark mode, kept in the app's preferences and applied to AppCompat: 1 dark, 2 normal,
 * 3 following the system (on Android 10 and later).
 */
class AppUiMode : IAppUiMode {

    /**
     * These values are what the preferences store and what getAppUiMode returns.
     */
    companion object {
        const val MODE_DARK = 1
        const val MODE_NORMAL = 2
        const val MODE_FOLLOW_SYSTEM = 3
        private const val KEY = "thing_theme_app_ui_mode"
    }

    /**
     * Opens the preferences on each call instead of keeping them in a field.
     */
    private fun prefs() = MicroContext.getApplication().getSharedPreferences("thing_theme", Context.MODE_PRIVATE)

    private fun setMode(mode: Int) {
        // apply() writes asynchronously, but the in-memory value changes at once, so getAppUiMode
        // sees the new mode right away.
        prefs().edit().putInt(KEY, mode).apply()
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                // Any value other than 1 or 3, including 2, maps to MODE_NIGHT_NO.
                MODE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
                MODE_FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                else -> AppCompatDelegate.MODE_NIGHT_NO
            }
        )
    }

    /** Leaves following the system for the mode the system shows now. */
    override fun disableFollowSystem() {
        // The infix and binds tighter than ==, so the mask is applied before the comparison.
        val night = MicroContext.getApplication().resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        setMode(if (night) MODE_DARK else MODE_NORMAL)
    }

    override fun enableDarkMode() = setMode(MODE_DARK)

    override fun enableFollowSystem() = setMode(MODE_FOLLOW_SYSTEM)

    override fun enableNormalMode() = setMode(MODE_NORMAL)

    /**
     * Returns MODE_NORMAL when nothing has been saved yet.
     */
    override fun getAppUiMode(): Int = prefs().getInt(KEY, MODE_NORMAL)

    override fun isSupportDarkMode(): Boolean = true

    /**
     * Q is API level 29.
     */
    override fun isSupportFollowSystemMode(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
