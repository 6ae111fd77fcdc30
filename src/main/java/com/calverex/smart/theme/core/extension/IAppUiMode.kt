package com.calverex.smart.theme.core.extension

/** The app's dark mode: 1 dark, 2 normal (light), 3 following the system. */
interface IAppUiMode {
    fun disableFollowSystem()
    fun enableDarkMode()
    fun enableFollowSystem()
    fun enableNormalMode()
    fun getAppUiMode(): Int
    fun isSupportDarkMode(): Boolean
    fun isSupportFollowSystemMode(): Boolean
}
