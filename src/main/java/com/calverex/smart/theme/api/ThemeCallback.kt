package com.calverex.smart.theme.api

import android.app.Activity

/** Hears of a change of the app's ui mode: before an activity's views are updated, and once it has changed. */
interface ThemeCallback {
    fun beforeViewUpdated(activity: Activity, isDark: Boolean) {}

    fun onUiModeChanged(isDark: Boolean) {}
}
