package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** Told when the host switches between its light and dark theme. */
interface OnThemeChangeListener {
    fun onThemeChanged(isDark: Boolean)
}
